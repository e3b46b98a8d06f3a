/*
 * Models the ant coin account reply, with the current and next-day balances as strings and a list
 * of records under data. RecordsBean adds nothing of its own, so each record has exactly the
 * money, name, time and type getters of AntCoinRecordModel.DataBean.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * pay/query_ant_record (old AntStampActivity): {success, data: {antCoinAccount, tomorrowAccount,
 * records: [ant coin records, as in AntCoinRecordModel]}}.
 */
public class AntCoinAccountModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Balances arrive as text, so parse them before doing arithmetic.
         */
        private String antCoinAccount;
        private String tomorrowAccount;
        private List<RecordsBean> records;

        public String getAntCoinAccount() {
            return antCoinAccount;
        }

        public String getTomorrowAccount() {
            return tomorrowAccount;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean extends AntCoinRecordModel.DataBean {
        }
    }
}
