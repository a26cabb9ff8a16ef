/*
 * Describes the filled area as a location point plus separate width and height ints. The location
 * starts as a new Point2, and width and height start at zero until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A WMF pattern block transfer: the location and size of the filled area.
 */
public class WmfPatBlt extends ImageRecord {
    private Point2 location = new Point2();
    /**
     * No sign check is made, so a negative width is stored as given.
     */
    private int width;
    private int height;

    public Point2 getLocation() {
        return location;
    }

    public void setLocation(Point2 value) {
        location = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
