/*
 * Three-value holder whose values are set only by its constructor, since every setter is private
 * and nothing else calls them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

public class Triple<T1, T2, T3>
{

	public Triple(T1 first, T2 second, T3 third)
	{
		this.setFirst(first);
		this.setSecond(second);
		this.setThird(third);
	}

	private T1 first;

	public T1 getFirst()
	{
		return this.first;
	}

	private void setFirst(T1 value)
	{
		this.first = value;
	}

	private T2 second;

	public T2 getSecond()
	{
		return this.second;
	}

	private void setSecond(T2 value)
	{
		this.second = value;
	}

	private T3 third;

	public T3 getThird()
	{
		return this.third;
	}

	private void setThird(T3 value)
	{
		this.third = value;
	}

}
