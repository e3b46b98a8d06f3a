/*
 * Callback base class: the two abstract methods must be implemented, while the password callback
 * has an empty default that implementers may leave alone.
 */
package com.raltalia.antaueen.util;

/**
 * 子账号列表条目的点击回调：onClick 查看记录，onClicks 激活/冻结（str 为当前状态），
 * changePasswordOnClick 修改密码（只有新版页面用到，默认不处理）
 */
public abstract class ListItemClickAdapter {

    public abstract void onClick(String str, int position);

    public abstract void onClicks(String str, int position);

    public void changePasswordOnClick(String str, int position) {
    }
}
