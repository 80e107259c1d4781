/*
 * Fills an activity-scoped BrowserViewModel with rows of live channels, movies and series, and
 * with the menu list, all read from AppDatabase for the connection passed in this fragment's
 * arguments. Each load method runs its queries in a BackgroundTask's doInBackground, collects
 * results into lists owned by that task, then in onPostExecute hands them to the fragment setters
 * and to the view model. onActivityCreated must run first: it sets mContext, obtains the view
 * model and calls setupObservers, whose menu and refresh events then dispatch to the load methods.
 * The saved live, movie and series categories from MyApplication's pref manager decide which
 * category each home row shows.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import io.ads.neun.PreviewAnimator;
import io.ads.neun.AnimatorProvider;
import io.ads.neun.BackgroundTask;
import io.ads.neun.BrowserViewModel;
import io.ads.neun.HomeContentType;
import io.ads.neun.MenuType;
import io.ads.neun.ViewModelFactory;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Ref;

import uk.jhony.hd.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the last loaded channel, movie and series lists, each ending in a "+" placeholder item;
 * the lists are swapped, not edited, by each load on the main thread.
 */
public final class NetflixPreviewFragment
	extends Fragment
{
	
	/**
	 * Set in onActivityCreated through requireContext; every database call uses it, so no load may
	 * run before that callback.
	 */
	public Context mContext;
	/**
	 * Read from the arguments in onCreate; its uid scopes every database query here, so loads that
	 * call getUid() need it non-null.
	 */
	@Nullable
	public ConnectionInfoModel connectionInfo;
	/**
	 * Scoped to the host activity, so any other holder that asks the same activity for
	 * BrowserViewModel with the same factory gets this instance and sees every row and menu set
	 * here.
	 */
	public BrowserViewModel     mBrowserViewModel;
	
	@NonNull
	public ArrayList<BaseModel> channelList = new ArrayList<>();
	@NonNull
	public ArrayList<BaseModel> vodList     = new ArrayList<>();
	@NonNull
	public ArrayList<BaseModel> seriesList  = new ArrayList<>();
	
	/**
	 * A new one is created and registered for fragment lifecycle callbacks in onActivityCreated,
	 * and unregistered in onDestroyView.
	 */
	public PreviewAnimator animator;
	
	/**
	 * Keys shared by the factory, which writes the bundle, and onCreate, which reads it back.
	 */
	private static final @NonNull String ARG_PARAM1 = "param1";
	private static final @NonNull String ARG_PARAM2 = "param2";
	
	@NonNull
	public static final Companion Companion = new Companion();
	
	public NetflixPreviewFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Delegates to Companion, so the static call and the Companion call build the same arguments
	 * bundle.
	 */
	@JvmStatic
	@NonNull
	public static NetflixPreviewFragment newInstance(
		@NonNull ConnectionInfoModel param1,
		@NonNull String param2
	) {
		return Companion.newInstance(param1, param2);
	}
	
	
	@Override
	public void onAttachFragment(@NonNull Fragment childFragment) {
		super.onAttachFragment(childFragment);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an arguments bundle connectionInfo stays null.
		if (getArguments() != null) {
			
			
			// API 33 and later use the typed getParcelable overload and older releases the untyped
			// one; requireNonNull makes a missing or unreadable parcel fail here at creation
			// instead of later inside a background query.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				connectionInfo = getArguments().getParcelable(
					ARG_PARAM1,
					ConnectionInfoModel.class
				);
				Objects.requireNonNull(connectionInfo);
			}
			else {
				connectionInfo = getArguments().getParcelable(ARG_PARAM1);
				Objects.requireNonNull(connectionInfo);
			}
			
		}
	}
	
	
	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	@Nullable
	public View onCreateView    (
		@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState
	) {
		// Inflate the layout for this fragment
		return inflater.inflate(
			R.layout.netflix_preview_layout,
			container,
			false
		);
	}
	
	@Override
	public void onViewCreated(
		@NonNull View view,
		@Nullable Bundle savedInstanceState
	) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Rebuilds the three home rows (channels, movies, series) from the saved category preferences.
	 * Database reads run in doInBackground and the view model is updated in onPostExecute. When
	 * categoryChosen is true, the channel list is also pushed through updateChannels.
	 */
	public final void loadHome(boolean categoryChosen) {
		// A Ref holder instead of a plain local, because doInBackground may replace the category
		// with the first category name and onPostExecute must then use that replaced name for the
		// title and updateChannels.
		Ref.ObjectRef<String> category = new Ref.ObjectRef<>();
		category.element = MyApplication.getInstance().getPrefManager()
			.getLiveCategory();
		// The movie and series categories are read once on the calling thread; the task only sees
		// these captured values, even if the preferences change while it runs.
		final String categoryVod = MyApplication.getInstance().getPrefManager()
			.getVodCategory();
		final String categorySeries = MyApplication.getInstance().getPrefManager()
			.getSeriesCategory();
		final NetflixPreviewFragment fragment = this;
		
		new BackgroundTask<Void, Void>() {
			// This load's own lists, filled off the main thread and handed to the fragment in
			// onPostExecute, so rows shown or another load never see them half filled.
			final ArrayList<BaseModel> channels = new ArrayList<>();
			final ArrayList<BaseModel> vods     = new ArrayList<>();
			final ArrayList<BaseModel> series   = new ArrayList<>();
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				// The task's fresh lists replace the fragment's lists only here, after all queries
				// have finished.
				fragment.setChannelList(channels);
				fragment.setVodList(vods);
				fragment.setSeriesList(series);
				// The channel list always holds at least the "+" item here, so the emptiness test
				// never blocks; only categoryChosen decides whether updateChannels runs.
				if (categoryChosen && !fragment.getChannelList().isEmpty()) {
					fragment.mBrowserViewModel.updateChannels(
						fragment.getChannelList(),
						category.element
					);
				}
				else if (!fragment.getChannelList().isEmpty()) {
				
				}
				
				// Titles count the "+" item: with live category Sports and 12 channels the row
				// reads "Channels : Sports  (13)". A movie or series list of size 1 holds only
				// "+", so its row falls back to "Recently Added" even when a category is saved.
				fragment.mBrowserViewModel.setHomeGroups(
					Arrays.asList(
						new HomeContentGroup(
							HomeContentType.CHANNEL,
							(category.element.isEmpty()
							? "Channels"
							: "Channels : " + category.element +
							  "  (" + fragment.getChannelList()
								.size() + ")"),
							fragment.getChannelList()
						),
						new HomeContentGroup(
							HomeContentType.VOD,
							(categoryVod.isEmpty() ||
							 fragment.getVodList().size() == 1
							 ? "Vods : Recently Added"
							 : "Vods : " + categoryVod + "  (" + fragment.getVodList()
								.size() + ")"),
							fragment.getVodList()
						),
						new HomeContentGroup(
							HomeContentType.SHOW,
							(categorySeries.isEmpty() ||
							 fragment.getSeriesList().size() == 1
							 ? "Series : Recently Added"
							 : "Series : " + categorySeries + "  (" + fragment
								.getSeriesList().size() + ")"),
							fragment.getSeriesList()
						)
					)
				);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				Log.e(
					TAG,
					"onPostExecute: item viewmodel cateId:" +
					category.element + "  pref=" +
					MyApplication.getInstance().getPrefManager()
						.getLiveCategory()
				);
				// With no saved live category, the first category returned by the query is used
				// and its channels loaded; the choice is not written back to the preferences.
				if (category.element == null || category.element.isEmpty()) {
					final List<LiveChannelModel> categories = AppDatabase.getDatabase(fragment.mContext)
						.getLiveChannelCategories(
							fragment.connectionInfo.getUid(),
							false,
							AppDatabase.STREAM_TYPE_LIVE
						);
					
					// With no categories, channels gets only the "+" item and category.element
					// keeps the value read from the preferences.
					if (categories == null || categories.isEmpty()) {
						// no category there
					}
					else {
						// Load Channel which is available in the category
						category.element = categories.get(0).getCategory_name();
						// A null result, including the case of a null connectionInfo, leaves
						// channels empty before the placeholder is appended.
						final List<LiveChannelWithEpgModel> allChannelsList = fragment.connectionInfo ==
						                                                      null
							? null
							: AppDatabase.getDatabase(fragment.mContext)
								.getLiveTVChannelsWithEpg(
									fragment.connectionInfo.getUid(),
									category.element
								);
						if (allChannelsList != null) {
							channels.addAll(allChannelsList);
						}
					}
				}
				else {
					final List<LiveChannelWithEpgModel> channelList = fragment.connectionInfo ==
					                                                  null
						? null
						: AppDatabase.getDatabase(
							fragment.mContext
						).getLiveTVChannelsWithEpg(
							fragment.connectionInfo.getUid(),
							category.element
						);
					
					if (channelList != null) {
						channels.addAll(channelList);
					}
				}
				
				// An empty or missing movie category loads with AppDatabase.ALL_CATEGORIES instead
				// of a category name.
				if (categoryVod == null || categoryVod.isEmpty()) {
					
					vods
						.addAll(
							AppDatabase.getDatabase(fragment.mContext)
								.getVodsByCategory(
									fragment.connectionInfo.getUid(),
									AppDatabase.ALL_CATEGORIES
								)
						);
					
				}
				else {
					vods
						.addAll(
							AppDatabase.getDatabase(fragment.mContext)
								.getVodsByCategory(
									fragment.connectionInfo.getUid(),
									categoryVod
								)
						);
				}
				
				// Series follow the same rule as movies: no saved category means
				// AppDatabase.ALL_CATEGORIES.
				if (categorySeries == null || categorySeries.isEmpty()) {
					series
						.addAll(
							AppDatabase.getDatabase(fragment.mContext)
								.getSeriesByCategory(
									fragment.connectionInfo.getUid(),
									AppDatabase.ALL_CATEGORIES
								)
						);
					
				}
				else {
					series
						.addAll(
							AppDatabase.getDatabase(fragment.mContext)
								.getSeriesByCategory(
									fragment.connectionInfo.getUid(),
									categorySeries
								)
						);
				}
				
				//Adding Dummy Item
				channels.add(fragment.createAddChannelModel());
				// Every row ends with its "+" placeholder, appended after the queries, so each
				// list passed on has at least one item and row sizes include it.
				vods.add(fragment.createAddVodModel());
				series.add(fragment.createAddSeriesModel());
				
				return null;
			}
		}.execute();
		
	}
	
	
	public static final @NonNull String TAG = "NetflixPreviewFrag";
	
	/**
	 * Must run after mBrowserViewModel is assigned in onActivityCreated. The observers stop with
	 * this fragment's view, and the next view observes again.
	 */
	public final void setupObservers() {
		// Menu types are matched by their type string: HOME calls loadHome(false), LIVE_TV
		// loadLiveGroups, MOVIES loadVodGroups and SHOWS loadSeriesGroups; any other type only
		// logs.
		mBrowserViewModel.menuSelection()
			.observe(
				getViewLifecycleOwner(),
				new FunctionObserver<MenuType>(contentMenu -> {
					
					Log.e(
						TAG,
						"setupObservers:contentMenuUpdate " +
						contentMenu.getType()
					);
					String type = contentMenu.getType();
					
					if (Objects.equals(
						type,
						MenuType.HOME.getType()
					)) {
						loadHome(false);
					}
					else if (Objects.equals(
						type,
						MenuType.LIVE_TV.getType()
					)) {
						loadLiveGroups();
					}
					else if (Objects.equals(
						type,
						MenuType.MOVIES.getType()
					)) {
						loadVodGroups();
					}
					else if (Objects.equals(
						type,
						MenuType.SHOWS.getType()
					)) {
						loadSeriesGroups();
					}
					return Unit.INSTANCE;
				})
			);
		
		// Range updates go through observeRange to onRangeChanged, which does nothing with them.
		mBrowserViewModel.rangeLiveData()
			.observe(getViewLifecycleOwner(), this::observeRange
			);
		
		// The menu is reloaded on every refresh event, whatever Boolean it carries.
		mBrowserViewModel.refreshMenuEvent()
			.observe(
				getViewLifecycleOwner(),
				new FunctionObserver<Boolean>(aBoolean -> {
					loadMenu();
					return Unit.INSTANCE;
				})
			);
		
		// Live, movie and series refresh events act only on true; false values are ignored.
		mBrowserViewModel.refreshLiveTVEvent()
			.observe(
				getViewLifecycleOwner(),
				new FunctionObserver<Boolean>(aBoolean -> {
					if (aBoolean)
						updateLiveTV();
					return Unit.INSTANCE;
				})
			);
		
		mBrowserViewModel.loadVodEvent()
			.observe(
				getViewLifecycleOwner(),
				new FunctionObserver<Boolean>(aBoolean -> {
					if (aBoolean) {
						// categoryChosen true routes the result to updateVodsByCategory and skips
						// the chained series reload.
						loadVodTV(true);
					}
					return Unit.INSTANCE;
				})
			);
		
		mBrowserViewModel.loadSeriesEvent()
			.observe(
				getViewLifecycleOwner(),
				new FunctionObserver<Boolean>(aBoolean -> {
					if (aBoolean) {
						loadSeries(true);
					}
					return Unit.INSTANCE;
				})
			);
		
	}
	
	
	/**
	 * Reloads the movie list for the saved movie category. With categoryChosen false, it then
	 * chains a series reload 1.5 s later.
	 */
	public final void loadVodTV(boolean categoryChosen) {
		// The category is read once here and captured by the task, so a preference change during
		// the query does not affect this load.
		final String category = MyApplication.getInstance().getPrefManager()
			.getVodCategory();
		Log.e(TAG, "loadVodTV   category=" + category);
		BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
			// Filled off the main thread, handed to the fragment in onPostExecute (see loadHome).
			final ArrayList<BaseModel> vods = new ArrayList<>();
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				// A null or empty category skips the query, leaving only the "+" item, which is
				// still passed to updateVods with that category.
				if (category != null && !category.isEmpty())
					vods
						.addAll(
							AppDatabase.getDatabase(NetflixPreviewFragment.this.mContext)
								.getVodsByCategory(
									NetflixPreviewFragment.this.connectionInfo.getUid(),
									category
								)
						);
				
				// Fake Item
				VodModel vodModel = new VodModel();
				// Built inline, with the same result as createAddVodModel.
				vodModel.setName("+");
				
				vods.add(vodModel);
				
				return null;
			}
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				NetflixPreviewFragment.this.setVodList(vods);
				Log.e(
					TAG,
					"loadVodTV   category size=" +
					NetflixPreviewFragment.this.getVodList().size()
				);
				
				// updateVodsByCategory is used when categoryChosen is true and updateVods
				// otherwise. The list is never empty here because the "+" item is always added.
				if (categoryChosen && !NetflixPreviewFragment.this.getVodList().isEmpty()) {
					mBrowserViewModel.updateVodsByCategory(
						NetflixPreviewFragment.this.getVodList(),
						category
					);
				}
				else if (!NetflixPreviewFragment.this.getVodList().isEmpty()) {
					mBrowserViewModel.updateVods(
						NetflixPreviewFragment.this.getVodList(),
						category
					);
				}
				
				if (!categoryChosen) {
					// The no-argument Handler posts to the looper of the thread running
					// onPostExecute; after 1500 ms the series reload runs with categoryChosen
					// false, so it ends in updateSeries.
					new Handler().postDelayed(
						() -> loadSeries(false),
						1500
					);
				}
				
				
			}
		};
		backgroundTask.execute();
	}
	
	/**
	 * Mirrors loadVodTV for series: categoryChosen picks updateSeriesByCategory over updateSeries,
	 * and nothing further is chained.
	 */
	public final void loadSeries(boolean categoryChosen) {
		final String category = MyApplication.getInstance().getPrefManager()
			.getSeriesCategory();
		Log.e(TAG, "loadSeries   category=" + category);
		BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
			// Filled off the main thread, handed to the fragment in onPostExecute (see loadHome).
			final ArrayList<BaseModel> series = new ArrayList<>();
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				// A null or empty category skips the query, so the list carries only the "+" item.
				if (category != null && !category.isEmpty())
					series
						.addAll(
							AppDatabase.getDatabase(NetflixPreviewFragment.this.mContext)
								.getSeriesByCategory(
									NetflixPreviewFragment.this.connectionInfo.getUid(),
									category
								)
						);
				
				// Fake Item
				SeriesModel seriesModel = new SeriesModel();
				seriesModel.setName("+");
				
				series.add(seriesModel);
				
				return null;
			}
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				NetflixPreviewFragment.this.setSeriesList(series);
				Log.e(
					TAG,
					"loadSeries   category size=" +
					NetflixPreviewFragment.this.getSeriesList().size()
				);
				
				// As in loadVodTV, the list always holds the "+" item, so only categoryChosen
				// picks the view model method.
				if (categoryChosen && !NetflixPreviewFragment.this.getSeriesList().isEmpty()) {
					mBrowserViewModel.updateSeriesByCategory(
						NetflixPreviewFragment.this.getSeriesList(),
						category
					);
				}
				else if (!NetflixPreviewFragment.this.getSeriesList().isEmpty()) {
					mBrowserViewModel.updateSeries(
						NetflixPreviewFragment.this.getSeriesList(),
						category
					);
				}
				
				
			}
		};
		backgroundTask.execute();
	}
	
	/**
	 * The placeholder factories set only the name "+"; every other field keeps the model's
	 * defaults.
	 */
	public final SeriesModel createAddSeriesModel() {
		SeriesModel seriesModel = new SeriesModel();
		seriesModel.setName("+");
		return seriesModel;
	}
	
	public final VodModel createAddVodModel() {
		VodModel vodModel = new VodModel();
		vodModel.setName("+");
		return vodModel;
	}
	
	/**
	 * Channel rows hold LiveChannelWithEpgModel, so the "+" name sits on a wrapped
	 * LiveChannelModel.
	 */
	public final LiveChannelWithEpgModel createAddChannelModel() {
		LiveChannelWithEpgModel channelWithEpgModel = new LiveChannelWithEpgModel();
		LiveChannelModel        liveChannelModel    = new LiveChannelModel();
		liveChannelModel.setName("+");
		channelWithEpgModel.setLiveTVModel(liveChannelModel);
		return channelWithEpgModel;
	}
	
	/**
	 * Same as loadHome(false): the rows are rebuilt but the channel list is not pushed through
	 * updateChannels.
	 */
	public final void reloadHome() {
		loadHome(false);
		
	}
	
	/**
	 * Replaces the home groups with one SHOW row per series category that has series, skipping any
	 * category named "all" in any letter case; if none qualify, a single "Add Series" row holding
	 * the "+" item is set instead.
	 */
	public final void loadSeriesGroups() {
		BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
			@NonNull
			final ArrayList<HomeContentGroup> groups     = new ArrayList<>();
			@Nullable
			List<SeriesModel>                 categories = null;
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				mBrowserViewModel.setHomeGroups(groups);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				// The result is iterated directly, so this query must return a list, never null.
				categories = AppDatabase.getDatabase(NetflixPreviewFragment.this.mContext)
					.getSeriesCategories(
						NetflixPreviewFragment.this.connectionInfo.getUid(),
						true
					);
				
				for (int i = 0; i < categories.size(); i++) {
					Log.e(
						TAG,
						"doInBackground: category_name ->" +
						categories.get(i)
							.getCategory_name()
					);
					
					
					// Locale.ROOT keeps the comparison independent of the device language, so
					// "All" and "ALL" are skipped alike on every locale.
					if (!categories.get(i)
						.getCategory_name()
						.toLowerCase(Locale.ROOT)
						.equals("all")) {
						// Series are fetched by category id, whereas live groups below are fetched
						// by category name.
						List<SeriesModel> seriesInCategory = AppDatabase.getDatabase(mContext)
							.getSeriesListByCategory(
								NetflixPreviewFragment.this.connectionInfo.getUid(),
								categories.get(i)
									.getCategory_id(),
								true
							);
						
						if (!seriesInCategory.isEmpty()) {
							// Titles carry the row size, for example "Drama (7)" for a category
							// with seven series; unlike the home rows, no "+" item is added.
							groups.add(
								new HomeContentGroup(
									HomeContentType.SHOW,
									(categories.get(i)
										.getCategory_name() +
									 " (" + seriesInCategory.size() + ")"),
									seriesInCategory,
									0
								)
							);
						}
					}
					
				}
				
				// Only when every category was skipped or empty does this fallback row appear, so
				// the view still gets one row.
				if (groups.isEmpty()) {
					groups.add(
						new HomeContentGroup(
							HomeContentType.SHOW,
							"Add Series",
							Arrays.asList(createAddSeriesModel()),
							0
						)
					);
				}
				
				
				return null;
			}
		};
		
		backgroundTask.execute();
		
	}
	
	/**
	 * Same structure as loadSeriesGroups for movies, using getVodListByCategory with false as its
	 * last argument and an "Add Movies" fallback row.
	 */
	public final void loadVodGroups() {
		
		BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
			@NonNull
			final ArrayList<HomeContentGroup> groups     = new ArrayList<>();
			@Nullable
			List<VodModel>                    categories = null;
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				mBrowserViewModel.setHomeGroups(groups);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				categories = AppDatabase.getDatabase(NetflixPreviewFragment.this.mContext)
					.getVodCategories(
						NetflixPreviewFragment.this.connectionInfo.getUid(),
						true
					);
				
				for (int i = 0; i < categories.size(); i++) {
					Log.e(
						TAG,
						"doInBackground: category_name ->" +
						categories.get(i)
							.getCategory_name()
					);
					
					
					if (!categories.get(i)
						.getCategory_name()
						.toLowerCase(Locale.ROOT)
						.equals("all")) {
						List<VodModel> vodsInCategory = AppDatabase.getDatabase(mContext)
							.getVodListByCategory(
								NetflixPreviewFragment.this.connectionInfo.getUid(),
								categories.get(i)
									.getCategory_id(),
								false
							);
						
						Log.e(
							TAG,
							"doInBackground: category_name inside->" +
							categories.get(i)
								.getCategory_name() + "  vodsInCategory ->" + vodsInCategory.size()
						);
						
						
						// Categories whose query returns no movies add no row.
						if (!vodsInCategory.isEmpty()) {
							groups.add(
								new HomeContentGroup(
									HomeContentType.VOD,
									(categories.get(i)
										.getCategory_name() +
									 " (" + vodsInCategory.size() + ")"),
									vodsInCategory,
									0
								)
							);
						}
					}
					
				}
				
				if (groups.isEmpty()) {
					groups.add(
						new HomeContentGroup(
							HomeContentType.VOD,
							"Add Movies",
							Arrays.asList(createAddVodModel()),
							0
						)
					);
				}
				
				Log.e(TAG, "doInBackground: vodlistSize: " + groups.size());
				
				return null;
			}
		};
		
		backgroundTask.execute();
		
		
	}
	
	/**
	 * The list is created on the calling thread, filled in doInBackground and passed to setMenu in
	 * onPostExecute; each call builds a new list.
	 */
	public final void loadMenu() {
		final ArrayList<MenuModel> list = new ArrayList<>();
		final NetflixPreviewFragment fragment = this;
		new BackgroundTask<Void, Void>() {
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				
				fragment.mBrowserViewModel.setMenu(list);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				// Any exception is dropped here and setMenu still receives whatever the list
				// holds, which may lack the "+" entry.
				try {
					if (!list.isEmpty()) {
						list.clear();
					}
					
					list.addAll(
						AppDatabase.getDatabase(fragment.mContext)
							.getMenuList()
					);
					
					// The "+" entry is appended after the stored menus, marked as shown and given
					// menu constant 101.
					MenuModel dummyMenuModel = new MenuModel();
					dummyMenuModel.setMenuName("+");
					dummyMenuModel.setMenuConstant(101);
					dummyMenuModel.setMenuShown(true);
					
					list.add(dummyMenuModel);
				}catch (Exception e){
					
				}
				return null;
			}
			
		}.execute();
	}
	
	
	/**
	 * Builds CHANNEL rows per live category with channels, skipping "all"; there is no fallback
	 * row, so with no qualifying categories setHomeGroups receives an empty list.
	 */
	public final void loadLiveGroups() {
		
		BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
			@NonNull
			final ArrayList<HomeContentGroup> groups     = new ArrayList<>();
			@Nullable
			List<LiveChannelModel>            categories = null;
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				mBrowserViewModel.setHomeGroups(groups);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				categories = AppDatabase.getDatabase(NetflixPreviewFragment.this.mContext)
					.getLiveChannelCategories(
						NetflixPreviewFragment.this.connectionInfo.getUid(),
						true,
						AppDatabase.STREAM_TYPE_LIVE
					);
				
				for (int i = 0; i < categories.size(); i++) {
					Log.e(
						TAG,
						"doInBackground: category_name ->" +
						categories.get(i)
							.getCategory_name()
					);
					
					
					if (!categories.get(i)
						.getCategory_name()
						.toLowerCase(Locale.ROOT)
						.equals("all")) {
						// Channels are looked up by group name and loaded without EPG, unlike the
						// home row, which uses getLiveTVChannelsWithEpg.
						List<LiveChannelModel> channelsInCategory = AppDatabase.getDatabase(
							mContext)
							.getLiveTVChannelListWoEpgByGroupName(
								NetflixPreviewFragment.this.connectionInfo.getUid(),
								categories.get(i)
									.getCategory_name()
							);
						
						
						if (!channelsInCategory.isEmpty()) {
							groups.add(
								new HomeContentGroup(
									HomeContentType.CHANNEL,
									(categories.get(i)
										.getCategory_name() +
									 " (" + channelsInCategory.size() + ")"),
									channelsInCategory,
									0
								)
							);
						}
					}
					
				}
				
				
				return null;
			}
		};
		
		backgroundTask.execute();
		
	}
	
	/**
	 * Repeats loadHome's channel selection for the live row alone and always calls updateChannels,
	 * even when the list holds only the "+" item.
	 */
	public final void updateLiveTV() {
		
		Ref.ObjectRef<String> category = new Ref.ObjectRef<>();
		category.element = MyApplication.getInstance().getPrefManager()
			.getLiveCategory();
		final NetflixPreviewFragment fragment = this;
		
		new BackgroundTask<Void, Void>() {
			// Filled off the main thread, handed to the fragment in onPostExecute (see loadHome).
			final ArrayList<BaseModel> channels = new ArrayList<>();
			
			@Override
			public void onPostExecute(@Nullable Void aVoid) {
				super.onPostExecute(aVoid);
				fragment.setChannelList(channels);
				
				mBrowserViewModel.updateChannels(
					fragment.getChannelList(),
					category.element
				);
			}
			
			@Override
			public @Nullable Void doInBackground(@NonNull Void... voids) {
				
				Log.e(
					TAG,
					"onPostExecute: item viewmodel cateId:" +
					category.element + "  pref=" +
					MyApplication.getInstance().getPrefManager()
						.getLiveCategory()
				);
				
				// With no saved live category the first category found is used, as in loadHome.
				if (category.element == null || category.element.isEmpty()) {
					final List<LiveChannelModel> categories = AppDatabase.getDatabase(fragment.mContext)
						.getLiveChannelCategories(
							fragment.connectionInfo.getUid(),
							false,
							AppDatabase.STREAM_TYPE_LIVE
						);
					
					if (categories == null || categories.isEmpty()) {
						// no category there
					}
					else {
						// Load Channel which is available in the category
						category.element = categories.get(0).getCategory_name();
						final List<LiveChannelWithEpgModel> allChannelsList = fragment.connectionInfo ==
						                                                      null
							? null
							: AppDatabase.getDatabase(fragment.mContext)
								.getLiveTVChannelsWithEpg(
									fragment.connectionInfo.getUid(),
									category.element
								);
						if (allChannelsList != null) {
							channels.addAll(allChannelsList);
						}
					}
				}
				else {
					final List<LiveChannelWithEpgModel> channelList = fragment.connectionInfo ==
					                                                  null
						? null
						: AppDatabase.getDatabase(
							fragment.mContext
						).getLiveTVChannelsWithEpg(
							fragment.connectionInfo.getUid(),
							category.element
						);
					
					if (channelList != null) {
						channels.addAll(channelList);
					}
				}
				
				//Adding Dummy Item
				channels.add(fragment.createAddChannelModel());
				
				return null;
			}
		}.execute();
		
	}
	
	/**
	 * The order matters: mContext and mBrowserViewModel must be set before setupObservers and
	 * before any load those observers trigger.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(TAG, "onActivityCreated: called");
		mContext = requireContext();
		
		if (getActivity() != null) {
			
			ViewModelProvider.Factory factory = ViewModelFactory.getInstance(
				getActivity()
			);
			
			// Scoping to the activity gives back the same view model across view recreations of
			// this fragment.
			mBrowserViewModel = ViewModelProviders.of(
				getActivity(),
				factory
			).get(BrowserViewModel.class);
			
			
			// A new animator each time; the one from the previous view was unregistered in
			// onDestroyView.
			animator = AnimatorProvider.INSTANCE.create();
			
			if (getActivity() != null) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				// With recursive true, the callbacks also fire for child fragments nested under
				// the activity's fragments.
				if (fm != null)
					fm.registerFragmentLifecycleCallbacks(
						animator,
						true
					);
				
			}
			
			setupObservers();
		}
		else {
			// sneakyThrow throws before returning; its RuntimeException return type only lets the
			// call stand after throw.
			throw sneakyThrow(new Exception("Invalid Activity"));
		}
	}
	
	@Override
	public void onDestroyView() {
		// Paired with the registration in onActivityCreated, which runs again for the next view.
		requireActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(animator);
		super.onDestroyView();
	}
	
	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so it never fails, and the checked Exception escapes
		// a method that declares none.
		throw (T) thrown;
	}
	
	
	/**
	 * Unboxing the Integer pair into int parameters would throw if either component were null.
	 */
	private void observeRange(@NonNull Pair<Integer, Integer> rangePair) {
		// First is the one-based position in the row, second the row size.
		onRangeChanged(
			rangePair.getFirst(),
			rangePair.getSecond()
		);
		
	}
	
	public final void onRangeChanged(int position, int rowSize) {
		// No-op
	}
	
	@NonNull
	public final ArrayList<BaseModel> getChannelList() {return this.channelList;}
	
	/**
	 * The setters replace the list objects. Each load task fills lists of its own and hands them
	 * over here on the main thread.
	 */
	public final void setChannelList(@NonNull ArrayList<BaseModel> list) {
		// The old list object is left as it was, so anyone still holding it, such as the view
		// model, keeps its previous contents.
		this.channelList = list;
	}
	
	@NonNull
	public final ArrayList<BaseModel> getVodList() {return this.vodList;}
	
	public final void setVodList(@NonNull ArrayList<BaseModel> list) {
		this.vodList = list;
	}
	
	@NonNull
	public final ArrayList<BaseModel> getSeriesList() {return this.seriesList;}
	
	public final void setSeriesList(@NonNull ArrayList<BaseModel> list) {
		this.seriesList = list;
	}
	
	public static final class Companion {
		public Companion() {}
		
		/**
		 * Use this factory method to create a new instance of
		 * this fragment using the provided parameters.
		 *
		 * @param param1 Parameter 1.
		 * @param param2 Parameter 2.
		 * @return A new instance of fragment NetflixPreviewFragment.
		 */
		@NonNull
		public final NetflixPreviewFragment newInstance(
			@NonNull ConnectionInfoModel param1,
			@NonNull String param2
		) {
			// The connection is stored in the arguments bundle because it is restored with the
			// fragment, which is rebuilt through the empty constructor; onCreate then reads
			// ARG_PARAM1 back.
			NetflixPreviewFragment fragment = new NetflixPreviewFragment();
			Bundle                 args     = new Bundle();
			args.putParcelable(ARG_PARAM1, param1);
			args.putString(ARG_PARAM2, param2);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
