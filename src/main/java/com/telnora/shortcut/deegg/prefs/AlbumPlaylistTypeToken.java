package com.telnora.shortcut.deegg.prefs;

import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<ShortcutEntry>; b() supplies getAlbumPlaylistList's Type.
 */
class AlbumPlaylistTypeToken extends com.google.a.c.a<ArrayList<ShortcutEntry>> {
    final ShortcutPrefs outer;

    AlbumPlaylistTypeToken(ShortcutPrefs prefs) {
        this.outer = prefs;
    }
}
