package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Groups fields related to single LZW dictionary table value.
 */
public class TableValue extends Struct<TableValue> {
	/**
	 * Carries the first value of this strip.
	 */
	public byte FirstValue;

	/**
	 * Data value this entry decodes to.
	 */
	public byte Value;

	/**
	 * Previous dictionary table shift strip.
	 */
	public int PreviousShift;

	/**
	 * Number of symbols stored in this shift.
	 */
	public int MoreSymbolsCount;

	/**
	 * Copying every field gives value semantics, so Clone returns an independent copy.
	 */
	@Override
	public void CloneTo(TableValue dst) {
		dst.FirstValue = this.FirstValue;
		dst.Value = this.Value;
		dst.PreviousShift = this.PreviousShift;
		dst.MoreSymbolsCount = this.MoreSymbolsCount;
	}

	@Override
	public TableValue Clone() {
		TableValue res = new TableValue();
		this.CloneTo(res);
		return res;
	}

	@Override
	public Object clone() {
		return this.Clone();
	}

	private boolean EqualsByValue(TableValue other) {
		return this.FirstValue == other.FirstValue
				&& this.Value == other.Value
				&& this.PreviousShift == other.PreviousShift
				&& this.MoreSymbolsCount == other.MoreSymbolsCount;
	}

	@Override
	public boolean equals(Object other) {
		// The assert fires only when assertions are enabled. Without assertions, null returns
		// false below.
		assert other != null;

		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, other)) {
			return true;
		}

		if (!(other instanceof TableValue))
			return false;
		return EqualsByValue((TableValue) other);
	}

	public static boolean equals(TableValue objA, TableValue objB) {
		// A null objA throws NullPointerException. A null objB gives false when assertions are
		// off.
		return objA.equals(objB);
	}

	@Override
	public int hashCode() {
		// The hash uses the same four fields as EqualsByValue, so equal values hash equally.
		return 31 * (31 * (31 * this.FirstValue + this.Value) + this.PreviousShift) + this.MoreSymbolsCount;
	}
}
