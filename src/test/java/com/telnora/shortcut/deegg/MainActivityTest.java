/*
 * Robolectric tests of the main screen: its three tabs in order and the one-time opening of the
 * help intro.
 */
package com.telnora.shortcut.deegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telnora.shortcut.deegg.Activity.HelpIntroActivity;
import com.telnora.shortcut.deegg.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshPrefs() throws ReflectiveOperationException {
        // Each test starts from fresh preferences, since the intro check depends on the
        // first-launch flag being unset.
        TestSupport.resetPrefs();
    }

    @Test
    public void showsThreeTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);

        assertEquals(3, pager.getAdapter().getCount());
        // Titles are the English strings for each tab, in addFragment order.
        assertEquals("Albums & Playlists", pager.getAdapter().getPageTitle(0));
        assertEquals("Artists", pager.getAdapter().getPageTitle(1));
        assertEquals("Tracks", pager.getAdapter().getPageTitle(2));
    }

    /**
     * The first setup sets the flag and starts the intro with its action; the second shares the
     * same store, finds the flag set and starts nothing.
     */
    @Test
    public void firstStartOpensTheIntroOnce() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(HelpIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("OPEN_HELP_TUTORIAL_1ST", intro.getAction());

        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
