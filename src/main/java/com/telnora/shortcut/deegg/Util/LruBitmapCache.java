/*
 * sizeOf is not overridden, so each bitmap counts as one and the cache keeps at most 20 covers
 * whatever their size, dropping the least recently used first.
 */
package com.telnora.shortcut.deegg.Util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's small in-memory cache: the last few covers, by URL.
 */
class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    LruBitmapCache() {
        super(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
