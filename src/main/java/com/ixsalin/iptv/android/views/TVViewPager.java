package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for the TV: pages change only from code (setCurrentItem). D-pad keys move focus
 * inside the page and, when the page does not use them, reach the activity (which opens the left
 * menu) instead of turning the page; swipes do not turn pages either.
 */
public class TVViewPager extends ViewPager {

    public TVViewPager(@NonNull Context context) {
        super(context);
    }

    public TVViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        // Returning false skips ViewPager's own arrow and tab handling, so unused keys travel on
        // to the activity.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so the page's children still receive every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager ignores swipes.
        return false;
    }
}
