package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for a countdown given as a colon-free digit string: it puts the colons back between
 * two-digit groups, so "012345" reads 01:23:45 and "0905" reads 09:05.
 */
public class SeduxDatabaseOfficialView extends AppCompatTextView {

    public SeduxDatabaseOfficialView(Context context) {
        super(context);
    }

    public SeduxDatabaseOfficialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxDatabaseOfficialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows digits as a clock. An odd count gets a leading zero; a null or empty string clears
     * the text.
     */
    public void setTextContent(String digits) {
        if (digits == null || digits.isEmpty()) {
            setText("");
            return;
        }
        String padded = digits.length() % 2 == 0 ? digits : "0" + digits;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < padded.length(); i += 2) {
            if (i > 0) sb.append(':');
            sb.append(padded, i, i + 2);
        }
        setText(sb.toString());
    }
}
