/*
 * Shows one tab of the universal search and history screen as a grid of results, or a clear button
 * for the clear tab. The fragment holds no results of its own: onAttach keeps the host activity
 * and itemsOfTab picks one of its lists by tabType, so the activity must fill those lists before
 * the view is created. ItemAdapter draws each entry, and a click goes to openItem, which plays a
 * channel or opens the detail activity for a movie or series, with a parental check first where
 * the item asks for it. Focus changes record the focused position in SelectionState, which
 * handleKeyDown reads to move focus from the first grid row up to the tab bar.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import io.ads.neun.AppConstants;
import io.ads.neun.BackgroundTask;
import io.ads.neun.ParentalControlHelper;
import io.ads.neun.PlayerUtils;
import io.ads.neun.SelectionState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import uk.jhony.hd.player.R;

/**
 * One tab of UniversalSearchHistoryLiveActivity: the live channels, 24/7 channels, movies or
 * series that the screen's last search (or its favourites or history) found. The "history_clear"
 * tab instead offers to clear the screen's list (favourites or history) for the connection.
 */
public class UniversalSearchHistoryLiveFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_TAB_TYPE = "tab_type";
    private static final String ARG_MEDIA_TYPE = "media_type";
    /**
     * Channel rows take 3 per line and covers 6; the span count also tells handleKeyDown how many
     * positions make up the first row.
     */
    private static final int LIVE_COLUMNS = 3;
    private static final int MEDIA_COLUMNS = 6;

    public String tabType;
    public String mediaType;
    /**
     * Set in onAttach; the cast means this fragment can only live inside
     * UniversalSearchHistoryLiveActivity.
     */
    public UniversalSearchHistoryLiveActivity activity;
    /**
     * Stays null for the clear tab, which inflates no grid; handleKeyDown checks for that.
     */
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    public static UniversalSearchHistoryLiveFragment newInstance(String tabType, String mediaType) {
        UniversalSearchHistoryLiveFragment fragment = new UniversalSearchHistoryLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TYPE, tabType);
        args.putString(ARG_MEDIA_TYPE, mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (UniversalSearchHistoryLiveActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabType = requireArguments().getString(ARG_TAB_TYPE);
        mediaType = requireArguments().getString(ARG_MEDIA_TYPE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The clear tab is recognised by comparing tabType with a string resource, so that tab's
        // type must equal the resource text.
        if (getString(R.string.history_clear).equals(tabType)) {
            View root = inflater.inflate(R.layout.fragment_history_clear, container, false);
            root.findViewById(R.id.btn_history_clear).setOnClickListener(v -> clearList());
            return root;
        }
        // Both live tab types use channel rows; every other type, an unknown one included, uses
        // covers.
        boolean live = "live".equals(tabType) || "24_7".equals(tabType);
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_universal_search_history_live, container, false);
        layoutManager = new GridLayoutManager(getContext(), live ? LIVE_COLUMNS : MEDIA_COLUMNS);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the activity's list reference from itemsOfTab, not a copy made
        // here.
        recyclerView.setAdapter(new ItemAdapter(itemsOfTab(), live));
        return recyclerView;
    }

    /** The screen's result list of this tab's type. */
    private List<? extends BaseModel> itemsOfTab() {
        // A switch on a String throws NullPointerException if tabType is null; an unknown type
        // gives an empty list and an empty grid.
        switch (tabType) {
            case "live":
                return activity.liveChannels;
            case "24_7":
                return activity.liveChannel247List;
            case "movie":
                return activity.vodList;
            case "series":
                return activity.seriesList;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Up from the first row of results moves focus to this page's tab; other keys are left to the
     * screen.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // With 6 columns, a focused cover at position 4 is in the first row (4 < 6), so Up goes to
        // the tab; at position 7 Up is left to the grid. selectedPosition is a static field
        // written by whichever card was focused last.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && recyclerView != null && recyclerView.hasFocus()
                && SelectionState.selectedPosition < layoutManager.getSpanCount()) {
            // Focus goes to the tab the activity has selected; if there is no such tab the key is
            // not consumed.
            TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.selectedTab);
            if (tab != null) {
                tab.view.requestFocus();
                return true;
            }
        }
        return false;
    }

    /** Clears the screen's list (favourites or history) for the connection, then reloads it. */
    private void clearList() {
        // The activity and uid are read once on the main thread and captured for the background
        // work.
        final UniversalSearchHistoryLiveActivity screen = activity;
        final long uid = screen.connectionInfo.getUid();
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppDatabase database = AppDatabase.getDatabase(screen);
                // Every media type other than universal_favourite clears history.
                if ("universal_favourite".equals(mediaType)) {
                    database.clearFavourites(uid);
                } else {
                    database.clearHistory(uid);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // Back on the main thread, the screen is asked to search again with an empty
                // query.
                screen.performSearch("");
            }
        }.execute();
    }

    /** A movie or series opens its detail screen (behind the parental check); a channel plays. */
    private void openItem(BaseModel item, int position) {
        if (item instanceof VodModel || item instanceof SeriesModel) {
            // The parental flag is read from whichever of the two model types the item is.
            boolean parental = item instanceof VodModel ? ((VodModel) item).isParental_control() : ((SeriesModel) item).isParental_control();
            if (parental) {
                // The detail opens only from the check's callback, which returns Unit.INSTANCE
                // because Java is implementing a Kotlin function type.
                ParentalControlHelper.check(activity, () -> {
                    openDetail(item, position);
                    return Unit.INSTANCE;
                });
            } else {
                openDetail(item, position);
            }
        } else {
            // A 24/7 entry wraps its channel, so the inner model is played; any other item, a
            // plain live entry included, is passed as it is.
            BaseModel channel = item instanceof LiveChannel247WithEpgModel ? ((LiveChannel247WithEpgModel) item).getLiveTVModel() : item;
            PlayerUtils.open(activity, activity.connectionInfo, channel, AppConstants.DEFAULT, null, false);
        }
    }

    private void openDetail(BaseModel item, int position) {
        // Passes the connection, the item and its grid position to the detail activity as extras.
        Intent intent = new Intent(activity, NetflixMovieSeriesDetailActivity.class);
        intent.putExtra("connectionInfoModel", activity.connectionInfo);
        intent.putExtra("media_model", item);
        intent.putExtra("adapterpos", position);
        startActivity(intent);
    }

    /**
     * Unwraps either EPG wrapper to its channel; anything else must already be a LiveChannelModel
     * or the cast throws.
     */
    private static LiveChannelModel channelOf(BaseModel item) {
        if (item instanceof LiveChannelWithEpgModel) {
            return ((LiveChannelWithEpgModel) item).getLiveTVModel();
        } else if (item instanceof LiveChannel247WithEpgModel) {
            return ((LiveChannel247WithEpgModel) item).getLiveTVModel();
        }
        return (LiveChannelModel) item;
    }

    /** The cards of one tab: channel rows (ll_live_channel_item) or covers (frame_vod). */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        /**
         * The list reference from itemsOfTab; null is allowed and gives no cards.
         */
        private final List<? extends BaseModel> items;
        private final boolean live;

        public ItemAdapter(List<? extends BaseModel> items, boolean live) {
            this.items = items;
            this.live = live;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = live ? R.layout.item_search_live : R.layout.item_search_vod;
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // In a cover grid, every item that is not a VodModel is cast to SeriesModel.
            BaseModel item = items.get(position);
            String name;
            String image;
            if (live) {
                LiveChannelModel channel = channelOf(item);
                name = channel.getName();
                image = channel.getStream_icon();
            } else if (item instanceof VodModel) {
                name = ((VodModel) item).getName();
                image = ((VodModel) item).getStream_icon();
            } else {
                name = ((SeriesModel) item).getName();
                image = ((SeriesModel) item).getCover();
            }
            holder.name.setText(name);
            Glide.with(holder.image).load(image).placeholder(R.drawable.search_placeholder)
                    .error(R.drawable.search_placeholder).into(holder.image);
            // The position is read from the holder at click time, so a click follows the card if
            // items shift after binding.
            holder.itemView.setOnClickListener(v -> openItem(item, holder.getBindingAdapterPosition()));
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Each focused card writes its position to the shared static field that
                    // handleKeyDown compares with the column count.
                    SelectionState.selectedPosition = holder.getBindingAdapterPosition();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView name;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                // The view ids depend on the layout that onCreateViewHolder chose from the same
                // live flag.
                image = itemView.findViewById(live ? R.id.iv_channel_logo : R.id.iv_cover);
                name = itemView.findViewById(live ? R.id.tv_channel_name : R.id.tv_name);
            }
        }
    }
}
