/*
 * Serializable wrapper that reads the session id from the JSON key session_id.
 */
package tech.zendania.transaction.data.http.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIdApi(
    @SerialName("session_id") val sessionId: String,
)
