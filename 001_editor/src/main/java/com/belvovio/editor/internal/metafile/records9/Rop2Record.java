/*
 * Record holding a single integer drawing mode. toString renders the mode as a RasterOperation
 * name through EnumFormatter, after the parent's text. Equality needs the same runtime class and
 * the same full mode value.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.graphics.gdi.constants.RasterOperation;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Rop2Record extends EmfSimpleRecord {
	/**
	 * Kept as a plain int, so any value, including one with no RasterOperation name, is accepted.
	 */
	private int rop2Mode;

	public Rop2Record(EmfRecord2 obj) {
		super(obj);
	}

	public final int getRop2Mode() {
		return rop2Mode;
	}

	public final void setRop2Mode(int value) {
		rop2Mode = value;
	}

	public String toString() {
		return StringHelper.format("{0}, Rop2Mode: {1}",
				new Object[] { super.toString(), EnumFormatter.format(RasterOperation.class, getRop2Mode()) });
	}

	protected final boolean matchesFields(Rop2Record other) {
		return super.matchesFields(other) && rop2Mode == other.rop2Mode;

	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((Rop2Record) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Only the low 16 bits enter the hash, while equality compares all 32. For example,
		// 0x10005 and 0x5 hash alike yet are unequal, which is allowed.
		result = (result * 397) ^ (rop2Mode & 0xFFFF);
		return result;
	}
}
