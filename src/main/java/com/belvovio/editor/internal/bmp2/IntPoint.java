/*
 * Mutable pair of int coordinates with plain getters and setters and no validation, equality or
 * conversion logic.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class IntPoint extends CopyableObject
{
    private int xCoord;
    private int yCoord;

    public final int getXCoord() {
        return this.xCoord;
    }

    public final void setXCoord(final int value) {
        this.xCoord = value;
    }

    public final int getYCoord() {
        return this.yCoord;
    }

    public final void setYCoord(final int value) {
        this.yCoord = value;
    }
}
