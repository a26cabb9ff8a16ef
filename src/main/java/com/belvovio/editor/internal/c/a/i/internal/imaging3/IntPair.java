/*
 * Mutable pair of int values, First and Second, each with its own getter and setter; both start at
 * zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

public final class IntPair
{
	private int First;

	public int getFirst()
	{
		return First;
	}

	public void setFirst(int value)
	{
		First = value;
	}

	private int Second;

	public int getSecond()
	{
		return Second;
	}

	public void setSecond(int value)
	{
		Second = value;
	}
}
