/*
 * Record that adds a single long value to its parent. Equality extends the parent's match with an
 * exact value comparison, and hashing mixes the value in.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class WmfValueRecord extends EmfAbstractRecord {
	private long value;

	public WmfValueRecord(EmfRecord2 obj) {
		super(obj);
	}

	public final long getValue() {
		return value;
	}

	public final void setValue(long value) {
		this.value = value;
	}

	protected final boolean matchesFields(WmfValueRecord other) {
		return super.matchesFields(other) && value == other.value;
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((WmfValueRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// The cast keeps only the low 32 bits, so values differing only in their high bits hash
		// alike but stay unequal.
		result = (result * 397) ^ (int) value;
		return result;
	}
}
