/*
 * Stores a clip description for one record: left and top offsets, an index, a matrix box and an
 * Array2 space. Active, hidden and locked flags are read and written as inherited bits 14, 13 and
 * 11. The flag byte goes through the inherited byte value rather than these bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class ClipBlock extends BaseRecord2 {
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

    public final boolean isHidden() {
        return this.getBit(13);
    }

    public final void setHidden(boolean value) {
        this.setBit(13, value);
    }

    public final boolean isLocked() {
        return this.getBit(11);
    }

    public final void setLocked(boolean value) {
        this.setBit(11, value);
    }

    private int clipLeft;

    public final int getClipLeft() {
        return clipLeft;
    }

    public final void setClipLeft(int clipLeft) {
        this.clipLeft = clipLeft;
    }

    private int clipTop;

    public final int getClipTop() {
        return clipTop;
    }

    public final void setClipTop(int clipTop) {
        this.clipTop = clipTop;
    }

    /**
     * Not final. setClipMatrix replaces it with the result of value.copy(), and getClipMatrix
     * returns clipMatrix.copy() instead of the field. A null argument fails with
     * NullPointerException at that call.
     */
    private Box clipMatrix = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getClipMatrix() {
        return clipMatrix.copy();
    }

    public final void setClipMatrix(Box value) {
        clipMatrix = value.copy();
    }

    private int clipIndex;

    public final int getClipIndex() {
        return clipIndex;
    }

    public final void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    /**
     * Stored as the given reference; the setter neither copies nor checks it, so null is allowed.
     */
    private Array2 clipSpace;

    public final Array2 getClipSpace() {
        return clipSpace;
    }

    public final void setClipSpace(Array2 clipSpace) {
        this.clipSpace = clipSpace;
    }

    public ClipBlock(BaseRecord parent) {
        super(parent);
    }
}
