package com.ixsalin.iptv.android.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by the dashboard (extras: connectionInfoModel, and the screen's own request extras). Its
 * own screen is not part of this program.
 */
public class CategoryListActivity extends AppCompatActivity {
}
