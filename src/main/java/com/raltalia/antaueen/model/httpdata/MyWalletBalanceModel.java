package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.MY_WALLET_ACCOUNT: {code: 200, data: [balance records]}.
 */
public class MyWalletBalanceModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String money;
        private String name;
        private String time;
        private String type;    //如 "充值"

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }
}
