/*
 * Declares the transaction operations as suspend functions that each return a Flow. The four
 * no-argument getters and saveTransaction take no identifier, so implementations must track which
 * transaction they mean.
 */
package tech.zendania.transaction.domain

import kotlinx.coroutines.flow.Flow
import tech.zendania.transaction.domain.model.Transaction

interface TransactionRepository {
    /**
     * Emits a String built from the given amount and taxes.
     */
    suspend fun createTransaction(amount: Double, taxes: Double): Flow<String>
    suspend fun getTransactionId(): Flow<String>
    suspend fun getSessionId(): Flow<String>
    suspend fun getTransactionInfo(): Flow<Transaction>
    suspend fun saveTransaction(): Flow<Unit>
}
