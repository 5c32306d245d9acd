/*
 * Handles a successful font load: it casts the emitted value to Typeface, applies it to the
 * premium title and sets the title text from the offer bean.
 */
package com.galrafen.you.libs.dialog

import android.graphics.Typeface
import com.galrafen.you.libs.bean.SeduxNextBean
import databinding.DialogPmatchBinding

/**
 * Applies the loaded font to the title
 */
class TypefaceConsumer(
    private val binding: DialogPmatchBinding,
    private val bean: SeduxNextBean
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(typeface: Any) {
        binding.premiumTitle.typeface = (typeface as Typeface?)
        binding.premiumTitle.text = (bean.offer_premium_products_title)
    }
}
