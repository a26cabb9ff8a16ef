package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;

/**
 * Holds a single handle given at construction.
 */
public class ValueHolder
{
	/**
	 * The handle is set only in the constructor, so it never changes afterwards.
	 */
	private Assembly handle;

	public ValueHolder(Assembly value)
	{
		this.handle = value;
	}

	/**
	 * Gets the held handle.
	 */
	public Assembly getHandle()
	{
		return this.handle;
	}
}
