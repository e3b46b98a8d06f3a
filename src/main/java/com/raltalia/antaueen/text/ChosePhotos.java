/*
 * Single-method callback that is handed a PhotoEntry through posts.
 */
package com.raltalia.antaueen.text;

import com.raltalia.antaueen.model.PhotoEntry;

public interface ChosePhotos {
    public void posts(PhotoEntry p);
}
