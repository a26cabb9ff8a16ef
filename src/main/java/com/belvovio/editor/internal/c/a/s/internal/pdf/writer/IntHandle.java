/*
 * Immutable holder for one int, which is zero when no argument is given.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

public class IntHandle
{
	private final int value;

	public IntHandle()
	{
		this(0);
	}

	public IntHandle(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}
