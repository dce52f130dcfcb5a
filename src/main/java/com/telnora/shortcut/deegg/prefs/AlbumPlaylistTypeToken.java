package com.telnora.shortcut.deegg.prefs;

import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<ShortcutEntry>; getType() supplies getAlbumPlaylistList's Type.
 */
class AlbumPlaylistTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShortcutEntry>> {
    final ShortcutPrefs outer;

    AlbumPlaylistTypeToken(ShortcutPrefs prefs) {
        this.outer = prefs;
    }
}
