/*
 * Delegates saving to the repository and hands back its Unit flow unchanged.
 */
package tech.zendania.transaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import tech.zendania.transaction.domain.TransactionRepository

class SaveTransaction(
    private val repository: TransactionRepository
) {

    suspend operator fun invoke(): Flow<Unit> =
        repository.saveTransaction()
}
