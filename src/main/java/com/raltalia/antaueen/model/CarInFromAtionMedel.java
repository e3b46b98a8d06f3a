/*
 * Read-only tree for the Config.CarInformation response: result holds data, a list of provinces,
 * and each province holds list, a list of its cities. Provinces and cities carry the same four
 * fields, lsprefix, engineno, frameno and carorg, so a city can hold its own values next to its
 * province's. No field has a setter, and any level left unset reads null.
 */
package com.raltalia.antaueen.model;

import java.util.List;

/**
 * Config.CarInformation: provinces with their plate prefix and the engine / frame number lengths,
 * each with its cities.
 */
public class CarInFromAtionMedel {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {

            /**
             * Each value is kept as text, engineno and frameno included, so a caller that needs a
             * number must parse it.
             */
            private String province;
            private String lsprefix;
            private String engineno;
            private String frameno;
            private String carorg;
            /**
             * list reads null when never filled, so callers must check it before iterating.
             */
            private List<ListEntity> list;

            public String getProvince() {
                return province;
            }

            public String getLsprefix() {
                return lsprefix;
            }

            public String getEngineno() {
                return engineno;
            }

            public String getFrameno() {
                return frameno;
            }

            public String getCarorg() {
                return carorg;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity {

                private String city;
                private String lsprefix;
                private String engineno;
                private String frameno;
                private String carorg;

                public String getCity() {
                    return city;
                }

                public String getLsprefix() {
                    return lsprefix;
                }

                public String getEngineno() {
                    return engineno;
                }

                public String getFrameno() {
                    return frameno;
                }

                public String getCarorg() {
                    return carorg;
                }
            }
        }
    }
}
