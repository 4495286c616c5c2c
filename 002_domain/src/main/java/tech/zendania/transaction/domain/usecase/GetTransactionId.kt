/*
 * Wraps the repository's transaction id flow.
 */
package tech.zendania.transaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import tech.zendania.transaction.domain.TransactionRepository

class GetTransactionId(
    private val repository: TransactionRepository
) {
    suspend operator fun invoke(): Flow<String> =
        repository.getTransactionId()

    /**
     * Waits past empty or whitespace-only values for the first real id; throws if the flow
     * completes first.
     */
    suspend fun single(): String =
        invoke().first { !it.isBlank() }
}
