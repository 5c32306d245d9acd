package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.settle;
import static testing.Screens.tap;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvemex.register.fragment.HeightPickerFragment;
import com.calvemex.register.fragment.InterestsFragment;
import com.norrero.moon.register.fragment.AboutMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;
import res.IdRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import user.UserInfoManager;

/** The step-by-step profile wizard over the parts the server names incomplete. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest extends AppTest {

    private static Fragment page(Activity wizard, int index) {
        return ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static int currentPage(Activity wizard) {
        return ((ViewPager2) wizard.findViewById(IdRes.view_pager)).getCurrentItem();
    }

    @Test
    public void theWizardWalksTheIncompleteStepsInItsOrderAndOffersTheSkippedOne() {
        Store.Account me = MeTabTest.member("15550440001", "Mia", LocalDate.now().minusYears(29));
        UserInfoManager.getInstance().setUser(server.store().profileView(me));
        // the popup the match screen opens, with the parts in another order than the wizard's
        ARouter.getInstance().build("/me/edit_profile_dialog")
                .withStringArrayList("incomplete_attrs", new ArrayList<>(List.of("about_me", "interests", "height"))).navigation();
        Activity popup = Screens.followFrom(null);
        tap(popup.findViewById(IdRes.tv_welfare_love_to));
        Activity wizard = Screens.followFrom(popup);
        assertTrue(wizard instanceof ANavigationActivity);
        settle();
        assertTrue(page(wizard, 0) instanceof HeightPickerFragment);
        assertTrue(page(wizard, 1) instanceof InterestsFragment);
        assertTrue(page(wizard, 2) instanceof AboutMeFragment);

        tap(wizard.findViewById(IdRes.title_text));   // the height is skipped
        assertEquals(1, currentPage(wizard));
        RecyclerView interests = page(wizard, 1).requireView().findViewById(IdRes.recycler);
        TestServer.waitFor(() -> interests.getAdapter().getItemCount() > 1);
        interests.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        interests.layout(0, 0, 1080, interests.getMeasuredHeight());
        tap(interests.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.ll_contain));
        tap(page(wizard, 1).requireView().findViewById(IdRes.tv_register_name_next));
        TestServer.waitFor(() -> !me.profile.getJSONObject("extra_profile").getJSONArray("interests").isEmpty());
        assertEquals(2, currentPage(wizard));

        View aboutMe = page(wizard, 2).requireView();
        ((EditText) aboutMe.findViewById(IdRes.et_ed_aboutme)).setText("I like long walks");
        tap(aboutMe.findViewById(IdRes.tv_et_about_next));
        TestServer.waitFor(() -> me.profile.getString("about_me").equals("I like long walks"));

        // the last step offers the step that was skipped, in the editor
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(IdRes.tv_complete));
        Activity editor = Screens.followFrom(wizard);
        assertTrue(editor instanceof SeduxValuateVideotimeActivity);
        assertEquals("height", editor.getIntent().getStringExtra("editor_part"));
    }
}
