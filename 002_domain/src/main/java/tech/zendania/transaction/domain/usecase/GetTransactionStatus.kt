/*
 * Returns the repository's transaction info flow as is, so each emitted Transaction carries its
 * status.
 */
package tech.zendania.transaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import tech.zendania.transaction.domain.TransactionRepository
import tech.zendania.transaction.domain.model.Transaction

class GetTransactionStatus(
    private val repository: TransactionRepository
) {

    suspend operator fun invoke(): Flow<Transaction> =
        repository.getTransactionInfo()
}
