/*
 * Binds the views of the channel preview layout. inflate creates the layout, and bind looks up its
 * seven required children by id, so a built binding has every field non-null. bannerLayout is the
 * same object as rootView, not a separate child.
 */
package io.ads.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.jhony.hd.player.R;

/**
 * View binding for fragment_channel_preview. The root view also serves as the bannerLayout field.
 */
public final class ChannelPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final ImageView previewIcon;

    @NonNull
    public final ImageView previewTitle;

    @NonNull
    public final TextView previewName;

    @NonNull
    public final TextView previewInfo;

    @NonNull
    public final TextView previewPlot;

    public ChannelPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewImage, @NonNull FrameLayout playerContainer, @NonNull ImageView previewIcon, @NonNull ImageView previewTitle, @NonNull TextView previewName, @NonNull TextView previewInfo, @NonNull TextView previewPlot) {
        this.rootView = rootView;
        this.bannerLayout = rootView;
        this.previewImage = previewImage;
        this.playerContainer = playerContainer;
        this.previewIcon = previewIcon;
        this.previewTitle = previewTitle;
        this.previewName = previewName;
        this.previewInfo = previewInfo;
        this.previewPlot = previewPlot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Views are checked in a fixed order, so only the first missing one is named.
     */
    @NonNull
    public static ChannelPreviewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when a view is missing, id still holds that
        // view's id for the error message below.
        int id = R.id.preview_image;
        // Each break leaves this labelled block at the first missing view; only the return inside
        // the block skips the throw.
        missingId: {
        ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
        if (previewImage == null) {
            break missingId;
        }

        id = R.id.player_container;
        FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
        if (playerContainer == null) {
            break missingId;
        }

        id = R.id.preview_icon;
        ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
        if (previewIcon == null) {
            break missingId;
        }

        id = R.id.preview_title;
        ImageView previewTitle = ViewBindings.findChildViewById(rootView, id);
        if (previewTitle == null) {
            break missingId;
        }

        id = R.id.preview_name;
        TextView previewName = ViewBindings.findChildViewById(rootView, id);
        if (previewName == null) {
            break missingId;
        }

        id = R.id.preview_info;
        TextView previewInfo = ViewBindings.findChildViewById(rootView, id);
        if (previewInfo == null) {
            break missingId;
        }

        id = R.id.preview_plot;
        TextView previewPlot = ViewBindings.findChildViewById(rootView, id);
        if (previewPlot == null) {
            break missingId;
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ChannelPreviewBinding((ConstraintLayout) rootView, previewImage, playerContainer, previewIcon, previewTitle, previewName, previewInfo, previewPlot);
        }
        // getResourceName turns the id into its full resource name, so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the inflater returns the layout's own root rather
        // than the parent; it is then added by hand, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_channel_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Ends in bind, so an inflated layout that lacks a view throws the same
        // NullPointerException.
        return bind(root);
    }
}
