/*
 * Holds a curve drawing record on top of the brush record: a tension value, a point count and an
 * array of point records. Equality and hashing combine the parent's brush comparison and hash with
 * tension, count and the points array. The payload size adds each point's own size to a fixed 12
 * bytes, and getTotalSize in the base record then pads that result.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CurveRecord extends BrushRecord {
	public CurveRecord() {
		// Only the no-argument constructor sets the type code; the copying constructor instead
		// takes type, flags, sizes and offset from the given record.
		setType((short) 16406);
	}

	public CurveRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	/**
	 * Tests bit 14 of the flags word through isFlagSet, e.g. flags 0x4000 returns true.
	 */
	public final boolean isFlag14Set() {
		return isFlagSet(14);
	}

	public final boolean isFlag13Set() {
		return isFlagSet(13);
	}

	public final boolean isFlag11Set() {
		return isFlagSet(11);
	}

	private float tension;

	public final float getTension() {
		return tension;
	}

	public final void setTension(float value) {
		tension = value;
	}

	private int count;

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	private AbstractRecord[] points;

	public final AbstractRecord[] getPoints() {
		return points;
	}

	public final void setPoints(AbstractRecord[] value) {
		points = value;
	}

	@Override
	public String toString() {
		TextBuilder2 builder = new TextBuilder2();
		builder.append("[");

		// Every point is followed by a comma separator, so a non-empty array prints as "[p1, p2,
		// ]" and an empty one as "[]".
		for (AbstractRecord point : this.getPoints()) {
			builder.append(point);
			builder.append(", ");
		}
		builder.append("]");

		return StringHelper.format("{0}, Tension: {1}, Count: {2}, PointData: {3}", new Object[]{super.toString(), this.tension, this.count, builder});
	}

	/**
	 * Tension goes through SingleUtils rather than ==, and the point arrays are compared through
	 * DrawingUtils.arraysEqual.
	 */
	protected final boolean isContentEqual(CurveRecord otherRecord) {
		return super.isSameBrush(otherRecord)
				&& SingleUtils.isEqual(this.tension, otherRecord.tension)
				&& this.count == otherRecord.count
				&& DrawingUtils.arraysEqual(this.points, otherRecord.points);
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

		return this.isContentEqual((CurveRecord) other);
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 397 and XORs in the next part's hash; a null
		// points array contributes 0.
		return ((this.baseHashCode() * 397 ^ SingleUtils.getHashCode(this.tension)) * 397
				^ this.count) * 397
				^ (this.points != null ? ArrayHelper2.wrap((Object) this.points).hashCode() : 0);
	}

	@Override
	public int getPayloadSize() {
		// Starts from 12 fixed bytes; with a null array only these count, while three points of
		// size 8 each would give 12 + 24 = 36.
		int size = 12;

		if (this.getPoints() != null) {
			for (AbstractRecord point : this.getPoints()) {
				size += point.size();
			}
		}

		return size;
	}

}
