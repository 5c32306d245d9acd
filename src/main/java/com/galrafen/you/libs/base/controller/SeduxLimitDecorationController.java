/*
 * This Activity base class caches view lookups by resource id in a SparseArray, so repeated
 * lookups of the same id skip the hierarchy search. $View does the lookup, and the typed accessors
 * and the overridden findViewById all go through it. The typed accessors cast to the requested
 * type without checking it. onDestroy drops the cache, and onStart and onStop report visibility to
 * New Relic's ApplicationStateMonitor.
 */
package com.galrafen.you.libs.base.controller;

import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.galrafen.you.libs.widget.SeduxAnimAudio;
import com.galrafen.you.libs.widget.SeduxBothPaths;
import com.galrafen.you.libs.widget.SeduxBroadcastMaster;
import com.galrafen.you.libs.widget.SeduxSecurity;
import com.galrafen.you.libs.widget.SeduxSeduxCircle;

import app.util.ClickThrottle2;

@Instrumented
public class SeduxLimitDecorationController extends AppCompatActivity implements SeduxPlaceholderCornerController {

    /**
     * Found views keyed by id; the cache is created on the first successful lookup and set to null
     * in onDestroy.
     */
    private SparseArray<View> continue_sFollower = null;

    /**
     * 根据{@code id}查找对应的{@link View}
     *
     * @param id {@link View}的资源Id
     * @return {@code id}对应的{@link View}
     */
    public <T extends View> T $View(int id) {
        // A cache hit returns at once. A miss searches through super.findViewById, because this
        // class's own findViewById calls $View and would loop. Only non-null results are cached,
        // so an id looked up before setContentView is searched again next time. The cast is
        // unchecked, so asking for the wrong type fails with ClassCastException where the caller
        // assigns the result.
        View view = continue_sFollower != null ? continue_sFollower.get(id) : null;
        if (view == null) {
            view = super.findViewById(id);
            if (view != null) {
                if (continue_sFollower == null) {
                    continue_sFollower = new SparseArray<View>();
                }
                continue_sFollower.put(id, view);
            }
        }
        return (T) view;
    }

    /**
     * Each typed accessor returns $View(id) as the named class, or null when the id is not in the
     * layout.
     */
    public WebView $WebView(int id) {
        return this.$View(id);
    }

    public EditText $EditText(int id) {
        return this.$View(id);
    }

    public Button $Button(int id) {
        return this.$View(id);
    }

    public TextView $TextView(int id) {
        return this.$View(id);
    }

    public ImageView $ImageView(int id) {
        return this.$View(id);
    }

    /**
     * Marks the view clickable and hands it to ClickThrottle2. The id must exist, or setClickable
     * throws NullPointerException. The first $View call fills the cache, so the two calls after it
     * are cache hits.
     */
    public View $TouchableButton(int id) {
        $View(id).setClickable(true);
        ClickThrottle2.throttle($View(id));
        return this.$View(id);
    }

    public ImageButton $ImageButton(int id) {
        return this.$View(id);
    }

    public RelativeLayout $RelativeLayout(int id) {
        return this.$View(id);
    }

    public LinearLayout $LinearLayout(int id) {
        return this.$View(id);
    }

    public FrameLayout $FrameLayout(int id) {
        return this.$View(id);
    }

    public ScrollView $ScrollView(int id) {
        return this.$View(id);
    }

    public NestedScrollView $NestedScrollView(int id) {
        return this.$View(id);
    }

    public RecyclerView $RecyclerView(int id) {
        return this.$View(id);
    }

    public GridView $GridView(int id) {
        return this.$View(id);
    }

    public ViewPager $ViewPager(int id) {
        return this.$View(id);
    }

    public ViewPager2 $ViewPager2(int id) {
        return this.$View(id);
    }

    public CheckBox $CheckBox(int id) {
        return this.$View(id);
    }

    public RadioGroup $RadioGroup(int id) {
        return this.$View(id);
    }

    public RadioButton $RadioButton(int id) {
        return this.$View(id);
    }

    public Switch $Switch(int id) {
        return this.$View(id);
    }

    public ProgressBar $ProgressBar(int id) {
        return this.$View(id);
    }

    public AppBarLayout $AppBarLayout(int id) {
        return this.$View(id);
    }

    /**
     * The same casting lookup, used for the app's own widget classes.
     */
    public SeduxSeduxCircle $SeduxSeduxCircle(int id) {
        return this.$View(id);
    }

    public SeduxAnimAudio $SeduxAnimAudio(int id){
        return this.$View(id);
    }

    public SeduxBothPaths $SeduxBothPaths(int id){
        return this.$View(id);
    }

    public SeduxBroadcastMaster $SeduxBroadcastMaster(int id){
        return this.$View(id);
    }
    public SeduxSecurity $SeduxSecurity(int id){
        return this.$View(id);
    }
    public Trace _nr_trace;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties and drops the cache so the activity's views are no longer held through it; any
        // lookup after this builds a new cache.
        if (continue_sFollower != null && continue_sFollower.size() > 0) {
            continue_sFollower.clear();
        }
        this.continue_sFollower = null;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return this.$View(id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tells the New Relic monitor that an activity started; onStop reports the matching stop,
        // so the two calls must stay paired.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
