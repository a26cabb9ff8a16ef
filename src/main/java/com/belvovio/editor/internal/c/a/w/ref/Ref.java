/*
 * A mutable holder for one object, so a method can hand a value back through an argument; set
 * returns the stored value.
 */
package com.belvovio.editor.internal.c.a.w.ref;

public class Ref<T>
{
	private T value;

	public Ref(T value)
	{
		this.value = value;
	}

	public T get()
	{
		return value;
	}

	public T set(T value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return value.toString();
	}
}
