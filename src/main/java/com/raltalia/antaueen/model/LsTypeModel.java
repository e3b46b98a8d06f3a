/*
 * Wraps a list of vehicle plate types, each a code with a display name, behind a status string.
 * Check status before reading result, which is null when its key is absent.
 */
package com.raltalia.antaueen.model;

import java.util.List;

/**
 * Config.jisu_lstype: vehicle (plate) types. status "0" is success.
 */
public class LsTypeModel {

    private String status;
    private List<ResultEntity> result;

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
