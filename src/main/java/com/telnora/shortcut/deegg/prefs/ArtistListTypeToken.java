package com.telnora.shortcut.deegg.prefs;

import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<ShortcutEntry>; its getType() supplies getArtistList's Type.
 */
class ArtistListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShortcutEntry>> {
    final ShortcutPrefs outer;

    ArtistListTypeToken(ShortcutPrefs prefs) {
        this.outer = prefs;
    }
}
