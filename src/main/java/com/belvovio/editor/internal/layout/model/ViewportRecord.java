/*
 * AttributedRecord holding a rectangle as minX, minY, maxX and maxY, plus a reserved int. The
 * bounds are stored as given with no ordering check, so a min value may exceed its max.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ViewportRecord extends AttributedRecord {
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int reserved;

    public final int getMinX() {
        return minX;
    }

    public final void setMinX(int value) {
        minX = value;
    }

    public final int getMinY() {
        return minY;
    }

    public final void setMinY(int value) {
        minY = value;
    }

    public final int getMaxX() {
        return maxX;
    }

    public final void setMaxX(int value) {
        maxX = value;
    }

    public final int getMaxY() {
        return maxY;
    }

    public final void setMaxY(int value) {
        maxY = value;
    }

    public final int getReserved() {
        return reserved;
    }

    public final void setReserved(int value) {
        // Only zero is accepted. Any other value throws ArgumentOutOfRangeException naming "value"
        // and leaves reserved at zero.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }
}
