/*
 * Robolectric tests of the help intro: walking its slides with the next button, checking the dot
 * colours on each, and leaving it by next or by skip into the main lists.
 */
package com.telnora.shortcut.deegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.shortcut.deegg.Activity.HelpIntroActivity;
import com.telnora.shortcut.deegg.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpIntroTest {

    private static HelpIntroActivity start() {
        // The intent carries the first-start action, the same one MainActivity sends.
        return Robolectric.buildActivity(HelpIntroActivity.class, new Intent("OPEN_HELP_TUTORIAL_1ST")).setup().get();
    }

    /**
     * The intro has moved on when its next started activity is the main screen and it is finishing
     * itself.
     */
    private static void assertOpensMain(HelpIntroActivity activity) {
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Each pass checks the shown page and its three dots, then taps next; the third tap is on the
     * last slide, so it opens the main screen instead of paging.
     */
    @Test
    public void nextWalksTheSlidesWithTheirDotsThenOpensTheLists() {
        HelpIntroActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        int[] active = activity.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = activity.getResources().getIntArray(R.array.array_dot_inactive);

        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(3, dots.getChildCount());
            for (int dot = 0; dot < 3; dot++) {
                int colour = ((TextView) dots.getChildAt(dot)).getCurrentTextColor();
                // Colours come from the arrays at the page's index, so every slide may have its
                // own active and inactive colour.
                assertEquals(dot == page ? active[page] : inactive[page], colour);
            }
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertOpensMain(activity);
    }

    @Test
    public void skipOpensTheListsAfterAskingForStorage() {
        HelpIntroActivity activity = start();
        // The storage permission request is already made during setup, before any button is
        // tapped.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.findViewById(R.id.btn_skip).performClick();
        assertOpensMain(activity);
    }
}
