package io.ads.neun;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups for the hand-written view bindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The view with the given id among the descendants of rootView (not rootView itself); null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
