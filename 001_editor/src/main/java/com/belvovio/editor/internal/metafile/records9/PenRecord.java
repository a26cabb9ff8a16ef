/*
 * Stores a Rectangle2 pen, long width and height, int mode and flags, and an EmfRegion brush on
 * top of EmfRecordBase. Values arrive through setters after construction. equals and hashCode
 * cover every field after the superclass state, in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PenRecord extends EmfRecordBase {
    private Rectangle2 pen;
    private long width;
    private long height;
    private int mode;
    private int flags;
    private EmfRegion brush;

    /**
     * Only forwards the record, so the numeric fields start at 0 and pen and brush at null.
     */
    public PenRecord(EmfRecord2 record) {
        super(record);
    }

    public final Rectangle2 getPen() {
        return pen;
    }

    public final void setPen(Rectangle2 value) {
        pen = value;
    }

    public final long getWidth() {
        return width;
    }

    public final void setWidth(long value) {
        width = value;
    }

    public final long getHeight() {
        return height;
    }

    public final void setHeight(long value) {
        height = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final EmfRegion getBrush() {
        return brush;
    }

    public final void setBrush(EmfRegion value) {
        brush = value;
    }

    /**
     * The two reference fields go through ObjectHelper.areEqual, and the four numbers are compared
     * with ==.
     */
    protected final boolean equalsFields(PenRecord other) {
        return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen) && width == other.width && height == other.height && mode == other.mode && flags == other.flags && ObjectHelper.areEqual(brush, other.brush);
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

        return equalsFields((PenRecord)obj);
    }

    @Override
    public int hashCode() {
        // The 397-multiply-then-XOR chain is used. Width and height are cut to their low 32 bits,
        // and mode and flags enter unchanged.
        int result = super.hashCode();
        result = (result * 397 ^ ((pen != null) ? pen.hashCode() : 0));
        result = (result * 397 ^ (int) width);
        result = (result * 397 ^ (int) height);
        result = (result * 397 ^ mode);
        result = (result * 397 ^ flags);
        result = (result * 397 ^ ((brush != null) ? brush.hashCode() : 0));
        return result;
    }
}
