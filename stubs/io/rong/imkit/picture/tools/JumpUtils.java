// Stand-in for RongCloud's IMKit (not served): opens the video player with the caller's extras
// (video_path, time, public_url, needsend, ...). The player is the app's customised copy of the
// kit's player, io.rong.imkit.activity.SeduxLocationSwipeActivity (named here, since the kit's
// own player is not part of this replacement).
package io.rong.imkit.picture.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class JumpUtils {
    private static final String PLAYER = "io.rong.imkit.activity.SeduxLocationSwipeActivity";

    private JumpUtils() {
    }

    public static void startPictureVideoPlayActivity(Context context, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, PLAYER);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
