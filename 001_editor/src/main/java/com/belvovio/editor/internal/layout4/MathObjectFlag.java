/*
 * A math object with type code 20 that takes no children and carries a single boolean flag.
 */
package com.belvovio.editor.internal.layout4;

final class MathObjectFlag extends MathObject
{
	private boolean flag;

	@Override
	final int getMathObjectType()
	{
		return 20;
	}

	@Override
	final boolean allowsChildren()
	{
		return false;
	}

	final boolean getFlag()
	{
		return flag;
	}

	final void setFlag(boolean value)
	{
		flag = value;
	}
}
