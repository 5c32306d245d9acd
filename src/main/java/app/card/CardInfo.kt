package app.card

/**
 * Card information.
 *
 * @property enabled Whether the card is enabled.
 * @property cardId Identifier of the card.
 */
class CardInfo(
    val enabled: Boolean,
    val cardId: String
)
