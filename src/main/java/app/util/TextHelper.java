/*
 * Small text helpers: they halve a width and height into a ratio string, read the clipboard, and
 * measure a string's byte length, where characters above 0xFF count as two.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class TextHelper {
    public static String formatRatio(int w, int h) {
        // Integer division halves each side: 1080 and 1920 give "540/960", and odd values round
        // down, so 5 and 3 give "2/1".
        return w/2 + "/" + h/2;
    }

    public static String getClipboardText(Context context) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cbm.hasPrimaryClip()){
            return "";
        }

        ClipData cbmData = cbm.getPrimaryClip();
        if (cbmData == null){
            return "";
        }
        // Uses the last item of the primary clip.
        ClipData.Item item = cbmData.getItemAt(cbmData.getItemCount() - 1);
        CharSequence itemText = item.getText();
        if (itemText == null){
            return "";
        }else{
            return itemText.toString();
        }
    }

    public static int getByteLength(String input) {
        if (input == null) {
            return 0;
        } else {
            // Each char above 0xFF is replaced by two asterisks before counting, so "ab中" gives 4.
            return input.replaceAll("[^\\x00-\\xff]", "**").length();
        }
    }
}
