/*
 * Keeps a single session id in an encrypted key-value store and hands it back as a flow.
 */
package tech.zendania.transaction.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import tech.zendania.components.local.EncryptedStore

class SessionCache(private val dataStore: EncryptedStore) {

    suspend fun saveSessionId(sessionId: String) {
        dataStore.edit(SESSION_ID_KEY, sessionId)
    }

    fun getSessionId(): Flow<String> {
        // The store is read once, when this is called, so the flow emits that one value or
        // completes with nothing if none is saved. Later saves are not seen by a flow already
        // returned.
        return dataStore.read(SESSION_ID_KEY)?.let { flowOf(it) } ?: emptyFlow()
    }

    companion object {
        private const val SESSION_ID_KEY = "SESSION_ID_KEY"
    }
}
