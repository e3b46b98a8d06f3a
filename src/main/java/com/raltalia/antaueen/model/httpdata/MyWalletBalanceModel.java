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

    /** A balance record (type e.g. "充值"): the fields of an ant coin record. */
    public static class DataBean extends AntCoinRecordModel.DataBean {
    }
}
