package com.raltalia.antaueen.util;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * VIN 识别引擎的授权和数据文件：从 assets/VinCode 复制到引擎的工作目录（已有的不覆盖）。
 * 没有这些 assets 时什么也不做（etop 引擎在 stubs/ 中为替身，不需要这些文件）。
 */
public class StreamEmpowerFileUtils {
    private static final String ASSET_DIR = "VinCode";
    private static final String PATH = Environment.getExternalStorageDirectory() + "/alpha/VinCode/";

    public static void copyDataBase(Activity activity) throws IOException {
        AssetManager assets = activity.getAssets();
        String[] names = assets.list(ASSET_DIR);
        if (names == null || names.length == 0) {
            return;
        }
        File dir = new File(PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + PATH);
        }
        byte[] buffer = new byte[8192];
        for (String name : names) {
            File target = new File(dir, name);
            if (target.exists()) {
                continue;
            }
            try (InputStream in = assets.open(ASSET_DIR + "/" + name);
                 OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
