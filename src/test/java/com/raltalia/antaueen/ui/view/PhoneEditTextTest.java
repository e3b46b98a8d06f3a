/*
 * Checks that PhoneEditText groups digits 3-4-4 with spaces as they are appended one at a time.
 * getPhoneText must return the digits without spaces, also after a deletion in the middle.
 */
package com.raltalia.antaueen.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneEditTextTest {

    @Test
    public void showsThreeFourFourGroupsAndHandsBackOnlyTheDigits() {
        PhoneEditText edit = new PhoneEditText(RuntimeEnvironment.getApplication());
        for (char c : "13812345678".toCharArray()) {
            edit.getText().append(c);
        }
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals("13812345678", edit.getPhoneText());

        // deleting a digit in the middle regroups the rest
        edit.getText().delete(4, 5);
        assertEquals("138 2345 678", edit.getText().toString());
        assertEquals("1382345678", edit.getPhoneText());
    }
}
