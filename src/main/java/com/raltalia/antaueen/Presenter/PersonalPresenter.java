/*
 * Requests garage and user info by user id; toSeviceMudule takes no arguments.
 */
package com.raltalia.antaueen.Presenter;

public interface PersonalPresenter {
    void reqUserGarageInfo(String userId);

    void reqUserInfo(String userId);

    void toSeviceMudule();
}
