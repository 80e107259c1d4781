/*
 * Shows a ViewPager whose pages come from a HomePagerAdapter built on the child fragment manager,
 * and resets that pager whenever an activity-scoped BrowserViewModel reports a new browser status.
 * The binding is inflated in onCreateView and cleared in onDestroyView, the adapter is attached in
 * onViewCreated, and the view model is fetched and observed in onActivityCreated. Each status
 * emission moves the pager to index 1 and asks its adapter to rebuild. Because the observer is
 * tied to the view lifecycle, emissions only reach refreshPager while a binding exists.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import io.ads.neun.MenuType;
import io.ads.neun.BrowserViewModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.ads.neun.FragmentBinding;
import io.ads.neun.HomePagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import io.ads.neun.ViewModelFactory;

public final class NetflixHomeFragment extends Fragment {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    public static final String TAG = "NFHomeFragment";
    /**
     * Assigned once per activity creation and read by observeViewModel; it is shared with every
     * fragment that asks the same activity for the same view model class.
     */
    public BrowserViewModel browserViewModel;
    @Nullable
    public FragmentBinding binding;

    /**
     * Every status value gives the same result: page index 1 becomes current and the adapter
     * rebuilds. The status itself only reaches the log. getBinding throws if called with no view,
     * which the view-lifecycle observer rules out.
     */
    public static final void refreshPager(NetflixHomeFragment fragment, MenuType browserStatus) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        ViewPager viewPager = fragment.getBinding().viewPager;
        if (viewPager != null) {
            Log.e(TAG, "HomeFragment check type=" + browserStatus + " ------------------");
            viewPager.setCurrentItem(1);
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        try {
            // The try also covers this super call, so anything it throws leaves through rethrow
            // unchanged.
            super.onActivityCreated(bundle);
            Log.e(TAG, "onActivityCreated: called");
            FragmentActivity hostActivity = getActivity();
            if (hostActivity != null) {
                // Scoped to the host activity rather than the fragment, so the model and its
                // status outlive this fragment's view.
                BrowserViewModel browserViewModel = ViewModelProviders.of(hostActivity, ViewModelFactory.getInstance(hostActivity))
                        .get(BrowserViewModel.class);
                if (browserViewModel != null) {
                    this.browserViewModel = browserViewModel;
                    observeViewModel();
                    return;
                }
            }
            // Reached when there is no host activity or no view model. The checked exception is
            // passed on by rethrow without a throws clause.
            throw new Exception("Invalid Activity");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        this.binding = FragmentBinding.inflate(inflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ViewPager viewPager = getBinding().viewPager;
        if (viewPager != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
            // The child fragment manager keeps the page fragments owned by this fragment, not by
            // the activity.
            viewPager.setAdapter(new HomePagerAdapter(childFragmentManager));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be collected while the fragment instance is
        // retained; getBinding throws after this point.
        this.binding = null;
    }

    /**
     * Non-null accessor that works only between onCreateView and onDestroyView.
     */
    public final FragmentBinding getBinding() {
        FragmentBinding fragmentBinding = this.binding;
        Intrinsics.checkNotNull(fragmentBinding);
        return fragmentBinding;
    }

    /**
     * Must run after browserViewModel is assigned and after the view exists, because
     * getViewLifecycleOwner throws when there is no view. onActivityCreated meets both conditions.
     */
    public final void observeViewModel() {
        BrowserViewModel browserViewModel = this.browserViewModel;
        // Reading the view model before it is assigned throws here instead of going on to observe.
        if (browserViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBrowserViewModel");
            browserViewModel = null;
        }
        browserViewModel.getBrowserStatus().observe(getViewLifecycleOwner(), browserStatus -> refreshPager(this, browserStatus));
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so no ClassCastException can occur. Callers write
        // "throw rethrow(...)" so that the compiler treats the call as ending the path.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
