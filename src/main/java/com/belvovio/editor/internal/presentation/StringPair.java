/*
 * Holds two independent strings in a mutable pair; both are null until their setters run, and
 * nothing links or checks them.
 */
package com.belvovio.editor.internal.presentation;

class StringPair
{
	private String first;
	public final String getFirst()
	{
		return first;
	}
	public final void setFirst(String value)
	{
		first = value;
	}
	private String second;
	public final String getSecond()
	{
		return second;
	}
	public final void setSecond(String value)
	{
		second = value;
	}
	public StringPair()
	{
	}
}
