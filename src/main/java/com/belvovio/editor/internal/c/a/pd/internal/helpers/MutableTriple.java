/*
 * Three-value holder whose fields stay replaceable through setters, with toTriple producing a
 * Triple whose values cannot be reassigned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

public class MutableTriple<T1, T2, T3>
{

	/**
	 * The setters are public and not final, so a subclass override of one runs before that
	 * subclass's own fields are initialised.
	 */
	public MutableTriple(T1 first, T2 second, T3 third)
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

	private T3 third;

	public T3 getThird()
	{
		return this.third;
	}

	public void setThird(T3 value)
	{
		this.third = value;
	}

	public Triple<T1, T2, T3> toTriple()
	{
		return new Triple<T1, T2, T3>(getFirst(), getSecond(), getThird());
	}

}
