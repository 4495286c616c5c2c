/*
 * Runs every transaction use case once, in order, against a live backend reached over Ktor CIO,
 * printing each result. Koin is started globally with the data and domain modules plus an app
 * module. That module provides the HttpClient, a store in a new temp directory under a fresh AES
 * key, and the merchant id, with environment variables overriding defaults. Status is requested
 * before any create to show the empty case, and the client is closed last.
 */
package tech.zendania.transaction.example

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tech.zendania.components.local.EncryptedStore
import tech.zendania.transaction.data.di.TransactionsDataDI
import tech.zendania.transaction.domain.di.TransactionDomainDI
import tech.zendania.transaction.domain.usecase.CreateTransaction
import tech.zendania.transaction.domain.usecase.GetSessionId
import tech.zendania.transaction.domain.usecase.GetTransactionId
import tech.zendania.transaction.domain.usecase.GetTransactionStatus
import tech.zendania.transaction.domain.usecase.IsTransactionSucceeded
import tech.zendania.transaction.domain.usecase.SaveTransaction
import java.io.File
import java.nio.file.Files
import javax.crypto.KeyGenerator

fun main(args: Array<String>) = runBlocking {
    // Needs at least two numeric arguments: fewer throws IndexOutOfBoundsException, a non-number
    // throws NumberFormatException, and extras are ignored.
    val (amount, taxes) = args.map { it.toDouble() }
    val app = module {
        single {
            HttpClient(CIO) {
                install(ContentNegotiation) { json() }
                defaultRequest {
                    url(System.getenv("TRANSACTIONS_API_URL") ?: "http://localhost:8080/")
                    contentType(ContentType.Application.Json)
                }
            }
        }
        single {
            // A new directory and key each run, so nothing stored earlier is readable and the
            // first status check starts empty.
            val file = File(Files.createTempDirectory("transactions").toFile(), "store.properties")
            EncryptedStore(file, KeyGenerator.getInstance("AES").generateKey())
        }
        single(named("MerchantId")) { System.getenv("MERCHANT_ID") ?: "merchant-1" }
    }
    val koin = startKoin { modules(TransactionsDataDI.module, TransactionDomainDI.module, app) }.koin

    // firstOrNull, not single, since the flow emits nothing while no transaction is stored.
    val before = koin.get<GetTransactionStatus>()().firstOrNull()
    println("Status before any transaction: ${before ?: "nothing emitted (no transaction stored)"}")
    println("Created transaction: ${koin.get<CreateTransaction>()(amount, taxes).single()}")
    println("Current transaction id: ${koin.get<GetTransactionId>().single()}")
    println("Session id: ${koin.get<GetSessionId>().single()}")
    val transaction = koin.get<GetTransactionStatus>()().single()
    println("Status: ${transaction.status}, total ${transaction.totalAmount}")
    println("Succeeded: ${koin.get<IsTransactionSucceeded>()().single()}")
    // Prints once for each emission of the save flow.
    koin.get<SaveTransaction>()().collect { println("Saved") }
    println("Succeeded after saving: ${koin.get<IsTransactionSucceeded>()().single()}")
    koin.get<HttpClient>().close()
}
