/*
 * Shows one connection's live, 24/7, movie and series entries in tabs, taken from favourites,
 * history or a text search as chosen by the "media_type" extra. onCreate binds the views and then
 * reads the extras, and configureHeader either wires a delayed search listener or starts a
 * SearchTask at once. SearchTask queries AppDatabase in doInBackground and sorts the rows by model
 * type into its own lists. onPostExecute hands those lists to the activity and calls setupTabs and
 * then attachTabViews, which rebuild the pager adapter and the custom tab views. selectedTab
 * follows the current page so that onKeyDown can pass keys to that page's fragment.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.microsoft.appcenter.analytics.Analytics;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.UniversalSearchHistoryLiveFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.ixsalin.iptv.android.views.PageHeaderView;
import com.ixsalin.iptv.android.views.SearchEditTextView;

import io.ads.neun.BackgroundTask;
import io.ads.neun.AppLogger;
import io.ads.neun.SearchPagerAdapter;
import io.ads.neun.SelectionState;

import java.util.ArrayList;
import java.util.List;

import uk.jhony.hd.player.R;

public class UniversalSearchHistoryLiveActivity extends AppCompatActivity {

    public static final String TAG = "UniversalSearchHistoryLiveActivity";
    /**
     * Reference to this activity, set in onCreate before the extras are read; it is the Context
     * for strings, inflation and AppDatabase throughout.
     */
    public UniversalSearchHistoryLiveActivity activity;
    public PageHeaderView headerView;
    /**
     * Expected to be "universal_search", "universal_favourite" or "universal_history". It selects
     * the header, the database query and whether a clear-history tab is appended.
     */
    public String mediaType;
    public ConnectionInfoModel connectionInfo;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<String> tabTitles;
    public ArrayList<String> tabTypes = new ArrayList<>();

    public ProgressBar progressBar;
    public TextView noDataText;
    public LinearLayout dataLayout;

    /**
     * After setupTabs this holds the last non-empty category in the order live, 24_7, movie,
     * series. For example, with live and movie results it ends as "movie".
     */
    public String currentType = "";
    public ArrayList<BaseModel> liveChannels = new ArrayList<>();
    public ArrayList<BaseModel> liveChannel247List =new ArrayList<>();
    public ArrayList<VodModel> vodList;
    public ArrayList<SeriesModel> seriesList;
    public ArrayList<BaseModel> otherList = new ArrayList<>();
    public SearchPagerAdapter pagerAdapter;
    public int selectedTab = 0;
    public String lastQuery = "";
    /**
     * Runs the delayed search runnables on the main looper; onDestroy removes every pending one.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        // Drops any queued search so that it cannot start a task or launch an activity after this
        // one is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getId() == R.id.frame_vod || activity.getCurrentFocus().getId() == R.id.ll_live_channel_item) {
                headerView.searchEditText.requestFocus();
                return;
            } else if (activity.getCurrentFocus().getId() == R.id.et_search) {
                MyApplication.getInstance().setDataobject(null);
                super.onBackPressed();
                return;
            }
        }
        MyApplication.getInstance().setDataobject(null);
        super.onBackPressed();
    }

    /**
     * Rebuilds tabTypes and tabTitles from the lists that are non-empty, always in the order live,
     * 24_7, movie, series, so that index i of both lists names the same tab. For example, a search
     * with 3 live rows and 2 series gives types ["live","series"] and two titles. Favourites with
     * only movies gives ["movie", clear-history string].
     */
    public final void setupTabs(ViewPager viewPager, ArrayList<BaseModel> liveChannels, ArrayList<VodModel> vodList, ArrayList<SeriesModel> seriesList, ArrayList<BaseModel> otherList, ArrayList<BaseModel> liveChannel247List) {
        if(tabTitles != null) {
            tabTitles.clear();
        }
        currentType = "";
        tabTitles = new ArrayList<>();
        if (tabTypes != null && !tabTypes.isEmpty()) {
            tabTypes.clear();
        }
        if (tabTypes == null) {
            tabTypes = new ArrayList<>();
        }

        if (liveChannels != null && liveChannels.size() > 0) {
            currentType = "live";
            tabTypes.add("live");
        }
        if(liveChannel247List!=null && liveChannel247List.size()>0)
        {
            currentType = "24_7";
            tabTypes.add("24_7");

        }

        if (vodList != null && vodList.size() > 0) {
            currentType = "movie";
            tabTypes.add("movie");
        }
        if (seriesList != null && seriesList.size() > 0) {
            currentType = "series";
            tabTypes.add("series");
        }


        if(tabTypes.contains("live"))
        {
            tabTitles.add(activity.getString(R.string.str_dashboard_live_tv));

        }
        if(tabTypes.contains("24_7"))
        {
            tabTitles.add(activity.getString(R.string.str_dashboard_247_channel));

        }
        if(tabTypes.contains("movie"))
        {
            tabTitles.add(activity.getString(R.string.str_dashboard_movie));

        }
        if(tabTypes.contains("series"))
        {
            tabTitles.add(activity.getString(R.string.str_dashboard_series));

        }


        // Favourites and history always get a trailing clear-history tab, so tabTitles is never
        // empty there and the no-data branch below is reached only in search mode.
        if(!mediaType.equals("universal_search"))
        {
            tabTitles.add(getString(R.string.history_clear));
            // The clear-history tab's type is the same localized string as its title, and this is
            // how the adapter receives it.
            tabTypes.add(getString(R.string.history_clear));
        }


        // Stops the ViewPager from saving and restoring its own state, since the pages are rebuilt
        // from fresh results each time.
        viewPager.setSaveEnabled(false);
        if (tabTitles.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // Both branches build a new adapter, so every call replaces all pages with the new
            // tabTypes and titles.
            if (pagerAdapter == null) {
                pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), tabTitles.size(), tabTypes, this, tabTitles, mediaType);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), tabTitles.size(), tabTypes, this, tabTitles, mediaType);

                viewPager.setAdapter(pagerAdapter);
            }
            // Read back after setAdapter so that onKeyDown indexes a page of the new adapter and
            // not of the previous one.
            selectedTab = viewPager.getCurrentItem();
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

    }

    public void configureHeader() {

        // Resets the shared static selection to -1 each time the header is set up.
        SelectionState.selectedPosition = -1;
        String headerText = "";

        // Search mode keeps the body tabs and pager hidden until a query returns results. The
        // header's own pager is shown and the search box takes focus.
        if (mediaType.equals("universal_search")) {
            Analytics.trackEvent("Universal Search");

            headerView.tabLayout.setVisibility(View.GONE);
            headerView.viewPager.setVisibility(View.VISIBLE);
            headerView.searchEditText.requestFocus();
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            headerText = activity.getString(R.string.str_search);

            headerView.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLogger.getInstance().log(UniversalSearchHistoryLiveActivity.this, "Back");
                    finish();
                }
            });

            headerView.searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
                @Override
                public void onSearch(CharSequence text) {

                    // Run the query one second after the text changes, unless the screen is gone
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastQuery = text.toString();
                            if (text.toString().equals("")) {
                                // An empty query restarts the screen in its initial state
                                Intent intent = new Intent(activity, UniversalSearchHistoryLiveActivity.class);
                                // The restarted screen gets the same connection and is always
                                // forced into search mode.
                                intent.putExtra("connectionInfoModel", connectionInfo);
                                intent.putExtra("media_type", "universal_search");
                                startActivity(intent);
                                finish();
                            } else {
                                performSearch(text.toString());
                            }
                        }
                    }, 1000);
                }
            });
        } else {
            // The same analytics event is sent for both favourites and history. For any other
            // mediaType the header text stays empty.
            Analytics.trackEvent("Universal Favourite");
            if (mediaType.equals("universal_favourite")) {
                headerText = activity.getString(R.string.str_favourites);
            } else if (mediaType.equals("universal_history")) {
                headerText = activity.getString(R.string.str_dashboard_recents);
            }
            headerView.tabLayout.setVisibility(View.VISIBLE);
            headerView.viewPager.setVisibility(View.GONE);

            headerView.searchIcon.setVisibility(View.GONE);
            headerView.sortIcon.setVisibility(View.GONE);
            headerView.settingsIcon.setVisibility(View.GONE);
            headerView.refreshIcon.setVisibility(View.GONE);
            headerView.menuIcon.setVisibility(View.GONE);

            // The empty query is ignored here, because the favourites and history branches of
            // doInBackground do not read it.
            new SearchTask("").execute();
        }
        headerView.titleText.setText(headerText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        activity = this;
        AppLogger.getInstance().log("ACTIVITY ", "Search");

        UtilMethods.prepareActivity(this);
        bindViews();
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // selectedTab is kept in step by onPageSelected and setupTabs. The current page's
            // fragment sees each key first, and a true result consumes the key here.
            if (pagerAdapter.getItem(selectedTab) instanceof UniversalSearchHistoryLiveFragment) {
                if (((UniversalSearchHistoryLiveFragment) pagerAdapter.getItem(selectedTab)).handleKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void readIntentExtras() {
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        if (connectionInfo != null && mediaType != null) {
            configureHeader();
        }
    }

    public final void bindViews() {
        headerView = findViewById(R.id.header_view);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressBar);
        noDataText = findViewById(R.id.text_no_data_found);
        dataLayout = findViewById(R.id.ll_data);

        // This listener is the only place besides setupTabs that updates selectedTab, so key
        // routing follows swipes and tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * setupWithViewPager creates one tab for each adapter page, and this loop then replaces each
     * tab's view with layout_search_tab showing the matching title. This relies on
     * tabTitles.size() equalling the adapter count, which setupTabs ensures by building the
     * adapter with that size; otherwise getTabAt could return null.
     */
    public final void attachTabViews() {
        if (tabTitles != null && tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabTitles.size(); i++) {
                View root = LayoutInflater.from(activity).inflate(R.layout.layout_search_tab, null);
                TextView tabName = root.findViewById(R.id.tab_text);
                tabName.setText(tabTitles.get(i));
                tabLayout.getTabAt(i).setCustomView(root);
            }
        }
    }

    /**
     * Each search or load creates a new task, so results and the four lists start out null and
     * belong to that run alone.
     */
    public class SearchTask extends BackgroundTask<Void, Void> {
        public List<BaseModel> results;
        public String query;
        // This task's own lists: filled in doInBackground and handed to the activity in
        // onPostExecute, so a later search never changes the lists that the tabs read.
        public ArrayList<BaseModel> liveChannels, liveChannel247List;
        public ArrayList<VodModel> vodList;
        public ArrayList<SeriesModel> seriesList;

        public SearchTask(String search_query) {
            this.query = search_query;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The static accessors reach the outer activity's views from inside the task.
            getProgressBar(UniversalSearchHistoryLiveActivity.this).setVisibility(View.VISIBLE);
            getNoDataText(UniversalSearchHistoryLiveActivity.this).setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getProgressBar(UniversalSearchHistoryLiveActivity.this).setVisibility(View.GONE);

            // results stays null when the search query is empty. Both tab views are then hidden,
            // and the no-data text stays hidden because onPreExecute hid it.
            if (results == null) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                UniversalSearchHistoryLiveActivity.this.liveChannels = liveChannels;
                UniversalSearchHistoryLiveActivity.this.liveChannel247List = liveChannel247List;
                UniversalSearchHistoryLiveActivity.this.vodList = vodList;
                UniversalSearchHistoryLiveActivity.this.seriesList = seriesList;
                // The titles are cleared here, and setupTabs also replaces the list, so no title
                // from an earlier run survives.
                if (getTabTitles(UniversalSearchHistoryLiveActivity.this) != null) {
                    getTabTitles(UniversalSearchHistoryLiveActivity.this).clear();
                }
                setupTabsFor(UniversalSearchHistoryLiveActivity.this, viewPager, liveChannels, vodList, seriesList, otherList,liveChannel247List);
                attachTabViewsFor(UniversalSearchHistoryLiveActivity.this);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // In a new task results is still null, so this clear only matters if the same task
            // object loads a second time.
            if (results != null && !results.isEmpty()) {
                results.clear();
            }

            // A switch on a null string throws NullPointerException, but configureHeader, which
            // starts every task, runs only after readIntentExtras has checked that mediaType is
            // not null.
            switch (mediaType) {
                case "universal_favourite":
                    results = AppDatabase.getDatabase(getActivity(UniversalSearchHistoryLiveActivity.this)).getFavourites(connectionInfo.getUid());
                    break;
                case "universal_search":
                    if (!TextUtils.isEmpty(query)) {
                        results = AppDatabase.getDatabase(getActivity(UniversalSearchHistoryLiveActivity.this)).search(connectionInfo.getUid(), query);
                    }
                    break;
                case "universal_history":
                    results = AppDatabase.getDatabase(getActivity(UniversalSearchHistoryLiveActivity.this)).getHistory(connectionInfo.getUid());
                    break;

            }

            // Fresh lists for this task, so results from an earlier search never mix with this one.
            // otherList is not filled here.
            if (results != null) {
                liveChannels = new ArrayList<>();
                vodList = new ArrayList<>();
                seriesList = new ArrayList<>();

                liveChannel247List =new ArrayList<>();

                // The first matching type check wins, and an item that matches none of the five
                // checked types is dropped. For example, a list of one LiveChannelModel and one
                // VodModel yields one live row and one movie.
                for (int i = 0; i < results.size(); i++) {
                    BaseModel item = results.get(i);
                    if (item instanceof LiveChannelWithEpgModel) {
                        liveChannels.add(item);
                    } else if (item instanceof LiveChannelModel) {
                        liveChannels.add(item);
                    } else if (item instanceof LiveChannel247WithEpgModel) {
                        liveChannel247List.add(item);
                    }else if (item instanceof VodModel) {
                        vodList.add((VodModel) item);
                    } else if (item instanceof SeriesModel) {
                        seriesList.add((SeriesModel) item);
                    }
                }
            }
            return null;
        }
    }


    /**
     * Called from the delayed search runnable with a non-empty query; the task reads mediaType,
     * which is "universal_search" on this path.
     */
    public void performSearch(String query) {
        new SearchTask(query).execute();
    }

    /**
     * This and the static helpers below give the inner SearchTask access to the activity's fields
     * and methods.
     */
    public static ProgressBar getProgressBar(UniversalSearchHistoryLiveActivity activity) {
        return activity.progressBar;
    }

    public static ArrayList getTabTitles(UniversalSearchHistoryLiveActivity activity) {
        return activity.tabTitles;
    }

    public static void setupTabsFor(UniversalSearchHistoryLiveActivity activity, ViewPager viewPager, ArrayList liveChannels, ArrayList vodList, ArrayList seriesList, ArrayList otherList, ArrayList liveChannel247List) {
        activity.setupTabs(viewPager, liveChannels, vodList, seriesList, otherList,liveChannel247List);
    }

    public static void attachTabViewsFor(UniversalSearchHistoryLiveActivity activity) {
        activity.attachTabViews();
    }

    public static TextView getNoDataText(UniversalSearchHistoryLiveActivity activity) {
        return activity.noDataText;
    }


    /**
     * Returns the self-reference set in onCreate, which the task passes to AppDatabase.getDatabase
     * as the Context.
     */
    public static UniversalSearchHistoryLiveActivity getActivity(UniversalSearchHistoryLiveActivity activity) {
        return activity.activity;
    }
}
