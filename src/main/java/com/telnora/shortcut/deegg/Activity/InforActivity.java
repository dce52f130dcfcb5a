/*
 * Handles a link shared into the app through an ACTION_SEND intent. The link's path decides
 * whether it is an album, artist, playlist or track, and that item's JSON is then fetched from the
 * web API through the shared Volley queue. The saved lists come from ShortcutPrefs first, and
 * resolveContentType points currentList at the matching list, which containsItem and findIndex
 * then search. Volley hands the reply to InforResponseListener and failures to InforErrorListener.
 * handleResponse parses a reply string, sets the title, and either downloads the cover through
 * AppController's ImageLoader or shows an error picture and the add button. Without a network,
 * onCreate shows only an alert and sets no layout.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.AppController;
import com.telnora.shortcut.deegg.Util.AppUtils;
import com.telnora.shortcut.deegg.Util.ContentType;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InforActivity extends AppCompatActivity {
    Button addButton;
    ImageView avatarView;
    private ProgressBar progressBar;

    private JsonObjectRequest jsonRequest;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    static String logTag = InforActivity.class.getSimpleName();

    private boolean addButtonEnabled;
    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads for the add button's enabled
     * state.
     */
    private String addButtonStateKey = "add_blog_btn_state";
    /**
     * Position of the shared link in currentList; showAddButton sets it only when the link is
     * already stored.
     */
    private int listIndex;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView adView;
    Bitmap avatarBitmap;
    private String avatarLink;
    boolean storagePermissionGranted;
    /**
     * Capacity of each list; containsItem reports false for any list that has reached it.
     */
    public int maxItems = 30;
    Bitmap loadedBitmap;
    String itemValue;
    /**
     * Points at one of the three lists below, as chosen by resolveContentType; albums and
     * playlists share one list.
     */
    ArrayList<ShortcutEntry> currentList = new ArrayList<>();
    private ArrayList<ShortcutEntry> artistList = new ArrayList<>();
    private ArrayList<ShortcutEntry> trackList = new ArrayList<>();
    private ArrayList<ShortcutEntry> albumPlaylistList = new ArrayList<>();
    private TextView titleView;
    /**
     * One of the ContentType constants, set from the shared link before the request is sent, and
     * read by handleResponse to pick the JSON keys.
     */
    int contentType;
    ShortcutEntry entry = new ShortcutEntry();
    String title;
    String soundlistUrl;
    private View.OnClickListener addClickListener = new InforAddClickListener(this);

    /**
     * Scans currentList in order, comparing URLs case-insensitively, and returns the first match.
     * It returns 0 when nothing matches, which looks the same as a match at 0, so showAddButton
     * only calls it after containsItem has found the link.
     */
    private int findIndex(String id) {

        for (int i = 0; i < currentList.size(); i++) {
            ShortcutEntry item = currentList.get(i);


            if (id.equalsIgnoreCase((item.getUrl()))) {
                return i;
            }

        }
        return 0;
    }

    /**
     * Checks substrings in a fixed order: album, then artist, then playlist, with track as the
     * fallback. A path containing both "album" and "artist" therefore counts as an album. It also
     * repoints currentList, so it must run after onCreate has loaded the stored lists.
     */
    private int resolveContentType(String url) {

        int value = ContentType.TRACK;
        if (url.contains("album")) {
            value = ContentType.ALBUM;
            currentList = albumPlaylistList;
        } else if (url.contains("artist")) {
            value = ContentType.ARTIST;
            currentList = artistList;
        } else if (url.contains("playlist")) {
            value = ContentType.PLAYLIST;
            currentList = albumPlaylistList;
        } else {
            //default is TRACK
            currentList = trackList;
        }
        return value;
    }

    /**
     * Runs once per fetched reply. It reads the title and an image link from keys that depend on
     * contentType, strips HTML from the title, and then either starts the image download or
     * finishes the screen at once.
     */
    final void handleResponse(String responseString) {
        String response = responseString;

        if (response == null) {
            // The placeholder is not JSON, so parsing throws and the catch shows the network error
            // toast.
            response = "THERE WAS AN ERROR";
        }
        Log.i("INFO", response);
        JSONObject obj;
        JSONObject album;

        try {
            obj = new JSONObject(response);

            if (contentType == ContentType.ALBUM) {

                title = obj.getString("title");
                avatarLink = obj.getString("cover_medium");


            } else if (contentType == ContentType.TRACK) {
                title = obj.getString("title");
                // A track has no cover of its own, so the link is read from its nested album
                // object; getJSONObject throws if that key is missing.
                album = obj.getJSONObject("album");

                if (album != null) {
                    avatarLink = album.getString("cover_medium");
                }
            } else if (contentType == ContentType.ARTIST) {

                title = obj.getString("name");
                avatarLink = obj.getString("picture_medium");

            } else if (contentType == ContentType.PLAYLIST) {

                title = obj.getString("title");
                avatarLink = obj.getString("picture_medium");

            }

            title = AppUtils.stripHtml(title);
            titleView.setText(title);
            Log.e(logTag, "result: " + title + "--avatarLink" + avatarLink);

            //load the image
            if (!avatarLink.isEmpty()) {
                //Downloading avatar image
                loadImage(avatarLink);
            } else {
                // With no cover link, the error image shows where no avatar was set.
                if (avatarBitmap == null) {
                    // The error picture is used only if no bitmap has been stored yet.
                    avatarView.setImageDrawable(getDrawable(R.drawable.error_avatar));
                }
                this.hideProgress();

                showAddButton();

            }

        } catch (JSONException e1) {
            // Any missing key or malformed reply lands here with a network error toast.
            Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            Log.e(logTag, "JSONException: " + e1.getMessage(), e1);
        }

    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void setupViews() {
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.title);
        avatarView = findViewById(R.id.avatar);
        addButton = findViewById(R.id.btn_add_to_list);
        addButton.setOnClickListener(addClickListener);
    }


    /**
     * adRequest must be built before this is called, as onCreate does.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));

        interstitialAd.loadAd(adRequest);
    }


    final void showAddButton() {

        addButton.setVisibility(View.VISIBLE);
        // containsItem also copies the stored entry's value into itemValue, and findIndex then
        // records where that entry sits.
        if (containsItem(soundlistUrl)) {
            listIndex = findIndex(soundlistUrl);
        }
    }

    private void showProgress() {
        // isShown avoids setting the visibility again when the bar is already on screen.
        if (progressBar != null && !progressBar.isShown())
            progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public void loadImage(String url) {

        // Loading image

        showProgress();

        // Uses the app-wide ImageLoader from AppController; InforImageListener receives the
        // downloaded bitmap or the error.
        imageLoader = AppController.getInstance().getImageLoader();
        imageLoader.get(url, new InforImageListener(this));
    }

    /**
     * Returns true and caches the entry's value in itemValue when a stored URL equals url,
     * ignoring case. For example, a link stored as uppercase still matches the same link in
     * lowercase.
     */
    boolean containsItem(String url) {

        // A full list of 30 entries returns false before any search, so a link already stored in a
        // full list is reported as absent.
        if (currentList.size() >= this.maxItems
                ) {
            return false;
        } else if (currentList != null) {
            for (ShortcutEntry entry : currentList) {
                String entryUrl = entry.getUrl();
                if (url.equalsIgnoreCase(entryUrl)) {
                    itemValue = entry.getValue();
                    return true;
                } else {
                    continue;
                }

            }
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // No layout is set in this branch, so addButton stays null, which onSaveInstanceState
        // checks for.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showAlert(
                    this,
                    getResources().getString(R.string.no_network_connection_title),
                    getResources().getString(R.string.no_network_connection)
            );

        } else {

            setContentView(R.layout.activity_user_blog);

            setupViews();

            AdRequest.Builder adBuilder = new AdRequest.Builder();

            adRequest = adBuilder
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("4A458A899F7D9FDA13FB994A16E41AAF")
                    .addTestDevice("C8F41CE41605E211627213AF91591896")
                    .addTestDevice("1FE5AD6B65EC500352948582040635CC")
                    .addTestDevice("531CBFDA74D5A1D07CE5613940B443C6")
                    .addTestDevice("8AA84AB6C234DB3747AE63DABBDCF245")
                    .build();

            adView = findViewById(R.id.ad_view);
            // Start loading ads here...
            adView.loadAd(adRequest);

            loadInterstitialAd();


            // Restores the enabled state saved under addButtonStateKey, after setupViews has found
            // the button.
            if (savedInstanceState != null) {
                addButtonEnabled = savedInstanceState.getBoolean(addButtonStateKey);
                addButton.setEnabled(addButtonEnabled);
            }
            storagePermissionGranted = AppUtils.hasStoragePermission(this.getApplicationContext());


            requestQueue = AppController.getInstance().getRequestQueue();


            // The lists must be loaded before resolveContentType runs, because it points
            // currentList at these objects.
            artistList = ShortcutPrefs.getInstance(this).getArtistList();
            trackList = ShortcutPrefs.getInstance(this).getTrackList();
            albumPlaylistList = ShortcutPrefs.getInstance(this).getAlbumPlaylistList();

            Intent myintent = getIntent();

            // Only a share intent starts a fetch; any other launch leaves the screen without a
            // title or image.
            if (myintent != null && myintent.getAction() != null && Intent.ACTION_SEND.equalsIgnoreCase(myintent.getAction())
                    ) {
                showProgress();
                soundlistUrl = myintent.getStringExtra(Intent.EXTRA_TEXT);
                // Text with no "http" cannot hold a link, so the screen closes with a toast.
                if (soundlistUrl == null || !soundlistUrl.contains("http")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_link), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Keeps everything from the first "http" to the end, so words before the link are
                // dropped, while any text after it is kept.
                soundlistUrl = soundlistUrl.substring(soundlistUrl.indexOf("http"), soundlistUrl.length());

                contentType = resolveContentType(soundlistUrl);
                Log.d(logTag, "soundlistUrl:  " + soundlistUrl + "  " + contentType);
                //convert url such as http://www.deezer.com/album/2676391 to https://api.deezer.com/album/2676391

                String api_url = "https://api.deezer.com/";
                // Removes the web host prefix so that the type and id path can be appended to the
                // API base.
                String requestUrl = api_url + soundlistUrl.replace("http://www.deezer.com/", "");


                // A null body makes this a plain GET.
                jsonRequest = new JsonObjectRequest(
                        Request.Method.GET,
                        requestUrl,
                        null,
                        new InforResponseListener(this),

                        new InforErrorListener(this)

                );


                // Adding request to request queue
                requestQueue.add(jsonRequest);


            }

        }
    }


    /**
     * Shows the interstitial first when it is loaded and passes the intent to InforAdListener.
     * Otherwise it starts the intent at once and closes this screen.
     */
    public void startActivityWithAd(Intent intent) {

        // If interstitial ad is ready then show it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.d(logTag, "Show from Infor Activity");
            interstitialAd.show();

            // The listener keeps the intent, so starting the next screen waits on the ad's
            // callbacks rather than happening here.
            interstitialAd.setAdListener(new InforAdListener(this, intent));


        }
        // If interstitial ad hasn't been loaded yet, then don't show it.
        else {
            startActivity(intent);
            // Finishing keeps this screen out of the back stack once the next one opens.
            finish();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back; without a network there is no button.
        if (addButton != null) {
            outState.putBoolean(addButtonStateKey, addButton.isEnabled());
        }
        super.onSaveInstanceState(outState);
    }

}
