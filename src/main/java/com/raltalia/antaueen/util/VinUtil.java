/*
 * Validates vehicle identification numbers in two ways. isVin checks user input step by step and
 * shows a toast naming the first problem it finds, while checkVIN applies one regular expression
 * and gives no feedback. The two differ: isVin accepts lowercase letters and any character outside
 * its blocklists, whereas checkVIN accepts only digits and the uppercase letters A to Z other than
 * I, O and Q.
 */
package com.raltalia.antaueen.util;

import android.content.Context;

import com.raltalia.antaueen.ui.common.ToastUtil;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class VinUtil {
    /**
     * 检验VIN码.
     *
     * @param vin the vin
     * @return true, if successful
     */
    public static boolean isVin(final String vin, Context context) {
          // Checks run in order and the first failure shows its own toast: forbidden letters, then
          // punctuation, then length. The length must be exactly 17.
          if (StringUtils.isNotEmpty(vin)) {
              if (vin.contains("Q") || vin.contains("q")
                      || vin.contains("I") || vin.contains("i")
                      || vin.contains("O") || vin.contains("o")) {
                  ToastUtil.getInstance().showShortToast(context, "不允许输入Q/i/O字符");
                  return false;
              }
              // Full-width punctuation is listed beside the ASCII characters, and "……" and "——"
              // match only as two-character runs.
              if (vin.contains(".") || vin.contains(",") || vin.contains("<") ||
                      vin.contains(">") | vin.contains("@") ||
                      vin.contains("！") || vin.contains("#") ||
                      vin.contains("$") || vin.contains("%") || vin.contains("……")
                      || vin.contains("&") || vin.contains("*") || vin.contains("（") || vin.contains("）")
                      || vin.contains("——") || vin.contains("+")
                      || vin.contains("=") || vin.contains("：") || vin.contains("；") || vin.contains("/")
                      || vin.contains("‘")) {
                  ToastUtil.getInstance().showShortToast(context, "VIN码不输入特殊字符");
                  return false;
              }
              if (vin.length() != 17) {
                  ToastUtil.getInstance().showShortToast(context, "请输入17位长度VIN码");
                  return false;
              }
          }

        // This point is reached either for a null or empty vin, which gets its own toast, or after
        // all three checks above have passed.
        if (StringUtils.isEmpty(vin)) {
            ToastUtil.getInstance().showShortToast(context, "VIN为空");
            return false;
        } else {
            return true;
        }
    }



    /**
     * VIN must not be null; matches() needs the whole string to be exactly 17 allowed characters,
     * so "LSVAA4180E2123456" passes but its lowercase form fails.
     */
    public static boolean checkVIN(String VIN){
        // 判断车架号是否满足规则
        String regex = "^[A-HJ-NPR-Z0-9]{17}$";
        Pattern r = Pattern.compile(regex);
        return r.matcher(VIN).matches();
    }
}
