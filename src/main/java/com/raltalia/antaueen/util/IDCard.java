/*
 * Validates an 18-character identity number in stages: length, 17 digits, a strictly parsed birth
 * date from the start of 1900 up to now, then the weighted checksum. It returns the first failing
 * message, or an empty string if all stages pass.
 */
package com.raltalia.antaueen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验：18 位，前 17 位为数字，第 7-14 位为有效出生日期，
 * 第 18 位为 ISO 7064 MOD 11-2 校验码（0-9 或 X）
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 有效时返回 ""，否则返回错误提示 */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码前17位应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates, such as month 13 or February 30, instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(body.substring(6, 14));
            if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 indexes the check-code string: a sum of 189 leaves 2
        // and requires 'X'. toUpperCase lets a lowercase x pass.
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
