/*
 * Holds a rectangle's left, top and width with an opacity and an Array2 fill. An active flag sits
 * in inherited bit 14, and a flag byte is passed to the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class RectangleBlock extends BaseRecord2 {
    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    /**
     * Opacity is stored as given, with no range check.
     */
    private float opacity;

    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * Left, top and width are plain ints with no checks, so negative values are kept.
     */
    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * The fill is kept as the given reference, and null is allowed.
     */
    private Array2 fill;

    public final Array2 getFill() {
        return fill;
    }

    public final void setFill(Array2 fill) {
        this.fill = fill;
    }

    public RectangleBlock(BaseRecord parent) {
        super(parent);
    }
}
