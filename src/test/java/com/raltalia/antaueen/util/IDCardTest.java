/*
 * Checks IDCard.IDCardValidate, where an empty string means valid. Correct 18-character numbers
 * pass with an upper- or lower-case X, while a wrong check digit, an impossible date or only 17
 * characters give a message.
 */
package com.raltalia.antaueen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IDCardTest {

    @Test
    public void acceptsValidNumberAndRejectsWrongCheckDigitOrDate() {
        assertEquals("", IDCard.IDCardValidate("11010519491231002X"));
        assertEquals("", IDCard.IDCardValidate("11010519491231002x"));
        assertEquals("", IDCard.IDCardValidate("440304199003070018"));
        assertNotEquals("", IDCard.IDCardValidate("440304199003070019"));
        // 2 月 31 日：校验码正确，日期无效
        assertNotEquals("", IDCard.IDCardValidate("110105194902310026"));
        assertNotEquals("", IDCard.IDCardValidate("44030419900307001"));
    }
}
