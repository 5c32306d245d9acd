package user;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide state shared by the screens: the session token and device ids that every request
 * sends, the build flavor, the analytics switches, and the flags by which one screen tells another
 * that a dialog, a page or a payment is in progress.
 */
public class AppState {
    public static String token = "";
    public static String udid = "";
    public static String boxId = "";
    public static String uniqueId = "";
    public static String slsUdid = "";
    /** "aa", "bb", "cc" or "ee"; this build is the aa flavor. */
    public static String flavor = "aa";

    /** Analytics logging on, except for the events named here. */
    public static boolean enabled = true;
    public static Set<String> excludedEvents = new HashSet<>();

    public static boolean popupBusy;
    public static boolean pushPaused;
    public static boolean rewardBusy;
    public static boolean rewardPaused;
    public static boolean hasPendingPush;
    public static boolean hasPopupWindow;
    public static boolean payInProgress;
    public static boolean paying;
    public static boolean premiumDialogShown;
    public static boolean premiumDialogShowing;
    public static boolean premiumPageShowing;
    public static boolean isVipDialogShowing;
    public static boolean isVipPageActive;
    public static boolean isMatchedPageShowing;
    public static boolean chatActive;
    public static boolean showing;
    public static boolean showFilter;
    public static boolean needsRefresh;
    public static boolean boostClicked;
    public static boolean likeClicked;
    public static boolean flashChatSent;
    public static boolean completionRewardSent;
}
