/*
 * These numbers are stored: an entry's value holds one as text and saveList takes one as its list
 * key, so changing one moves saved data.
 */
package com.telnora.shortcut.deegg.Util;

/**
 * Kinds of shared link. The lists are saved under 1 (albums and playlists), 2 (artists) and 3
 * (tracks).
 */
public class ContentType {
    public static final int ALBUM = 1;
    public static final int ARTIST = 2;
    public static final int TRACK = 3;
    public static final int PLAYLIST = 4;
}
