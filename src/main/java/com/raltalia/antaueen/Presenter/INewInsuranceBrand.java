/*
 * Works with the NewInsuranceBrandActiviy screen. setSideBar takes the SideBar without the
 * ListView, so the bar can be set up apart from getData.
 */
package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.widget.ListView;

import com.raltalia.antaueen.ui.insurance.NewInsuranceBrandActiviy;
import com.raltalia.antaueen.view.SideBar;

public interface INewInsuranceBrand {
    /**
     * Fills the list and binds the side bar.
     */
    void getData(Context context, ListView list, SideBar sideBar, NewInsuranceBrandActiviy activity);

    void setSideBar(Context context, SideBar sideBar);
}
