package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PaletteRecord;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// Represents EMF+ pen record.
/// </summary>
public class PenRecord extends StateRecordBase {
    /// <summary>
    /// Initializes a new instance of the <see cref="PenRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public PenRecord(EmfPlusRecord2 recordHeader) {
        // There is no parameterless constructor, so a pen is always built from a header and no
        // record type is set here.
        super(recordHeader);
    }

    /// <summary>
    /// Gets the bit 0 of flags.
    /// </summary>
    public final boolean isFlag0Set() {
        // Bit 0 of the flags. No field below reads or depends on it.
        return this.isFlagSet(0);
    }

    /// <summary>
    /// Gets the StartCap byte.
    /// </summary>
    public final byte getStartCap() {
        return this.startCap;
    }

    /// <summary>
    /// Sets the StartCap byte.
    /// </summary>
    public final void setStartCap(byte value) {
        this.startCap = value;
    }

    private byte startCap;

    /// <summary>
    /// Gets the EndCap byte.
    /// </summary>
    public final byte getEndCap() {
        return this.endCap;
    }

    /// <summary>
    /// Sets the EndCap byte.
    /// </summary>
    public final void setEndCap(byte value) {
        this.endCap = value;
    }

    private byte endCap;

    /// <summary>
    /// Gets the DashCap byte.
    /// </summary>
    public final byte getDashCap() {
        return this.dashCap;
    }

    /// <summary>
    /// Sets the DashCap byte.
    /// </summary>
    public final void setDashCap(byte value) {
        this.dashCap = value;
    }

    private byte dashCap;

    /// <summary>
    /// Gets the LineJoin byte.
    /// </summary>
    public final byte getLineJoin() {
        return this.lineJoin;
    }

    /// <summary>
    /// Sets the LineJoin byte.
    /// </summary>
    public final void setLineJoin(byte value) {
        this.lineJoin = value;
    }

    private byte lineJoin;

    /// <summary>
    /// Gets the MiterLimit short.
    /// </summary>
    public final short getMiterLimit() {
        return this.miterLimit;
    }

    /// <summary>
    /// Sets the MiterLimit short.
    /// </summary>
    public final void setMiterLimit(short value) {
        this.miterLimit = value;
    }

    private short miterLimit;

    /// <summary>
    /// Gets the PenWidth short.
    /// </summary>
    public final short getPenWidth() {
        return this.penWidth;
    }

    /// <summary>
    /// Sets the PenWidth short.
    /// </summary>
    public final void setPenWidth(short value) {
        this.penWidth = value;
    }

    private short penWidth;

    /// <summary>
    /// Gets the DashStyle, PenAlignment, DashedLineCap, CompoundLineCap long.
    /// </summary>
    public final int getPenFlags() {
        // Stored as one int, exactly as given. None of the other fields are derived from it.
        return this.penFlags;
    }

    /// <summary>
    /// Sets the DashStyle, PenAlignment, DashedLineCap, CompoundLineCap long.
    /// </summary>
    public final void setPenFlags(int value) {
        this.penFlags = value;
    }

    private int penFlags;

    /// <summary>
    /// Gets the PenAlignment byte.
    /// </summary>
    public final byte getAlignment() {
        return this.alignment;
    }

    /// <summary>
    /// Sets the PenAlignment.
    /// </summary>
    public final void setAlignment(byte value) {
        // The alignment has its own field. Nothing here reads or writes it through penFlags.
        this.alignment = value;
    }

    private byte alignment;

    /// <summary>
    /// Gets the flags of the transformation matrix.
    /// </summary>
    public final byte getTransformFlags() {
        return this.transformFlags;
    }

    /// <summary>
    /// Sets the flags of the transformation matrix.
    /// </summary>
    public final void setTransformFlags(byte value) {
        this.transformFlags = value;
    }

    private byte transformFlags;

    /// <summary>
    /// Gets the transformation matrix associated with pen.
    /// </summary>
    public final Matrix getTransform() {
        return this.transform;
    }

    /// <summary>
    /// Sets the transformation matrix associated with pen.
    /// </summary>
    public final void setTransform(Matrix value) {
        this.transform = value;
    }

    private Matrix transform;

    /// <summary>
    /// Gets the palette.
    /// </summary>
    public final PaletteRecord getPalette() {
        return this.palette;
    }

    /// <summary>
    /// Sets the palette.
    /// </summary>
    public final void setPalette(PaletteRecord value) {
        this.palette = value;
    }

    private PaletteRecord palette;

    protected final boolean isSamePen(PenRecord other) {
        // Every pen field is compared along with the base state. Bytes and shorts are compared as
        // signed values, and the transform and palette are compared through areEqual, so nulls on
        // both sides count as equal.
        return super.isHeaderEqual(other) && this.getStartCap() == other.getStartCap() && this.getEndCap() == other.getEndCap() && this.getDashCap() == other
                .getDashCap() && this.getLineJoin() == other.getLineJoin() && this.getMiterLimit() == other.getMiterLimit() && this.getPenWidth() == other
                .getPenWidth() && this.getPenFlags() == other.getPenFlags() && this.getAlignment() == other.getAlignment() && this.getTransformFlags() == other
                .getTransformFlags() && ObjectHelper.areEqual(this.getTransform(), other.getTransform()) && ObjectHelper.areEqual(this.getPalette(), other
                .getPalette());
    }

    @Override public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.isSamePen((PenRecord) obj);
    }

    @Override public int hashCode() {
        int hashCode = super.hashCode();
        // Masking with 0xff hashes a byte as 0 to 255 instead of sign-extending it. For example,
        // (byte) -1 contributes 255.
        hashCode = (hashCode * 397) ^ (this.getStartCap() & 0xff);
        hashCode = (hashCode * 397) ^ (this.getEndCap() & 0xff);
        hashCode = (hashCode * 397) ^ (this.getDashCap() & 0xff);
        hashCode = (hashCode * 397) ^ (this.getLineJoin() & 0xff);
        // The shorts go through the Int16 helper rather than being widened directly.
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.getMiterLimit());
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.getPenWidth());
        hashCode = (hashCode * 397) ^ Int32Helper.getHashCode(this.getPenFlags());
        hashCode = (hashCode * 397) ^ (this.getAlignment() & 0xff);
        hashCode = (hashCode * 397) ^ (this.getTransformFlags() & 0xff);
        // A null transform or palette contributes 0, matching equals, which treats two nulls as
        // equal.
        hashCode = (hashCode * 397) ^ (this.getTransform() != null ? this.getTransform().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getPalette() != null ? this.getPalette().hashCode() : 0);
        return hashCode;
    }
}
