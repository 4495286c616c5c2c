/*
 * Adapts a string flow into a flow of Unit, one per string saved through the repository.
 */
package tech.zendania.transaction.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveTransactionFlow(
    private val source: Flow<String>,
    private val repository: TransactionRepositoryImpl
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call re-runs the source and repeats its saves.
        source.collect(SaveTransactionCollector(collector, repository))
    }
}
