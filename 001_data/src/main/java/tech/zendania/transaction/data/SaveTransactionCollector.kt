/*
 * Saves each incoming string through the repository's transaction API and signals each completed
 * save downstream.
 */
package tech.zendania.transaction.data

import kotlinx.coroutines.flow.FlowCollector

internal class SaveTransactionCollector(
    private val collector: FlowCollector<Unit>,
    private val repository: TransactionRepositoryImpl
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        repository.transactionApi.saveTransaction(value)
        // Runs only after the save returns, so a failed save emits nothing.
        collector.emit(Unit)
    }
}
