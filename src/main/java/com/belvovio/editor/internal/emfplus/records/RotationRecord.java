package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ rotation record.
/// </summary>
public class RotationRecord extends StateRecordBase {
    /// <summary>
    /// Initializes a new instance of the <see cref="RotationRecord"/> class.
    /// </summary>
    public RotationRecord() {
        // The record type is set only for records built from scratch. The header constructor keeps
        // the header's type.
        setType((short) 16431);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="RotationRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public RotationRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets a value indicating whether [post multiplied matrix].
    /// </summary>
    public final boolean isPostMultiplied() {
        // Reads bit 13 of the flags. There is no separate field, so it always reflects the current
        // flags.
        return this.isFlagSet(13);
    }

    /// <summary>
    /// Gets the rotation angle.
    /// </summary>
    /// <value>
    /// The angle.
    /// </value>
    public final float getAngle() {
        return this.angle;
    }

    /// <summary>
    /// Sets the rotation angle.
    /// </summary>
    /// <value>
    /// The angle.
    /// </value>
    public final void setAngle(float value) {
        this.angle = value;
    }

    private float angle;

    protected final boolean isSameRotation(RotationRecord other) {
        // Combines the base state equality with the angle compared through SingleUtils.isEqual.
        // isPostMultiplied is read from the flags, not from a field of this class.
        return super.isHeaderEqual(other) && SingleUtils.isEqual(this.getAngle(), other.getAngle());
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

        return this.isSameRotation((RotationRecord) obj);
    }

    @Override public int hashCode() {
        // Uses the same inputs as equals, the base hash plus the angle, folded in with 397.
        return (super.hashCode() * 397) ^ SingleUtils.getHashCode(this.getAngle());
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        return StringHelper.format("{0}, PostMultipledMatrix: {1}, Angle: {2}", new Object[]{super.toString(), this.isPostMultiplied(), this.getAngle()});
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // 4 bytes for the single float angle. The post-multiply choice travels in the flags.
        return 4;
    }
}
