package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Simple record carrying one float miter limit.
 */
public class MiterLimitRecord extends EmfSimpleRecord {

	private float miterLimit;

	public MiterLimitRecord(EmfRecord2 record) {
		super(record);
	}

	public final float getMiterLimit() {
		return miterLimit;
	}

	public final void setMiterLimit(float value) {
		miterLimit = value;
	}

	public String toString() {
		return StringHelper.format("{0}, MiterLimit: {1}", new Object[]{super.toString(), getMiterLimit()});
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(MiterLimitRecord other) {
		// This uses plain == on floats. Two distinct records both holding NaN are unequal, and
		// only the identity check in equals makes a NaN record equal to itself. 0.0 equals -0.0.
		return super.matchesFields(other) && miterLimit == other.miterLimit;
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

		return equalsFields((MiterLimitRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// If the way miterLimit is compared changes, this line needs a matching change so that
		// equal records still hash alike.
		return 397 * super.hashCode() ^ TypeHelper.toInt(miterLimit, 13);
	}
}
