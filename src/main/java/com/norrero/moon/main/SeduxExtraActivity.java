package com.norrero.moon.main;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.widget.tab.TabItemView;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.norrero.moon.main.model.SeduxExtra;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.match.MatchFragment;
import events.LocationEvent;
import user.ShowPremiumEvent;

import res.IdRes;
import res.LayoutRes;

/**
 * The main activity: the match, messages and me tabs (SeduxExtra) under a tab bar. It keeps the
 * member's remaining daily counts, which the tabs read and update.
 */
@Route(path = "/main/main_activity")
public class SeduxExtraActivity extends SeduxShareProvinceActivity {
    public static int matchCount;
    public static int likeCount;
    public static int flashChatCount;
    public static int unlockWlmCount;
    public static int currentTabIndex;

    private TabItemView[] tabViews;
    private final Fragment[] tabs = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_main);
        setStatusMode();
        tabViews = new TabItemView[]{findViewById(IdRes.tab_match), findViewById(IdRes.tab_msg), findViewById(IdRes.tab_me)};
        for (int i = 0; i < tabViews.length; i++) {
            int index = i;
            tabViews[i].setTabClickListener(tab -> showTab(index));
        }
        showTab(SeduxExtra.match.getValue());
    }

    /** The fragment of a tab, made on first use. */
    private Fragment createTab(int index) {
        if (index == SeduxExtra.match.getValue()) return new MatchFragment();
        return null;
    }

    /** A tab asks for the premium page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPremiumEvent(ShowPremiumEvent event) {
        SeduxCertificate.showPremiumPage(this, "match", 0, null, null, "");
    }

    /** The member agreed to share their location ("nearby" notice): ask for the permission. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationEvent(LocationEvent event) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }

    private void showTab(int index) {
        currentTabIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        Fragment tab = tabs[index];
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(IdRes.main_content, tab).commitAllowingStateLoss();
        }
    }
}
