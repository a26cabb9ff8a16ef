/*
 * Two-value holder whose fields can be replaced at any time through its setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.imaging.pixels.Pair;

public class MutablePair<T1, T2>
{

	public MutablePair(T1 first, T2 second)
	{
		this.setFirst(first);
		this.setSecond(second);
	}

	private T1 first;

	public T1 getFirst()
	{
		return this.first;
	}

	public void setFirst(T1 value)
	{
		this.first = value;
	}

	private T2 second;

	public T2 getSecond()
	{
		return this.second;
	}

	public void setSecond(T2 value)
	{
		this.second = value;
	}

	/**
	 * Returns a new imaging Pair built from the current values; later setter calls here reassign
	 * only this object's fields.
	 */
	public Pair<T1, T2> toPair()
	{
		return new Pair<T1, T2>(getFirst(), getSecond());
	}

}
