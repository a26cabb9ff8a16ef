/*
 * Keeps rectangles in the order they were added; getItemAt reads by position and throws
 * IndexOutOfBoundsException outside 0 to getCount()-1.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;

/**
 * An ordered list of rectangles.
 */
public class RectangleList {

    private final ArrayList<RectF> items = new ArrayList<>();

    public RectangleList() {
    }

    public int getCount() {
        return items.size();
    }

    public void add(RectF rect) {
        items.add(rect);
    }

    public RectF getItemAt(int index) {
        return items.get(index);
    }
}
