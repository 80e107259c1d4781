/*
 * Opens a visible dashboard on a 1280 x 720 dp screen with one live category, one channel in it
 * and two movies, one of them under parental control, and waits for its four rows. Tests then
 * select or click cards in NetflixEpisodeRow, or post groups straight through setHomeGroups. They
 * check what the view model publishes, which screen an intent starts, or which dialog, toast or
 * fragment appears. click looks an item up in the shown rows, item and menuItem fetch items from
 * the posted groups and the menu row, and await advances the main looper until a condition holds.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.*;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.*;

import io.ads.neun.BrowserViewModel;
import io.ads.neun.HomeContentType;
import io.ads.neun.MenuType;
import io.ads.neun.ViewModelFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ProviderServer;
import uk.jhony.hd.player.R;

/** What NetflixEpisodeRow shows of the view model's groups and what choosing its items does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class RowActionsTest {
    private static final long UID = 3;
    private final ConnectionInfoModel connection = new ConnectionInfoModel();
    private DashBoardActivity activity;
    private BrowserViewModel viewModel;
    private NetflixEpisodeRow rows;
    private ProviderServer provider;

    @Before
    public void openDashboard() throws Exception {
        MyApplication.getInstance().getPrefManager().setPrivacyAccepted(true);
        MyApplication.getInstance().getPrefManager().setConsentShown(true);
        MyApplication.getInstance().getPrefManager().setOnboardingCompleted(true);
        SQLiteDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The insert helper takes column and value pairs and adds uid itself.
        insert(db, "categories", "media_type", "live", "category_name", "News");
        insert(db, "live_channels", "name", "BBC", "stream_id", "11", "stream_type", "live", "category_name", "News", "stream_icon", "");
        insert(db, "vods", "name", "Heat", "stream_id", "21", "container_extension", "mp4", "stream_icon", "");
        // Kids carries parental_control 1 and no container extension; Heat plays as stream 21 with
        // mp4.
        insert(db, "vods", "name", "Kids", "stream_id", "22", "parental_control", "1", "stream_icon", "");
        connection.setUid(UID);
        // Stream and episode addresses are built from this domain and the u and p credentials, as
        // the episode test's expected address shows.
        connection.setDomain_url("http://127.0.0.1:9");
        connection.setUsername("u");
        connection.setPassword("p");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("connectionInfoModel", connection);
        // visible() attaches the activity's window, so rows get laid out and cards can take focus
        // and clicks.
        activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().visible().get();
        viewModel = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity)).get(BrowserViewModel.class);
        // Four rows are the three home rows plus the menu row; rows is assigned inside the
        // condition, so it holds the fragment once found.
        await(() -> (rows = find(activity.getSupportFragmentManager(), NetflixEpisodeRow.class)) != null
                && rows.getAdapter() != null && rows.getAdapter().size() == 4);
    }

    @After
    public void stopProvider() {
        // Only the category test starts a provider, so it may be null here.
        if (provider != null) provider.stop();
    }

    @Test
    public void emptyGroupsAreDroppedAndAllEmptyShowsNoDataFound() throws Exception {
        // Heat is fetched from the home groups before the page changes.
        List<Object> one = List.of(item("Heat"));
        // Pages other than home show no menu row.
        viewModel.selectMenu(MenuType.LIVE_TV);
        await(() -> titles().equals(List.of("News (1)")));
        // The empty channel group is dropped and this page adds no Menu row, which leaves only
        // Movies.
        viewModel.setHomeGroups(List.of(new HomeContentGroup(HomeContentType.CHANNEL, "Empty", List.of()),
                new HomeContentGroup(HomeContentType.VOD, "Movies", one)));
        await(() -> titles().equals(List.of("Movies")));
        viewModel.setHomeGroups(List.of(new HomeContentGroup(HomeContentType.CHANNEL, "Empty", List.of())));
        // When every group is empty, the rows show a single "No data found" row.
        await(() -> titles().equals(List.of("No data found")));
    }

    @Test
    public void selectingAChannelPublishesItAndItsRangeAndPreviewsItOnItsCard() throws Exception {
        Object bbc = item("BBC");
        rows.setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(0));
        // Compared by identity: the published item is the very payload object of the card.
        await(() -> viewModel.selectedItemData().getValue() == bbc);
        assertEquals(new kotlin.Pair<>(1, 2), viewModel.rangeLiveData().getValue());
        assertEquals(true, viewModel.getLoadingState().getValue());
        await(() -> rows.getSelectedChannelCard() != null);
        // The card's background view holds the preview player as its last child.
        ViewGroup card = (ViewGroup) rows.getSelectedChannelCard().getBinding().getBackgroundView();
        View player = card.getChildAt(card.getChildCount() - 1);
        assertTrue(player instanceof StyledPlayerView && player.getVisibility() == View.VISIBLE);
    }

    @Test
    public void channelAndMovieOpenTheirScreensAndAProtectedMovieRefusesAWrongPin() throws Exception {
        // The channel opens LiveTVActivity full screen, with its category name and the channel
        // wrapped in a LiveChannelWithEpgModel.
        click(item("BBC"));
        Intent live = next(LiveTVActivity.class);
        assertEquals("live_fullscreen", live.getStringExtra("media_type"));
        assertEquals("News", live.getStringExtra("currentlySelectedGroupName"));
        assertEquals("BBC", ((LiveChannelWithEpgModel) live.getParcelableExtra("currentPlayingChannel")).getLiveTVModel().getName());
        click(item("Heat"));
        assertEquals("Heat", ((VodModel) next(NetflixMovieSeriesDetailActivity.class).getParcelableExtra("media_model")).getName());

        // A wrong PIN starts nothing and shows a toast; 0000 is accepted and opens the detail
        // screen.
        click(item("Kids"));
        enterPin("1234");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        click(item("Kids"));
        enterPin("0000");
        next(NetflixMovieSeriesDetailActivity.class);

        // With the connection's username cleared and an external player package saved, the movie
        // opens an ACTION_VIEW intent for that package whose data ends in the stream id and
        // extension, /21.mp4.
        connection.setUsername(null);
        MyApplication.getInstance().getPrefManager().setVodPlayer("org.videolan.vlc");
        click(item("Heat"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("org.videolan.vlc", player.getPackage());
        assertTrue(player.getDataString().endsWith("/21.mp4"));
    }

    @Test
    public void menuEntriesStartTheirScreens() throws Exception {
        // The menu is the fourth row, after the three home rows.
        assertEquals("Menu", titles().get(3));
        // Each entry pairs a menu constant with the screen it must start and the media_type extra
        // it must carry, null where none is set.
        Object[][] expected = {{1, UniversalSearchHistoryLiveActivity.class, "universal_search"},
                {2, CategoryListActivity.class, "live"}, {3, CategoryListActivity.class, "epg"},
                {4, CategoryListActivity.class, "movie"}, {5, CategoryListActivity.class, "series"},
                {8, UniversalSearchHistoryLiveActivity.class, "universal_history"},
                {9, UniversalSearchHistoryLiveActivity.class, "universal_favourite"},
                {10, SettingsFragmentActivity.class, null}, {12, SettingsFragmentActivity.class, null},
                {13, MultiScreenActivity.class, null}};
        for (Object[] entry : expected) {
            click(menuItem((int) entry[0]));
            assertEquals(entry[2], next((Class<?>) entry[1]).getStringExtra("media_type"));
        }
        // Constant 11 starts nothing and shows the no_permission toast instead.
        click(menuItem(11));
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());

        // With is_vpn_on set, constant 7 opens settings with req_name VPN.
        MyApplication.getRemoteConfig().setIs_vpn_on(true);
        click(menuItem(7));
        assertEquals("VPN", next(SettingsFragmentActivity.class).getStringExtra("req_name"));
        // Once sub_in_app_status is on and a rewarded ad is loaded, the same entry shows the
        // Unlock VPN dialog instead of starting a screen.
        MyApplication.getRemoteConfig().setSub_in_app_status(true);
        activity.rewardedAd.load();
        click(menuItem(7));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unlock VPN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Constant 101 opens MenuAddRemoveFragment inside the activity rather than a new screen.
        click(menuItem(101));
        assertNotNull(find(activity.getSupportFragmentManager(), MenuAddRemoveFragment.class));
    }

    @Test
    public void plusTileOpensCategoryAddFragmentAfterACodeModeConnectionFetchedItsCategories() throws Exception {
        provider = new ProviderServer("cu", "cp");
        // Only this server knows Comedy, so seeing it in the dialog shows that the categories came
        // from the server named in codelogindata, not from the connection's own domain.
        provider.put("get_vod_categories", null, null, "[{\"category_id\":\"5\",\"category_name\":\"Comedy\"}]");
        connection.setCodelogindata("{\"serverInfo\":{\"url\":\"" + provider.url() + "\",\"username\":\"cu\",\"password\":\"cp\"}}");
        // Every home row ends in a "+" tile, so starting at row 1 picks the one in the second home
        // row.
        click(item("+", 1));
        await(() -> find(activity.getSupportFragmentManager(), CategoryAddFragment.class) != null);
        ListView list = find(activity.getSupportFragmentManager(), CategoryAddFragment.class)
                .requireView().findViewById(R.id.list_categories);
        await(() -> list.getCount() == 1);
        assertEquals("Comedy", list.getItemAtPosition(0));
    }

    @Test
    public void episodePlaysThroughTheSeriesPlayerAndListsItsSeason() throws Exception {
        List<Object> season = new ArrayList<>();
        for (String name : new String[]{"E1", "E2"}) {
            SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
            episode.setName(name);
            // Episode ids are the names without the leading E, so E2 gets id 2.
            episode.setId(name.substring(1));
            episode.setSeason("Season 1");
            episode.setContainer_extension("mkv");
            season.add(episode);
        }
        // A show group named 1 replaces the home groups; the home page still appends its Menu row.
        viewModel.setHomeGroups(List.of(new HomeContentGroup(HomeContentType.SHOW, "1", season)));
        await(() -> titles().equals(List.of("1", "Menu")));
        click(season.get(1));
        // Domain, /series/, user, password, then episode id 2 and extension mkv.
        assertEquals("http://127.0.0.1:9/series/u/p/2.mkv", shadowOf(activity).getNextStartedActivity().getDataString());
        MovieSeriesListFragment list = find(activity.getSupportFragmentManager(), MovieSeriesListFragment.class);
        // The season list marks the clicked second episode, at position 1.
        assertEquals(1, ((ListView) list.requireView().findViewById(R.id.list_episodes)).getCheckedItemPosition());
    }

    private void enterPin(String pin) {
        // The PIN dialog is the latest AlertDialog; idling after the positive click lets its
        // result run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_parental_pin)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        // Pops the next started intent; if there is none, getComponent throws and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the item's card in the row that holds it. */
    private void click(Object item) {
        // indexOf matches by equals, and the first row that holds the item wins.
        ObjectAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.size(); i++) {
            int index = ((ArrayObjectAdapter) ((ListRow) adapter.get(i)).getAdapter()).indexOf(item);
            if (index >= 0) {
                rows.setSelectedPosition(i, false, new ListRowPresenter.SelectItemViewHolderTask(index));
                // Idling lets the grid lay out the selected card before its view holder is read;
                // the second idle lets the click's work run.
                shadowOf(Looper.getMainLooper()).idle();
                ((ListRowPresenter.ViewHolder) rows.getRowViewHolder(i)).getGridView()
                        .findViewHolderForAdapterPosition(index).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + item);
    }

    private Object item(String name) {
        return item(name, 0);
    }

    /** The row item of that name, in the home row given when several have it ("+"). */
    private Object item(String name, int row) {
        // Only the three home groups are searched, from the given row on, so the menu row is never
        // matched and row decides which "+" is found first.
        for (HomeContentGroup group : viewModel.contentGroupsLive().getValue().subList(row, 3)) {
            for (Object item : group.getPayLoad()) {
                // Anything not a channel or a movie is cast to SeriesModel.
                String itemName = item instanceof LiveChannelWithEpgModel
                        ? ((LiveChannelWithEpgModel) item).getLiveTVModel().getName()
                        : item instanceof VodModel ? ((VodModel) item).getName() : ((SeriesModel) item).getName();
                if (name.equals(itemName)) return item;
            }
        }
        throw new AssertionError(name);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().size(); i++) {
            titles.add(((ListRow) rows.getAdapter().get(i)).getHeaderItem().getName());
        }
        return titles;
    }

    /** The shown menu entry with that constant, in the menu row after the three home rows. */
    private Object menuItem(int constant) {
        // Row 3 is the menu row; a constant not shown there fails the test.
        ObjectAdapter row = ((ListRow) rows.getAdapter().get(3)).getAdapter();
        for (int i = 0; i < row.size(); i++) {
            if (((MenuModel) row.get(i)).getMenuConstant() == constant) return row.get(i);
        }
        throw new AssertionError(constant);
    }

    /**
     * Depth-first: each fragment is checked before its children, and the first match is returned.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static void insert(SQLiteDatabase db, String table, String... columns) {
        ContentValues values = new ContentValues();
        values.put("uid", UID);
        // Arguments alternate column name and value.
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        db.insert(table, null, values);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of a 10 ms real sleep and 100 ms of main-looper time; the assert fails
        // the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
