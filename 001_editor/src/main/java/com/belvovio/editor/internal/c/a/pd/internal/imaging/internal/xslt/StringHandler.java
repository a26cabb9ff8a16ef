/*
 * Describes a plain string type reported as neither numeric, comparable nor special, with size 0
 * and the low flag mask. It adds no parsing or comparison of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class StringHandler extends ScalarValueType
{
	@Override
	int getFlagMask()
	{
		return maskLow;
	}

	@Override
	public int getSortOrder()
	{
		return 0;
	}

	@Override
	public int getTypeCode()
	{
		return 12;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(String.class);
	}

	@Override
	public boolean isNumeric()
	{
		return false;
	}

	@Override
	public boolean isComparable()
	{
		return false;
	}

	@Override
	public boolean isSpecial()
	{
		return false;
	}

	@Override
	public int getSize()
	{
		return 0;
	}
}
