package io.ads.neun;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The pages of NetflixHomeFragment's pager: two plain pages; NetflixHomeFragment goes back to
 * page 1 whenever the dashboard's page changes.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public HomePagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each page is a new, empty Fragment with no content of its own.
        return new Fragment();
    }

    @Override
    public int getCount() {
        // Two pages, 0 and 1.
        return 2;
    }
}
