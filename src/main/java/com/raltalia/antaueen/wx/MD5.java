/*
 * Hashes a byte array with MD5 and returns the digest as lowercase hex text, or null if the
 * platform lacks the algorithm.
 */
package com.raltalia.antaueen.wx;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名用的 MD5（小写十六进制）
 */
public class MD5 {
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                // b & 0xff turns a signed byte into 0–255, so %02x always gives two digits; for
                // example, byte -1 becomes "ff". The 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
