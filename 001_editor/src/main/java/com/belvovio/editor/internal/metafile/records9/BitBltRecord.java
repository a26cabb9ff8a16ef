/*
 * Holds the decoded parameters of one bit-block-transfer style record as plain mutable fields.
 * They are filled through setters after construction and read back through getters. equals and
 * hashCode fold in every field after the superclass state, so two instances match only when all of
 * them agree. Nothing here draws with the values; callers fill and consume them.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BitBltRecord extends BoundedRecord {
    private Rectangle2 bitmap;
    private int destX;
    private int destY;
    private int width;
    private int height;
    private RgbQuad source7;
    private int srcX;
    private int srcY;
    private TransformMatrix xform;
    private RgbQuad brush;
    /**
     * These long fields are compared in full by equals, but only their low 32 bits reach hashCode.
     */
    private long colorRef;
    private long usage;
    private long bkColor;
    private long rop;
    private long mode;
    private int textAlign;
    private int flags;
    private DibImage mask;

    /**
     * The record is only passed to BoundedRecord. Every int and long here starts at 0 and every
     * reference at null until a setter runs.
     */
    public BitBltRecord(EmfRecord2 record) {
        super(record);
    }

    public final Rectangle2 getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Rectangle2 value) {
        bitmap = value;
    }

    public final int getDestX() {
        return destX;
    }

    public final void setDestX(int value) {
        destX = value;
    }

    public final int getDestY() {
        return destY;
    }

    public final void setDestY(int value) {
        destY = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final RgbQuad getSource7() {
        return source7;
    }

    /**
     * Writes the source7 field that getSource7 returns. The two names differ, so search for both
     * when renaming.
     */
    public final void setSource(RgbQuad value) {
        source7 = value;
    }

    public final int getSrcX() {
        return srcX;
    }

    public final void setSrcX(int value) {
        srcX = value;
    }

    public final int getSrcY() {
        return srcY;
    }

    public final void setSrcY(int value) {
        srcY = value;
    }

    public final TransformMatrix getXform() {
        return xform;
    }

    public final void setXform(TransformMatrix value) {
        xform = value;
    }

    public final RgbQuad getBrush() {
        return brush;
    }

    public final void setBrush(RgbQuad value) {
        brush = value;
    }

    public final long getColorRef() {
        return colorRef;
    }

    public final void setColorRef(long value) {
        colorRef = value;
    }

    public final long getUsage() {
        return usage;
    }

    public final void setUsage(long value) {
        usage = value;
    }

    public final long getBkColor() {
        return bkColor;
    }

    public final void setBkColor(long value) {
        bkColor = value;
    }

    public final long getRop() {
        return rop;
    }

    public final void setRop(long value) {
        rop = value;
    }

    public final long getMode() {
        return mode;
    }

    public final void setMode(long value) {
        mode = value;
    }

    public final int getTextAlign() {
        return textAlign;
    }

    public final void setTextAlign(int value) {
        textAlign = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final DibImage getMask() {
        return mask;
    }

    public final void setMask(DibImage value) {
        mask = value;
    }

    /**
     * The superclass state is checked first through matchesFields, then each field in declaration
     * order, and && stops at the first mismatch. Reference fields go through ObjectHelper.areEqual
     * and primitives through ==.
     */
    protected final boolean equalsFields(BitBltRecord other) {
        return super.matchesFields(other) && ObjectHelper.areEqual(bitmap, other.bitmap) && destX == other.destX && destY == other.destY && width == other.width && height == other.height && ObjectHelper.areEqual(source7, other.source7) && srcX == other.srcX && srcY == other.srcY && ObjectHelper.areEqual(xform, other.xform) && ObjectHelper.areEqual(brush, other.brush) && colorRef == other.colorRef && usage == other.usage && bkColor == other.bkColor && rop == other.rop && mode == other.mode && textAlign == other.textAlign && flags == other.flags && ObjectHelper.areEqual(mask, other.mask);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is rejected before any other test, so equals(null) returns false without
        // reading any field.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Objects whose ObjectHelper.getType results differ are never equal, so the cast below
        // only runs on an object of the same reported type as this.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((BitBltRecord)obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and then XORs the next field, because *
        // binds tighter than ^, and int overflow wraps silently. Example: base hash 1, null bitmap
        // and destX 5 give 1*397^0 = 397, then 397*397 = 157609, and 157609 XOR 5 = 157612.
        int result = super.hashCode();
        result = (result * 397 ^ ((bitmap != null) ? bitmap.hashCode() : 0));
        result = (result * 397 ^ destX);
        result = (result * 397 ^ destY);
        result = (result * 397 ^ width);
        result = (result * 397 ^ height);
        result = (result * 397 ^ ((source7 != null) ? source7.hashCode() : 0));
        result = (result * 397 ^ srcX);
        result = (result * 397 ^ srcY);
        result = (result * 397 ^ ((xform != null) ? xform.hashCode() : 0));
        result = (result * 397 ^ ((brush != null) ? brush.hashCode() : 0));
        // The cast keeps the low 32 bits, so colorRef values 5 and 0x100000005 add the same
        // amount. equals still tells them apart, which hash codes allow.
        result = (result * 397 ^ (int) colorRef);
        result = (result * 397 ^ (int) usage);
        result = (result * 397 ^ (int) bkColor);
        result = (result * 397 ^ (int) rop);
        result = (result * 397 ^ (int) mode);
        result = (result * 397 ^ textAlign);
        result = (result * 397 ^ flags);
        result = (result * 397 ^ ((mask != null) ? mask.hashCode() : 0));
        return result;
    }
}
