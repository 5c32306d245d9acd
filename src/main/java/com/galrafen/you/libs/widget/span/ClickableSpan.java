package com.galrafen.you.libs.widget.span;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Clickable text span that leaves the text's look alone: no link colour and no underline of its
 * own, so the colour and underline spans set on the same range decide how the link looks.
 */
public abstract class ClickableSpan extends android.text.style.ClickableSpan {

    @Override
    public abstract void onClick(@NonNull View widget);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The framework span would paint the link colour and underline here; the text keeps the
        // style the other spans give it.
    }
}
