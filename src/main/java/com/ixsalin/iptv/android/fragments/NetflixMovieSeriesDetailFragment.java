/*
 * Shows the detail of one movie or series passed in through the fragment arguments, and plays it.
 * newInstance packs the model and a string parameter into the arguments, and onCreate reads them
 * back and takes the connection from the host NetflixMovieSeriesDetailActivity. onViewCreated
 * shows the name and cover straight from the model and starts a MediaInfoLoader request, which
 * reports back through the InfoCallback methods; onMovieSelected and onSeriesSelected then fill
 * the text views through showInfo. play reads the episode list from seriesInfo, the same object
 * handed to the loader, and while that list is null or empty a series opens as the series model
 * itself.
 */
package com.ixsalin.iptv.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.ads.neun.InfoCallback;
import io.ads.neun.MediaInfoLoader;
import io.ads.neun.PlayerUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.jhony.hd.player.R;

/**
 * The detail screen of one movie or series: its name and cover at once, then the info the
 * provider returns for it (MediaInfoLoader), and a play action that opens the player chosen for
 * movies or series. A series plays its first episode once its episodes are loaded.
 */
public class NetflixMovieSeriesDetailFragment extends Fragment implements InfoCallback {
    /**
     * Log tag for the message written in onPlaybackChanged.
     */
    private static final String TAG = "NFMovieSeriesDetailFrag";
    /**
     * Bundle keys shared by newInstance and onCreate; if the two used different strings, onCreate
     * would read null.
     */
    private static final String ARG_MEDIA_MODEL = "media_model";
    private static final String ARG_PARAM = "param";

    public BaseModel mediaModel;
    public String param;
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Created up front so the loader and play share one non-null object; play still checks its
     * episode list for null or empty.
     */
    public SeriesInfoModel seriesInfo = new SeriesInfoModel();

    public ImageView coverView;
    public TextView nameView;
    public TextView infoView;
    public TextView plotView;
    public TextView castView;
    public TextView directorView;
    public View playButton;
    public ProgressBar progressBar;

