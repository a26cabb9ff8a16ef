/*
 * Holds a captured span as a source string with a start index and a length, cutting the substring
 * in getValue on each call and returning empty when no string is stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Capture
{
	private int index;
	private int length;
	private String value;

	public int getIndex() {
		return this.index;
	}

	public int getLength() {
		return this.length;
	}

	public String getValue() {
		return (this.value == null) ? StringUtil.EMPTY : StringUtil.substring(this.value, this.index, this.length);
	}

	@Override
	public String toString() {
		return this.getValue();
	}

	Capture(final String value) {
		this(value, 0, 0);
	}

	Capture(final String value, final int i, final int l) {
		this.value = value;
		this.index = i;
		this.length = l;
	}

	/**
	 * Returns the whole stored string rather than the span that getValue cuts.
	 */
	String getRawValue() {
		return this.value;
	}
}
