/*
 * Four-value holder whose first three values are fixed by the constructor through private setters,
 * while the fourth can be replaced later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

public class Quad<T1, T2, T3, T4>
{

	public Quad(T1 first, T2 second, T3 third, T4 fourth)
	{
		this.setFirst(first);
		this.setSecond(second);
		this.setThird(third);
		this.setFourth(fourth);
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

	private T4 fourth;

	public T4 getFourth()
	{
		return this.fourth;
	}

	/**
	 * This is the only public setter, so code holding a Quad can change the fourth value but never
	 * the other three.
	 */
	public void setFourth(T4 value)
	{
		this.fourth = value;
	}

}
