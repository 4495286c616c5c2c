/*
 * Describes the JSON payload for a transaction's status, decoded with kotlinx.serialization into
 * TransactionStatusApi and its nested TransactionStatus. Each property maps a snake_case JSON key
 * through SerialName. Money values such as amount, fees, taxes and totals arrive as strings, so
 * any arithmetic needs parsing first.
 */
package tech.zendania.transaction.data.http.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the JSON takes its default, so decoding succeeds on partial payloads.
 * Nullable properties also accept an explicit JSON null. Their defaults differ: some are null and
 * some are an empty string, so callers must treat both null and "" as absent. The paymentBrand key
 * is matched in camelCase exactly as written.
 */
@Serializable
internal data class TransactionStatusApi(
    @SerialName("address_details") val addressDetails: String? = null,
    @SerialName("amount") val amount: String = "",
    @SerialName("zendania_fee") val zendaniaFee: String? = "",
    @SerialName("zendania_tax_vat") val zendaniaTaxVat: String? = "",
    @SerialName("app_notified") val appNotified: Boolean = false,
    @SerialName("approval_type") val approvalType: String? = null,
    @SerialName("brand_percentage") val brandPercentage: String? = "",
    @SerialName("brand_static_fee") val brandStaticFee: String? = "",
    @SerialName("card_last_4_digits") val cardLast4Digits: String = "",
    @SerialName("card_payment_brand") val cardPaymentBrand: String = "",
    @SerialName("client_email") val clientEmail: String? = null,
    @SerialName("client_first_name") val clientFirstName: String? = "",
    @SerialName("client_last_name") val clientLastName: String? = "",
    @SerialName("client_phone_number") val clientPhoneNumber: String? = "",
    @SerialName("client_registered") val clientRegistered: Boolean = false,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("discount") val discount: String = "",
    @SerialName("has_new_registration") val hasNewRegistration: Boolean = false,
    @SerialName("hyperpay_checkout_id") val hyperpayCheckoutId: String? = null,
    @SerialName("hypersplit_id") val hypersplitId: String? = null,
    @SerialName("id") val id: String = "",
    @SerialName("is_approved_by_client") val isApprovedByClient: String? = null,
    @SerialName("is_refundable") val isRefundable: Boolean = false,
    @SerialName("merchant_business_name") val merchantBusinessName: String = "",
    @SerialName("merchant_country_code") val merchantCountryCode: String = "",
    @SerialName("merchant_payout") val merchantPayout: String? = "",
    @SerialName("order_details") val orderDetails: String? = null,
    @SerialName("paymentBrand") val paymentBrand: String? = "",
    @SerialName("ref_id") val refId: String? = null,
    @SerialName("shipping") val shipping: String = "",
    @SerialName("shipping_details") val shippingDetails: String? = null,
    @SerialName("status") val status: String? = "",
    @SerialName("store_domain") val storeDomain: String? = "",
    @SerialName("store_logo") val storeLogo: String? = "",
    @SerialName("taxes") val taxes: String = "",
    @SerialName("total_amount") val totalAmount: String = "",
    @SerialName("transaction_status") val transactionStatus: TransactionStatus? = TransactionStatus(),
    @SerialName("type") val type: String = ""
) {
    // Holds the transaction_status object. If the key is absent, the default is an instance with
    // an empty code and description. An explicit null yields null instead, because the outer
    // property is nullable.
    @Serializable
    internal data class TransactionStatus(
        @SerialName("code") val code: String = "",
        @SerialName("description") val description: String = ""
    )
}
