/*
 * Integer codes telling Matrix whether a new transform is combined before (Prepend, 0) or after
 * (Append, 1) the existing one, registered by name on class load.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MatrixOrder extends Enum
{
	public static final int Prepend = 0;
	public static final int Append = 1;

	static
	{
		Enum.register(new Enum.SimpleEnum(MatrixOrder.class, Integer.class)
		{
			{
				addConstant("Prepend", (long)0);
				addConstant("Append", (long)1);
			}
		});
	}
}
