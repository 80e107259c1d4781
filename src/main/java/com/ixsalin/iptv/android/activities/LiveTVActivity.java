package com.ixsalin.iptv.android.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;

/**
 * Started by the dashboard for a channel (extras: media_type, connectionInfoModel,
 * currentPlayingChannel, currentlySelectedGroupName). Its own screen is not part of this program.
 */
public class LiveTVActivity extends AppCompatActivity {

    /**
     * True for a channel held with its EPG (LiveChannelWithEpgModel, the channel in its
     * liveTVModel), false for a plain LiveChannelModel.
     */
    public static boolean isLiveChannelModel(BaseModel baseModel) {
        // instanceof is false for null, so a null model counts as a plain channel.
        return baseModel instanceof LiveChannelWithEpgModel;
    }
}
