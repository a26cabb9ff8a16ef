/*
 * Pen record that adds one Point2 value to its parent. The value starts as a new Point2 and can be
 * replaced, or set to null, through setPen. Equality and hashing extend the parent's with this
 * value.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class WmfPenRecord extends AbstractPenRecord {
	/**
	 * Defaults to a fresh instance, so a new record has a non-null pen until setPen is called.
	 */
	private Point2 pen = new Point2();

	public WmfPenRecord(EmfRecord2 obj) {
		super(obj);
	}

	public final Point2 getPen() {
		return pen;
	}

	public final void setPen(Point2 value) {
		pen = value;
	}

	protected final boolean matchesFields(WmfPenRecord other) {
		return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen);
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((WmfPenRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Needs a null check because setPen accepts null.
		result = (result * 397) ^ (pen != null ? pen.hashCode() : 0);
		return result;
	}
}
