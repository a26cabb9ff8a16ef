/*
 * Wraps a boolean as an indexed value that always reports index 1; TRUE and FALSE are shared
 * instances.
 */
package com.belvovio.editor.internal.shapes;

class BooleanConstant extends IndexedValue2
{
	public static final BooleanConstant TRUE = new BooleanConstant(true);
	public static final BooleanConstant FALSE = new BooleanConstant(false);

	boolean value;

	BooleanConstant(boolean value)
	{
		this.value = value;
	}

	@Override int getIndex()
	{
		return 1;
	}

	@Override Object getValue()
	{
		return value;
	}
}
