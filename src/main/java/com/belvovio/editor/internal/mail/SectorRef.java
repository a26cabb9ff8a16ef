/*
 * Wraps a 64-bit block reference as a value type. Equality and hashCode both depend only on the
 * raw value, so two instances holding the same number compare equal. copy, clone and Clone each
 * return a new instance with the value copied. A zero value marks an empty reference, as produced
 * by the default constructor and empty().
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.globalization.LongHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class SectorRef extends Struct {
	private long value;

	public SectorRef() {
		value = 0;
	}

	// A non-zero flags value keeps only the low 32 bits of the reference.
	public static SectorRef of(long value, int flags) {
		// Example: 0x100000004 with flags 1 becomes 4, while flags 0 keeps it whole.
		return (flags == 0) ? new SectorRef(value) : new SectorRef(value & 0xFFFFFFFFL);
	}

	public SectorRef(long value) {
		this.value = value;
	}

	// The reference with its lowest bit cleared.
	public final long getMasked() {
		// Example: 7 gives 6.
		return value & ~1L;
	}

	public final long getRaw() {
		return value;
	}

	// Bit 1 of the reference.
	public final boolean hasFlag() {
		// Example: values 6 and 2 pass 1 to toBoolean, while 5 passes 0.
		return HexParser.toBoolean(Long.valueOf((value & 2L) >> 1));
	}

	public final boolean isNull() {
		return value == 0;
	}

	public static SectorRef empty() {
		return new SectorRef();
	}

	@Override
	public int hashCode() {
		return LongHelper.hashLong(value);
	}

	public void copyTo(SectorRef target) {
		target.value = value;
	}

	public SectorRef copy() {
		SectorRef target = new SectorRef();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean sameValue(SectorRef other) {
		return other.value == value;
	}

	@Override
	public boolean equals(Object o) {
		// Null gives false, the same object gives true, a different type gives false, and any
		// other SectorRef compares by raw value.
		if (ObjectExtensions.referenceEquals(null, o))
			return false;
		if (ObjectExtensions.referenceEquals(this, o))
			return true;
		if (!(o instanceof SectorRef))
			return false;
		return sameValue((SectorRef) o);
	}

	@Override
	public Object Clone() {
		return copy();
	}
}
