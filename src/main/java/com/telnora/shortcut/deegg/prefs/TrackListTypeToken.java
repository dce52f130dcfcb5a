package com.telnora.shortcut.deegg.prefs;

import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<ShortcutEntry>; its b() supplies getTrackList's Type.
 */
class TrackListTypeToken extends com.google.a.c.a<ArrayList<ShortcutEntry>> {
    final ShortcutPrefs outer;

    TrackListTypeToken(ShortcutPrefs prefs) {
        this.outer = prefs;
    }
}
