package com.ixsalin.iptv.android.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.MyApplication;

import uk.jhony.hd.player.R;

/**
 * Base of the onboarding screen. It lays out, from back to front, the background view, the header
 * (the page title in the header colour), the title view and the content view that the subclass
 * returns, and a finish control that calls onFinishOnboarding.
 */
public abstract class OnboardingSupportFragment extends Fragment {
    // The only page; getPageTitle and onCreateTitleView are asked for it.
    private static final int FIRST_PAGE = 0;

    /**
     * Null until setPageTitle is called. onCreateView reads it only once, so a title set after the
     * view exists does not reach the header.
     */
    @Nullable
    private CharSequence pageTitle;
    /**
     * Boxed so that null can mean "keep the layout's colour". Any int, including 0, is a valid
     * colour, so no int value could serve as "unset".
     */
    @Nullable
    private Integer headerColor;

    /** The text of the header. Set it in onCreate, before the view is made. */
    public final void setPageTitle(@Nullable CharSequence pageTitle) {
        this.pageTitle = pageTitle;
    }

    /** The colour of the header text. Set it in onCreate, before the view is made. */
    public final void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    /** Called by the finish control: marks onboarding completed, so it is not shown again. */
    public void onFinishOnboarding() {
        // Only records the flag. Nothing here closes or leaves the screen, so an override that
        // skips super leaves onboarding marked as not completed.
        MyApplication.getInstance().getPrefManager().setOnboardingCompleted(true);
    }

    /** Called when the shown page changes, with the new and the previous page. */
    public void onPageChanged(int newPage, int previousPage) {
    }

    /** The view filling the area behind the page, or null for none. */
    @Nullable
    public abstract View onCreateBackgroundView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container);

    /** The title of the given page, handed to onCreateTitleView. */
    @NonNull
    public abstract String getPageTitle(int page);

    /** The view below the title, or null for none. */
    @Nullable
    public abstract View onCreateContentView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container);

    /** The view showing the page title below the header, or null for none. */
    @Nullable
    public abstract View onCreateTitleView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @NonNull CharSequence pageTitle);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_onboarding_support, container, false);
        addIfPresent(root.findViewById(R.id.onboarding_background_container), onCreateBackgroundView(inflater, container));
        TextView header = root.findViewById(R.id.onboarding_page_title);
        // The header shows the text from setPageTitle. The title view below gets
        // getPageTitle(FIRST_PAGE), and the two can differ.
        header.setText(this.pageTitle);
        if (this.headerColor != null) {
            header.setTextColor(this.headerColor);
        }
        // Only page 0 is ever asked for.
        addIfPresent(root.findViewById(R.id.onboarding_title_container), onCreateTitleView(inflater, container, getPageTitle(FIRST_PAGE)));
        addIfPresent(root.findViewById(R.id.onboarding_content_container), onCreateContentView(inflater, container));
        View finish = root.findViewById(R.id.onboarding_finish);
        // Every click calls onFinishOnboarding again, so it must tolerate repeated calls.
        finish.setOnClickListener(v -> onFinishOnboarding());
        return root;
    }

    /**
     * A null child leaves its container empty rather than failing.
     */
    private static void addIfPresent(ViewGroup parent, @Nullable View child) {
        if (child != null) {
            parent.addView(child);
        }
    }
}
