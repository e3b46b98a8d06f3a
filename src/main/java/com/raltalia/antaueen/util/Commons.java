/*
 * Static helpers: phone validation is passed unchanged to PhoneManager, and string2MD5 hashes the
 * UTF-8 bytes of its input and writes the 16-byte digest as hex.
 */
package com.raltalia.antaueen.util;

import com.raltalia.antaueen.logic.manager.PhoneManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具：手机号校验、MD5（接口 token 的签名）
 */
public class Commons {

    /** 11 位、1 开头、第二位 3-9 的手机号 */
    public static boolean isMobile(String mobile) {
        return PhoneManager.checkPhoneNumberSimple(mobile);
    }

    /** 32 位小写十六进制 MD5 */
    public static String string2MD5(String inStr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, so each byte yields exactly
                // two hex digits; for example -1 becomes 255 and prints "ff", and sixteen bytes
                // give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
