package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ fill rectangle record.
/// </summary>
public class FillRectRecord extends BrushRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="FillRectRecord"/> class.
    /// </summary>
    public FillRectRecord() {
        // The record type is set only for records built from scratch.
        setType((short) 16398);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FillRectRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public FillRectRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the 14th bit of flags.
    /// </summary>
    public final boolean isFlag14Set() {
        // Only reported. No size calculation here depends on it.
        return this.isFlagSet(14);
    }

    /// <summary>
    /// Gets the rectangle record.
    /// </summary>
    public final RectangleRecord getRectangle() {
        return this.rectangle;
    }

    /// <summary>
    /// Sets the rectangle.
    /// </summary>
    public final void setRectangle(RectangleRecord value) {
        this.rectangle = value;
    }

    private RectangleRecord rectangle;

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // 4 bytes plus the rectangle. The rectangle must be set, or this throws
        // NullPointerException. For example, a 16-byte rectangle gives 20.
        return 4 + this.rectangle.size();
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        return StringHelper.format("{0}, RectData: {1}", new Object[]{super.toString(), this.rectangle});
    }

    protected final boolean isSameFillRect(FillRectRecord other) {
        // Compares only the brush id and the rectangle. Flags and base draw fields are not
        // included.
        return this.getBrushId() == other.getBrushId() && ObjectHelper.areEqual(this.rectangle, other.rectangle);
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

        return this.isSameFillRect((FillRectRecord) obj);
    }

    @Override public int hashCode() {
        // Uses the same two fields as equals. A null rectangle adds 0.
        return (this.getBrushId() * 397) ^ (this.rectangle != null ? this.rectangle.hashCode() : 0);
    }
}
