/*
 * Robolectric tests of the share screen, driven by text share intents the way another app sends a
 * link. Each test starts from empty preferences, with the catalogue requests routed by
 * TestSupport. They cover a successful add for each kind of link, the duplicate and full-list
 * refusals, network failures, text with no link and a device with no network. Since the add button
 * appears only after the cover request has ended, most tests wait for it before tapping.
 */
package com.telnora.shortcut.deegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.telnora.shortcut.deegg.Activity.InforActivity;
import com.telnora.shortcut.deegg.Activity.MainActivity;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    /**
     * An album link; the routed catalogue answers it with the title Night Drive.
     */
    private static final String ALBUM = "http://www.deezer.com/album/302127";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        TestSupport.routeCatalogue();
    }

    private static Intent shareIntent(String text) {
        // Shaped like a share from another app: ACTION_SEND, plain text, and the text in
        // EXTRA_TEXT.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static InforActivity share(String text) {
        // setup runs create, start and resume, so the screen has already read the intent when this
        // returns.
        return Robolectric.buildActivity(InforActivity.class, shareIntent(text)).setup().get();
    }

    private static String title(InforActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private static ShortcutPrefs prefs() {
        return ShortcutPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static ShortcutEntry entry(String url) {
        ShortcutEntry entry = new ShortcutEntry();
        entry.setUrl(url);
        return entry;
    }

    @Test
    public void sharedAlbumShowsAndAddSavesItWithItsCover() throws Exception {
        // The link is shared inside other text, yet the saved url is the bare link, so the screen
        // must pick it out of the text.
        InforActivity activity = share("Listen to this: " + ALBUM);
        Button add = activity.findViewById(R.id.btn_add_to_list);
        assertTrue(TestSupport.await(add::isShown));
        assertEquals("Night Drive", title(activity));

        add.performClick();

        ArrayList<ShortcutEntry> albums = prefs().getAlbumPlaylistList();
        assertEquals(1, albums.size());
        assertEquals(ALBUM, albums.get(0).getUrl());
        assertEquals("Night Drive", albums.get(0).getTitle());
        // "1" is ContentType.ALBUM as text, and a non-empty cover file shows the loaded bitmap was
        // written.
        assertEquals("1", albums.get(0).getValue());
        assertTrue(new File(albums.get(0).getFilePath()).length() > 0);
        assertEquals(albums.get(0).getFilePath(), albums.get(0).getAvatarPath());
        assertFalse(add.isEnabled());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * One share per kind in a row, each into a fresh activity; artists and tracks get their own
     * lists, while the playlist lands in the album list with value 4.
     */
    @Test
    public void eachTypeShowsItsTitleStrippedAndJoinsItsList() throws Exception {
        // The playlist title holds an ampersand, so it is the case that checks the HTML stripping
        // of titles.
        String[][] cases = {
                {"http://www.deezer.com/artist/27", "The Lanterns"},
                {"http://www.deezer.com/track/3135556", "Harbour Lights"},
                {"http://www.deezer.com/playlist/908622995", "Rock & Roll Classics"},
        };
        for (String[] c : cases) {
            InforActivity activity = share(c[0]);
            Button add = activity.findViewById(R.id.btn_add_to_list);
            assertTrue(c[0], TestSupport.await(add::isShown));
            assertEquals(c[1], title(activity));
            add.performClick();
        }
        assertEquals("The Lanterns", prefs().getArtistList().get(0).getTitle());
        assertEquals("Harbour Lights", prefs().getTrackList().get(0).getTitle());
        assertEquals("4", prefs().getAlbumPlaylistList().get(0).getValue());
    }

    /**
     * Two refusals, each shown by a toast, an unchanged list and no started activity.
     */
    @Test
    public void savedLinkAndFullListLeaveTheListWithTheirToast() throws Exception {
        ArrayList<ShortcutEntry> saved = new ArrayList<>();
        saved.add(entry(ALBUM));
        prefs().saveList(saved, 1);
        InforActivity activity = share(ALBUM);
        Button add = activity.findViewById(R.id.btn_add_to_list);
        assertTrue(TestSupport.await(add::isShown));
        add.performClick();
        assertEquals("Already in your list", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs().getAlbumPlaylistList().size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // saved holds one entry here, so the loop adds album/1 to album/29 and the list reaches
        // 30.
        for (int i = saved.size(); i < 30; i++) {
            saved.add(entry("http://www.deezer.com/album/" + i));
        }
        prefs().saveList(saved, 1);
        // A new playlist link still gets the full toast, because the size check comes before the
        // duplicate check and playlists share the album list.
        activity = share("http://www.deezer.com/playlist/1004");
        add = activity.findViewById(R.id.btn_add_to_list);
        assertTrue(TestSupport.await(add::isShown));
        add.performClick();
        assertEquals("This list is full", ShadowToast.getTextOfLatestToast());
        assertEquals(30, prefs().getAlbumPlaylistList().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownIdOrUnreachableApiShowsTheNetworkErrorToast() throws Exception {
        // An id the routed catalogue doesn't know ends in the error toast, and the add button
        // never appears.
        InforActivity activity = share("http://www.deezer.com/album/999");
        assertTrue(TestSupport.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_add_to_list).isShown());

        ShadowToast.reset();
        // setProperty returns the old port, which the finally block puts back for the tests that
        // follow; with port 1 the request fails and must end in the same toast.
        String port = System.setProperty("catalogue.port", "1");
        try {
            share(ALBUM);
            assertTrue(TestSupport.await(() -> ShadowToast.getLatestToast() != null));
        } finally {
            System.setProperty("catalogue.port", port);
        }
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textWithoutLinkOrNoTextClosesWithItsToast() {
        // Text without a link closes the screen with a hint toast; an intent with no text at all
        // closes it too.
        assertTrue(share("just some words").isFinishing());
        assertEquals("Share a link to an album, artist, track or playlist", ShadowToast.getTextOfLatestToast());
        Intent noText = new Intent(Intent.ACTION_SEND).setType("text/plain");
        assertTrue(Robolectric.buildActivity(InforActivity.class, noText).setup().get().isFinishing());
    }

    /**
     * isNetworkAvailable sees no active network, so the screen shows only an alert and the add
     * button is absent from the view tree.
     */
    @Test
    public void withoutNetworkOnlyTheAlertShowsAndRotationKeepsIt() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ActivityController<InforActivity> controller = Robolectric.buildActivity(InforActivity.class, shareIntent(ALBUM)).setup();
        InforActivity activity = controller.get();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Connect to the internet and share the link again.", message.getText().toString());
        assertNull(activity.findViewById(R.id.btn_add_to_list));

        // recreate destroys and rebuilds the activity as a rotation would; the alert must be
        // showing again afterwards.
        controller.recreate();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
