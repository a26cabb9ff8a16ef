package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * One scan entry of a region: top and bottom bound it, and scanLines holds its points. count and
 * count2 are separate fields.
 */
public class WmfScanObject
    extends MetaObject {
    /**
     * Nothing here checks count or count2 against the scanLines length.
     */
    private int count;
    private int top;
    private int bottom;
    /**
     * Stored and returned as the same array reference, and may be null.
     */
    private Point[] scanLines;
    private int count2;

    /**
     * Gets the count.
     *
     * @return The count.
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Sets the count.
     *
     * @param value The count.
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the top.
     *
     * @return The top.
     */
    public int getTop() {
        return this.top;
    }

    /**
     * Sets the top.
     *
     * @param value The top.
     */
    public void setTop(int value) {
        this.top = value;
    }

    /**
     * Gets the bottom.
     *
     * @return The bottom.
     */
    public int getBottom() {
        return this.bottom;
    }

    /**
     * Sets the bottom.
     *
     * @param value The bottom.
     */
    public void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Gets the scan lines.
     *
     * @return The scan lines.
     */
    public Point[] getScanLines() {
        return this.scanLines;
    }

    /**
     * Sets the scan lines.
     *
     * @param value The scan lines.
     */
    public void setScanLines(Point[] value) {
        this.scanLines = value;
    }

    /**
     * Gets the count2.
     *
     * @return The count2.
     */
    public int getCount2() {
        return this.count2;
    }

    /**
     * Sets the count2.
     *
     * @param value The count2.
     */
    public void setCount2(int value) {
        this.count2 = value;
    }
}
