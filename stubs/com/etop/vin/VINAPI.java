/*
 * Stand-in for the etop VIN recognition SDK (VINAPI). No OCR engine can be had, so this
 * stand-in reads the text that its own convention puts beside the photo instead of the pixels:
 * a UTF-8 sidecar file named "<photo path>.txt" (e.g. /sdcard/DCIM/car.jpg.txt) holding
 * key=value lines in java.util.Properties form:
 *     vin=LSVAU2180N2183294
 *     plate=京A12345
 * VinRecognizeImageFile returns 0 (success) when the sidecar has a non-empty "vin", and then
 * VinGetResult returns it; with no readable sidecar it returns -1, with no "vin" in it -2.
 * It reads no pixels and needs no licence or engine files.
 */
package com.etop.vin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class VINAPI {
    private String vin;

    public int VinRecognizeImageFile(String photoPath) {
        vin = null;
        Properties text = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(photoPath + ".txt"), StandardCharsets.UTF_8)) {
            text.load(reader);
        } catch (IOException e) {
            return -1;
        }
        String value = text.getProperty("vin", "").trim();
        if (value.isEmpty()) {
            return -2;
        }
        vin = value;
        return 0;
    }

    public String VinGetResult() {
        return vin;
    }
}
