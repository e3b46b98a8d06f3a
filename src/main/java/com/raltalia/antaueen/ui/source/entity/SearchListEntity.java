package com.raltalia.antaueen.ui.source.entity;

/**
 * One choice of the car source type / sort pop-up lists.
 */
public class SearchListEntity {
    private String content;

    public SearchListEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
