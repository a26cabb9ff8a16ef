/*
 * Mutable int holder. The loader stores a subroutine bias in it.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

class CffIntValue {

	public CffIntValue() {
	}

	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int aValue) {
		value = aValue;
	}
}
