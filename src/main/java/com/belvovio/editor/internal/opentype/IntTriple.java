/*
 * An immutable holder of three ints, set once in the constructor and read through getters.
 */
package com.belvovio.editor.internal.opentype;

public class IntTriple
{
	private final int first;
	private final int second;
	private final int third;

	public IntTriple(int first, int second, int third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public final int getFirst()
	{
		return first;
	}

	public final int getSecond()
	{
		return second;
	}

	public final int getThird()
	{
		return third;
	}
}
