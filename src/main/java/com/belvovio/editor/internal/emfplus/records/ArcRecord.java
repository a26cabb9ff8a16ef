package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ arc record.
/// </summary>
public class ArcRecord extends AbstractDrawRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="ArcRecord"/> class.
    /// </summary>
    public ArcRecord() {
        // An arc built from scratch gets its record type here. The header constructor below takes
        // the type from the header passed in.
        setType((short) 16402);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ArcRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public ArcRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the size of the arc data.
    /// </summary>
    /// <value>
    /// <see cref="DataSize"/> is 24 if the 14th bit of flags is equal to 0.
    /// <p/>
    /// <see cref="DataSize"/> is 16 if the 14th bit of flags is equal to 1.
    /// </value>
    @Override public int getDataSize() {
        // No stored field backs this value. Bit 14 of the flags alone picks 16 or 24, so changing
        // the flags changes the reported size.
        if (this.isFlag14Set()) {
            return 16;
        } else {
            return 24;
        }
    }

    /// <summary>
    /// Sets the size of the arc data.
    /// </summary>
    /// <value>Must be 16 or 24, according to the 14th bit of flags.</value>
    @Override public void setDataSize(int value) {
        // Accepts exactly one value for the current state of bit 14 and throws
        // InvalidDataException for any other. Set the flags before the size.
        if (!this.isFlag14Set() && value == 24) {
            super.setSize(value);
        } else if (this.isFlag14Set() && value == 16) {
            super.setSize(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    /// <summary>
    /// Gets the 14th bit of flags; true when the <see cref="DataSize"/> is 16.
    /// </summary>
    public final boolean isFlag14Set() {
        return this.isFlagSet(14);
    }

    /// <summary>
    /// Gets the flag byte.
    /// </summary>
    public final byte getFlagByte() {
        return this.getFlagsLowByte();
    }

    /// <summary>
    /// Gets the record size.
    /// </summary>
    @Override public int getSize() {
        // Worked sizes: 16 + 12 + 8 = 36 while bit 14 is clear, and 16 + 12 = 28 while it is set.
        // Like getDataSize, this is computed from the flags, not stored.
        if (!this.isFlag14Set()) {
            return 16 + 12 + 8;
        } else {
            return 16 + 12;
        }
    }

    /// <summary>
    /// Sets the record size.
    /// </summary>
    /// <remarks>
    /// 16 (Header size) + 12 + 8 = 36 (size, when <see cref="DataSize"/> is 24)
    /// 16 (Header size) + 12 = 28 (size, when <see cref="DataSize"/> is 16)
    /// </remarks>
    /// <value>36 or 28, depending on the size of data.</value>
    @Override public void setSize(int value) {
        // Same rule as setDataSize. A size that disagrees with bit 14, such as 36 with the bit
        // set, is rejected before it reaches the base class.
        if (!this.isFlag14Set() && value == 36) {
            super.setSize(value);
        } else if (this.isFlag14Set() && value == 28) {
            super.setSize(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    /// <summary>
    /// Gets the start angle.
    /// </summary>
    public final float getStartAngle() {
        return this.startAngle;
    }

    /// <summary>
    /// Sets the start angle.
    /// </summary>
    public final void setStartAngle(float value) {
        this.startAngle = value;
    }

    private float startAngle;

    /// <summary>
    /// Gets the sweep angle.
    /// </summary>
    public final float getSweepAngle() {
        return this.sweepAngle;
    }

    /// <summary>
    /// Sets the sweep angle.
    /// </summary>
    public final void setSweepAngle(float value) {
        this.sweepAngle = value;
    }

    private float sweepAngle;

    /// <summary>
    /// Gets the rectangle.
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
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        String output = StringHelper.format("{0}, RectangleData: {1}, StartAngle: {2}, SweepAngle: {3}", new Object[]{super.toString(), this.rectangle, this.startAngle, this.sweepAngle});
        return output;
    }


    /**
     * Only the rectangle and the two angles are compared. Flags and header fields take no part,
     * which matches the fields hashCode mixes.
     */
    protected final boolean isArcEqual(ArcRecord other) {
        return ObjectHelper.areEqual(this.rectangle, other.rectangle) && SingleUtils.isEqual(this.startAngle, other.startAngle) && SingleUtils.isEqual(this.sweepAngle, other.sweepAngle);
    }

    /// <summary>
    /// Determines whether the specified <see cref="System.Object" />, is equal to this instance.
    /// </summary>
    /// <param name="obj">The <see cref="System.Object" /> to compare with this instance.</param>
    /// <returns>
    ///   <c>true</c> if the specified <see cref="System.Object" /> is equal to this instance; otherwise, <c>false</c>.
    /// </returns>
    @Override public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The runtime types must match exactly, so an instance of a subclass is never equal to a
        // plain ArcRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.isArcEqual((ArcRecord) obj);
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>
    /// A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
    /// </returns>
    @Override public int hashCode() {
        // A null rectangle adds 0. Each later field is folded in by multiplying by 397 and
        // XOR-ing.
        int hashCode = (this.rectangle != null ? this.rectangle.hashCode() : 0);
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.startAngle);
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.sweepAngle);
        return hashCode;
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    /// <value>
    /// RectangleData size + StartAngle (4) + SweepAngle (4)
    /// </value>
    @Override public int getPayloadSize () {
        // The two float angles take 4 bytes each. The rectangle must be set, or this call throws
        // NullPointerException. For example, a 16-byte rectangle gives a payload of 24.
        return 8 + this.rectangle.size();
    }
}
