/*
 * Reports premium purchase funnel events by sending an event name and a property map to
 * Analytics.instance.track. Page-show, order, checkout, pay and page-close events share five
 * properties, and a null isSpecialOffer is always reported as false. The retain events carry no
 * properties.
 */
package app.premium.tracking

import app.util.Analytics

/**
 * A defaulted targetUserID is still sent, as an empty string. amount is sent as an Int here,
 * whereas trackOrder sends it as a String.
 */
fun trackCheckoutShow(premiumVersion: String, isSpecialOffer: Boolean?, itemType: String, premiumPageType: Int, targetUserID: String = "", amount: Int, orderID: String) {
    Analytics.instance.track("checkout_show", mapOf(
        "premium_version" to premiumVersion,
        "is_special_offer" to (isSpecialOffer ?: false),
        "item_type" to itemType,
        "premium_page_type" to premiumPageType,
        "target_user_id" to targetUserID,
        "amount" to amount,
        "order_id" to orderID
    ))
}

/**
 * Unset optional arguments are sent as empty strings or zero, never left out. The map therefore
 * always has nine keys, so a failed and an unknown result look alike unless payResult is given.
 */
fun trackPay(premiumVersion: String, isSpecialOffer: Boolean?, itemType: String, premiumPageType: Int, targetUserID: String = "", amount: Int = 0, orderID: String = "", payResult: String = "", payFailReason: String = "") {
    Analytics.instance.track("pay", mapOf(
        "premium_version" to premiumVersion,
        "is_special_offer" to (isSpecialOffer ?: false),
        "item_type" to itemType,
        "premium_page_type" to premiumPageType,
        "target_user_id" to targetUserID,
        "order_id" to orderID,
        "amount" to amount,
        "pay_result" to payResult,
        "pay_fail_reason" to payFailReason
    ))
}

/**
 * The three retain events are sent with an empty map, so they carry no page or item context.
 */
fun trackRetainClose() {
    Analytics.instance.track("premium_retain_close", emptyMap())
}

fun trackPremiumPageClose(premiumVersion: String, isSpecialOffer: Boolean?, itemType: String, premiumPageType: Int, targetUserID: String = "", orderID: String) {
    Analytics.instance.track("premium_page_close", mapOf(
        "premium_version" to premiumVersion,
        "is_special_offer" to (isSpecialOffer ?: false),
        "item_type" to itemType,
        "premium_page_type" to premiumPageType,
        "target_user_id" to targetUserID,
        "order_id" to orderID
    ))
}

fun trackRetainShow() {
    Analytics.instance.track("premium_retain_show", emptyMap())
}

fun trackRetainAccept() {
    Analytics.instance.track("premium_retain_accept", emptyMap())
}

/**
 * Sends no order ID. targetUserID has no default here, unlike the other page events.
 */
fun trackOrder(premiumVersion: String, isSpecialOffer: Boolean?, itemType: String, premiumPageType: Int, targetUserID: String, amount: String) {
    Analytics.instance.track("order", mapOf(
        "premium_version" to premiumVersion,
        "is_special_offer" to (isSpecialOffer ?: false),
        "item_type" to itemType,
        "premium_page_type" to premiumPageType,
        "target_user_id" to targetUserID,
        "amount" to amount
    ))
}

/**
 * This event carries the shared five properties only: no amount and no order ID.
 */
fun trackPremiumPageShow(premiumVersion: String, isSpecialOffer: Boolean?, itemType: String, premiumPageType: Int, targetUserID: String = "") {
    Analytics.instance.track("premium_page_show", mapOf(
        "premium_version" to premiumVersion,
        "is_special_offer" to (isSpecialOffer ?: false),
        "item_type" to itemType,
        "premium_page_type" to premiumPageType,
        "target_user_id" to targetUserID
    ))
}
