/*
 * Value record of two ints and two strings with field-wise copy, equality and hashing. The static
 * block registers a factory with TypeHelper that returns a new empty record on each call. The
 * public no-argument constructor is also what ArrayUtils.newArray calls when it fills arrays of
 * CloneableBase subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/* package */ class KeyedRecord extends CloneableBase {
	static {
		TypeHelper.registerFactory(KeyedRecord.class, new ValueSource() {
			public KeyedRecord create() {
				return new KeyedRecord();
			}

			@Override
			public Object get() {
				return create();
			}
		});
	}

	public int index;

	public int length;

	public String name;

	public String label;

	public KeyedRecord() {
	}

	/**
	 * The strings are copied as shared references, which keeps copies independent because Java
	 * strings are immutable.
	 */
	public void copyTo(KeyedRecord target) {
		target.index = index;
		target.length = length;
		target.name = name;
		target.label = label;
	}

	public KeyedRecord copy() {
		KeyedRecord copy = new KeyedRecord();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean equalsFields(KeyedRecord other) {
		return other.index == index && other.length == length
				&& TypeResolver.equalsOrBothNull(other.name, name)
				&& TypeResolver.equalsOrBothNull(other.label, label);
	}

	@Override
	public boolean equals(Object other) {
		assert other != null;

		// When assertions are disabled, a null argument reaches this check and equals returns
		// false.
		if (TypeResolver.referenceEquals(null, other)) {
			return false;
		}

		if (TypeResolver.referenceEquals(this, other)) {
			return true;
		}

		if (!(other instanceof KeyedRecord)) {
			return false;
		}

		return equalsFields((KeyedRecord) other);
	}

	public static boolean areEqual(KeyedRecord left, KeyedRecord right) {
		// left must not be null, because equals is called on it.
		return left.equals(right);
	}

	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, so equal records hash alike. For index
		// 1, length 2 and null strings, the hash goes 33, then 1023, then 31713.
		int hash = index;

		hash = hash * 31 + length;
		hash = hash * 31 + (name != null ? name.hashCode() : 0);
		hash = hash * 31 + (label != null ? label.hashCode() : 0);

		return hash;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// target must be a KeyedRecord, or the cast throws ClassCastException.
		copyTo((KeyedRecord) target);
	}
}
