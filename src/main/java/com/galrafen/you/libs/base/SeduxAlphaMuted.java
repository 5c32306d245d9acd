/*
 * Tracks the app's live activities in creation order, plus the one currently resumed, by
 * registering itself for application lifecycle callbacks in the constructor. Each created activity
 * is locked to portrait and appended once; destroyed ones are removed. getTopActivity prefers the
 * resumed activity and otherwise falls back to the newest created. getPreviousActivity returns the
 * second newest, and finishOthers finishes every activity whose class is not the given one. Resume
 * and pause are also forwarded to Adjust.
 */
package com.galrafen.you.libs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.yalantis.ucrop.UCropActivity;

import java.util.LinkedList;

import app.util.OrientationLock;
import util.StatusBarUtils;

public class SeduxAlphaMuted implements Application.ActivityLifecycleCallbacks {

    private final String TAG = "SeduxAlphaMuted";

    /**
     * Ordered oldest first. addActivity skips duplicates, so each instance appears at most once.
     */
    private final LinkedList<Activity> activities;
    private int startedCount;
    private Activity resumedActivity;

    public SeduxAlphaMuted(Application context) {
        activities = new LinkedList<>();
        startedCount = 0;
        context.registerActivityLifecycleCallbacks(this);
    }

    private void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    private void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishOthers(Class<? extends AppCompatActivity> clazz) {
        if (activities == null) {
            return;
        }
        // Walks from newest to oldest and skips activities already finishing. The exact-class
        // comparison means subclasses of clazz are finished too.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null && !activity.getClass().equals(clazz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Activity getPreviousActivity() {
        // With [A, B, C] this returns B. With fewer than two entries it returns null.
        if (activities != null && activities.size() >= 2) {
            return activities.get(activities.size() - 2);
        }
        return null;
    }

    public Activity getTopActivity() {
        // Between a pause and the next resume, resumedActivity is null, so the newest created
        // activity is returned instead.
        if (resumedActivity != null) {
            return resumedActivity;
        }
        if (activities != null && activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        OrientationLock.lockPortraitOrientation(activity);
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
        // Runs once the last tracked activity is destroyed; the callback body is empty.
        if (activities.size() <= 0) {
            onAllActivitiesClosed(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
        resumedActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
        resumedActivity = activity;
        if (activity instanceof UCropActivity) {
            StatusBarUtils.setDarkMode(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    private void onAllActivitiesClosed(boolean stopped) {
    }
}
