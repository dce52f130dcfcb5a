/*
 * Stores three lists of ShortcutEntry as JSON strings in one private SharedPreferences file, along
 * with a first-launch flag. saveList serializes a list with Gson and chooses one of three keys
 * from the content type. Each getter reads its key back, deserializes it through a TypeToken
 * subclass that carries the generic list type, and falls back to an empty list. All writes go
 * through a single Editor created in the constructor. getInstance caches the first instance it
 * builds, so later calls return that instance whatever context they pass.
 */
package com.telnora.shortcut.deegg.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.ContentType;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Class handling all the shared preferences
 */
public class ShortcutPrefs {

    /**
     * Set by the first getInstance call and returned from then on; the public constructor can
     * still build separate instances.
     */
    private static ShortcutPrefs instance;

    private Context context;

    int mode = Context.MODE_PRIVATE;
    private SharedPreferences prefs;
    /**
     * One Editor shared by every write: saveList commits synchronously, while setFirstLaunch
     * applies asynchronously.
     */
    private SharedPreferences.Editor editor;

    public ShortcutPrefs(Context context) {
        this.context = context;
        this.prefs = this.context
                .getSharedPreferences("DEEZER_SHORTCUT_PREFERENCES", mode);
        editor = prefs.edit();
    }

    public static ShortcutPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutPrefs(context);
        }
        return instance;
    }

    public void saveList(ArrayList<ShortcutEntry> list, int contentType) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // ALBUM and PLAYLIST share one key, so saving either one replaces the list stored for the
        // other; any other type besides ARTIST is written under the track key.
        if (contentType == ContentType.ALBUM || contentType == ContentType.PLAYLIST) {
            editor.putString("KEY_GET_ARRAYLIST_ALBUM_PLAYLIST", json);
        } else if (contentType == ContentType.ARTIST) {
            editor.putString("KEY_GET_ARRAYLIST_ARTIST", json);
        } else {
            editor.putString("KEY_GET_ARRAYLIST_TRACK", json);
        }

        editor.commit();
    }

    public void setFirstLaunch(boolean value) {
        editor.putBoolean("is_first_lauch", value);
        editor.apply();
    }

    public boolean isFirstLaunch() {
        // Returns false until setFirstLaunch has written a value.
        return prefs.getBoolean("is_first_lauch", false);
    }

    public ArrayList<ShortcutEntry> getArtistList() {
        Gson gson = new Gson();
        // A null here means the key was never saved; Gson.fromJson returns null for null input,
        // which the check below replaces.
        String json = prefs.getString("KEY_GET_ARRAYLIST_ARTIST", null);
        Type type;
        ArrayList<ShortcutEntry> list = new ArrayList<ShortcutEntry>();
        // The TypeToken subclass keeps the element type, so Gson builds ShortcutEntry objects
        // rather than generic maps.
        type = new ArtistListTypeToken(this).getType();
        try {
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException is logged and the empty list remains.
            Log.e("DeezerPrefManager", e.toString());
        }

        // Turns an absent key into an empty list, so callers never receive null.
        if (list == null) {
            list = new ArrayList<ShortcutEntry>();
        }
        return list;
    }


    public ArrayList<ShortcutEntry> getTrackList() {
        Gson gson = new Gson();
        String json = prefs.getString("KEY_GET_ARRAYLIST_TRACK", null);
        Type type;
        ArrayList<ShortcutEntry> list = new ArrayList<ShortcutEntry>();
        // Same read, parse and fallback steps as getArtistList, applied to the track key.
        type = new TrackListTypeToken(this).getType();
        try {
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e("DeezerPrefManager", e.toString());
        }
        if (list == null) {
            list = new ArrayList<ShortcutEntry>();
        }
        return list;
    }

    public ArrayList<ShortcutEntry> getAlbumPlaylistList() {
        Gson gson = new Gson();
        String json = prefs.getString("KEY_GET_ARRAYLIST_ALBUM_PLAYLIST", null);
        Type type;
        ArrayList<ShortcutEntry> list = new ArrayList<ShortcutEntry>();
        // Same steps again for the shared album/playlist key, so the result can mix both content
        // types.
        type = new AlbumPlaylistTypeToken(this).getType();
        try {
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e("DeezerPrefManager", e.toString());
        }

        if (list == null) {
            list = new ArrayList<ShortcutEntry>();
        }
        return list;
    }
}
