/*
 * Immutable item. Its fields are package-private so that IosDialog and IosZDialog in this package
 * read them directly.
 */
package com.raltalia.antaueen.util;

/**
 * 底部选择框的一项：文字、回调给 OnSheetMyItemClickListner 的 id、文字颜色资源（0 为默认蓝色）
 */
public class SheetItem {
    final String name;
    final int id;
    final int color;

    public SheetItem(String name, int id) {
        this(name, id, 0);
    }

    public SheetItem(String name, int id, int color) {
        this.name = name;
        this.id = id;
        this.color = color;
    }
}
