/*
 * Saves a blank 30x60 portrait bitmap, compresses the saved file, reads it back and rotates it,
 * expecting a 60x30 landscape result.
 */
package com.raltalia.antaueen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.raltalia.antaueen.model.PhotoEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void aPortraitPhotoIsSavedCompressedAndReadBackTurnedLandscape() {
        Bitmap portrait = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        // The returned path feeds PhotoEntry, whose file saveCompressBitmap re-encodes and returns
        // as a new path.
        String original = BitmapUtil.saveCompressionBitmap(RuntimeEnvironment.getApplication(), portrait);
        PhotoEntry entry = new PhotoEntry(original);

        String compressed = BitmapUtil.saveCompressBitmap(entry);
        Bitmap photo = BitmapUtil.adjustBitmapRotation(BitmapUtil.compressImageFromFile(compressed));

        assertNotNull(photo);
        // Width and height swap, so adjustBitmapRotation turns this portrait image a quarter turn.
        assertEquals(60, photo.getWidth());
        assertEquals(30, photo.getHeight());
    }
}
