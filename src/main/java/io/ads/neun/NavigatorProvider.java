/*
 * Keeps one Navigator, created when the class loads, and returns that same instance to every
 * caller.
 */
package io.ads.neun;

/**
 * Hands out the one Navigator.
 */
public final class NavigatorProvider {
    private static final Navigator NAVIGATOR = new Navigator();

    private NavigatorProvider() {
    }

    public static Navigator getNavigator() {
        return NAVIGATOR;
    }
}
