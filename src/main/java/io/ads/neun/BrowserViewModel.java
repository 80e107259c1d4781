package io.ads.neun;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * State of the dashboard, shared by every fragment and view of one DashBoardActivity.
 * The left menu selects the page; NetflixPreviewFragment loads the rows for it from the database;
 * NetflixEpisodeRow shows them and reports the selected item, which NetflixChannelPreviewFragment
 * previews above the rows.
 */
public class BrowserViewModel extends ViewModel {
    private final MutableLiveData<MenuType> currentPage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, Integer>> range = new MutableLiveData<>();
    private final MutableLiveData<Object> selectedItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> playbackStop = new MutableLiveData<>();

    private final MutableLiveData<List<HomeContentGroup>> contentGroups = new MutableLiveData<>();
    /**
     * Every list LiveData here gets a new list, so shownGroups itself is never handed to
     * observers.
     */
    private final MutableLiveData<List<HomeContentGroup>> refreshedGroups = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> updatedGroups = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> firstRow = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> secondRow = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> thirdRow = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> rows = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scrollToStart = new MutableLiveData<>();
    private final MutableLiveData<Boolean> selectHome = new MutableLiveData<>();
    private final MutableLiveData<Integer> rowPosition = new MutableLiveData<>();
    private final MutableLiveData<Integer> scrollToRow = new MutableLiveData<>();

    private final MutableLiveData<Boolean> refreshMenu = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshLiveTV = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadVod = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadSeries = new MutableLiveData<>();

    // The rows now shown, kept in step with the single-row updates without notifying the observers.
    private List<HomeContentGroup> shownGroups;
    // The menu row, shown after the rows of the home page once the menu is loaded.
    private HomeContentGroup menuGroup;
    private boolean homeShown;
    /**
     * -1 means no card kind or row chosen; resetState puts both back to -1.
     */
    private int selectedTab = -1;
    private int scrollPosition = -1;

    // ---- page / menu ----

    /** Written by LeftMenuView when a page is chosen; stops the running preview. */
    public void selectMenu(MenuType menuType) {
        // Set before currentPage, so observers stop the old preview before the new page starts
        // loading.
        playbackStop.setValue(true);
        currentPage.setValue(menuType);
        if (menuType == MenuType.HOME) {
            // selectHome is only ever set true, and only here.
            selectHome.setValue(true);
        }
    }

    /**
     * getCurrentPage, menuSelection, currentType and getBrowserStatus return the same LiveData, so
     * each observer sees every page change.
     */
    public LiveData<MenuType> getCurrentPage() {
        return currentPage;
    }

    public LiveData<MenuType> menuSelection() {
        return currentPage;
    }

    public LiveData<MenuType> currentType() {
        return currentPage;
    }

    public LiveData<MenuType> getBrowserStatus() {
        return currentPage;
    }

    public String currentTypeName() {
        // Null while no page has been chosen.
        MenuType type = currentPage.getValue();
        return type == null ? null : type.getType();
    }

    /** Called before a menu entry is handled: the preview of the old page stops. */
    public void resetState() {
        // refresh() scrolls back only when scrollPosition is 0 or more, so -1 stops that scroll.
        selectedTab = -1;
        scrollPosition = -1;
        playbackStop.setValue(true);
    }

    // ---- selection in the rows ----

