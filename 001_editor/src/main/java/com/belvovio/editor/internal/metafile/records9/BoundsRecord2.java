/*
 * Stores four long edge coordinates, a handle, a color value and a DibImage brush as mutable
 * fields filled through setters. equals and hashCode both fold in all seven after the superclass
 * state, which keeps the two methods consistent.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BoundsRecord2 extends AbstractRecord {
    private long left;
    private long top;
    private long right;
    private long bottom;
    private long handle;
    private long color;
    private DibImage brush;

    /**
     * The record is only forwarded to AbstractRecord, so the longs start at 0 and brush at null.
     */
    public BoundsRecord2(EmfRecord2 record) {
        super(record);
    }

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    public final long getRight() {
        return right;
    }

    public final void setRight(long value) {
        right = value;
    }

    public final long getBottom() {
        return bottom;
    }

    public final void setBottom(long value) {
        bottom = value;
    }

    public final long getHandle() {
        return handle;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final long getColor() {
        return color;
    }

    public final void setColor(long value) {
        color = value;
    }

    public final DibImage getBrush() {
        return brush;
    }

    public final void setBrush(DibImage value) {
        brush = value;
    }

    /**
     * The superclass state is compared first, then the six longs with ==, and the brush last
     * through ObjectHelper.areEqual.
     */
    protected final boolean equalsFields(BoundsRecord2 other) {
        return super.matchesFields(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom && handle == other.handle && color == other.color && ObjectHelper.areEqual(brush, other.brush);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((BoundsRecord2)obj);
    }

    @Override
    public int hashCode() {
        // The same 397-multiply-then-XOR chain as the other records is used here. Each long is
        // narrowed with (int), so left = -1 contributes -1 and left = 4294967296 contributes 0.
        int result = super.hashCode();
        result = (result * 397 ^ (int) left);
        result = (result * 397 ^ (int) top);
        result = (result * 397 ^ (int) right);
        result = (result * 397 ^ (int) bottom);
        result = (result * 397 ^ (int) handle);
        result = (result * 397 ^ (int) color);
        result = (result * 397 ^ ((brush != null) ? brush.hashCode() : 0));
        return result;
    }
}
