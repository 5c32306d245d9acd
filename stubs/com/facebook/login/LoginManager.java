package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login (the served com.facebook.android:facebook-login 16.3.0
 * needs the Facebook app or Facebook's servers to log in, which can't be had here): every login is
 * cancelled, as when the user closes the Facebook screen, so the registered callback hears onCancel
 * on the main thread. Only a test's setNextLoginForTest makes the next one succeed.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private static String nextUserId;
    private static String nextAccessToken;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Tests only: the next logInWithReadPermissions succeeds for userId with the access token
     * accessToken. Nothing in the app may call this.
     */
    public static synchronized void setNextLoginForTest(String userId, String accessToken) {
        nextUserId = userId;
        nextAccessToken = accessToken;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token;
        synchronized (LoginManager.class) {
            token = nextUserId == null ? null : new AccessToken(nextAccessToken, null, nextUserId);
            nextUserId = null;
            nextAccessToken = null;
        }
        FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            if (token != null) {
                target.onSuccess(new LoginResult(token));
            } else {
                target.onCancel();
            }
        });
    }

    /** No session is kept, so there is nothing to forget. */
    public void logOut() {
    }
}
