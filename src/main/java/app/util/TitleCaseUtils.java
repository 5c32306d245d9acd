package app.util;

import android.text.TextUtils;

public class TitleCaseUtils {
    /**
     * Converts the specified string to title case. Title case capitalizes the first letter of every word.
     *
     * @param input The string to convert to title case.
     * @return The string converted to title case.
     */
    public static String toTitleCase(final String input) {
        // A null delimiter array means words are split on whitespace.
        return toTitleCaseWithDelimiters(input, null);
    }

    /**
     * Converts the specified string to title case using the specified delimiters. If the delimiters set is not null,
     * only delimiters from the set are used. If the delimiters set is null, only whitespace characters are considered
     * delimiters.
     *
     * @param input      The string to convert to title case.
     * @param delimiters A set of delimiters characters to use when capitalizing words. If null, only whitespace
     *                   delimits words.
     * @return The string converted to title case.
     */
    public static String toTitleCaseWithDelimiters(final String input, final char... delimiters) {

        // -1 marks whitespace mode (null). An empty set (0) returns the input unchanged.
        final int delimitersCount = (delimiters == null ? -1 : delimiters.length);

        // Return empty input, or input with an empty delimiter set, unchanged.
        if (TextUtils.isEmpty(input) || delimitersCount == 0) {
            return input;
        }

        char[] outCharArray = input.toCharArray();
        // Starts as true, so the first non-delimiter character is capitalised.
        boolean isDelimited = true;

        for (int i = 0; i < outCharArray.length; ++i) {
            char ch = outCharArray[i];
            // Only the given delimiters count. With '-', "jean-luc picard" becomes "Jean-Luc
            // picard".
            if (isDelimiter(ch, delimiters)) {
                isDelimited = true;
            } else {
                if (isDelimited) {
                    // Only the first character of each word changes, e.g. "hELLO wORLD" becomes
                    // "HELLO WORLD". toTitleCase differs from upper case for some digraph letters.
                    outCharArray[i] = Character.toTitleCase(ch);
                }
                isDelimited = false;
            }
        }

        return new String(outCharArray);
    }

    private static boolean isDelimiter(char ch, char[] delimiters) {
        // Without a set, any Character.isWhitespace character separates words.
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }
}
