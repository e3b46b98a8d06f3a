/*
 * Checks the map that RecordReqFilter builds for the record list: user and page are sent, page 1
 * by default, and each other filter appears only once it has a value.
 */
package com.raltalia.antaueen.model.reqdata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RecordReqFilterTest {

    @Test
    public void filterMapSendsUserAndPageAndOnlyTheSetFilters() {
        RecordReqFilter filter = new RecordReqFilter();
        filter.setUserId("7");
        // An empty remark is left out, so the first expected map holds just two keys.
        filter.setRemark("");
        Map<String, String> expected = new HashMap<>();
        expected.put("user_id", "7");
        expected.put("page_num", "1");
        assertEquals(expected, filter.getFilterMap());

        // With every filter set, each one appears under its own key, with year and month under
        // shorter names.
        filter.setPageNum(3);
        filter.setRemark("宝马");
        filter.setStatus("2");
        filter.setIsText("1");
        filter.setYearTime("2018");
        filter.setMonthTime("5");
        expected.put("page_num", "3");
        expected.put("remark", "宝马");
        expected.put("status", "2");
        expected.put("is_text", "1");
        expected.put("year", "2018");
        expected.put("month", "5");
        assertEquals(expected, filter.getFilterMap());
    }
}
