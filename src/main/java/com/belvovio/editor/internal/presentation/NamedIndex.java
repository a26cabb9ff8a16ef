/*
 * Pairs a name with an integer index; for a null or empty name, create returns the shared EMPTY
 * instance, whose name is null and index 0, instead of building a new object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NamedIndex
{
	private final String name;
	private final int index;


	protected NamedIndex(String name, int index)
	{
		this.name = name;
		this.index = index;
	}

	/**
	 * Creates an instance of the class.
	 */
	public static NamedIndex create(String name, int index)
	{
		return StringHelper.isNullOrEmpty(name) ? empty() : new NamedIndex(name, index);
	}

	public final String getName()
	{
		return name;
	}

	private static final NamedIndex EMPTY = new NamedIndex(null, 0);

	public static NamedIndex empty()
	{
		return EMPTY;
	}

	public final int getIndex()
	{
		return index;
	}
}
