/*
 * Keeps one shared progress dialog for the app and shows it over a given Activity, or over the
 * current one from WindowHelper's provider. Showing reuses the dialog while the Activity stays the
 * same and replaces it when another Activity asks. Every show path goes through
 * showDialogInternal, which skips dead or destroyed Activities and swallows any exception.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.galrafen.you.libs.base.SeduxShareProvinceActivity;

import android.app.ProgressDialog;

public class LoadingDialog {
    /**
     * A single instance is shared by all callers, and it holds the Activity it was created with.
     */
    private static ProgressDialog loadingDialog;

    /**
     * 隐藏loading dialog
     */
    public static void dismissDialog() {
        if (loadingDialog == null) {
            return;
        }

        // The reference is cleared only after a showing dialog is dismissed successfully; a dialog
        // that is not showing stays cached.
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {

            }
        }

    }

    private static ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }

    public static void showCancelableCurrentDialog() {
        showCurrentDialog(true);
    }

    public static void showDialog(Activity context) {
        showDialogInternal(context, false);
    }

    private static void showDialogInternal(Activity context, boolean cancelable) {
        if (!AppUtils.isActivityAlive(context)) {
            return;
        }

        try {
            if (loadingDialog == null) {
                loadingDialog = createDialog(context);
            } else if (loadingDialog.getContext() != context) {
                dismissDialog();
                loadingDialog = createDialog(context);
            }
            // Cancelable is applied on every call, so a reused dialog is reset each time it is
            // shown.
            loadingDialog.setCancelable(cancelable);
            if (context instanceof SeduxShareProvinceActivity) {
                if (((SeduxShareProvinceActivity) context).isDestroyedCompatible()) {
                    return;
                }
            }

            if (context.isDestroyed()) {
                return;
            }
            loadingDialog.show();
        } catch (Exception ignore) {
        }
    }

    public static void showCurrentDialog(boolean cancelable) {
        // setActivityProvider must have been called first; without a provider this line throws
        // outside showDialogInternal's catch.
        Activity activity = WindowHelper.getActivityProvider().getCurrentActivity();
        showDialogInternal(activity, cancelable);
    }

    public static void showCancelableDialog(Activity context) {
        showDialogInternal(context, true);
    }


}
