/*
 * Customises an OnboardingSupportFragment screen by supplying a title, a white header colour, a
 * background view using the app_bg drawable, and an action that closes the host activity when
 * onboarding ends. Every page title is empty, and no content view or title view is returned, so
 * only the background and the base class's own views are shown. newInstance is the factory. It
 * stores its two strings as fragment arguments under "param1" and "param2", so they survive
 * recreation of the fragment.
 */
package com.ixsalin.iptv.android.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.jhony.hd.player.R;

public final class OnboardingFragment extends OnboardingSupportFragment {
    @NonNull
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setPageTitle("Explore App");
        // requireActivity throws if the fragment is not attached. In onCreate it is always
        // attached, so the colour can be resolved against the activity theme.
        setHeaderColor(ContextCompat.getColor(requireActivity(), R.color.white));
    }

    @Override
    public void onFinishOnboarding() {
        // The base class handles finishing first, and only afterwards is the host activity closed,
        // which also removes this fragment.
        super.onFinishOnboarding();
        requireActivity().finish();
    }

    @Override
    @NonNull
    public View onCreateBackgroundView(@Nullable LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View backgroundView = new View(getActivity());
        // requireContext throws when the fragment is detached. That is the only case in which
        // getActivity on the line above could have returned null.
        backgroundView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.app_bg));
        return backgroundView;
    }

    @Override
    @NonNull
    public String getPageTitle(int page) {
        // Every page index maps to the same empty title, whatever the page count.
        return "";
    }

    @Override
    @Nullable
    public View onCreateContentView(@Nullable LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Returning null means no content view is added.
        return null;
    }

    @Override
    @Nullable
    public View onCreateTitleView(@Nullable LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @NonNull CharSequence pageTitle) {
        // Fails at once with an exception if the base class passes a null title.
        Intrinsics.checkNotNullParameter(pageTitle, "pageTitle");
        ImageView imageView = new ImageView(requireActivity());
        imageView.setImageResource(R.drawable.logo_wide);
        return null;
    }

    @Override
    public void onPageChanged(int newPage, int previousPage) {
        super.onPageChanged(newPage, previousPage);
    }

    @JvmStatic
    @NonNull
    public static final OnboardingFragment newInstance(@NonNull String param1, @NonNull String param2) {
        // Static forwarder, so callers need not go through Companion.
        return Companion.newInstance(param1, param2);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        @NonNull
        public final OnboardingFragment newInstance(@NonNull String param1, @NonNull String param2) {
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            // Arguments go into a Bundle rather than constructor fields, because the system
            // recreates fragments through the no-argument constructor and restores only the
            // arguments.
            OnboardingFragment onboardingFragment = new OnboardingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            onboardingFragment.setArguments(bundle);
            return onboardingFragment;
        }
    }

}
