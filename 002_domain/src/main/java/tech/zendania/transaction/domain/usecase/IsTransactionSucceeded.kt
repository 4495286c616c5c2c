/*
 * Turns repository transaction info into a success flag per emission.
 */
package tech.zendania.transaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tech.zendania.transaction.domain.TransactionRepository
import tech.zendania.transaction.domain.model.Transaction

class IsTransactionSucceeded(
    private val repository: TransactionRepository
) {
    suspend operator fun invoke(): Flow<Boolean> {
        return repository.getTransactionInfo().map {
            it.isSucceeded()
        }
    }
}

/**
 * Case-insensitive match, so "SUCCESS" or "Success" gives true; any other status, including blank,
 * gives false.
 */
fun Transaction.isSucceeded() = status.equals("success", true)
