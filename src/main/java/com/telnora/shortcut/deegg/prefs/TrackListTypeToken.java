package com.telnora.shortcut.deegg.prefs;

import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<ShortcutEntry>; its getType() supplies getTrackList's Type.
 */
class TrackListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShortcutEntry>> {
    final ShortcutPrefs outer;

    TrackListTypeToken(ShortcutPrefs prefs) {
        this.outer = prefs;
    }
}
