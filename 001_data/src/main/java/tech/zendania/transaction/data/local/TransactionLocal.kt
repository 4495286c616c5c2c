/*
 * Persists one transaction id in an encrypted store and returns it to callers as a flow.
 */
package tech.zendania.transaction.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import tech.zendania.components.local.EncryptedStore

class TransactionLocal(private val dataStore: EncryptedStore) {

    suspend fun saveTransactionId(transactionId: String) {
        dataStore.edit(TRANSACTION_ID_KEY, transactionId)
    }

    fun getTransactionId(): Flow<String> {
        // This is a snapshot taken when the method is called. If no id is stored, the empty flow
        // ends with no emission, so collectors must not wait for a value.
        return dataStore.read(TRANSACTION_ID_KEY)?.let { flowOf(it) } ?: emptyFlow()
    }

    companion object {
        /**
         * A later save under this key replaces the earlier id, so only the most recent one is
         * kept.
         */
        private const val TRANSACTION_ID_KEY = "TRANSACTION_ID_KEY"
    }
}
