package com.raltalia.antaueen.ui.source.entity;

import java.io.Serializable;
import java.util.List;

/**
 * CarPriceJZG/model: {status: 1, model_list: [models of one series]}.
 */
public class ModelType implements Serializable {

    private List<ModelListBean> model_list;

    public List<ModelListBean> getModel_list() {
        return model_list;
    }

    /**
     * Passed as extra "brand_model_model"; model_id is the valuation's trim_id.
     */
    public static class ModelListBean implements Serializable {

        private String model_id;
        private String model_name;

        public String getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }
    }
}
