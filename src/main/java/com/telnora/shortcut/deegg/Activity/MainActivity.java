/*
 * Main screen: a pager of three list fragments, plus a one-time hand-off to the help intro decided
 * by a flag in ShortcutPrefs.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telnora.shortcut.deegg.Fragment.AlbumPlaylistFragment;
import com.telnora.shortcut.deegg.Fragment.ArtistFragment;
import com.telnora.shortcut.deegg.Fragment.TrackFragment;
import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.telnora.shortcut.deegg.ui.FragmentTabAdapter;

/**
 * The saved shortcuts, one tab a list. The very first start opens the help intro over it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Tab positions follow the order of addFragment: 0 albums and playlists, 1 artists, 2
        // tracks, which the tests address by index.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(new AlbumPlaylistFragment(), getString(R.string.tab_albums_playlists));
        tabAdapter.addFragment(new ArtistFragment(), getString(R.string.tab_artists));
        tabAdapter.addFragment(new TrackFragment(), getString(R.string.tab_tracks));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(tabAdapter);

        // The flag reads false until it is set here, on the first start.
        ShortcutPrefs prefs = ShortcutPrefs.getInstance(this);
        if (!prefs.isFirstLaunch()) {
            // The flag is written before the intro starts, so a recreated main screen, after
            // rotation or on return from the intro, does not open it again.
            prefs.setFirstLaunch(true);
            startActivity(new Intent("OPEN_HELP_TUTORIAL_1ST", null, this, HelpIntroActivity.class));
        }
    }
}
