/*
 * Holds two scale factors, sx and sy, for a state record, with bit 13 of the flags word read as
 * the post-multiplied flag. Equality combines the header fields with both factors compared through
 * SingleUtils. Hashing extends the parent hash, and the payload is a fixed 8 bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PostMultipliedScaleRecord extends StateRecordBase {
	public PostMultipliedScaleRecord() {
		setType((short) 16430);
	}

	public PostMultipliedScaleRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	public final boolean isPostMultiplied() {
		// Only reads the bit; it is set or cleared through the base setFlag(13, ...), e.g. flags
		// 0x2000 return true.
		return isFlagSet(13);
	}

	private float sx;

	public final float getSx() {
		return sx;
	}

	public final void setSx(float value) {
		sx = value;
	}

	private float sy;

	public final float getSy() {
		return sy;
	}

	public final void setSy(float value) {
		sy = value;
	}

	protected final boolean isDataEqual(PostMultipliedScaleRecord otherRecord) {
		return super.isHeaderEqual(otherRecord)
				&& SingleUtils.isEqual(getSx(), otherRecord.getSx())
				&& SingleUtils.isEqual(getSy(), otherRecord.getSy());
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return this.isDataEqual((PostMultipliedScaleRecord) other);
	}

	@Override
	public int hashCode() {
		// The parent hash is folded in first, then sx and then sy, using the same 397
		// multiply-and-XOR steps.
		return (super.hashCode() * 397 ^ SingleUtils.getHashCode(this.getSx())) * 397 ^ SingleUtils.getHashCode(this.getSy());
	}

	@Override
	public String toString() {
		return StringHelper.format("{0}, PostMultipledMatrix: {1}, Sx: {2}, Sy: {3}", new Object[]{super.toString(), this.isPostMultiplied(), this.getSx(), this.getSy()});
	}

	@Override
	public int getPayloadSize() {
		return 8;
	}

}
