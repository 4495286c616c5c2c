/*
 * Wire model for one transaction that maps the JSON's snake_case keys onto Kotlin property names.
 */
package tech.zendania.transaction.data.http.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id and merchant name must be present; a missing logo or status decodes to an empty string,
 * while an explicit JSON null stays null.
 */
@Serializable
data class TransactionApi(
    @SerialName("id")
    val id: String,
    @SerialName("merchant_business_name")
    val merchantName: String,
    @SerialName("store_logo")
    val merchantLogo: String? = "",
    @SerialName("transaction_status")
    val status: String? = ""
)
