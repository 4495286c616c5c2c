/*
 * Runs the transaction use cases through Koin, wired with the real data and domain modules plus
 * test doubles: a Ktor MockEngine in place of the backend, a temp-file EncryptedStore and a fixed
 * merchant id. The engine records each request with its body text, then answers by URL. The create
 * path gets a new id, webauth=1 gets a numbered session id, other POSTs get an empty body, and
 * other GETs get a transaction built from the mutable status fields. JUnit 5 makes a new instance
 * per test, so each test has its own container, store and request list. create() stores a
 * transaction and clears requests, so later assertions see only the calls of the use case under
 * test.
 */
package tech.zendania.transaction.data

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestData
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import io.ktor.http.fullPath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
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
import javax.crypto.KeyGenerator

class TransactionJobsTest {
    /**
     * Each pair is a request and its decoded body text, in arrival order.
     */
    private val requests = mutableListOf<Pair<HttpRequestData, String>>()
    /**
     * Raw JSON spliced unquoted into GET answers, so setting it to "null" sends a JSON null.
     */
    private var transactionStatus = """{"code":"000","description":"Pending"}"""
    /**
     * Quoted into the "status" field, so tests can switch the transaction from pending to success.
     */
    private var status = "pending"

    private val engine = MockEngine { request ->
        requests += request to String(request.body.toByteArray())
        val path = request.url.encodedPath
        // Branch order matters: the create path is matched first, and webauth before the generic
        // POST case.
        val body = when {
            path == "/transactions/" -> """{"id":"t-1","merchant_business_name":"Shop"}"""
            request.url.parameters["webauth"] == "1" -> """{"session_id":"s-${requests.size}"}"""
            // Save gets an empty body; the save test still expects exactly one Unit.
            request.method == HttpMethod.Post -> ""
            else -> """{"id":"${path.substringAfterLast('/')}","total_amount":"115.0","status":"$status",""" +
                """"address_details":"Main St","transaction_status":$transactionStatus}"""
        }
        // Every answer is labelled JSON so ContentNegotiation decodes it.
        respond(body, headers = headersOf(HttpHeaders.ContentType, "application/json"))
    }

    /**
     * koinApplication builds a container not registered globally, so each test instance has its
     * own without any stop call.
     */
    private val koin = koinApplication {
        modules(
            TransactionsDataDI.module,
            TransactionDomainDI.module,
            module {
                single {
                    HttpClient(engine) {
                        install(ContentNegotiation) { json() }
                        defaultRequest {
                            // Relative request paths resolve against this base, which is why the
                            // create test sees the full URL.
                            url("http://backend.test/")
                            contentType(ContentType.Application.Json)
                        }
                    }
                }
                single {
                    // A fresh file and random key per container, so no stored id leaks between
                    // tests and the no-id tests start empty.
                    EncryptedStore(File.createTempFile("store", ".properties"), KeyGenerator.getInstance("AES").generateKey())
                }
                single(named("MerchantId")) { "m-1" }
            },
        )
    }.koin

    /**
     * first() takes the created id. The clear runs after the flow finishes, dropping the create
     * request.
     */
    private fun create() = runBlocking { koin.get<CreateTransaction>()(100.0, 15.0).first() }.also { requests.clear() }

    @Test
    fun `create posts the amounts as strings with the merchant and emits the new id`() = runBlocking {
        assertEquals(listOf("t-1"), koin.get<CreateTransaction>()(100.0, 15.0).toList())
        val (request, body) = requests.single()
        assertEquals(HttpMethod.Post to "http://backend.test/transactions/", request.method to request.url.toString())
        // String equality pins both the field order and the amounts sent as strings like "100.0".
        assertEquals("""{"amount":"100.0","Merchant_id":"m-1","taxes":"15.0"}""", body)
    }

    @Test
    fun `the current id is the created one and nothing before a create`() = runBlocking {
        assertEquals(emptyList<String>(), koin.get<GetTransactionId>()().toList())
        create()
        assertEquals("t-1", koin.get<GetTransactionId>().single())
    }

    @Test
    fun `the session id is fetched once for the stored transaction and then cached`() = runBlocking {
        create()
        assertEquals("s-1", koin.get<GetSessionId>().single())
        assertEquals("s-1", koin.get<GetSessionId>().single())
        // fullPath keeps the query, so this shows a single webauth call: the second lookup came
        // from the cache.
        assertEquals(listOf("/transactions/t-1?webauth=1"), requests.map { it.first.url.fullPath })
    }

    @Test
    fun `status fetches the stored transaction and maps it`() = runBlocking {
        create()
        val transaction = koin.get<GetTransactionStatus>()().single()
        assertEquals(listOf("t-1", "115.0", "Main St", "000"),
            listOf(transaction.id, transaction.totalAmount, transaction.addressDetails, transaction.transactionStatus?.code))
        assertEquals(listOf("/transactions/t-1"), requests.map { it.first.url.fullPath })
    }

    @Test
    fun `status without a stored id makes no request and emits nothing`() = runBlocking {
        assertEquals(emptyList<Any>(), koin.get<GetTransactionStatus>()().toList())
        // Without a stored id, the status flow must end empty before any request.
        assertTrue(requests.isEmpty())
    }

    @Test
    fun `a null transaction status maps to null code and description`() = runBlocking {
        create()
        transactionStatus = "null"
        // The !! asserts that a JSON null still maps to an object, only with null fields.
        val mapped = koin.get<GetTransactionStatus>()().single().transactionStatus!!
        assertNull(mapped.code)
        assertNull(mapped.description)
    }

    @Test
    fun `success check ignores case and is false while pending`() = runBlocking {
        create()
        assertFalse(koin.get<IsTransactionSucceeded>()().single())
        // Upper case here proves the success check ignores case.
        status = "SUCCESS"
        assertTrue(koin.get<IsTransactionSucceeded>()().single())
    }

    @Test
    fun `save posts the stored transaction and emits one Unit after it returns`() = runBlocking {
        create()
        assertEquals(listOf(Unit), koin.get<SaveTransaction>()().toList())
        val (request, _) = requests.single()
        assertEquals(HttpMethod.Post to "/transactions/t-1/save", request.method to request.url.encodedPath)
    }
}
