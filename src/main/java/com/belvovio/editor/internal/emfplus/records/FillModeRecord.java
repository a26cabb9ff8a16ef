package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ fill mode record.
/// </summary>
public class FillModeRecord extends BrushRecord {

    public FillModeRecord() {
        setType((short) 16404);
    }

    public FillModeRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the fill mode, stored in the low byte of flags.
    /// </summary>
    public final byte getFillMode() {
        // The fill mode shares storage with the low byte of the flags. Setting it rewrites that
        // byte and leaves the high byte alone.
        return this.getFlagsLowByte();
    }

    /// <summary>
    /// Sets the fill mode, stored in the low byte of flags.
    /// </summary>
    public final void setFillMode(byte value) {
        this.setFlagsLowByte(value);
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        // Adds nothing to the base text, so the fill mode does not appear in the output.
        return StringHelper.format("{0}", new Object[]{super.toString()});
    }

    /**
     * Only the brush id is compared. Two records with different fill modes or flags are still
     * equal.
     */
    protected final boolean isSameBrushId(FillModeRecord other) {
        return this.getBrushId() == other.getBrushId();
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

        return this.isSameBrushId((FillModeRecord) obj);
    }

    @Override public int hashCode() {

        // The hash is the brush id alone, which keeps it consistent with equals.
        return this.getBrushId();
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // Fixed at 4 bytes whatever the fill mode.
        return 4;
    }
}
