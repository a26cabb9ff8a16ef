/*
 * Describes an arc by a start angle, a sweep angle and a bounding rectangle record, on top of the
 * drawing record base. The angle setters adjust or check their values before storing them.
 * Equality and hashing use only these three fields, and the payload is a fixed 8 bytes plus the
 * rectangle's own size.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ArcRecord3 extends AbstractDrawRecord {
	public ArcRecord3() {
		this.setType((short) 16401);
	}

	public ArcRecord3(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	public final boolean isFlag14Set() {
		return isFlagSet(14);
	}

	/**
	 * Returns the low eight bits of the flags word as a signed byte via getFlagsLowByte.
	 */
	public final byte getLowFlagsByteValue() {
		return getFlagsLowByte();
	}

	private float startAngle;

	public final float getStartAngle() {
		return startAngle;
	}

	public final void setStartAngle(float value) {
		// a negative start angle is shifted by a full turn
		startAngle = value < 0 ? 360 + value : value;
	}

	private float sweepAngle;

	public final float getSweepAngle() {
		return sweepAngle;
	}

	public final void setSweepAngle(float value) {
		// The bounds are inclusive: 360 and -360 are stored, while 360.5 throws
		// ArgumentOutOfRangeException and leaves the previous sweep in place.
		if (value < -360 || value > 360) {
			throw new ArgumentOutOfRangeException("value");
		}

		sweepAngle = value;
	}

	private RectangleRecord rect;

	public final RectangleRecord getRect() {
		return rect;
	}

	public final void setRect(RectangleRecord value) {
		rect = value;
	}

	protected final boolean isContentEqual(ArcRecord3 otherRecord) {
		return SingleUtils.isEqual(startAngle, otherRecord.startAngle)
				&& SingleUtils.isEqual(sweepAngle, otherRecord.sweepAngle)
				&& ObjectHelper.areEqual(rect, otherRecord.rect);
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

		return this.isContentEqual((ArcRecord3) other);
	}

	@Override
	public int hashCode() {
		return (SingleUtils.getHashCode(startAngle) * 397 ^ SingleUtils.getHashCode(sweepAngle)) * 397
				^ (rect != null ? rect.hashCode() : 0);
	}

	@Override
	public String toString() {
		return StringHelper.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}", new Object[]{super.toString(), startAngle, sweepAngle, rect});
	}

	@Override
	public int getPayloadSize() {
		// rect must be set before this is called, since its size is read directly.
		return 8 + rect.size();
	}
}
