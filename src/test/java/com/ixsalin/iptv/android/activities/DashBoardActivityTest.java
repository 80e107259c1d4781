/*
 * Drives DashBoardActivity under Robolectric through five cases: the order of its first-run
 * screens, the login when no connection is given, the left-menu entries, the logout confirmation,
 * and closing the menu while it opens. Tests read and write shared state: the PrefManager flags of
 * the first-run screens, AppState.isAutoLogin and LeftMenuView's expanded flag. The last two are
 * reset in setUp. launch builds the activity through setup and idles the main looper. answer
 * returns a result to the screen the dashboard asked for.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.netflix.NetFlixFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.LeftMenuView;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.AppState;
import io.ads.neun.BrowserViewModel;
import io.ads.neun.ConfirmDialog;
import io.ads.neun.LeftMenuBinding;
import io.ads.neun.MenuType;
import io.ads.neun.ViewModelFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    private PrefManager prefs;

    @Before
    public void setUp() {
        prefs = MyApplication.getInstance().getPrefManager();
        // The logout test leaves isAutoLogin false and the menu test leaves the menu collapsed, so
        // both are reset before every test.
        AppState.isAutoLogin = true;
        LeftMenuView.Companion.setMenuExpanded(true);
    }

    private static Intent launchIntent(boolean withConnection) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (withConnection) {
            ConnectionInfoModel connection = new ConnectionInfoModel();
            connection.setUid(1);
            connection.setFriendly_name("Living room");
            connection.setDomain_url("http://127.0.0.1:1");
            intent.putExtra("connectionInfoModel", connection);
        }
        return intent;
    }

    /**
     * setup() takes the activity through create, start and resume before the looper is idled.
     */
    private static DashBoardActivity launch(boolean withConnection) {
        ActivityController<DashBoardActivity> controller =
                Robolectric.buildActivity(DashBoardActivity.class, launchIntent(withConnection)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Advances the paused main looper by 3 s, running every task due in that time, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static Class<?> nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call sees the next started activity,
        // or null when none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : resolve(next);
    }

    private static Class<?> resolve(Intent intent) {
        try {
            // Works on explicit intents, whose component names the activity class.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the first-run screen the dashboard asked for, as that screen would. */
    private static Class<?> answer(DashBoardActivity activity, int resultCode) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The data intent is empty; the idle lets the dashboard react, for instance by asking for
        // the next screen.
        shadowOf(activity).receiveResult(asked.intent, resultCode, new Intent());
        idle();
        return resolve(asked.intent);
    }

    private static NetFlixFragment dashboard(DashBoardActivity activity) {
        // Null until the dashboard fragment has been added under its tag.
        return (NetFlixFragment) activity.getSupportFragmentManager().findFragmentByTag(NetFlixFragment.TAG);
    }

    @Test
    public void firstRunScreensComeOnceEachBeforeTheDashboard() {
        DashBoardActivity declined = launch(true);
        // Declining privacy finishes the activity before any dashboard is added.
        assertEquals(PrivacyActivity.class, answer(declined, Activity.RESULT_CANCELED));
        assertTrue(declined.isFinishing());
        assertNull(dashboard(declined));

        DashBoardActivity activity = launch(true);
        // Each flag is stored before its result comes back, so the dashboard sees the step done
        // and asks for the next: privacy, then MassiveSDKActivity, then OnBoardingActivity.
        prefs.setPrivacyAccepted(true);
        assertEquals(PrivacyActivity.class, answer(activity, Activity.RESULT_OK));
        // The consent screen answers RESULT_CANCELED on back; it was shown all the same.
        prefs.setConsentShown(true);
        assertEquals(MassiveSDKActivity.class, answer(activity, Activity.RESULT_CANCELED));
        prefs.setOnboardingCompleted(true);
        assertEquals(OnBoardingActivity.class, answer(activity, Activity.RESULT_OK));
        assertNotNull(dashboard(activity));
        assertFalse(activity.isFinishing());

        DashBoardActivity again = launch(true);
        // With all three flags stored, a new launch asks for no screen and shows the dashboard at
        // once.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertNotNull(dashboard(again));
    }

    private DashBoardActivity launchDashboard() {
        prefs.setPrivacyAccepted(true);
        prefs.setConsentShown(true);
        prefs.setOnboardingCompleted(true);
        return launch(true);
    }

    @Test
    public void withoutAConnectionTheLoginOpens() {
        prefs.setPrivacyAccepted(true);
        prefs.setConsentShown(true);
        prefs.setOnboardingCompleted(true);
        DashBoardActivity activity = launch(false);
        assertEquals(CustomLoginActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMenuEntryShowsItsPageOrOpensItsScreen() {
        DashBoardActivity activity = launchDashboard();
        // With the activity and the shared factory, this is the same view model the dashboard's
        // views use.
        BrowserViewModel viewModel = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity))
                .get(BrowserViewModel.class);
        LeftMenuBinding menu = ((LeftMenuView) activity.findViewById(R.id.rlLeftMenu)).binding;
        assertEquals(MenuType.HOME, viewModel.getCurrentPage().getValue());
        assertEquals("Living room", ((android.widget.TextView) activity.findViewById(R.id.tv_account_name)).getText().toString());

        // The two arrays go in step; HOME comes last so the loop ends where it began, and no click
        // may start an activity.
        View[] pages = {menu.liveTvMenu, menu.showsMenu, menu.moviesMenu, menu.homeMenu};
        MenuType[] types = {MenuType.LIVE_TV, MenuType.SHOWS, MenuType.MOVIES, MenuType.HOME};
        for (int i = 0; i < pages.length; i++) {
            pages[i].performClick();
            idle();
            assertEquals(types[i], viewModel.getCurrentPage().getValue());
            assertNull(nextStarted(activity));
        }

        menu.searchMenu.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniversalSearchHistoryLiveActivity.class, resolve(search));
        // The search opens in its universal_search mode, set by the media_type extra.
        assertEquals("universal_search", search.getStringExtra("media_type"));

        menu.settingsMenu.performClick();
        assertEquals(SettingsFragmentActivity.class, nextStarted(activity));

        // Here a single click starts the login and finishes the dashboard.
        menu.logoutMenu.performClick();
        assertEquals(CustomLoginActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndCancelStays() {
        DashBoardActivity activity = launchDashboard();
        View info = activity.findViewById(R.id.llInfo);

        // The account block asks through a ConfirmDialog before logging out.
        info.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        // No closes the dialog and leaves everything as it was, isAutoLogin included.
        dialog.findViewById(R.id.btn_confirm_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(activity));
        assertTrue(AppState.isAutoLogin);
        assertFalse(activity.isFinishing());

        info.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Yes turns auto-login off, starts the login and finishes the dashboard.
        dialog.findViewById(R.id.btn_confirm_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(CustomLoginActivity.class, nextStarted(activity));
        assertFalse(AppState.isAutoLogin);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuClosedWhileItOpensStaysClosed() {
        DashBoardActivity activity = launchDashboard();
        NetFlixFragment fragment = dashboard(activity);
        LeftMenuView leftMenu = activity.findViewById(R.id.rlLeftMenu);
        fragment.showMenu(leftMenu);
        // Only 50 ms pass between show and hide, so the hide comes soon after the opening began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        fragment.hideMenu(leftMenu);
        idle();
        // After the idle the menu must still be collapsed: the flag off, the label empty and the
        // home entry not focusable.
        assertFalse(LeftMenuView.Companion.getMenuExpanded());
        assertEquals("", leftMenu.binding.menuText1.getText().toString());
        assertFalse(leftMenu.binding.homeMenu.isFocusable());
    }
}
