/*
 * Read-only valuation result in three parts: name describes the car and its registration, msg
 * carries the server's text, and data holds the model price, emission standard and the eval_prices
 * list. The outer class and all three nested classes implement Serializable, so the whole tree can
 * be written as one value; a nested type without it would make writing throw
 * NotSerializableException. No field has a setter.
 */
package com.raltalia.antaueen.model;

import java.io.Serializable;
import java.util.List;

/**
 * A used-car valuation for the old EvaluationDetailsActivity: the car (name), msg and the prices
 * (data.eval_prices, one entry per condition: 0 优秀, 1 良好, 2 一般).
 */
public class EvaluationDatelsModel implements Serializable {

    private NameBean name;
    private String msg;
    private DataBean data;

    public NameBean getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class NameBean implements Serializable {

        private String model_name;
        private String city_name;
        private String reg_date;
        /**
         * reg_date and mile are kept as text, and nothing here parses them.
         */
        private String mile;
        private String image;

        public String getModel_name() {
            return model_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getReg_date() {
            return reg_date;
        }

        public String getMile() {
            return mile;
        }

        public String getImage() {
            return image;
        }
    }

    public static class DataBean implements Serializable {

        private String model_price;
        private String discharge_standard;
        /**
         * Positions 0 to 2 stand for the conditions, so order matters. A list shorter than three
         * makes get(2) throw IndexOutOfBoundsException, and an unset list reads null.
         */
        private List<EvalPricesBean> eval_prices;

        public String getModel_price() {
            return model_price;
        }

        public String getDischarge_standard() {
            return discharge_standard;
        }

        public List<EvalPricesBean> getEval_prices() {
            return eval_prices;
        }

        public static class EvalPricesBean implements Serializable {

            /**
             * Each price is a String, so comparing or summing prices needs parsing first, and a
             * missing price reads null.
             */
            private String dealer_buy_price;
            private String individual_price;
            private String dealer_price;
            private String individual_low_sold_price;
            private String dealer_low_buy_price;
            private String dealer_low_sold_price;
            private String dealer_high_sold_price;

            public String getDealer_buy_price() {
                return dealer_buy_price;
            }

            public String getIndividual_price() {
                return individual_price;
            }

            public String getDealer_price() {
                return dealer_price;
            }

            public String getIndividual_low_sold_price() {
                return individual_low_sold_price;
            }

            public String getDealer_low_buy_price() {
                return dealer_low_buy_price;
            }

            public String getDealer_low_sold_price() {
                return dealer_low_sold_price;
            }

            public String getDealer_high_sold_price() {
                return dealer_high_sold_price;
            }
        }
    }
}
