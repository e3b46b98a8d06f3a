/*
 * Pairs a car option record with a selection flag so a list can track which entries are checked.
 * Both fields are mutable, and the no-argument constructor leaves the record null and the flag
 * false.
 */
package com.raltalia.antaueen.ui.personal.entity;

import com.raltalia.antaueen.model.httpdata.CarOptionModel;

public class GarageCollectionEntity {

    /**
     * 是否选中
     */
    private boolean isSelect;

    private CarOptionModel.DataBean carModel;

    public GarageCollectionEntity(boolean isSelect, CarOptionModel.DataBean carModel) {
        this.isSelect = isSelect;
        this.carModel = carModel;
    }

    public GarageCollectionEntity() {
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setSelect(boolean select) {
        isSelect = select;
    }

    public CarOptionModel.DataBean getCarModel() {
        return carModel;
    }

    public void setCarModel(CarOptionModel.DataBean carModel) {
        this.carModel = carModel;
    }
}
