/*
 * An EditText that hands its whole current text to searchListener after every edit, so a screen
 * can filter as the user types. The watcher is added in the three-argument constructor, which the
 * other two reach by chaining, so it is in place however the view is created.
 */
package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box of the page header: every change of its text is passed to the SearchListener.
 */
public class SearchEditTextView extends AppCompatEditText {

    /** Told the new text each time the search box changes. */
    public interface SearchListener {
        void onSearch(CharSequence text);
    }

    public SearchListener searchListener;

    public SearchEditTextView(Context context) {
        this(context, null);
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle attribute so the view keeps the normal text-field look
        // and behaviour when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits are ignored. The field can be assigned directly or
                // through setSearchListener, and each edit goes to whichever listener is set at
                // that moment.
                if (searchListener != null) {
                    searchListener.onSearch(s.toString());
                }
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
