/*
 * Holds one transaction record as an immutable value, with all money figures stored as strings,
 * optional details typed nullable, and a nested status pair.
 */
package tech.zendania.transaction.domain.model

/**
 * As a data class, its equality, hashCode and copy cover every constructor field, so two records
 * match only when all fields, including the nested status, are equal.
 */
data class Transaction(

    val addressDetails: String?,
    val amount: String,
    val zendaniaFee: String?,
    val zendaniaTaxVat: String?,
    val appNotified: Boolean,
    val approvalType: String?,
    val brandPercentage: String?,
    val brandStaticFee: String?,
    val cardLast4Digits: String,
    val cardPaymentBrand: String,
    val clientEmail: String?,
    val clientFirstName: String?,
    val clientLastName: String?,
    val clientPhoneNumber: String?,
    val clientRegistered: Boolean,
    val createdAt: String,
    val discount: String,
    val hasNewRegistration: Boolean,
    val hyperpayCheckoutId: String?,
    val hypersplitId: String?,
    val id: String,
    val isApprovedByClient: String?,
    val isRefundable: Boolean,
    val merchantBusinessName: String,
    val merchantCountryCode: String,
    val merchantPayout: String?,
    val orderDetails: String?,
    val paymentBrand: String?,
    val refId: String?,
    val shipping: String,
    val shippingDetails: String?,
    val status: String?,
    val storeDomain: String?,
    val storeLogo: String?,
    val taxes: String,
    val totalAmount: String,
    val transactionStatus: TransactionStatus?,
    val type: String

) {
    /**
     * Both fields have defaults but stay nullable, so callers must still handle a null passed in
     * explicitly.
     */
    data class TransactionStatus(
        val code: String? = "",
        val description: String? = "",
    )
}