    public void setLoading(boolean loading) {
        loadingState.setValue(loading);
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /** Position of the selected card in its row (one-based) and the row's size. */
    public void setCurrentRange(Pair<Integer, Integer> currentRange) {
        // Example: the third card of a ten-card row is (3, 10).
        range.setValue(currentRange);
    }

    public LiveData<Pair<Integer, Integer>> rangeLiveData() {
        return range;
    }

    /** Same value as rangeLiveData: the dashboard opens the menu on D-pad left from the first card. */
    public LiveData<Pair<Integer, Integer>> getFocusPosition() {
        return range;
    }

    public void setSelected(Object item) {
        selectedItem.setValue(item);
    }

    public LiveData<Object> selectedItemData() {
        return selectedItem;
    }

    public LiveData<Boolean> playbackStopEvent() {
        return playbackStop;
    }

    /** The kind of the selected card: 0 menu, 1 channel, 2 movie, 3 series. */
    public void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** The selected row of the rows grid. */
    public void setScroll(int position) {
        // Kept so that refresh() can scroll back to this row later.
        scrollPosition = position;
        rowPosition.setValue(position);
    }

    public LiveData<Integer> rowPositionLive() {
        return rowPosition;
    }

    /**
     * Emits the row that refresh() scrolls back to.
     */
    public LiveData<Integer> observeThree() {
        return scrollToRow;
    }

    public LiveData<Boolean> selectHomeLive() {
        return selectHome;
    }

    public LiveData<Boolean> scrollToStartLive() {
        return scrollToStart;
    }

    /** Clears the one-shot scroll flag once the rows have handled an update. */
    public void resetFlag() {
        // Writes false only when the flag is true, because setValue notifies observers even when
        // the value is unchanged.
        if (Boolean.TRUE.equals(scrollToStart.getValue())) {
            scrollToStart.setValue(false);
        }
    }

    // ---- rows ----

    public void setHomeGroups(List<HomeContentGroup> groups) {
        // Copied, so replaceStoredRow never changes the caller's list.
        shownGroups = new ArrayList<>(groups);
        // Fixed when the rows are set: the menu row is added only if the home page was current
        // then.
        homeShown = currentPage.getValue() == MenuType.HOME;
        contentGroups.setValue(withMenu(groups));
    }

    public LiveData<List<HomeContentGroup>> contentGroupsLive() {
        return contentGroups;
    }

    /** Shows the current rows again (after the rows come back to the screen), on the last row. */
    public void refresh() {
        // Before the first setHomeGroups there is nothing to show again.
        if (shownGroups != null) {
            refreshedGroups.setValue(withMenu(shownGroups));
            if (scrollPosition >= 0) {
                // The row is restored after the rows are re-emitted.
                scrollToRow.setValue(scrollPosition);
            }
        }
    }

    public LiveData<List<HomeContentGroup>> refreshedGroupsLive() {
        return refreshedGroups;
    }

    public LiveData<List<HomeContentGroup>> updatedGroupsLive() {
        return updatedGroups;
    }

    /** Row 0 (channels of the chosen live category), then that row scrolls back to its start. */
    public void updateChannels(List<? extends BaseModel> channels, String category) {
        // Example: category "Sports" with 12 channels gives "Channels : Sports  (12)", with two
        // spaces; a null or empty category gives "Channels".
        HomeContentGroup group = new HomeContentGroup(HomeContentType.CHANNEL,
                isEmpty(category) ? "Channels" : "Channels : " + category + "  (" + channels.size() + ")",
                new ArrayList<>(channels));
        // The stored row changes only if row 0 exists; the single-row update is emitted either
        // way.
        replaceStoredRow(0, group);
        firstRow.setValue(Collections.singletonList(group));
        // Set after the row is emitted; resetFlag clears it again.
        scrollToStart.setValue(true);
    }

    public LiveData<List<HomeContentGroup>> firstRowUpdateLive() {
        return firstRow;
    }

    /**
     * Same LiveData as firstRowUpdateLive.
     */
    public LiveData<List<HomeContentGroup>> observeOne() {
        return firstRow;
    }

    /** Row 1 after a movie category was chosen. */
    public void updateVodsByCategory(List<? extends BaseModel> vods, String category) {
        HomeContentGroup group = vodGroup(vods, category);
        replaceStoredRow(1, group);
        secondRow.setValue(Collections.singletonList(group));
    }

    /** Movies reloaded without a new category: the stored rows are shown again with row 1 new. */
    public void updateVods(List<? extends BaseModel> vods, String category) {
        // The whole row list is emitted on updatedGroups, not on secondRow as in
        // updateVodsByCategory.
        replaceStoredRow(1, vodGroup(vods, category));
        if (shownGroups != null) {
            updatedGroups.setValue(withMenu(shownGroups));
        }
    }

    /**
     * Emits row 1 from updateVodsByCategory.
     */
    public LiveData<List<HomeContentGroup>> observeTwo() {
        return secondRow;
    }

    /** Row 2 after a series category was chosen. */
    public void updateSeriesByCategory(List<? extends BaseModel> series, String category) {
        HomeContentGroup group = seriesGroup(series, category);
        replaceStoredRow(2, group);
        thirdRow.setValue(Collections.singletonList(group));
    }

    public void updateSeries(List<? extends BaseModel> series, String category) {
        replaceStoredRow(2, seriesGroup(series, category));
        if (shownGroups != null) {
            updatedGroups.setValue(withMenu(shownGroups));
        }
    }

    public LiveData<List<HomeContentGroup>> thirdRowLive() {
        return thirdRow;
    }

    /** The menu entries (from the database): the last row of the home page. */
    public void setMenu(List<MenuModel> menus) {
        // Entries hidden in MenuAddRemoveFragment stay stored but are left out of the row.
        List<MenuModel> shown = new ArrayList<>();
        for (MenuModel menu : menus) {
            if (menu.isMenuShown()) {
                shown.add(menu);
            }
        }
        menuGroup = new HomeContentGroup(HomeContentType.CHANNEL, "Menu", shown);
        // Otherwise the new menu row shows up with the next rows emitted that carry it.
        if (shownGroups != null && homeShown) {
            rows.setValue(withMenu(shownGroups));
        }
    }

    /**
     * Emits only from setMenu.
     */
    public LiveData<List<HomeContentGroup>> rowsLive() {
        return rows;
    }

    // ---- reload events (fired by what changes the data they reload) ----

    /** After the menu entries changed (MenuAddRemoveFragment, LeftMenuView.setupExtraMenu). */
    public void loadExtraMenu() {
        // Each reload event sets true again; LiveData notifies observers on every setValue, even
        // with the same value.
        refreshMenu.setValue(true);
    }

    public LiveData<Boolean> refreshMenuEvent() {
        return refreshMenu;
    }

    /** After a live category was chosen (CategoryAddFragment): the channel row reloads. */
    public void refreshLiveTV() {
        refreshLiveTV.setValue(true);
    }

    /** After a movie category was chosen (CategoryAddFragment): the movie row reloads. */
    public void loadVods() {
        loadVod.setValue(true);
    }

    /** After a series category was chosen (CategoryAddFragment): the series row reloads. */
    public void loadSeries() {
        loadSeries.setValue(true);
    }

    public LiveData<Boolean> refreshLiveTVEvent() {
        return refreshLiveTV;
    }

    public LiveData<Boolean> loadVodEvent() {
        return loadVod;
    }

    public LiveData<Boolean> loadSeriesEvent() {
        return loadSeries;
    }

    private List<HomeContentGroup> withMenu(List<HomeContentGroup> groups) {
        List<HomeContentGroup> shown = new ArrayList<>(groups);
        // The menu row is added last, and only when the rows were set on the home page and setMenu
        // has run.
        if (homeShown && menuGroup != null) {
            shown.add(menuGroup);
        }
        return shown;
    }

    private HomeContentGroup vodGroup(List<? extends BaseModel> vods, String category) {
        // A null or empty category, or exactly one movie, gives "Vods : Recently Added";
        // otherwise, for example, "Vods : Action  (25)".
        return new HomeContentGroup(HomeContentType.VOD,
                isEmpty(category) || vods.size() == 1
                        ? "Vods : Recently Added" : "Vods : " + category + "  (" + vods.size() + ")",
                new ArrayList<>(vods));
    }

    private HomeContentGroup seriesGroup(List<? extends BaseModel> series, String category) {
        return new HomeContentGroup(HomeContentType.SHOW,
                isEmpty(category) || series.size() == 1
                        ? "Series : Recently Added" : "Series : " + category + "  (" + series.size() + ")",
                new ArrayList<>(series));
    }

    private void replaceStoredRow(int index, HomeContentGroup group) {
        // If there are no rows yet or the index is past the end, nothing is stored, and no error
        // is raised.
        if (shownGroups != null && index < shownGroups.size()) {
            shownGroups.set(index, group);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