    /**
     * Carries the model and param in the arguments Bundle, which survives the fragment being
     * recreated; putParcelable requires the model to be Parcelable.
     */
    public static NetflixMovieSeriesDetailFragment newInstance(BaseModel mediaModel, String param) {
        NetflixMovieSeriesDetailFragment fragment = new NetflixMovieSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MEDIA_MODEL, mediaModel);
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaModel = requireArguments().getParcelable(ARG_MEDIA_MODEL);
        param = requireArguments().getString(ARG_PARAM);
        // Casts the host activity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        connectionInfoModel = ((NetflixMovieSeriesDetailActivity) requireActivity()).connectionInfoModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_series_detail, container, false);
        coverView = root.findViewById(R.id.iv_detail_cover);
        nameView = root.findViewById(R.id.tv_detail_name);
        infoView = root.findViewById(R.id.tv_detail_info);
        plotView = root.findViewById(R.id.tv_detail_plot);
        castView = root.findViewById(R.id.tv_detail_cast);
        directorView = root.findViewById(R.id.tv_detail_director);
        playButton = root.findViewById(R.id.btn_detail_play);
        progressBar = root.findViewById(R.id.pb_detail);
        // A click and the play media keys in handleKeyDown both end in play.
        playButton.setOnClickListener(v -> play());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus starts on the play button, so the remote's centre key plays at once.
        playButton.requestFocus();
        // Only VodModel and SeriesModel start a request; any other model leaves the layout empty.
        if (mediaModel instanceof VodModel) {
            VodModel vod = (VodModel) mediaModel;
            // The model's own name and icon show at once; showInfo later replaces them with what
            // the loader returns.
            showTitle(vod.getName(), vod.getStream_icon());
            // Movies pass true and series pass false as the first argument of buildRequestHeader;
            // the loader is given this fragment as its callback and the progress bar.
            new MediaInfoLoader().loadVodInfo(requireContext(), connectionInfoModel, this, progressBar, vod.getStream_id(),
                    seriesInfo, mediaModel, FetchDataActivity.buildRequestHeader(true, connectionInfoModel));
        } else if (mediaModel instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) mediaModel;
            showTitle(series.getName(), series.getCover());
            new MediaInfoLoader().loadSeriesInfo(requireContext(), connectionInfoModel, this, progressBar, series.getSeries_id(),
                    seriesInfo, mediaModel, FetchDataActivity.buildRequestHeader(false, connectionInfoModel));
        }
    }

    /**
     * Glide ties the load to this fragment's lifecycle, and the placeholder shows while loading
     * and also when the cover is null or fails.
     */
    private void showTitle(String name, String cover) {
        nameView.setText(name);
        Glide.with(this).load(cover).placeholder(R.drawable.detail_cover_placeholder)
                .error(R.drawable.detail_cover_placeholder).into(coverView);
    }

    private void showInfo(MediaInfoModel info) {
        // The loader calls back asynchronously; once the fragment is detached getString would
        // throw, so the update is skipped.
        if (!isAdded()) {
            return;
        }
        showTitle(info.getName(), info.getCover());
        // Joins the non-empty fields in fixed order: release A, empty genre, duration B and rating
        // C give "A | B | C"; if all are empty the line is empty.
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{info.getRelease_date(), info.getGenre(), info.getDuration(), info.getRating()}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        infoView.setText(TextUtils.join(" | ", parts));
        plotView.setText(info.getPlot());
        // Cast and director lines stay blank rather than showing the resource's label around an
        // empty value.
        castView.setText(TextUtils.isEmpty(info.getCast()) ? "" : getString(R.string.detail_cast, info.getCast()));
        directorView.setText(TextUtils.isEmpty(info.getDirector()) ? "" : getString(R.string.detail_director, info.getDirector()));
    }

    /** Opens the player chosen for movies or series on the movie, or on the series' first episode. */
    public void play() {
        // Movies open in the player stored as the VOD choice in preferences, with no episode list.
        if (mediaModel instanceof VodModel) {
            PlayerUtils.open(requireContext(), connectionInfoModel, mediaModel,
                    MyApplication.getInstance().getPrefManager().getVodPlayer(), null, false);
        } else if (mediaModel instanceof SeriesModel) {
            String player = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
            ArrayList<SeriesInfoModel.Episodes> episodes = seriesInfo.getEpisodesList();
            // With episodes loaded, the first episode opens and the whole list is passed along,
            // copied into a BaseModel list to fit the parameter type.
            if (episodes != null && !episodes.isEmpty()) {
                PlayerUtils.open(requireContext(), connectionInfoModel, episodes.get(0), player, new ArrayList<BaseModel>(episodes), false);
            } else {
                // No episodes yet: the series model itself is opened with the series player.
                PlayerUtils.open(requireContext(), connectionInfoModel, mediaModel, player, null, false);
            }
        }
    }

    /** The play and play/pause media keys play the item; other keys are left to the screen. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            play();
            return true;
        }
        return false;
    }

    /**
     * Both selection callbacks cast the loader's info object to MediaInfoModel; the series
     * callback's second argument is ignored because play reads episodes from the seriesInfo field.
     */
    @Override
    public void onMovieSelected(Object info) {
        showInfo((MediaInfoModel) info);
    }

    @Override
    public void onSeriesSelected(Object info, Object seriesInfo) {
        showInfo((MediaInfoModel) info);
    }

    @Override
    public void onPlaybackChanged(String message, int position, boolean isPlaying) {
        UtilMethods.logError(TAG, "info request failed: " + message + " (" + position + ")");
    }

    /**
     * The remaining callbacks are empty; this screen reacts only to the info and failure
     * callbacks.
     */
    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStreamReceived(InputStream in) {
    }
}
