/*
 * Shows the app announcements from the remote config in a list, or a no-data message when there
 * are none. onCreate inflates the layout, bindViews finds the views and sets up the header, and
 * updateContentVisibility picks which of the two views to show. When there are announcements, it
 * posts setupAnnouncementList to the grid, which builds the adapter and chooses the layout for TV
 * or touch devices. The grid's selection listener keeps selectedPosition current, and onKeyDown
 * reads it to send focus from the first row back to the header.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.AppAnnouncementModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.views.LiveVerticalGridView;
import com.ixsalin.iptv.android.views.PageHeaderView;

import io.ads.neun.AnnouncementAdapter;
import io.ads.neun.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;

import uk.jhony.hd.player.R;

public final class AnnouncementActivity extends FragmentActivity {

    @Nullable
    public ConnectionInfoModel connectionInfoModel;

    @Nullable
    public AnnouncementAdapter adapter;
    public LiveVerticalGridView announcementGrid;
    public PageHeaderView pageHeader;
    // Position of the currently selected announcement row
    public int selectedPosition;
    public TextView textNoDataFound;
    /**
     * Read once when the activity object is constructed; it may be null, which
     * updateContentVisibility checks before using it.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * Static and given the activity explicitly; it is only reached from updateContentVisibility
     * after the list was found non-empty, so the config and list are not null here. The grid's
     * layout is set before setAdapter: on TV it gets one column and no looping, elsewhere a
     * vertical LinearLayoutManager.
     */
    public static final void setupAnnouncementList(AnnouncementActivity activity) {
        ArrayList<AppAnnouncementModel> app_announcement = activity.remoteConfig.getApp_announcement();
        activity.adapter = new AnnouncementAdapter(activity, app_announcement, null, activity.announcementGrid);
        if (DeviceInfo.isTelevision(activity)) {
            activity.announcementGrid.setNumColumns(1);
            activity.announcementGrid.setLoop(false);
        } else {
            activity.announcementGrid.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }
        activity.announcementGrid.setAdapter(activity.adapter);
        // Each selection change stores the adapter position so onKeyDown can tell whether focus is
        // on the first row.
        activity.announcementGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(@Nullable RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                activity.selectedPosition = position;
            }
        });
    }

    @Nullable
    public final ConnectionInfoModel getConnectionInfoModel() {
        return this.connectionInfoModel;
    }

    public final void setConnectionInfoModel(@Nullable ConnectionInfoModel model) {
        this.connectionInfoModel = model;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_announcement);
        bindViews();
        updateContentVisibility();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only key presses are handled here; every other key returns false and is reported as not
        // handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getCurrentFocus() != null) {
                View currentFocus = getCurrentFocus();
                // Moving up from the first row gives focus back to the header
                if (currentFocus.getId() == R.id.parent_app_list && this.selectedPosition < 1) {
                    this.pageHeader.focusView.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs bindViews to have run first, since it uses textNoDataFound and announcementGrid. A
     * null config, a null list or an empty list all show the no-data text and hide the grid.
     */
    public final void updateContentVisibility() {
        RemoteConfigModel model = this.remoteConfig;
        if (model != null) {
            Collection<AppAnnouncementModel> app_announcement = model.getApp_announcement();
            if (app_announcement != null && !app_announcement.isEmpty()) {
                this.textNoDataFound.setVisibility(View.GONE);
                this.announcementGrid.setVisibility(View.VISIBLE);
                // Posting defers adapter setup to a later pass of the main thread queue instead of
                // running it inside onCreate.
                this.announcementGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        setupAnnouncementList(AnnouncementActivity.this);
                    }
                });
                return;
            }
        }
        this.textNoDataFound.setVisibility(View.VISIBLE);
        this.announcementGrid.setVisibility(View.GONE);
    }

    public final void bindViews() {
        // Null when the intent carries no such extra; it is only exposed through the getter and
        // setter here.
        this.connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        this.announcementGrid = findViewById(R.id.vgAnnouncement);
        this.pageHeader = findViewById(R.id.pageHeader);
        this.textNoDataFound = findViewById(R.id.text_no_data_found);
        // The header shows only the title: the subtitle is blanked and search is hidden.
        this.pageHeader.title.setText(getString(R.string.app_announcement));
        this.pageHeader.subtitle.setText("");
        this.pageHeader.headerSearch.setVisibility(View.GONE);
    }
}
