package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import java.util.Objects;

/**
 * Two fixed references. Pairs compare by value, item by item, so a list of pairs finds an equal
 * pair built from other instances (as duplicate checks on namespace and local name need).
 */
public class Pair<T1, T2>
{

	public Pair(T1 first, T2 second)
	{
		this.first = first;
		this.second = second;
	}

	private final T1 first;

	public T1 getFirst()
	{
		return this.first;
	}

	private final T2 second;

	public T2 getSecond()
	{
		return this.second;
	}

	@Override
	public boolean equals(Object value)
	{
		if (!(value instanceof Pair))
		{
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) value;
		return Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second);
	}

	@Override
	public int hashCode()
	{
		return 31 * Objects.hashCode(this.first) + Objects.hashCode(this.second);
	}

}
