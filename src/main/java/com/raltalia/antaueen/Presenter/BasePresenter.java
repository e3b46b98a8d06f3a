package com.raltalia.antaueen.Presenter;

import com.raltalia.antaueen.ui.base.ViewInter;

/**
 *功能描述：P层基础接口
 */
public interface BasePresenter<T extends ViewInter> {
    //绑定view
    void attach(T view);
    //取消绑定
    void dettach();
}
