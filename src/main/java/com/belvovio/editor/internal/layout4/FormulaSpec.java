package com.belvovio.editor.internal.layout4;

final class FormulaSpec
{
	int id;
	int flags;
	int minArgs;
	int maxArgs;
	int resultType;

	/**
	 * Flag bits are 0x20 volatile, 0x40 array and 0x80 reference. Other bits are not read here.
	 */
	final boolean isVolatile()
	{
		if ((flags & 0x20) != 0)
		{
			return true;
		}

		return false;
	}

	final boolean isArray()
	{
		if ((flags & 0x40) != 0)
		{
			return true;
		}

		return false;
	}

	final boolean isReference()
	{
		if ((flags & 0x80) != 0)
		{
			return true;
		}

		return false;
	}
}
