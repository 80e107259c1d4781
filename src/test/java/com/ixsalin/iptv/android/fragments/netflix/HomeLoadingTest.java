/*
 * Writes categories, channels and movies for one uid straight into the app database, launches
 * DashBoardActivity under Robolectric, then reads what the page posts to BrowserViewModel's
 * contentGroupsLive and the row titles NetflixEpisodeRow shows. The tests cover the home rows, the
 * other menu pages, the two edit dialogs that store a choice and reload one row, and how often a
 * recreated page view loads. Loading is asynchronous, so every check goes through await, which
 * advances the main looper until a condition holds or fails the test.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.ObjectAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.BrowserViewModel;
import io.ads.neun.HomeContentType;
import io.ads.neun.ImageCardViewWoFav;
import io.ads.neun.MenuType;
import io.ads.neun.ViewModelFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.jhony.hd.player.R;

/** The dashboard's rows as NetflixPreviewFragment loads them from the database. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoadingTest {
    /**
     * Written on every inserted row and set on the connection, so the data and the connection
     * share one uid.
     */
    private static final long UID = 7;
    /**
     * Each count is the row's items plus the "+" tile: the two News channels and the two Action
     * movies each make (3), while the series row has no count; titles keep two spaces before the
     * count.
     */
    private static final List<String> HOME_ROWS =
            List.of("Channels : News  (3)", "Vods : Action  (3)", "Series : Recently Added", "Menu");
    private final ConnectionInfoModel connection = new ConnectionInfoModel();
    private PrefManager prefs;
    private DashBoardActivity activity;
    private BrowserViewModel viewModel;

    @Before
    public void openDashboard() throws Exception {
        prefs = MyApplication.getInstance().getPrefManager();
        prefs.setPrivacyAccepted(true);
        prefs.setConsentShown(true);
        prefs.setOnboardingCompleted(true);
        // Action becomes the saved movie category, which names the second home row.
        prefs.setVodCategory("Action");
        SQLiteDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Two live categories with two channels each, an All category with one, and movie
        // categories with two items and with none; the pages test shows that All and the empty
        // Drama get no row.
        insert(db, "live", "1", "News", "BBC", "CNN");
        insert(db, "live", "2", "Sports", "ESPN", "Eurosport");
        insert(db, "live", "3", "All", "Any");
        insert(db, "movie", "4", "Action", "Heat", "Ronin");
        insert(db, "movie", "5", "Drama");
        connection.setUid(UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("connectionInfoModel", connection);
        activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        // Fetched from the activity's ViewModel store, so an instance already made for this
        // activity is returned rather than a new one, and the test sees what the page posts.
        viewModel = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity)).get(BrowserViewModel.class);
        await(() -> viewModel.contentGroupsLive().getValue() != null);
    }

    @Test
    public void homeRowsHoldTheFirstLiveCategoryTheSavedMovieCategoryAndSeriesEachEndingInAPlusTileThenTheMenu() throws Exception {
        // Waiting on the shown titles rather than on the posted groups makes sure the rows were
        // built before the payloads are read.
        await(() -> HOME_ROWS.equals(shownRowTitles()));
        List<HomeContentGroup> groups = viewModel.contentGroupsLive().getValue();
        assertEquals(List.of("BBC", "CNN", "+"), names(groups.get(0).getPayLoad()));
        assertEquals(List.of("Heat", "Ronin", "+"), names(groups.get(1).getPayLoad()));
        // No series were inserted, so the series row holds only the "+" tile.
        assertEquals(List.of("+"), names(groups.get(2).getPayLoad()));
        assertEquals(List.of("Search", "Live TV", "EPG", "Movies", "Series", "VPN", "Recent", "Favourites", "Settings",
                "Catch Up", "Recording", "Multi Screen", "+"), names(menuRow()));
    }

    @Test
    public void livePageShowsEachFilledCategoryButAllAndMovieAndSeriesPagesFallBack() throws Exception {
        // All holds a channel yet gets no page row, and the empty Drama category is left out of
        // the movie page.
        assertEquals(List.of("News (2)", "Sports (2)"), titles(select(MenuType.LIVE_TV)));
        assertEquals(List.of("Action (2)"), titles(select(MenuType.MOVIES)));
        List<HomeContentGroup> series = select(MenuType.SHOWS);
        // With no series at all the page falls back to one "Add Series" group holding only the "+"
        // tile.
        assertEquals(List.of("Add Series"), titles(series));
        assertEquals(List.of("+"), names(series.get(0).getPayLoad()));
        assertEquals(titles(series), shownRowTitles());
    }

    @Test
    public void choosingALiveCategoryInCategoryAddFragmentSavesItAndReloadsTheChannelRow() throws Exception {
        await(() -> HOME_ROWS.equals(shownRowTitles()));
        // Card 2 of the first row is its "+" tile, after the two News channels.
        clickCard(0, 2);
        // The dialog lists one entry per live category inserted for this uid; position 1 is
        // Sports, as the saved preference checked below shows.
        ListView list = dialogList(CategoryAddFragment.class, R.id.list_categories, 3);
        list.performItemClick(list, 1, 1);
        await(() -> viewModel.firstRowUpdateLive().getValue() != null);
        assertEquals("Sports", prefs.getLiveCategory());
        HomeContentGroup row = viewModel.firstRowUpdateLive().getValue().get(0);
        assertEquals("Channels : Sports  (3)", row.getName());
        assertEquals(List.of("ESPN", "Eurosport", "+"), names(row.getPayLoad()));
        await(() -> "Channels : Sports  (3)".equals(shownRowTitles().get(0)));
        assertEquals(HOME_ROWS.subList(1, 4), shownRowTitles().subList(1, 4));
    }

    @Test
    public void hidingAMenuEntryInMenuAddRemoveFragmentStoresItAndReloadsTheMenuRow() throws Exception {
        await(() -> HOME_ROWS.equals(shownRowTitles()));
        // Card 12 of the menu row is its "+" tile, after the twelve entries.
        clickCard(3, 12);
        // The dialog lists the twelve entries without the tile, in the same order as the row, so
        // VPN sits at index 5 in both.
        ListView list = dialogList(MenuAddRemoveFragment.class, R.id.list_menus, 12);
        assertEquals("VPN", list.getItemAtPosition(5));
        list.performItemClick(list, 5, 5);
        await(() -> menuRow().size() == 12);
        // The hidden flag is read back from the database, so the choice is stored and not only
        // shown.
        assertFalse(AppDatabase.getDatabase(activity).getMenuList().get(5).isMenuShown());
        assertEquals(List.of("Search", "Live TV", "EPG", "Movies", "Series", "Recent", "Favourites", "Settings",
                "Catch Up", "Recording", "Multi Screen", "+"), names(menuRow()));
        assertEquals(HOME_ROWS, shownRowTitles());

        // The menu cards (WoFavCardPresenter): titles in capitals, the selected background on focus, "+" as a tile.
        rows().setSelectedPosition(3, false, new ListRowPresenter.SelectItemViewHolderTask(0));
        await(() -> rows().getRowViewHolder(3) != null && grid(3).findViewHolderForAdapterPosition(0) != null);
        HorizontalGridView grid = grid(3);
        ImageCardViewWoFav search = (ImageCardViewWoFav) grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SEARCH", search.getBinding().getTitleView().getText().toString());
        assertEquals(View.GONE, search.getBinding().getPlusView().getVisibility());
        // Drawables loaded from one resource share a ConstantState, so comparing those tells which
        // background is set even though each load makes a new Drawable.
        assertSame(background(R.drawable.unselected_item_background_new), background(search));
        search.requestFocus();
        assertSame(background(R.drawable.selected_item_background_new), background(search));
        grid.setSelectedPosition(11);
        await(() -> grid.findViewHolderForAdapterPosition(11) != null);
        ImageCardViewWoFav plus = (ImageCardViewWoFav) grid.findViewHolderForAdapterPosition(11).itemView;
        assertEquals(View.VISIBLE, plus.getBinding().getPlusView().getVisibility());
        assertEquals(View.GONE, plus.getBinding().getTitleView().getVisibility());
    }

    @Test
    public void aPageWhoseViewCameBackLoadsOncePerMenuSelection() throws Exception {
        await(() -> HOME_ROWS.equals(shownRowTitles()));
        // Detaching and attaching with commitNow destroys and recreates the page's view at once,
        // before the next selection.
        NetflixPreviewFragment page = page();
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        settle();
        List<List<HomeContentGroup>> posted = new ArrayList<>();
        // observeForever delivers the current value right away, so the list is cleared to count
        // only postings caused by the selection.
        viewModel.contentGroupsLive().observeForever(posted::add);
        posted.clear();
        select(MenuType.LIVE_TV);
        settle();
        // One selection must post exactly one group list, even after the page's view came back.
        assertEquals(1, posted.size());
    }

    private Object background(int res) {
        return activity.getDrawable(res).getConstantState();
    }

    private static Object background(ImageCardViewWoFav card) {
        return card.getBinding().getBackgroundView().getBackground().getConstantState();
    }

    /**
     * Waits until contentGroupsLive holds a different list object, so a repost of an equal list
     * still counts; if nothing new is posted, await fails the test.
     */
    private List<HomeContentGroup> select(MenuType page) throws Exception {
        LiveData<List<HomeContentGroup>> groups = viewModel.contentGroupsLive();
        List<HomeContentGroup> before = groups.getValue();
        viewModel.selectMenu(page);
        await(() -> groups.getValue() != before);
        return groups.getValue();
    }

    /** Presses OK on a card of the shown rows, after moving the selection to it. */
    private void clickCard(int row, int index) throws Exception {
        rows().setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(index));
        // The row's view holder and the card's view holder only exist after layout, so both are
        // awaited before the click.
        await(() -> rows().getRowViewHolder(row) != null && grid(row).findViewHolderForAdapterPosition(index) != null);
        grid(row).findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private HorizontalGridView grid(int row) {
        return ((ListRowView) rows().getRowViewHolder(row).view).getGridView();
    }

    /** The list of the dialog that a card opened, once it holds that many entries. */
    private ListView dialogList(Class<? extends DialogFragment> type, int listId, int size) throws Exception {
        // The dialog is looked up by a tag equal to its class's simple name; its list fills after
        // the view exists, so the count is awaited too.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        await(() -> dialog.getView() != null
                && ((ListView) dialog.requireView().findViewById(listId)).getCount() == size);
        return dialog.requireView().findViewById(listId);
    }

    /** The entries of the menu row shown last. */
    private List<Object> menuRow() {
        ObjectAdapter row = ((ListRow) rows().getAdapter().get(rows().getAdapter().size() - 1)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < row.size(); i++) {
            items.add(row.get(i));
        }
        return items;
    }

    /** The row titles that NetflixEpisodeRow shows under the preview. */
    private List<String> shownRowTitles() {
        ObjectAdapter rows = rows().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            titles.add(((ListRow) rows.get(i)).getHeaderItem().getName());
        }
        return titles;
    }

    private NetflixPreviewFragment page() {
        // The page is a child of the fragment tagged NetFlixFragment; get() throws if no
        // NetflixPreviewFragment is among its children.
        return (NetflixPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("NetFlixFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NetflixPreviewFragment).findFirst().get();
    }

    private NetflixEpisodeRow rows() {
        return (NetflixEpisodeRow) page().getChildFragmentManager().findFragmentById(R.id.episode_rows_fragment);
    }

    private static void settle() throws Exception {
        // Twenty rounds with no condition: each sleeps 10 ms of real time for background work,
        // then advances the main looper's clock by 100 ms and runs the tasks that fall due.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 1000 rounds of the same sleep and looper advance; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void insert(SQLiteDatabase db, String type, String id, String category, String... items) {
        ContentValues values = new ContentValues();
        values.put("uid", UID);
        values.put("media_type", type);
        values.put("category_id", id);
        values.put("category_name", category);
        db.insert("categories", null, values);
        // The category values are reused for each item, minus media_type, so every item carries
        // uid, category_id, category_name, an empty stream_icon and its own name.
        values.remove("media_type");
        values.put("stream_icon", "");
        for (String item : items) {
            values.put("name", item);
            // Live items go to live_channels and all others to vods; a call with no items, as for
            // Drama, adds only the category.
            db.insert(type.equals("live") ? "live_channels" : "vods", null, values);
        }
    }

    private static List<String> titles(List<HomeContentGroup> groups) {
        List<String> titles = new ArrayList<>();
        groups.forEach(group -> titles.add(group.getName()));
        return titles;
    }

    private static List<String> names(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Each payload kind gives its display name; anything else is cast to MenuModel, so an
            // unexpected type throws ClassCastException.
            names.add(item instanceof LiveChannelWithEpgModel ? ((LiveChannelWithEpgModel) item).getLiveTVModel().getName()
                    : item instanceof LiveChannelModel ? ((LiveChannelModel) item).getName()
                    : item instanceof VodModel ? ((VodModel) item).getName()
                    : item instanceof SeriesModel ? ((SeriesModel) item).getName()
                    : ((MenuModel) item).getMenuName());
        }
        return names;
    }
}
