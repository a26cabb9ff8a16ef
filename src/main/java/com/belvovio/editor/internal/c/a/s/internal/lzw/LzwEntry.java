/*
 * Holds one decoder string-table entry: the string's first byte, its final byte, a relative offset
 * back to its prefix entry, and a length. copy and copyTo duplicate all four fields, and equals
 * and hashCode compare the same four, so equal entries always hash alike.
 */
package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class LzwEntry extends PropertyBase {
	
	public byte firstByte;
	public byte valueByte;
	public int prefixCode;
	public int length;

	public void copyTo(LzwEntry target) {
		target.firstByte = this.firstByte;
		target.valueByte = this.valueByte;
		target.prefixCode = this.prefixCode;
		target.length = this.length;
	}

	public LzwEntry copy() {
		LzwEntry clone = new LzwEntry();
		this.copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean matches(LzwEntry other) {
		return other.firstByte == this.firstByte &&
				other.valueByte == this.valueByte &&
				other.prefixCode == this.prefixCode &&
				other.length == this.length;
	}

	@Override
	public boolean equals(Object obj) {
		assert (obj != null);
		if (ObjectHelper.areSame(null, obj)) {
			return false;
		}

		if (ObjectHelper.areSame(this, obj)) {
			return true;
		}

		if (!(obj instanceof LzwEntry)) {
			return false;
		}

		return this.matches((LzwEntry)obj);
	}

	@Override
	public int hashCode() {
		int code = 0;
		// Bytes are sign-extended here, so a byte above 127 adds a negative term; the result still
		// agrees with equals.
		code = code * 31 + ((int)this.firstByte);
		code = code * 31 + ((int)this.valueByte);
		code = code * 31 + this.prefixCode;
		code = code * 31 + this.length;
		return code;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		this.copyTo((LzwEntry)obj);
	}

}
