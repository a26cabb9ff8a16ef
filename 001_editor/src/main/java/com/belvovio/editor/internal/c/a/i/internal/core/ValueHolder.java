package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;

/**
 * Holds a single handle given at construction.
 */
public class ValueHolder
{
	/**
	 * The handle is set only in the constructor, so it never changes afterwards.
	 */
	private ResourceLoader handle;

	public ValueHolder(ResourceLoader value)
	{
		this.handle = value;
	}

	/**
	 * Gets the held handle.
	 */
	public ResourceLoader getHandle()
	{
		return this.handle;
	}
}
