package com.ixsalin.iptv.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.jhony.hd.player.R;

/**
 * The header at the top of a list screen: a back control, the title with a subtitle, the search
 * box and a bar of action icons.
 */
public class PageHeaderView extends LinearLayout {
    public TextView backButton;
    /** The header's first focusable control (the back control), for lists that hand focus up. */
    public View focusView;
    public TextView titleText;
    /** The same view as titleText. */
    public TextView title;
    public TextView subtitle;
    /** The search area, holding searchEditText. */
    public View headerSearch;
    /** The same view as headerSearch: shown in search mode. */
    public View viewPager;
    public SearchEditTextView searchEditText;
    /** The bar of action icons. */
    public View tabLayout;
    public TextView searchIcon;
    public TextView sortIcon;
    public TextView settingsIcon;
    public TextView refreshIcon;
    public TextView menuIcon;

    public PageHeaderView(Context context) {
        this(context, null);
    }

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attaches the layout to this view. It must run before the findViewById calls below, which
        // search these children.
        LayoutInflater.from(context).inflate(R.layout.layout_page_header, this, true);
        backButton = findViewById(R.id.header_back);
        // focusView is a separate reference: replacing backButton later does not update it.
        focusView = backButton;
        // By default the back control goes back; a screen may set its own listener instead.
        backButton.setOnClickListener(v -> {
            // Only an Activity context can go back. Under a wrapping context the default click
            // does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        titleText = findViewById(R.id.header_title);
        // The same object as titleText, so a change through either name shows in both.
        title = titleText;
        subtitle = findViewById(R.id.header_subtitle);
        headerSearch = findViewById(R.id.header_search);
        // The same object as headerSearch, so hiding either hides both.
        viewPager = headerSearch;
        searchEditText = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.header_icons);
        searchIcon = findViewById(R.id.header_icon_search);
        sortIcon = findViewById(R.id.header_icon_sort);
        settingsIcon = findViewById(R.id.header_icon_settings);
        refreshIcon = findViewById(R.id.header_icon_refresh);
        menuIcon = findViewById(R.id.header_icon_menu);
    }
}
