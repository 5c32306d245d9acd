/*
 * Closed set of loading, success and error states, the error carrying a message.
 */
package app.premium

sealed class PremiumState {
    class ErrorState(val msg: String) : PremiumState()
    object LoadingState : PremiumState()
    object SuccessState : PremiumState()
}
