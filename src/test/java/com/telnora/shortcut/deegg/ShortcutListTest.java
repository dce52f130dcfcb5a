/*
 * Robolectric tests of the main screen's three lists, built from entries saved straight into
 * ShortcutPrefs before the activity starts. Helpers write real PNG covers, switch tabs, read row
 * titles and cover pixels, and replay a finger drag as touch events run frame by frame on the main
 * looper. The tests cover showing and reloading lists, opening a link by tap or long press,
 * deleting, reordering by drag, the empty-list button and how save keys map to lists.
 */
package com.telnora.shortcut.deegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnora.shortcut.deegg.Activity.MainActivity;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.telnora.shortcut.deegg.ui.FragmentTabAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The main screen's lists. Real image decoding, so that an unreadable cover shows error_avatar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutListTest {

    private ShortcutPrefs prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        prefs = ShortcutPrefs.getInstance(RuntimeEnvironment.getApplication());
        // True here means the app has started before, so MainActivity does not open the help intro
        // over the lists.
        prefs.setFirstLaunch(true);
    }

    private ShortcutEntry entry(String title, String url, boolean withCover) throws Exception {
        ShortcutEntry entry = new ShortcutEntry();
        entry.setTitle(title);
        entry.setUrl(url);
        // The cover is named after the title, so titles must differ within a test.
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".png");
        // Without a cover the paths still point here, at a file that doesn't exist, which is the
        // no-cover case the lists must handle.
        if (withCover) {
            // An 8 by 8 plain red bitmap, so any pixel of a shown cover can be checked against
            // Color.RED.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        entry.setAvatarPath(cover.getPath());
        entry.setFilePath(cover.getPath());
        return entry;
    }

    private void save(int key, ShortcutEntry... entries) {
        ArrayList<ShortcutEntry> list = new ArrayList<>();
        for (ShortcutEntry entry : entries) {
            list.add(entry);
        }
        // key is passed to saveList unchanged, so tests can also save under 4 or an unknown key.
        prefs.saveList(list, key);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Shows the tab and returns its fragment's view.
     */
    private View tab(int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // No smooth scroll, and idling the looper lets the pager create the fragment's view before
        // it is read.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) ((FragmentTabAdapter) pager.getAdapter()).getItem(index)).getView();
    }

    private static ListView list(View tab) {
        return tab.findViewById(R.id.lv_main);
    }

    private static String rowTitle(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_name_main)).getText().toString();
    }

    private static int avatarPixel(ListView list, int row) {
        ImageView avatar = list.getChildAt(row).findViewById(R.id.avatar_main);
        // The top-left pixel of the bitmap shown in the row's avatar, compared with the red of a
        // written cover.
        return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Depth-first search of the view tree for a TextView with exactly this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The loop condition also tests for ViewGroup, so a leaf view ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String startedLink() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Links are opened as ACTION_VIEW intents whose data string is the link itself.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Albums hold a covered and an uncovered entry, artists one, tracks none; a track saved after
     * start shows up only once pause and resume reload the lists.
     */
    @Test
    public void tabsListTheirEntriesWithCoversAndReloadOnResume() throws Exception {
        save(1, entry("Night Drive", "http://www.deezer.com/album/302127", true),
                entry("Focus", "http://www.deezer.com/playlist/1004", false));
        save(2, entry("The Lanterns", "http://www.deezer.com/artist/27", true));
        start();

        ListView albums = list(tab(0));
        assertEquals(2, albums.getCount());
        assertEquals("Night Drive", rowTitle(albums, 0));
        assertEquals(Color.RED, avatarPixel(albums, 0));
        // Row 1 has no cover file, so it shows the fallback image, checked by its fixed pixel
        // value instead of red.
        assertEquals(0xFF9E9E9E, avatarPixel(albums, 1));
        // btn_1st is hidden on a tab with entries and shown on the empty tracks tab.
        assertEquals(View.GONE, tab(0).findViewById(R.id.btn_1st).getVisibility());
        assertEquals("The Lanterns", rowTitle(list(tab(1)), 0));
        assertEquals(View.VISIBLE, tab(2).findViewById(R.id.btn_1st).getVisibility());

        save(3, entry("Harbour Lights", "http://www.deezer.com/track/3135556", true));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(tab(2)).getCount());
        assertEquals(View.GONE, tab(2).findViewById(R.id.btn_1st).getVisibility());
    }

    /**
     * A tap on a row opens its saved link.
     */
    @Test
    public void tapOpensTheLink() throws Exception {
        save(2, entry("The Lanterns", "http://www.deezer.com/artist/27", true));
        start();
        ListView artists = list(tab(1));

        artists.performItemClick(artists.getChildAt(0), 0, 0);

        assertEquals("http://www.deezer.com/artist/27", startedLink());
    }

    /**
     * The long-press dialog's negative button opens the link and its positive button deletes, a
     * pairing any change to the dialog must keep.
     */
    @Test
    public void longPressOffersOpenAndDelete() throws Exception {
        ShortcutEntry track = entry("Harbour Lights", "http://www.deezer.com/track/3135556", true);
        save(3, track, entry("Paper Moons", "http://www.deezer.com/track/1003", true));
        start();
        ListView tracks = list(tab(2));

        // The listener is called directly rather than through a timed press.
        tracks.getOnItemLongClickListener().onItemLongClick(tracks, tracks.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.deezer.com/track/3135556", startedLink());

        tracks.getOnItemLongClickListener().onItemLongClick(tracks, tracks.getChildAt(0), 0, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete dialog names the entry it is about to remove.
        assertTrue(shows(dialog.getWindow().getDecorView(), "Harbour Lights"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Delete removes the cover file, the stored entry and the row together.
        assertFalse(new File(track.getFilePath()).exists());
        assertEquals(1, prefs.getTrackList().size());
        assertEquals("Paper Moons", prefs.getTrackList().get(0).getTitle());
        assertEquals(1, list(tab(2)).getCount());
    }

    /**
     * A touch at list coordinates, its raw coordinates on the screen as a finger's would be.
     */
    private static void touch(ListView list, long down, int action, int[] listAt, float x, float y) {
        // The event is built at screen coordinates and offsetLocation shifts only getX and getY
        // back, so raw and local positions differ by the list's position.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + listAt[0], y + listAt[1], 0);
        event.offsetLocation(-listAt[0], -listAt[1]);
        list.dispatchTouchEvent(event);
        // Release gets 100 frames, about 1.6 seconds, so the drop animation ends and the drop
        // listener runs; other events get 3.
        frames(action == MotionEvent.ACTION_UP ? 100 : 3);
    }

    /**
     * Runs the main looper a frame's task at a time: while dragging, the list reposts its scroll
     * and drop animations at once, so running it until idle would never end.
     */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 16 ms of clock per task, about one frame at 60 frames a second.
            ShadowPausedSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Drags row 0 by its cover to the bottom of row 2; the saved order B, C, A matches drop(0, 2)
     * in TrackDropListener.
     */
    @Test
    public void dragByTheCoverReordersAndSaves() throws Exception {
        save(3, entry("A", "http://www.deezer.com/track/1", true), entry("B", "http://www.deezer.com/track/2", true),
                entry("C", "http://www.deezer.com/track/3", true));
        start();
        ListView tracks = list(tab(2));
        View cover = tracks.getChildAt(0).findViewById(R.id.avatar_main);
        int[] listAt = new int[2];
        tracks.getLocationOnScreen(listAt);
        // The press starts at the middle of row 0's cover, the part of the row that starts a drag.
        float x = cover.getWidth() / 2f;
        float y = cover.getHeight() / 2f;
        // 2 pixels above row 2's bottom edge keeps the end point inside that row.
        float to = tracks.getChildAt(2).getBottom() - 2;
        long down = SystemClock.uptimeMillis();
        touch(tracks, down, MotionEvent.ACTION_DOWN, listAt, x, y);
        // Moves in 10 pixel steps so the list sees a gradual drag rather than one jump.
        for (float step = y; step <= to; step += 10) {
            touch(tracks, down, MotionEvent.ACTION_MOVE, listAt, x, step);
        }
        touch(tracks, down, MotionEvent.ACTION_UP, listAt, x, to);

        ArrayList<ShortcutEntry> saved = prefs.getTrackList();
        assertEquals("B", saved.get(0).getTitle());
        assertEquals("C", saved.get(1).getTitle());
        assertEquals("A", saved.get(2).getTitle());
    }

    /**
     * With the music app absent the launch intent is null and the store page opens; once a
     * launcher activity is registered for its package, that activity starts instead.
     */
    @Test
    public void emptyListButtonStartsTheMusicAppOrItsStorePage() {
        start();
        View button = tab(0).findViewById(R.id.btn_1st);

        button.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=deezer.android.app", startedLink());

        ComponentName musicApp = new ComponentName("deezer.android.app", "deezer.android.app.Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(musicApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(musicApp, launcher);
        button.performClick();
        assertEquals(musicApp, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /**
     * Empty lists come back empty, not null; key 4 joins albums and playlists and an unknown key 9
     * joins tracks, leaving artists empty.
     */
    @Test
    public void prefsKeepAlbumsWithPlaylistsAndOtherTypesWithTracks() throws Exception {
        assertTrue(prefs.getAlbumPlaylistList().isEmpty());
        assertTrue(prefs.getArtistList().isEmpty());
        assertTrue(prefs.getTrackList().isEmpty());

        save(4, entry("Focus", "http://www.deezer.com/playlist/1004", false));
        save(9, entry("Paper Moons", "http://www.deezer.com/track/1003", false));

        assertEquals("Focus", prefs.getAlbumPlaylistList().get(0).getTitle());
        assertEquals("Paper Moons", prefs.getTrackList().get(0).getTitle());
        assertTrue(prefs.getArtistList().isEmpty());
    }
}
