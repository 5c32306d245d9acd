/*
 * Static helpers for app-wide tasks. They draw random numbers, open the app's system settings
 * page, read the package name and version, and load bundled fonts both off and on the main thread.
 * They also report screen, status-bar and navigation-bar sizes, read resources, check the build
 * flavor, and check location permission. Several helpers take their Context from
 * WindowHelper.getActivityProvider() rather than from a parameter, so they need that provider to
 * supply a live context. The methods keep no state of their own.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Random;
import java.util.concurrent.Callable;

import user.AppState;
import util.StatusBarUtils;

public class AppUtils {

    /**
     * @param min   ----生成随机数范围起始数（包含）
     * @param max   ----生成随机数范围结束数（包含）
     * @param count ---- 生成个数
     */
    public static int[] randomRange(int min, int max, int count) {

        // Size of the inclusive range, so min 3 and max 7 give n = 5.
        int n = max - min + 1;


        // Returns null when the range is reversed or when more numbers are asked for than the
        // range has. Results never repeat, so count can be at most n.
        if (max < min || count > n) {
            return null;
        }

        // The pool holds every value from min to max once. For min 3 and max 7 it is [3, 4, 5, 6,
        // 7].
        int[] result = new int[n];

        for (int i = min; i < min + result.length; i++) {
            result[i - min] = i;
        }

        int[] rs = new int[count];

        int index = 0, temp = 0;
        Random random = new Random();

        // Each pass takes a random slot among the first n live entries. It copies that value out,
        // then moves the last live value into the taken slot and shrinks n, so no value can be
        // drawn twice. Example with pool [3,4,5,6,7]: temp 1 takes 4 and the pool becomes
        // [3,7,5,6]; the next draw uses n = 4.
        while (index < count) {

            temp = random.nextInt();
            // nextInt() can be negative, so the remainder can be negative too. abs maps it into
            // 0..n-1; for example, -7 % 5 = -2 becomes index 2.
            temp = Math.abs(temp % (n));
            rs[index] = result[temp];
            result[temp] = result[n - 1];
            index++;
            n--;
        }
        return rs;
    }

    public static void openAppSettings(Context context) {
        context.startActivity(createAppSettingsIntent(context));
    }

    /**
     * Builds an intent for the system "app details" screen of this package. If no activity can
     * handle it, the intent is switched to an explicit component of the settings app.
     */
    private static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        // The caller's Context may not be an Activity, and starting an activity from a
        // non-Activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // The fallback keeps the same data and flags. It sets the VIEW action, the explicit
        // component, and the package name as an extra.
        if (!hasActivityHandler(context, intent)) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    private static boolean hasActivityHandler(Context context, Intent intent) {
        // True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 【获取程序 包名】
     *
     * @return 返回包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 【获取程序 版本名】
     *
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The version name is prefixed with "V", so "2.4.1" becomes "V2.4.1". Any failure,
            // such as the package not being found, ends in the empty string below.
            String version = "V" + info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 异步加载 DM Serif Display 字体资源
     *
     * @param context 用于读取 assets 的上下文对象
     */
    public static Observable<Typeface> loadDmSerifFont(final Context context) {
        // Nothing loads until the Observable is subscribed. The asset is decoded on the io
        // scheduler and delivered on the main thread, so UI code can apply the Typeface directly.
        return Observable.fromCallable(new Callable<Typeface>() {
            @Override
            public Typeface call() throws Exception {
                return Typeface.createFromAsset(context.getAssets(), "fonts/DMSerifDisplay-Regular.ttf");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Deprecated
    public static int getDimenPixelOffset(@DimenRes int res) {
        return WindowHelper.getActivityProvider().getContext().getResources().getDimensionPixelOffset(res);
    }

    public static int getDimensionOffset(Context context, @DimenRes int res) {
        // Returns 0 instead of throwing when the context or its Resources is null.
        if (context != null && context.getResources() != null) {
            return context.getResources().getDimensionPixelOffset(res);
        }
        return 0;
    }


    /**
     * Same deferred io-thread load as loadDmSerifFont, but for the bea.ttf asset.
     */
    public static Observable<Typeface> loadBeaFont(final Context context) {
        return Observable.fromCallable(new Callable<Typeface>() {
            @Override
            public Typeface call() throws Exception {
                return Typeface.createFromAsset(context.getAssets(), "fonts/bea.ttf");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static int getScreenHeight() {
        Context context = WindowHelper.getActivityProvider().getContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // On API 30 and up, the size comes from the current window's metrics. Older versions
            // read the default display size instead. Both return 0 when the provider gives no
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return wm.getCurrentWindowMetrics().getBounds().height();
            }
            return wm.getDefaultDisplay().getHeight();
        }
        return 0;
    }

    public static int getScreenWidth() {
        Context context = WindowHelper.getActivityProvider().getContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return wm.getCurrentWindowMetrics().getBounds().width();
            }
            return wm.getDefaultDisplay().getWidth();

        }
        return 0;
    }

    public static int getStatusBarHeight() {
        Context context = WindowHelper.getActivityProvider().getContext();
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight() {
        Context context = WindowHelper.getActivityProvider().getContext();
        // Looks up the framework dimen by name. An id of 0 means the resource does not exist, and
        // the height is then reported as 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getStringRes(@StringRes int resId) {
        Context context = WindowHelper.getActivityProvider().getContext();
        return context.getResources().getString(resId);
    }

    public static int getColor2(@androidx.annotation.ColorRes int resId) {
        Context context = WindowHelper.getActivityProvider().getContext();
        // Reads the color through Resources without a theme, so theme attributes in the color
        // resource are not resolved.
        return context.getResources().getColor(resId);
    }

    public static String randomDecimal(int v, double min, double max) {
        // Picks a value in [min, max) and rounds it to v decimal places with HALF_DOWN, then
        // prints it without exponent notation. Example: ds = 1.5 and v = 0 give "1", because a tie
        // rounds toward zero.
        double ds = Math.random() * (max - min) + min;
        BigDecimal bigDecimal = new BigDecimal(ds);
        bigDecimal = bigDecimal.setScale(v, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.toPlainString();
    }

    public static int[] randomNumbers11() {
        Random random = new Random();
        int[] nums = new int[11];
        // Builds a random ordering of 1..11. It draws values and keeps only those not seen before,
        // so it loops until all 11 distinct values are placed.
        nums[0] = random.nextInt(11) + 1;
        boolean isRepeat;
        int i = 1;
        while (i < 11) {
            int temp = random.nextInt(11) + 1;
            // Despite its name, isRepeat stays true only when temp is absent from nums[0..i-1].
            // Only then is temp stored.
            isRepeat = true;
            for (int s = 0; s < i; s++) {
                if (temp == nums[s]) {
                    isRepeat = false;
                    break;
                }
            }
            if (isRepeat) {
                nums[i] = temp;
                i++;
            }
        }
        return nums;
    }


    public static int[] randomNumbers15() {

        Random random = new Random();

        int[] nums = new int[15];

        // Same rejection-sampling ordering as randomNumbers11, over 1..15.
        nums[0] = random.nextInt(15) + 1;

        boolean isRepeat;

        int i = 1;

        while (i < 15) {

            int temp = random.nextInt(15) + 1;

            //验证生成的数字是否与生成的数字重复

            isRepeat = true;

            for (int s = 0; s < i; s++) {

                if (temp == nums[s]) {

                    //若与生成的数字重复，跳出循环，判断下个数字

                    isRepeat = false;

                    break;

                }

            }

            if (isRepeat) {

                //若与已生成的数字不重复，将数字记录，循环指针向前走一步

                nums[i] = temp;

                i++;

            }

        }


        return nums;

    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        // False for null, for a destroyed Activity, and for one that is finishing.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the running process whose pid matches this one and returns its name. It returns ""
        // when the list is null or has no match.
        if (mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    public static Typeface getBeaTypefaceSafe(final Context context) {
        // Each of the bea Typeface getters decodes the asset again on the calling thread. Unlike
        // loadBeaFont, they do blocking work on whichever thread calls them.
        Typeface f4 = Typeface.createFromAsset(context.getAssets(), "fonts/bea.ttf");
        return f4;
    }

    public static Typeface getBeaTypefaceSync(Context context) {

        return Typeface.createFromAsset(context.getAssets(), "fonts/bea.ttf");
    }


    /**
     * 获取bea typeface
     */
    public static Typeface getBeaTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/bea.ttf");
    }

    public static boolean isFlavorCc() {
        // Each flavor check compares AppState.flavor with a fixed code, so the field must be
        // non-null when called.
        return AppState.flavor.equals("cc");
    }

    public static boolean isFlavorAa() {
        return AppState.flavor.equals("aa");
    }

    public static boolean isFlavorEe() {
        return AppState.flavor.equals("ee");
    }

    public static boolean isFlavorBb() {
        return AppState.flavor.equals("bb");
    }

    public static boolean hasLocationPermission(Context mContext) {
        // True if either fine or coarse location is granted; one of the two is enough.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** A length in dp as whole pixels on the context's screen. */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by the screen density and rounds. For example, 10 dp at density 2.75 is 27.5,
        // which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
