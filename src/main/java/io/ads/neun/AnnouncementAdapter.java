/*
 * Binds a list of announcements to the rows of a LiveVerticalGridView and reports clicks with the
 * announcement and its current adapter position. onBindViewHolder fills a row from its model and
 * loads the image with Glide only when image_url is non-empty. onViewAttachedToWindow gives focus
 * to row 0 the first time that row appears, and firstRowShown stops it from pulling focus again
 * when the user later scrolls back to the top.
 */
package io.ads.neun;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.models.AppAnnouncementModel;
import com.ixsalin.iptv.android.views.LiveVerticalGridView;

import java.util.List;

import uk.jhony.hd.player.R;

/**
 * The rows of the announcement screen: each announcement's image (when it has one), title and
 * description. The first row takes the focus the first time it is shown, unless the grid already
 * holds it.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

    /** Told when a row is clicked. */
    public interface OnItemClickListener {
        void onItemClick(AppAnnouncementModel announcement, int position);
    }

    private final Context context;
    /**
     * The caller's list is kept as given, not copied, so the caller must notify the adapter when
     * it changes for the rows to follow.
     */
    private final List<AppAnnouncementModel> announcements;
    @Nullable
    private final OnItemClickListener listener;
    private final LiveVerticalGridView gridView;
    /**
     * Starts false and is only ever set to true, so the first-row focus happens at most once per
     * adapter.
     */
    private boolean firstRowShown;

    public AnnouncementAdapter(Context context, List<AppAnnouncementModel> announcements, @Nullable OnItemClickListener listener, LiveVerticalGridView gridView) {
        this.context = context;
        this.announcements = announcements;
        this.listener = listener;
        this.gridView = gridView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppAnnouncementModel announcement = this.announcements.get(position);
        holder.title.setText(announcement.getTitle());
        holder.description.setText(announcement.getDescription());
        // A null or empty URL hides the image with GONE so the row closes up around the text. The
        // else branch sets VISIBLE again because a recycled row may have been hidden for an
        // earlier item.
        if (TextUtils.isEmpty(announcement.getImage_url())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(announcement.getImage_url()).into(holder.image);
        }
        // The click uses the announcement captured at bind time but reads the position at click
        // time, so the position reflects moves since binding. It is NO_POSITION (-1) if the row is
        // no longer in the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick(announcement, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getAdapterPosition() == 0 && !this.firstRowShown) {
            this.firstRowShown = true;
            // If focus is already inside the grid, for example because the user moved it there,
            // the first row leaves it where it is.
            if (!this.gridView.hasFocus()) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.announcements.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_announcement);
            this.title = itemView.findViewById(R.id.tv_announcement_title);
            this.description = itemView.findViewById(R.id.tv_announcement_description);
        }
    }
}
