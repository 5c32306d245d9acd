/*
 * Wraps the Play in-app review flow and keeps one stored push configuration. requestReview asks
 * for ReviewInfo first and launches the review flow only when that request succeeds.
 * savePushConfig keeps JSON under "push_need_cm" in AttrsFacade and decides by type whether a new
 * config may replace the stored one. Gson calls go through New Relic's GsonInstrumentation.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import push.PushConfig;

@Instrumented
public class ReviewUtils {

    private static void handleReviewInfo(ReviewManager manager, Activity activity, Task<ReviewInfo> task) {
        // The review flow can only launch with the ReviewInfo from a successful request. On
        // failure, the task's exception is read as a ReviewException.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task1 -> onReviewComplete(task1));
        } else {
            ReviewException error = (ReviewException)task.getException();
            int errorCode = error.getErrorCode();
        }
    }

    private static void onReviewComplete(Task<Void> task) {
    }

    public static void savePushConfig(PushConfig pushConfig) {
        // Nothing stored yet: the incoming config is saved whatever its type.
        if (TextUtils.isEmpty(AttrsFacade.resolveInstance().getString("push_need_cm"))) {
            AttrsFacade.resolveInstance().putValue("push_need_cm", GsonInstrumentation.toJson(new Gson(),pushConfig));
        } else {
            // "normal" replaces whatever is stored.
            if (pushConfig.getType() != null && pushConfig.getType().equals("normal")) {
                AttrsFacade.resolveInstance().putValue("push_need_cm", GsonInstrumentation.toJson(new Gson(),pushConfig));
            } else if (pushConfig.getType() != null && pushConfig.getType().equals("distribute")) {
                PushConfig pushConfigTem = GsonInstrumentation.fromJson(new Gson(), AttrsFacade.resolveInstance().getString("push_need_cm"), PushConfig.class);
                // The incoming type here is "distribute", so this holds only when the stored type
                // is "distribute". Example: a stored "normal" config stays when a "distribute" one
                // arrives.
                if (pushConfigTem.getType() != null && (pushConfigTem.getType().equals("distribute") || pushConfig.getType().equals("normal"))) {
                    AttrsFacade.resolveInstance().putValue("push_need_cm", GsonInstrumentation.toJson(new Gson(),pushConfig));
                }
            } else if (pushConfig.getType() != null && pushConfig.getType().equals("custom")) {
                // "custom" replaces only a stored "custom" config. An incoming config of any other
                // type, or with a null type, leaves storage as it is.
                PushConfig pushConfigTem = GsonInstrumentation.fromJson(new Gson(), AttrsFacade.resolveInstance().getString("push_need_cm"), PushConfig.class);
                if (pushConfigTem.getType() != null && pushConfigTem.getType().equals("custom")) {
                    AttrsFacade.resolveInstance().putValue("push_need_cm", GsonInstrumentation.toJson(new Gson(),pushConfig));
                }
            }
        }
    }

    public static void requestReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The request completes asynchronously. The activity passed in is used again when the flow
        // launches.
        request.addOnCompleteListener(task -> {
            handleReviewInfo(manager, activity, task);
        });
    }

}
