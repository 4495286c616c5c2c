// Stand-in for the transactions backend, which can't be had here: serves the four calls that
// TransactionsHttp makes, keeping the transactions in memory.
package tech.zendania.stubs

import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@Serializable
private data class CreateRequest(
    @SerialName("amount") val amount: String,
    @SerialName("Merchant_id") val merchantId: String,
    @SerialName("taxes") val taxes: String,
)

private class Kept(val request: CreateRequest) {
    val id = UUID.randomUUID().toString()
    val merchantName = "Merchant ${request.merchantId}"
    val createdAt = Instant.now().toString()
    val sessionId by lazy { UUID.randomUUID().toString() }
    var status = "pending"
}

fun main() {
    val port = System.getenv("PORT")?.toInt() ?: 8080
    val transactions = ConcurrentHashMap<String, Kept>()
    embeddedServer(CIO, port = port, host = "localhost") {
        install(ContentNegotiation) { json() }
        routing {
            post("/transactions/") {
                val kept = Kept(call.receive<CreateRequest>())
                transactions[kept.id] = kept
                call.respond(buildJsonObject {
                    put("id", kept.id)
                    put("merchant_business_name", kept.merchantName)
                    put("store_logo", "logo-${kept.request.merchantId}.png")
                    put("transaction_status", kept.status)
                })
            }
            get("/transactions/{id}") {
                val kept = transactions[call.parameters["id"]] ?: return@get call.respond(HttpStatusCode.NotFound)
                if (call.request.queryParameters["webauth"] == "1") {
                    return@get call.respond(mapOf("session_id" to kept.sessionId))
                }
                call.respond(buildJsonObject {
                    put("id", kept.id)
                    put("amount", kept.request.amount)
                    put("taxes", kept.request.taxes)
                    put("total_amount", (kept.request.amount.toDouble() + kept.request.taxes.toDouble()).toString())
                    put("merchant_business_name", kept.merchantName)
                    put("created_at", kept.createdAt)
                    put("status", kept.status)
                    put("transaction_status", buildJsonObject {
                        put("code", kept.status)
                        put("description", "Transaction ${kept.status}")
                    })
                })
            }
            post("/transactions/{id}/save") {
                val kept = transactions[call.parameters["id"]] ?: return@post call.respond(HttpStatusCode.NotFound)
                // No payment page runs here, so saving completes the payment.
                kept.status = "success"
                call.respond(HttpStatusCode.OK)
            }
        }
    }.also { println("Transactions stand-in backend on http://localhost:$port/") }.start(wait = true)
}
