/*
 * Holds one view reference for a presenter: attach stores the given view in mCurrView and dettach
 * sets it back to null.
 */
package com.raltalia.antaueen.Presenter.impl;

import com.raltalia.antaueen.ui.base.ViewInter;

public class BasePresenterImpl<T extends ViewInter> {

    public T mCurrView;

    /**
     * 依附视图
     * @param viewInter
     */
    public void  attach(T viewInter){
        this.mCurrView = viewInter;
    }

    /**
     * 释放视图
     */
    public void dettach(){
        this.mCurrView = null;
    }
}
