package io.ads.neun;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.fragments.UniversalSearchHistoryLiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the universal search, favourites and history screen: one
 * UniversalSearchHistoryLiveFragment for each tab type. A page's fragment is made once, so
 * getItem(i) is the fragment the pager shows at i (the screen hands it the keys).
 */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private final int count;
    private final ArrayList<String> tabTypes;
    private final ArrayList<String> tabTitles;
    private final String mediaType;
    private final List<Fragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(@NonNull FragmentManager fragmentManager, int count, ArrayList<String> tabTypes,
                              UniversalSearchHistoryLiveActivity activity, ArrayList<String> tabTitles, String mediaType) {
        // Only the current page's fragment reaches RESUMED. Neighbours the pager keeps stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        // Copies, so later changes to the caller's lists leave the tabs as they were.
        this.tabTypes = new ArrayList<>(tabTypes);
        this.tabTitles = new ArrayList<>(tabTitles);
        this.mediaType = mediaType;
        // One empty slot per page, so getItem can set by position. tabTypes and tabTitles need at
        // least count entries, or getItem and getPageTitle throw.
        for (int i = 0; i < count; i++) {
            fragments.add(null);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // Made on first request and kept, so each position always gives the same fragment.
        if (fragment == null) {
            fragment = UniversalSearchHistoryLiveFragment.newInstance(tabTypes.get(position), mediaType);
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
