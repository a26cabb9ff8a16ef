/*
 * Pairs a string with a boolean flag; both are set in the constructor and exposed only through
 * getters.
 */
package com.belvovio.editor.internal.layout4;

final class ListStyleValue
{
	private String value;
	private boolean flag;

	ListStyleValue(String value, boolean flag)
	{
		this.value = value;
		this.flag = flag;
	}

	final String getValue() { return value; }

	final boolean isFlag() { return flag; }
}
