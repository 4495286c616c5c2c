package tech.zendania.transaction.data

import kotlinx.coroutines.flow.FlowCollector

internal class SaveTransactionCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val repository: TransactionRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String item throws ClassCastException here and ends collection.
        val transaction = value as String
        repository.transactionApi.saveTransaction(transaction)
        // Unit is emitted only after the save returns, one per saved item.
        collector.emit(Unit)
    }
}
