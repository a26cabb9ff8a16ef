/*
 * Four-value holder whose setters are final, so a subclass cannot redirect the constructor's calls
 * to them; toQuad snapshots the values into a Quad.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

public class MutableQuad<T1, T2, T3, T4>
{
	private T1 first;

	public MutableQuad(T1 first, T2 second, T3 third, T4 fourth)
	{
		this.setFirst(first);
		this.setSecond(second);
		this.setThird(third);
		this.setFourth(fourth);
	}

	public final T1 getFirst()
	{
		return this.first;
	}

	public final void setFirst(T1 value)
	{
		this.first = value;
	}

	private T2 second;

	public final T2 getSecond()
	{
		return this.second;
	}

	public final void setSecond(T2 value)
	{
		this.second = value;
	}

	private T3 third;

	public final T3 getThird()
	{
		return this.third;
	}

	public final void setThird(T3 value)
	{
		this.third = value;
	}

	private T4 fourth;

	public final T4 getFourth()
	{
		return this.fourth;
	}

	public final void setFourth(T4 value)
	{
		this.fourth = value;
	}

	/**
	 * The Quad shares the same element references, and on it only the fourth value can still be
	 * reassigned.
	 */
	public final Quad<T1, T2, T3, T4> toQuad()
	{
		return new Quad<T1, T2, T3, T4>(getFirst(), getSecond(), getThird(), getFourth());
	}

}
