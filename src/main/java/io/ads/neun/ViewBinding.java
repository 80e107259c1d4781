package io.ads.neun;

import android.view.View;

/**
 * A hand-written view binding: holds a layout's views and gives its root.
 */
public interface ViewBinding {
    View getRoot();
}
