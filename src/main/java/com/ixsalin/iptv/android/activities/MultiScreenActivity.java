package com.ixsalin.iptv.android.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by the dashboard's multi-screen menu entry (extra: connectionInfoModel). Its own screen
 * is not part of this program.
 */
public class MultiScreenActivity extends AppCompatActivity {
}
