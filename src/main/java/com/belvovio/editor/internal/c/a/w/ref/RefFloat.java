/*
 * A mutable float holder for passing a float out through an argument; set returns the value it
 * stored.
 */
package com.belvovio.editor.internal.c.a.w.ref;

public class RefFloat
{
	private float value;

	public RefFloat(float value)
	{
		this.value = value;
	}

	public float get()
	{
		return value;
	}

	public float set(float value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return Float.toString(value);
	}
}
