/*
 * Writes a 3 KiB file into a subfolder of the app cache and checks the reported size. It then
 * clears the cache and checks both that the size reads zero and that the folder is gone.
 */
package com.raltalia.antaueen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void clearAllCacheEmptiesTheCacheDirs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[3 * 1024]);
        }
        // 3 * 1024 bytes shows as "3.00K", so the size uses 1024-byte kilobytes with two decimals;
        // an empty cache reads "0K".
        assertEquals("3.00K", DataCleanManager.getTotalCacheSize(app));

        DataCleanManager.clearAllCache(app);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));
        assertNotEquals(true, dir.exists());
    }
}
