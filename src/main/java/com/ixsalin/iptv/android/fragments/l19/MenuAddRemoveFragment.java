/*
 * Dialog with a checkable list of all menu entries, used to show or hide each one. loadMenus reads
 * the entries on a worker thread, then fills two parallel lists, the models and their names for
 * the adapter, and sets each row's check from the stored shown flag. A tap passes the row's check
 * state to onMenuToggled, which writes it to the model and the database and then asks the
 * activity's BrowserViewModel to reload the extra menu.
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

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.MenuModel;

import io.ads.neun.BackgroundTask;
import io.ads.neun.BrowserViewModel;
import io.ads.neun.ViewModelFactory;

import uk.jhony.hd.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by the menu row's "+" entry: lists every menu entry, checked when shown. Checking or
 * unchecking one shows or hides it, and the menu row reloads through the view model.
 */
public class MenuAddRemoveFragment extends DialogFragment {
	
	/**
	 * menus and names stay index-aligned: row i of the list view is menus[i] and shows names[i].
	 */
	@NonNull
	private final ArrayList<MenuModel> menus = new ArrayList<>();
	@NonNull
	private final ArrayList<String>    names = new ArrayList<>();
	
	@Override
	@Nullable
	public View onCreateView(
		@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState
	) {
		View view = inflater.inflate(R.layout.fragment_menu_add_remove, container, false);
		ListView listView = view.findViewById(R.id.list_menus);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
			requireContext(),
			R.layout.item_home_dialog_check,
			names
		);
		listView.setAdapter(adapter);
		// The row's check state when the tap is handled becomes the entry's shown value.
		listView.setOnItemClickListener(
			(parent, itemView, position, id) -> onMenuToggled(
				menus.get(position),
				listView.isItemChecked(position)
			)
		);
		loadMenus(listView, adapter);
		return view;
	}
	
	private void loadMenus(ListView listView, ArrayAdapter<String> adapter) {
		final AppDatabase database = AppDatabase.getDatabase(requireContext());
		new BackgroundTask<Void, List<MenuModel>>() {
			@Override
			public @NonNull List<MenuModel> doInBackground(@NonNull Void... voids) {
				return database.getMenuList();
			}
			
			@Override
			public void onPostExecute(@NonNull List<MenuModel> list) {
				super.onPostExecute(list);
				// Both lists are cleared and refilled together, which keeps their indexes aligned.
				menus.clear();
				names.clear();
				for (MenuModel menu : list) {
					menus.add(menu);
					names.add(menu.getMenuName());
				}
				adapter.notifyDataSetChanged();
				// Checks come from the stored flags, so an opened dialog reflects what is
				// currently shown.
				for (int i = 0; i < menus.size(); i++) {
					listView.setItemChecked(i, menus.get(i).isMenuShown());
				}
			}
		}.execute();
	}
	
	/**
	 * Stores whether the entry is shown, then asks the menu row to reload.
	 */
	private void onMenuToggled(@NonNull MenuModel menu, boolean shown) {
		// The model in memory changes at once; the database write follows on a worker thread,
		// keyed by the entry's menu constant.
		menu.setMenuShown(shown);
		final AppDatabase database = AppDatabase.getDatabase(requireContext());
		final BrowserViewModel viewModel = ViewModelProviders.of(
			requireActivity(),
			ViewModelFactory.getInstance(requireActivity())
		).get(BrowserViewModel.class);
		new BackgroundTask<Void, Void>() {
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				database.setMenuShown(menu.getMenuConstant(), shown);
				return null;
			}
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				// The reload starts only after the write has finished, so it never runs ahead of
				// it.
				viewModel.loadExtraMenu();
			}
		}.execute();
	}
}
