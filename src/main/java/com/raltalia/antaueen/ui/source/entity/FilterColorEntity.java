package com.raltalia.antaueen.ui.source.entity;

/**
 * A colour of the car source filter and whether it is selected.
 */
public class FilterColorEntity {
    private String colorTitle;
    private boolean select;

    public FilterColorEntity(String colorTitle, boolean select) {
        this.colorTitle = colorTitle;
        this.select = select;
    }

    public String getColorTitle() {
        return colorTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
