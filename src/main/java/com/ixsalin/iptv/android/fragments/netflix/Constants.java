/*
 * Holds one shared integer constant, LIMIT, set to six.
 */
package com.ixsalin.iptv.android.fragments.netflix;

public final class Constants {
    public static final int LIMIT = 6;
}
