package io.ads.neun;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The one view-model factory of the dashboard. Used with ViewModelProviders.of(activity, factory)
 * so that every fragment and view of one activity shares one BrowserViewModel.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private static ViewModelFactory instance;

    private ViewModelFactory() {
    }

    /**
     * Synchronized, so concurrent first calls still make a single instance.
     */
    @NonNull
    public static synchronized ViewModelFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ViewModelFactory();
        }
        return instance;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also true for a supertype such as ViewModel itself, which then gets a BrowserViewModel.
        if (modelClass.isAssignableFrom(BrowserViewModel.class)) {
            return (T) new BrowserViewModel();
        }
        // Any other class throws, so asking this factory for another view model fails.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
