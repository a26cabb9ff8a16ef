/*
 * Defines four integer codes, 1 to 4, for combining a matrix: identity, left multiply, right
 * multiply or set.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

final class MatrixOrder extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	public static final int Identity = 1;
	public static final int LeftMultiply = 2;
	public static final int RightMultiply = 3;
	public static final int Set = 4;

	static
	{
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new MatrixOrderValues());
	}

	private MatrixOrder()
	{
	}

	private static final class MatrixOrderValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		MatrixOrderValues()
		{
			// Each name and value registered here must match the int field above, because the
			// table is kept apart from the fields.
			super(MatrixOrder.class, Integer.class);
			addConstant("Identity", 1L);
			addConstant("LeftMultiply", 2L);
			addConstant("RightMultiply", 3L);
			addConstant("Set", 4L);
		}
	}
}
