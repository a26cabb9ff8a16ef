/*
 * Holds one CMap operand as an int, a long or a string. Each constructor sets the single matching
 * flag, and the accessors return the stored value only when that flag matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;

public class CMapValue {
	private int intValue;
	private long longValue;
	private String stringValue;
	private boolean hasInt = false;
	private boolean hasLong = false;
	private boolean hasString = false;

	public CMapValue(int i) {
		intValue = i;
		hasInt = true;
	}

	public CMapValue(long l) {
		longValue = l;
		hasLong = true;
	}

	public CMapValue(String s) {
		stringValue = s;
		hasString = true;
	}

	public static int getInt(CMapValue value) {
		// A null value, or one holding another kind, throws InvalidCastException; getUInt below
		// behaves the same way.
		if (value != null && value.hasInt) {
			return value.intValue;
		} else {
			throw new InvalidCastException("int");
		}
	}

	public static long getUInt(CMapValue value) {
		if (value != null && value.hasLong) {
			return value.longValue;
		} else {
			throw new InvalidCastException("uint");
		}
	}

	public static String getString(CMapValue value) {
		// Unlike the numeric getters, a null value yields null here instead of throwing.
		if (value == null) {
			return null;
		}
		if (!value.hasString) {
			throw new InvalidCastException("string");
		}
		return value.stringValue;
	}

	public int intValue() {
		if (!this.hasInt) {
			throw new IncorrectFontUsageException("Incorrect using of CMap object");
		}
		return this.intValue;
	}
}
