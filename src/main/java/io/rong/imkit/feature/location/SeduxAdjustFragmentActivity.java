/*
 * Shows a location screen: onCreate sets the layout, status bar colour and title bar, then reads a
 * LocationMessage that the launching intent carries under the "location" key. The lifecycle
 * overrides only forward to the base activity.
 */
package io.rong.imkit.feature.location;

import android.content.Intent;
import android.os.Bundle;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.activity.RongBaseActivity;
import io.rong.imlib.location.message.LocationMessage;

public class SeduxAdjustFragmentActivity extends RongBaseActivity {
    /**
     * Log tag, holding the fully qualified class name.
     */
    private final String TAG = SeduxAdjustFragmentActivity.class.getCanonicalName();

    private void readLocationMessage() {

        Intent intent = getIntent();
        // A launch without this extra yields null here.
        LocationMessage locationMessage = intent.getParcelableExtra("location");

        // With no message the method logs and returns early, and onCreate still finishes, so the
        // screen keeps its title.
        if (null == locationMessage) {
            RLog.e(TAG, "location message is null, return directly!");
            return;
        }

        double latitude = locationMessage.getLat();
        double longitude = locationMessage.getLng();
        String poiStr = locationMessage.getPoi();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sedux_decorator_activity);

        initStatusBar(R.color.solidLikeyou);

        mTitleBar.setRightIconDrawableVisibility(false);

        mTitleBar.setTitle(R.string.rc_location_title);

        // read the location message that is input into the activity
        readLocationMessage();

    }

    /**
     * This and the other overrides add nothing beyond the base activity's behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
