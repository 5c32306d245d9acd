/*
 * Builds an account whose profile lacks only its height, interests and about me, checks that the
 * store lists exactly those three, and signs in by token. A left swipe on the match tab then
 * brings up the completion prompt, whose button opens a wizard with one ViewPager2 page per
 * missing part in the store's order. The test skips two pages with the title, fills in the third
 * and sends it, then checks that the closing dialog opens the editor on the first part that was
 * skipped. page and currentPage read the wizard's fragments by their pager tag and the pager's
 * position.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.settle;
import static testing.Screens.tap;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.calvemex.register.fragment.HeightPickerFragment;
import com.calvemex.register.fragment.InterestsFragment;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.match.widget.flingswipe.SwipeFlingAdapterView;
import com.norrero.moon.register.fragment.AboutMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The step-by-step profile wizard over the parts the server names incomplete, from the match tab's completion prompt. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest extends AppTest {

    /**
     * ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
     * equals the position with the default ids; this returns null for a page not yet created.
     */
    private static Fragment page(Activity wizard, int index) {
        return ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static int currentPage(Activity wizard) {
        return ((ViewPager2) wizard.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void theWizardWalksTheIncompleteStepsInItsOrderAndOffersTheSkippedOne() {
        // a profile complete but for its height, interests and about me
        Store.Account me = server.store().createAccount("15550440001", JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Sam\",\"gender\":\"male\",\"sexuality\":\"female\",\"birthday\":\"1995-05-05\",\"address\":\"Austin, TX, USA\"}"));
        JSONObject cover = JSONObject.parseObject("{\"signed_id\":\"100001_1.png\"}");
        cover.put("url", server.store().fileUrl("100001_1.png"));
        // Three copies of one cover fill the photos, so the store leaves photos off its incomplete
        // list.
        me.profile.put("covers", List.of(cover, cover, cover));
        JSONObject extra = me.profile.getJSONObject("extra_profile");
        extra.put("hometown", "Dallas");
        // Each of these extra fields gets option 1, so none of them counts as missing.
        for (String field : List.of("intention", "profession", "pet", "workout", "drinking", "smoking", "diet")) {
            extra.put(field, server.store().optionList(field, List.of(1L)));
        }
        // Guards the setup: with any other part missing, the wizard would build other pages than
        // the three checked below.
        assertEquals(List.of("height", "interests", "about_me"), server.store().incompleteAttrs(me));
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        // Lowered so the very first pass already carries the prompt. It is restored to 10 in
        // finally because the static server's store outlives this test.
        server.store().completionPromptAfter = 1;
        Activity popup;
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            SwipeFlingAdapterView stack = main.findViewById(R.id.swipe_view);
            // Waits until there is a card and a positive matchCount, so the pass has something to
            // act on.
            TestServer.waitFor(() -> stack.getSelectedView() != null && SeduxExtraActivity.matchCount > 0);
            // a pass, whose answer asks to complete the profile: the match tab opens the prompt
            tap(main.findViewById(R.id.out_swipe_left));
            // waitForNext returns the next activity main starts, here the completion prompt.
            popup = Screens.waitForNext(main);
        } finally {
            server.store().completionPromptAfter = 10;
        }
        assertTrue(popup instanceof YPlanObtainActivity);
        tap(popup.findViewById(R.id.tv_welfare_love_to));
        Activity wizard = Screens.followFrom(popup);
        assertTrue(wizard instanceof ANavigationActivity);
        // Lets the pager build its pages before they are looked up by tag.
        settle();
        assertTrue(page(wizard, 0) instanceof HeightPickerFragment);
        assertTrue(page(wizard, 1) instanceof InterestsFragment);
        assertTrue(page(wizard, 2) instanceof AboutMeFragment);

        // The title acts as the skip control: each tap advances the pager by one page.
        tap(wizard.findViewById(R.id.title_text));   // the height is skipped
        assertEquals(1, currentPage(wizard));
        tap(wizard.findViewById(R.id.title_text));   // and the interests
        assertEquals(2, currentPage(wizard));

        View aboutMe = page(wizard, 2).requireView();
        ((EditText) aboutMe.findViewById(R.id.et_ed_aboutme)).setText("I like long walks");
        tap(aboutMe.findViewById(R.id.tv_et_about_next));
        // The about-me text reaches the server's copy of the profile.
        TestServer.waitFor(() -> me.profile.getString("about_me").equals("I like long walks"));

        // the last step offers the first step that was skipped, in the editor
        settle();
        // The last step's dialog opens the editor on height, the first step skipped, not on
        // interests.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
        Activity editor = Screens.followFrom(wizard);
        assertTrue(editor instanceof SeduxValuateVideotimeActivity);
        assertEquals("height", editor.getIntent().getStringExtra("editor_part"));
    }
}
