package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

//
// Specifies the order for matrix transform operations.
//
public final class MatrixOrder extends Enum
{
	//
	// The new operation is applied before the old operation.
	//
	public static final int Prepend = 0;

	//
	// The new operation is applied after the old operation.
	//
	public static final int Append = 1;

	private MatrixOrder()
	{
	}

	/**
	 * Registers both names with the same values as the fields. Because Prepend is 0, an unset int
	 * field reads as Prepend.
	 */
	private static final class MatrixOrderConstants extends Enum.SimpleEnum
	{
		MatrixOrderConstants()
		{
			super(MatrixOrder.class, Integer.class);
			addConstant("Prepend", 0L);
			addConstant("Append", 1L);
		}
	}

	static
	{
		Enum.register(new MatrixOrderConstants());
	}
}
