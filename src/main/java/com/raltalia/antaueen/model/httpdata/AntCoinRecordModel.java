/*
 * Wraps a list of ant coin records, each with money, name, time and type as strings. Its DataBean
 * is the shared record shape: AntCoinAccountModel and MyWalletBalanceModel both extend it, so
 * changing a field here changes all three.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * pay/queryAntCoinMsg: {success, data: [ant coin records]}.
 */
public class AntCoinRecordModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String money;
        private String name;
        private String time;
        private String type;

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
