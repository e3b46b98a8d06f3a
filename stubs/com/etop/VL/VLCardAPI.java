/*
 * Stand-in for the etop driving licence (VL card) recognition SDK (VLCardAPI). No OCR engine
 * can be had, so this stand-in reads the text that its own convention puts beside the photo
 * instead of the pixels: a UTF-8 sidecar file named "<photo path>.txt"
 * (e.g. /sdcard/DCIM/licence.jpg.txt) holding key=value lines in java.util.Properties form:
 *     vin=LSVAU2180N2183294
 *     plate=京A12345
 * VLRecognizeImageFileW returns 0 (success) when the sidecar has both a non-empty "vin" and
 * "plate" (a licence read gives both); with no readable sidecar it returns -1, with a field
 * missing -2. VLGetResult(0) then returns the plate, VLGetResult(6) the VIN, any other field null.
 * It reads no pixels and needs no licence or engine files.
 */
package com.etop.VL;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class VLCardAPI {
    private String plate;
    private String vin;

    public int VLRecognizeImageFileW(String photoPath) {
        plate = null;
        vin = null;
        Properties text = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(photoPath + ".txt"), StandardCharsets.UTF_8)) {
            text.load(reader);
        } catch (IOException e) {
            return -1;
        }
        String plateText = text.getProperty("plate", "").trim();
        String vinText = text.getProperty("vin", "").trim();
        if (plateText.isEmpty() || vinText.isEmpty()) {
            return -2;
        }
        plate = plateText;
        vin = vinText;
        return 0;
    }

    /** Field 0 is the plate number, field 6 the VIN. */
    public String VLGetResult(int field) {
        if (field == 0) {
            return plate;
        }
        return field == 6 ? vin : null;
    }
}
