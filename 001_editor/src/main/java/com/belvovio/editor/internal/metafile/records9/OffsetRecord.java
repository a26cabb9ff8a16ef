package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record that adds one offset point to the fields of EmfRecord2. The getter is getOffset8 and the
 * setter is setOffset.
 */
public class OffsetRecord extends EmfRecord2 {
	private Point2 offset8;

	public OffsetRecord(EmfRecord2 record) {
		super(record);
	}

	public final Point2 getOffset8() {
		return offset8;
	}

	public final void setOffset(Point2 value) {
		offset8 = value;
	}

	public String toString() {
		return StringHelper.format("{0}, Offset: {1}", new Object[]{super.toString(), getOffset8()});
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(OffsetRecord other) {
		// Parent fields decide first. A null offset equals only another null offset.
		return super.matchesFields(other) && ObjectHelper.areEqual(offset8, other.offset8);
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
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

		return equalsFields((OffsetRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Parsed as (397 * super.hashCode()) ^ offsetHash. A null offset contributes 0, which
		// matches the null handling in equalsFields.
		return 397 * super.hashCode() ^ (offset8 != null ? offset8.hashCode() : 0);
	}
}
