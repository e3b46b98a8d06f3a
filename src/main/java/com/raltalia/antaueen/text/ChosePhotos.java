package com.raltalia.antaueen.text;

import com.raltalia.antaueen.entity.PhotoEntry;

/**
 * Callback that receives a single PhotoEntry.
 */
public interface ChosePhotos {
    public void posts(PhotoEntry p);
}
