/*
 * Holds one process-wide BillingClient and the listener that receives its purchase updates.
 * startConnection builds the client once from the application context and routes its purchase
 * updates to onPurchasesUpdated, which forwards them to whichever PurchaseListener configure last
 * stored. It then connects and calls ReadyCallback.onReady only when setup succeeds; a failed
 * setup or a disconnect starts background reconnection attempts instead. endConnection drops the
 * client, so getBillingClient returns null until the next startConnection builds a new one.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import app.util.BackgroundExecutor;

public class BillingManager {
    private static BillingManager instance;
    private BillingClient billingClient;
    private PurchaseListener listener;
    private String tag;
    private int type;

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static BillingManager getInstance() {
        if (null == instance) {
            synchronized (BillingManager.class) {
                if (null == instance) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    private BillingManager() {
    }

    public abstract static class ReadyCallback {
        public abstract void onReady();
    }

    public void startConnection(Context context, ReadyCallback callback) {
        if (null == context) {
            return;
        }

        // The client is built only once, and a repeated call just reconnects it. It is built from
        // the application context rather than the passed context.
        if (null == billingClient) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .enablePendingPurchases()
                    .setListener(this::onPurchasesUpdated)
                    .build();
        }
        connectClient(callback);
    }

    private void connectClient(ReadyCallback callbackfinal) {

        // When the client is already connected the method returns at once, and the callback is not
        // called at all.
        if (isReady()) {
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode()) {
                    if (null != callbackfinal) {
                        callbackfinal.onReady();
                    }
                } else {
                    // On failure the ready callback is never called; only the background attempts
                    // follow.
                    queryPurchasesRetry(); // 如果连接不上
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                queryPurchasesRetry();// 如果连接不上
            }
        });
    }

    /**
     * Calls startConnection at most twice on a background thread. cnt starts at 1, so ++cnt <= 2
     * allows a second pass (cnt 2) but not a third (cnt 3). flag is a one-element array so the
     * anonymous listener can write to it. The loop stops after the first pass only if that
     * callback has already set the flag by the time the condition is checked. Exceptions are
     * swallowed.
     */
    private void queryPurchasesRetry() {
        BackgroundExecutor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                int cnt = 1;
                boolean[] flag = {false};

                do {
                    try {
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult p1) {
                                if (BillingClient.BillingResponseCode.OK == p1.getResponseCode()) {
                                    flag[0] = true;
                                }

                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                            }

                        });

                    } catch (Exception e) {
                    }

                } while (++cnt <= 2 && !flag[0]);// 跑两次这个计算

            }
        });
    }

    /**
     * Target of the client's purchase listener. Updates are dropped while no listener has been
     * configured.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (null != listener) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    public void endConnection() {
        if (billingClient != null) {
            // Clearing the field makes isReady false and lets startConnection build a fresh
            // client.
            billingClient.endConnection();
            billingClient = null;
        }
    }


    public BillingClient getBillingClient() {
        return billingClient;
    }

    public String getTag() {
        return null == tag ? "" : tag;
    }

    public int getType() {
        return type;
    }

    public boolean isReady() {
        return null != billingClient && billingClient.isReady();
    }

    /**
     * PurchaseHelper calls this after a billing flow launches, passing the order id as tag and the
     * order price as type. Only the first vararg is read. With no type values the previous type
     * stays, while listener and tag are replaced even by null.
     */
    public void configure(PurchaseListener listener, String tag, int... type) {
        this.listener = listener;
        this.tag = tag;

        if (null != type && type.length > 0) {
            this.type = type[0];
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
