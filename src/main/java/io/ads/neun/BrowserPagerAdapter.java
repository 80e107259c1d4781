package io.ads.neun;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.fragments.netflix.NetflixHomeFragment;
import com.ixsalin.iptv.android.fragments.netflix.NetflixPreviewFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * The pages of NetFlixFragment's content pager. Page 1, the one the dashboard shows, is
 * NetflixPreviewFragment: it loads the rows of the chosen page and shows the selected item's
 * preview above them. Page 0 is NetflixHomeFragment.
 */
public class BrowserPagerAdapter extends FragmentStatePagerAdapter {
    private final ConnectionInfoModel connectionInfoModel;
    @Nullable
    private Fragment currentFragment;

    public BrowserPagerAdapter(@NonNull FragmentManager fragmentManager, ConnectionInfoModel connectionInfoModel) {
        // With this behaviour only the shown page reaches RESUMED; the other page stays at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.connectionInfoModel = connectionInfoModel;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return NetflixPreviewFragment.newInstance(connectionInfoModel, "");
        }
        return new NetflixHomeFragment();
    }

    @Override
    public int getCount() {
        // Fixed at two pages, 0 and 1, matching getItem.
        return 2;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Set after the superclass has updated the page's lifecycle, on every change of primary
        // page.
        currentFragment = (Fragment) object;
    }

    /** The page now shown; null before the pager has laid out its pages. */
    @Nullable
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
