/*
 * Maps currency codes to display symbols, using the stored local price code as the default source.
 * It also caches the login token in AppState.token and builds the token query for addresses on the
 * app's own server. It also provides a small capitalization helper.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.galrafen.you.libs.http.SeduxCrown;

import java.util.Currency;
import java.util.Locale;

import user.AppState;

public class CurrencyUtils {

    public static String getLocalCurrencySymbol() {
        // Reads the code saved under "local_price_code". When none is saved, the empty default
        // leads getSymbolForCode to "US$".
        String localSymbol = MmkvStore.getInstance().getStringWithDefault("local_price_code", "");
        return getSymbolForCode(localSymbol);
    }

    public static String getCurrentCurrencySymbol(Context context) {
        // The context is not read here; the result is the same as getLocalCurrencySymbol().
        return getLocalCurrencySymbol();
    }

    public static String getSymbolForCode(String code) {

        // Empty or null codes fall back to "US$". The fixed cases match in any letter case and
        // answer before the java.util.Currency lookup.
        if (TextUtils.isEmpty(code)) {
            return "US$";
        }

        if (code.equalsIgnoreCase("cad")) {
            return "CA$";
        }
        if (code.equalsIgnoreCase("usd") || code.equalsIgnoreCase("usn")) {
            return "US$";
        }

        if (code.equalsIgnoreCase("gbp")) {
            return "\u00a3";
        }

        // Any other code goes to Currency.getInstance, which throws IllegalArgumentException for a
        // code it does not know.
        Currency currency = Currency.getInstance(code);

        if (code.equalsIgnoreCase("idr")) {
            // The rupiah symbol is taken from the Indonesian locale. Every other code gets its
            // symbol as shown in Locale.US.
            return currency.getSymbol(new Locale("id", "ID"));
        }

        return currency.getSymbol(Locale.US);
    }

    public static String getToken() {
        // The token is read from storage only while the cached AppState.token is empty. As long as
        // the stored value is also empty, every call reads storage again.
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getStringWithDefault("token", "");
        }

        return AppState.token;
    }

    /**
     * The token query for an address on the app's own server; an address on any other host gets
     * none, so the token is not sent there.
     */
    public static String getTokenQuery(String url) {
        return url != null && url.startsWith(SeduxCrown.getInstance().getServer()) ? "?token=" + getToken() : "";
    }


    public static String capitalizeFirst(String string) {
        // Uppercases the first character and lowercases the rest, so "hELLO" becomes "Hello".
        // Strings of length 0 or 1 come back unchanged, and null throws.
        if (string.length() > 1) {
            return string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
        }
        return string;
    }

}
