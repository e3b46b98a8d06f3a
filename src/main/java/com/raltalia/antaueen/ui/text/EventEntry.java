/*
 * Pairs a list of photos with an int id; it implements Serializable so it can travel as a
 * serializable Intent extra.
 */
package com.raltalia.antaueen.ui.text;

import com.raltalia.antaueen.model.PhotoEntry;

import java.io.Serializable;
import java.util.List;

/**
 * 选图结果，随广播 MainActivitys.tag 的 "photo" 发出；id 标明来源（16 相册/拍照）
 */
public class EventEntry implements Serializable {
    public List<PhotoEntry> photos;
    public int id;

    public EventEntry(List<PhotoEntry> photos, int id) {
        this.photos = photos;
        this.id = id;
    }
}
