/*
 * Binds fragment_netflix_home, whose one required child is the view pager. inflate creates the
 * layout and hands its root to bind, which looks the pager up and throws if it is absent.
 */
package io.ads.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.jhony.hd.player.R;

/**
 * View binding for fragment_netflix_home (NetflixHomeFragment): a frame holding the view pager.
 */
public final class FragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    private FragmentBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so its own root comes back; with attachToParent true
        // it is added here, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_netflix_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View rootView) {
        int id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            // The message names the missing view by its full resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentBinding((FrameLayout) rootView, viewPager);
    }
}
