/*
 * Immutable pair of a name and an int type, both set once by the constructor.
 */
package com.belvovio.editor.internal.layout4;

final class TypedName
{
	private String name;
	private int type;

	TypedName(String name, int type)
	{
		this.name = name;
		this.type = type;
	}

	final String getName()
	{
		return name;
	}

	final int getType()
	{
		return type;
	}
}
