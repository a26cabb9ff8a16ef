/*
 * Holds a flag, a number and a text as a small mutable value with copying, field-by-field equality
 * and a hash built from all three. Because the fields are public, changing them after the value is
 * stored in a hash-based collection can change its hash.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

public class TaggedValue extends Struct {
	public boolean flag;
	public int number;

	public String text;

	/**
	 * The text reference is shared with dst, which is harmless for an immutable string.
	 */
	public void copyTo(TaggedValue dst) {
		dst.flag = flag;
		dst.number = number;
		dst.text = text;
	}

	public TaggedValue copy() {
		TaggedValue dst = new TaggedValue();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return copy();
	}


	private boolean matches(TaggedValue other) {
		return other.flag == this.flag && other.number == this.number && ObjectExtensions.referenceOrEquals(other.text, this.text);
	}

	@Override
	public boolean equals(Object obj) {
		assert (obj != null);
		// Null returns false here, before the instanceof check runs.
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj)) {
			return true;
		}
		if ((!(obj instanceof TaggedValue))) {
			return false;
		}
		return matches((TaggedValue) obj);
	}

	@Override
	public int hashCode() {
		// The flag contributes 1 or 0. For example, true, 2 and null text give (1·31+2)·31+0 =
		// 1023.
		int hash = (flag ? 1 : 0);
		hash = 31 * hash + number;
		hash = 31 * hash + (text != null ? text.hashCode() : 0);
		return hash;
	}

	@Override
	public Object Clone() {
		return copy();
	}


}
