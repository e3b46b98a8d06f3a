/*
 * Parses the raw result into resultStatus and result by splitting on ";" and reading the text
 * between "={" and the closing "}". The memo field and any malformed segments are skipped.
 */
package com.raltalia.antaueen.zfb;

/**
 * 支付宝 PayTask.pay() 的结果串：resultStatus={9000};memo={...};result={...}，9000 为支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            // With null input, both getters return null.
            return;
        }
        for (String item : rawResult.split(";")) {
            int eq = item.indexOf("={");
            if (eq < 0 || !item.endsWith("}")) {
                continue;
            }
            // Example: for "resultStatus={9000}", eq is 12, so the substring from 14 up to the
            // final brace gives "9000".
            String value = item.substring(eq + 2, item.length() - 1);
            // resultStatus must be tested first: it also starts with "result", and in the other
            // order it would overwrite the result field.
            if (item.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (item.startsWith("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
