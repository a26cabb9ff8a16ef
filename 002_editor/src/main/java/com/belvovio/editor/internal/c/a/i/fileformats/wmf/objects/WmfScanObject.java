package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.vendor.graphics.imaging.fileformats.emf.MetaObject;

/**
 * Vertical scan descriptions rectangular area coordinates.
 */
public class WmfScanObject extends MetaObject {
    /**
     * Number of words in the structure.
     */
    private int count;
    /**
     * Vertical coordinate of the top scan line.
     */
    private int top;
    /**
     * Vertical coordiante of the bottom scan line.
     */
    private int bottom;
    /**
     * Scan line coordinates.
     */
    private Point[] scanLines;
    /**
     * Second count.
     */
    private int secondCount;

    /**
     * Number of words in the structure.
     */
    public int getCount() {
        // count and count2 are independent fields. Neither is derived from, or checked against,
        // the length of the scan line array.
        return count;
    }

    /**
     * Sets the number of words in the structure.
     */
    public void setCount(int value) {
        count = value;
    }

    /**
     * Gets the vertical coordinate of the top scan line.
     */
    public int getTop() {
        return top;
    }

    /**
     * Sets the vertical coordinate of the top scan line.
     */
    public void setTop(int value) {
        // Top and bottom are stored as given; nothing here requires top to lie above bottom.
        top = value;
    }

    /**
     * Gets the vertical coordiante of the bottom scan line.
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Sets the vertical coordiante of the bottom scan line.
     */
    public void setBottom(int value) {
        bottom = value;
    }

    /**
     * Gets the scan line coordinates.
     */
    public Point[] getScanLines() {
        // The array is returned by reference, so changes made through it alter this object's scan
        // lines. It is null until set.
        return scanLines;
    }

    /**
     * Sets the scan line coordinates.
     */
    public void setScanLines(Point[] value) {
        scanLines = value;
    }

    /**
     * Gets the second count.
     */
    public int getCount2() {
        return secondCount;
    }

    /**
     * Sets the second count.
     */
    public void setCount2(int value) {
        secondCount = value;
    }

}
