/*
 * Checks Commons.isMobile: an 11-digit number starting 13 passes, while one starting 12, a
 * 10-digit one and one ending in a letter fail.
 */
package com.raltalia.antaueen.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonsTest {

    @Test
    public void isMobileAcceptsElevenDigitMobileNumbersOnly() {
        assertTrue(Commons.isMobile("13812345678"));
        assertFalse(Commons.isMobile("12812345678"));
        assertFalse(Commons.isMobile("1381234567"));
        assertFalse(Commons.isMobile("1381234567a"));
    }
}
