package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Represents the scan object.
 */
public class WmfScanObject extends MetaObject {
    // Gets the number of unsigned short integers required in the array.
    private int count;
    // Gets the top scan.
    private int top;
    // Gets the bottom scan.
    private int bottom;
    // Gets the scan lines.
    private Point[] scanLines;
    // Gets the number of unsigned short integers required in the second array
    private int count2;

    /**
     * Gets the number of unsigned short integers required in the array.
     */
    public int getCount() {
        // Plain stored value. Nothing ties it to the length of the scan line array, so code
        // reading a record has to check both.
        return count;
    }

    /**
     * Sets the number of unsigned short integers required in the array.
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the top scan.
     */
    public int getTop() {
        return top;
    }

    /**
     * Sets the top scan.
     */
    public void setTop(int value) {
        this.top = value;
    }

    /**
     * Gets the bottom scan.
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Sets the bottom scan.
     */
    public void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Gets the scan lines.
     */
    public Point[] getScanLines() {
        // Returns the stored array itself, so edits made through it change this object.
        return scanLines;
    }

    /**
     * Sets the scan lines.
     */
    public void setScanLines(Point[] value) {
        // Keeps the caller's array reference as given, null included. The count fields are not
        // updated to match.
        this.scanLines = value;
    }

    /**
     * Gets the number of unsigned short integers required in the second array
     */
    public int getCount2() {
        return count2;
    }

    /**
     * Sets the number of unsigned short integers required in the second array
     */
    public void setCount2(int value) {
        // Unchecked, like count, and unrelated to the array length.
        this.count2 = value;
    }
}
