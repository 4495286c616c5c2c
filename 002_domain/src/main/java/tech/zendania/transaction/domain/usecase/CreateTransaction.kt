/*
 * Passes an amount and taxes straight to the repository and returns the repository's flow of
 * strings unchanged.
 */
package tech.zendania.transaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import tech.zendania.transaction.domain.TransactionRepository

class CreateTransaction(
    private val repository: TransactionRepository
) {
    suspend operator fun invoke(amount: Double, taxes: Double): Flow<String> =
        repository.createTransaction(amount, taxes)
}
