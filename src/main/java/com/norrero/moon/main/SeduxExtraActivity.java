package com.norrero.moon.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.billing.BillingManager;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.widget.tab.TabItemView;
import com.norrero.moon.main.model.SeduxExtra;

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
        // Billing is connected once signed in (the purchase screens query products on it; logout ends it).
        BillingManager.getInstance().startConnection(this, null);
    }

    /** The fragment of a tab, made on first use. */
    private Fragment createTab(int index) {
        return null;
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
