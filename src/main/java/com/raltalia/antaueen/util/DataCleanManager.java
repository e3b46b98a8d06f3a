/*
 * Measures and empties the app's internal cache directory, plus the external one when it exists.
 * Both public methods walk the same directory list from cacheDirs, either summing file lengths
 * recursively or deleting entries depth-first. The size is formatted with Locale.US, so the
 * decimal separator is always a point.
 */
package com.raltalia.antaueen.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部 cache 目录和外部 cache 目录）的大小与清理
 */
public class DataCleanManager {

    /** 缓存大小，如 "0K"、"12.50K"、"3.20M"；不足 1K 为 "0K" */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        // Units step by 1024: 1536 bytes is 1.5 KB and prints "1.50K", while 5242880 bytes is 5120
        // KB, then 5 MB, and prints "5.00M".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }

    /** 删除缓存目录里的全部文件（目录本身保留） */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        // The external cache directory is null when external storage is unavailable, and then only
        // the internal one is listed.
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory; a file adds its
        // length and anything else adds 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteFile(File file) {
        // Children are removed before the entry itself because File.delete fails on a directory
        // that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
