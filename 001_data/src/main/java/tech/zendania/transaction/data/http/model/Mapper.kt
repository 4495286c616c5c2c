/*
 * Maps the transaction status model read over HTTP into the domain Transaction. It passes each
 * field shown across under the same name. The nested status is the one exception, because it is
 * rebuilt instead.
 */
package tech.zendania.transaction.data.http.model

import tech.zendania.transaction.domain.model.Transaction

/**
 * This is a single-expression extension, so its return type is inferred as Transaction. The nested
 * transactionStatus is read with safe calls. When it is null, the result still holds a
 * TransactionStatus object whose code and description are both null, so the domain status itself
 * is never null.
 */
internal fun TransactionStatusApi.toDomain() = Transaction(
    addressDetails = addressDetails,
    amount = amount,
    zendaniaFee = zendaniaFee,
    zendaniaTaxVat = zendaniaTaxVat,
    appNotified = appNotified,
    approvalType = approvalType,
    brandPercentage = brandPercentage,
    brandStaticFee = brandStaticFee,
    cardLast4Digits = cardLast4Digits,
    cardPaymentBrand = cardPaymentBrand,
    clientEmail = clientEmail,
    clientFirstName = clientFirstName,
    clientLastName = clientLastName,
    clientPhoneNumber = clientPhoneNumber,
    clientRegistered = clientRegistered,
    createdAt = createdAt,
    discount = discount,
    hasNewRegistration = hasNewRegistration,
    hyperpayCheckoutId = hyperpayCheckoutId,
    hypersplitId = hypersplitId,
    id = id,
    isApprovedByClient = isApprovedByClient,
    isRefundable = isRefundable,
    merchantBusinessName = merchantBusinessName,
    merchantCountryCode = merchantCountryCode,
    merchantPayout = merchantPayout,
    orderDetails = orderDetails,
    paymentBrand = paymentBrand,
    refId = refId,
    shipping = shipping,
    shippingDetails = shippingDetails,
    status = status,
    storeDomain = storeDomain,
    storeLogo = storeLogo,
    taxes = taxes,
    totalAmount = totalAmount,
    transactionStatus = Transaction.TransactionStatus(
        code = transactionStatus?.code,
        description = transactionStatus?.description,
    ),
    type = type,
)
