/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) image loading: display() loads an http(s) url
 * (HttpURLConnection) or a local file path (also "file://...") on a background thread,
 * decodes it with BitmapFactory and sets it on the ImageView on the main thread, unless the
 * view was given another uri meanwhile. Memory cache: one LruCache for the process; disk
 * cache: downloaded bytes under <cache dir>/xutils_bitmap. Both are on by default.
 * Does not: scale to the view, animate, or show loading/failed drawables (a failed load
 * leaves the view as it was).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    private static final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The uri each view should show last. */
    private static final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final File diskDir;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;

    public BitmapUtils(Context context) {
        diskDir = new File(context.getCacheDir(), "xutils_bitmap");
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public void display(final ImageView view, final String uri) {
        if (uri == null) {
            return;
        }
        wanted.put(view, uri);
        Bitmap cached = memoryCacheEnabled ? memory.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final boolean useDisk = diskCacheEnabled;
        final boolean useMemory = memoryCacheEnabled;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, useDisk);
                if (bitmap == null) {
                    return;
                }
                if (useMemory) {
                    memory.put(uri, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(wanted.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String uri, boolean useDisk) {
        try {
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
            }
            String name = new BigInteger(1, MessageDigest.getInstance("SHA-1")
                    .digest(uri.getBytes(StandardCharsets.UTF_8))).toString(16);
            File file = new File(diskDir, name);
            if (useDisk && file.isFile()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
            byte[] bytes = HttpUtils.fetch(HttpRequest.HttpMethod.GET, uri);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null && useDisk && (diskDir.isDirectory() || diskDir.mkdirs())) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                } catch (IOException e) {
                    file.delete();
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
