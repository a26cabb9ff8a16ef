package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.gdi2.RegionMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record carrying a region mode number on top of the fields of AbstractPenRecord.
 */
public class RegionModeRecord extends AbstractPenRecord {

	private long regionMode;

	public RegionModeRecord(EmfRecord2 record) {
		super(record);
	}

	public final long getRegionMode() {
		return regionMode;
	}

	public final void setRegionMode(long value) {
		regionMode = value;
	}

	public String toString() {
		// The mode is printed through the RegionMode enum formatter rather than as a bare number.
		return StringHelper.format("{0}, RegionMode: {1}", new Object[]{super.toString(), EnumFormatter.format(RegionMode.class, getRegionMode())});
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(RegionModeRecord other) {
		// Compares the raw long rather than an enum value, so any stored number takes part in
		// equality.
		return super.matchesFields(other) && regionMode == other.regionMode;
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

		return equalsFields((RegionModeRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Only the low 32 bits of regionMode reach the hash. Values that differ above those bits
		// collide but stay unequal.
		return 397 * super.hashCode() ^ (int) regionMode;
	}
}
