/*
 * Implements the transaction repository by combining the HTTP client with local caches for the
 * transaction and session ids. Each method returns a flow, and the session and status lookups
 * start from the cached transaction id, so they depend on an id having been cached, as
 * createTransaction does.
 */
package tech.zendania.transaction.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import tech.zendania.transaction.data.http.TransactionsHttp
import tech.zendania.transaction.data.http.model.toDomain
import tech.zendania.transaction.data.local.SessionCache
import tech.zendania.transaction.data.local.TransactionLocal
import tech.zendania.transaction.domain.TransactionRepository
import tech.zendania.transaction.domain.model.Transaction

internal class TransactionRepositoryImpl(
    internal val transactionApi: TransactionsHttp,
    private val transactionCache: TransactionLocal,
    private val sessionCache: SessionCache,
    private val merchantId: String,
) : TransactionRepository {
    override suspend fun getTransactionId(): Flow<String> {
        return transactionCache.getTransactionId()
    }

    override suspend fun getSessionId(): Flow<String> {
        // onEmpty runs only when the session cache completes without emitting; the session id
        // fetched from the API is then both emitted and saved.
        return sessionCache
            .getSessionId()
            .onEmpty {
                // No cached session: request one for the stored transaction and cache it
                emitAll(
                    getTransactionId()
                        .map { transactionApi.getSessionId(it).sessionId }
                        .onEach { sessionCache.saveSessionId(it) }
                )
            }
    }

    override suspend fun getTransactionInfo(): Flow<Transaction> {
        return transactionCache.getTransactionId()
            .map {
                transactionApi.getTransactionStatus(it).toDomain()
            }
    }

    override suspend fun saveTransaction(): Flow<Unit> {
        return SaveTransactionFlow(transactionCache.getTransactionId(), this)
    }

    override suspend fun createTransaction(amount: Double, taxes: Double): Flow<String> {
        // The API call happens on collection, not when this method is called; the new id is cached
        // before it is emitted.
        return flow {
            transactionApi.createTransaction(amount, merchantId, taxes)
                .id
                .also {
                    transactionCache.saveTransactionId(it)
                    emit(it)
                }
        }
    }
}
