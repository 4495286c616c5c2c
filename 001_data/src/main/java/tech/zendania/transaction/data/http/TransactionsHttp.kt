/*
 * Wraps a Ktor HttpClient for one transaction's lifecycle: create it, read its session id and
 * status, then save it. All paths are relative, so they resolve against the client's configured
 * base URL, and bodies are decoded with body().
 */
package tech.zendania.transaction.data.http

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.util.AttributeKey
import tech.zendania.transaction.data.http.model.CreateTransactionRequest
import tech.zendania.transaction.data.http.model.SessionIdApi
import tech.zendania.transaction.data.http.model.TransactionApi
import tech.zendania.transaction.data.http.model.TransactionStatusApi

internal class TransactionsHttp(
    private val httpClient: HttpClient,
) {
    suspend fun createTransaction(amount: Double, merchantId: String, taxes: Double): TransactionApi {
        // Removes the authentication header from requests to the transactions endpoint; installed
        // once per client
        httpClient.attributes.computeIfAbsent(AUTH_HEADER_INTERCEPTOR) {
            // The interceptor joins the client's shared HttpSend pipeline, so it keeps acting on
            // every later request from this client, not just this call.
            httpClient.plugin(HttpSend).intercept { request ->
                if (request.url.buildString().equals("https://qa-backend.example/transactions/")) {
                    request.headers.remove(HttpHeaders.Authorization)
                }
                execute(request)
            }
        }
        return httpClient.post(CREATE_TRANSACTION_PATH) {
            // Amounts travel as Double.toString text, so 10.5 becomes "10.5" but 1.0E7 stays in
            // exponent form.
            setBody(CreateTransactionRequest(amount.toString(), merchantId, taxes.toString()))
        }.body()
    }


    suspend fun getSessionId(transactionId: String): SessionIdApi {
        return httpClient.get(sessionIdPath(transactionId)).body()
    }


    suspend fun getTransactionStatus(transactionId: String): TransactionStatusApi {
        return httpClient.get(transactionStatusPath(transactionId)).body()
    }

    suspend fun saveTransaction(transactionId: String) {
        // body<Unit>() makes the call wait for the response without decoding any content.
        httpClient.post(saveTransactionPath(transactionId)).body<Unit>()
    }

    companion object {
        private const val CREATE_TRANSACTION_PATH = "transactions/"

        private val AUTH_HEADER_INTERCEPTOR = AttributeKey<Unit>("AuthHeaderInterceptor")

        /**
         * transactionId is inserted as is, so reserved URL characters in it change the path.
         */
        private fun sessionIdPath(transactionId: String) = "transactions/$transactionId?webauth=1"

        private fun transactionStatusPath(transactionId: String) = "transactions/$transactionId"

        private fun saveTransactionPath(transactionId: String) = "transactions/$transactionId/save"
    }
}
