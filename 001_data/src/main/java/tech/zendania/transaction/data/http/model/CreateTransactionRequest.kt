/*
 * Serializable request body that sends the amount, the taxes and the merchant id as strings.
 */
package tech.zendania.transaction.data.http.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The merchant id is written under the JSON key Merchant_id.
 */
@Serializable
internal data class CreateTransactionRequest(
    val amount: String,
    @SerialName("Merchant_id") val merchantId: String,
    val taxes: String,
)
