/*
 * Holds fixed lookups for the premium flow: payment result codes to message text, and feature keys
 * to premium page type numbers. A single instance is created through the private constructor and
 * exposed as shared.
 */
package app.premium.tracking

class PremiumLimitRegistry private constructor() {

    companion object {
        @JvmField
        val shared = PremiumLimitRegistry()
    }

    /** Message text for a payment result code. */
    fun messageForResultCode(code: Int): String = when (code) {
        0 -> "交易成功"
        1 -> "用户取消了"
        // Codes 2 and 3 give the same text, and any code not listed falls through to the last
        // branch.
        2 -> "服务不可用"
        3 -> "服务不可用"
        -1 -> "服务连接中断"
        -2 -> "支付功能不支持"
        -3 -> "交易超时"
        else -> "内部异常错误"
    }

    /** Premium page type for a feature key; 9999 for a null or unknown key. */
    fun limitForFeature(feature: String?): Int {
        // A null key returns 9999 before the lookup, the same value as an unknown key.
        val key = feature ?: return 9999
        // Keys must match exactly, including case. Several keys share a number, for example three
        // like and match limits map to 2, so a number cannot be mapped back to one key.
        return when (key) {
            "match/filter" -> 15
            "profile/unlock_private_album" -> 7
            "assistant/premium_limit_time" -> 84
            "chat/send_as_private" -> 10
            "chat/unlock_video" -> 6
            "profile/match_limit" -> 2
            "profile/like_limit" -> 2
            "album/unlock_photo" -> 8
            "premium/renew" -> 99
            "boost/select_product" -> 13
            "push/premium_limit_time" -> 83
            "premium_close/premium_limit_time" -> 86
            "match/limiter" -> 1
            "match/premium_limit_time" -> 81
            "profile/flash_limit" -> 3
            "wlm/unlock_wlm" -> 4
            "match/match_limit" -> 2
            "chat/deep_chat_limit" -> 11
            "chat/unlock_photo" -> 5
            "main/premium_limit_time" -> 85
            "chat/purchase_private_album" -> 9
            "match/view_limiter" -> 1
            "conversation/premium_limit_time" -> 82
            "wlm/get_premium" -> 16
            "chat/message_limit" -> 12
            "match/flash_limit" -> 3
            "match/flash_card_limit" -> 14
            "match/like_limit" -> 2
            "boost_unlock_photo/premium_click" -> 16
            else -> 9999
        }
    }
}
