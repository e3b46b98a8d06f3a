/*
 * Implements Volley's image cache as an LRU map keyed by URL, so the least recently used bitmaps
 * are evicted once the byte limit is reached.
 */
package com.raltalia.antaueen.view;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存，按字节数计，最多用可用内存的八分之一。
 */
public class BitmapCache implements ImageLoader.ImageCache {
    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count. With 256 MB max
     * memory the cap is 32 MB, and a 1280x960 ARGB_8888 bitmap counts 4915200 bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
