/*
 * Validates mobile numbers against one precompiled pattern; a null input returns false instead of
 * throwing.
 */
package com.raltalia.antaueen.logic.manager;

import java.util.regex.Pattern;

public class PhoneManager {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 11 位、1 开头、第二位 3-9 的手机号 */
    public static boolean checkPhoneNumberSimple(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
