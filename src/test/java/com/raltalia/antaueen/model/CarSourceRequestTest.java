/*
 * Checks how CarSourceRequest turns its filter fields into request parameters: which defaults it
 * sends, how numbers are written and which keys it leaves out.
 */
package com.raltalia.antaueen.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Map;

public class CarSourceRequestTest {

    @Test
    public void sourceParamsLeaveOutUnlimitedAndBlankValues() {
        // A new request sends type as the unlimited choice and min_price as 0.0, but no upper
        // bound, brand or search word.
        CarSourceRequest request = new CarSourceRequest();
        Map<String, String> params = request.getSourceParams();
        assertEquals("不限", params.get("type"));
        assertEquals("0.0", params.get("min_price"));
        for (String key : new String[]{"max_price", "max_age", "max_kilometers", "max_displacement", "brand", "special_word"}) {
            assertFalse(key, params.containsKey(key));
        }

        request.setBrand("宝马");
        // A search key of one space counts as blank and sends no special_word.
        request.setSearchKey(" ");
        // Prices and age are written as doubles, so 5 becomes 5.0, while the record status goes
        // out as 1 with no decimal.
        request.setMinPrice(5);
        request.setMaxPrice(20);
        request.setMax_age(3);
        request.setContainRecordStatus(1);
        params = request.getSourceParams();
        assertEquals("宝马", params.get("brand"));
        assertEquals("5.0", params.get("min_price"));
        assertEquals("20.0", params.get("max_price"));
        assertEquals("3.0", params.get("max_age"));
        assertEquals("1", params.get("record"));
        assertFalse(params.containsKey("special_word"));
        assertFalse(params.containsKey("max_kilometers"));
    }
}
