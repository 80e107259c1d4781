/*
 * Dialog that lists the stored category names of one media type for one connection and applies the
 * one tapped. onCreateView binds an ArrayAdapter to the categories list and starts loadCategories,
 * which reads the names on a worker thread into a separate list and swaps them in on the main
 * thread. A tap calls onCategoryChosen, which saves the name in PrefManager, asks the activity's
 * BrowserViewModel to reload the matching content and closes the dialog.
 */
package com.ixsalin.iptv.android.fragments.l19;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.BackgroundTask;
import io.ads.neun.BrowserViewModel;
import io.ads.neun.HomeContentType;
import io.ads.neun.ViewModelFactory;

import uk.jhony.hd.player.R;

import java.util.ArrayList;

/**
 * Opened by a row's "+" tile: lists the categories of that row's media type. The one picked is
 * saved in PrefManager as the row's category, and the row reloads through the view model.
 */
public class CategoryAddFragment extends DialogFragment {
	
	/**
	 * uid selects the connection whose categories are read from the database.
	 */
	private final long            uid;
	private final HomeContentType mediaType;
	
	/**
	 * Backing list of the adapter; it changes only in onPostExecute on the main thread, followed
	 * by notifyDataSetChanged.
	 */
	@NonNull
	private final ArrayList<String> categories = new ArrayList<>();
	
	public CategoryAddFragment(
		long uid,
		@NonNull HomeContentType mediaType,
		@Nullable ConnectionInfoModel connectionInfoModel
	) {
		this.uid       = uid;
		this.mediaType = mediaType;
	}
	
	@Override
	@Nullable
	public View onCreateView(
		@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState
	) {
		View view = inflater.inflate(R.layout.fragment_category_add, container, false);
		ListView listView = view.findViewById(R.id.list_categories);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
			requireContext(),
			R.layout.item_home_dialog_text,
			categories
		);
		listView.setAdapter(adapter);
		// The tapped position indexes the same list the adapter shows, so the text on the row is
		// the name that gets saved.
		listView.setOnItemClickListener(
			(parent, itemView, position, id) -> onCategoryChosen(categories.get(position))
		);
		loadCategories(adapter);
		return view;
	}
	
	private void loadCategories(ArrayAdapter<String> adapter) {
		final AppDatabase database = AppDatabase.getDatabase(requireContext());
		new BackgroundTask<Void, Void>() {
			// Filled on the worker thread and copied into categories only afterwards, so the
			// adapter's list is never changed off the main thread.
			@NonNull
			final ArrayList<String> found = new ArrayList<>();
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				// Each branch reads category rows for uid and keeps just their names in the order
				// returned, duplicates included; a media type outside the three cases leaves the
				// list empty.
				switch (mediaType) {
					case CHANNEL:
						for (LiveChannelModel model : database.getLiveChannelCategories(uid, false, "live")) {
							found.add(model.getCategory_name());
						}
						break;
					case VOD:
						for (VodModel model : database.getVodCategories(uid, false)) {
							found.add(model.getCategory_name());
						}
						break;
					case SHOW:
						for (SeriesModel model : database.getSeriesCategories(uid, false)) {
							found.add(model.getCategory_name());
						}
						break;
				}
				return null;
			}
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				categories.clear();
				categories.addAll(found);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
	
	/**
	 * Saves the category for the row of this media type and asks that row to reload.
	 */
	private void onCategoryChosen(@NonNull String category) {
		PrefManager prefManager = MyApplication.getInstance().getPrefManager();
		// Scoped to the activity, so this dialog reaches the same view model instance as the
		// screen that shows the rows.
		BrowserViewModel viewModel = ViewModelProviders.of(
			requireActivity(),
			ViewModelFactory.getInstance(requireActivity())
		).get(BrowserViewModel.class);
		// The saved preference and the reload call follow the media type; any other type saves
		// nothing but the dialog still closes.
		switch (mediaType) {
			case CHANNEL:
				prefManager.setLiveCategory(category);
				viewModel.refreshLiveTV();
				break;
			case VOD:
				prefManager.setVodCategory(category);
				viewModel.loadVods();
				break;
			case SHOW:
				prefManager.setSeriesCategory(category);
				viewModel.loadSeries();
				break;
		}
		dismiss();
	}
}
