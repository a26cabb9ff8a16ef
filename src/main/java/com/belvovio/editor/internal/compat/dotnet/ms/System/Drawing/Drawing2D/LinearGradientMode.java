/*
 * Integer codes 0 to 3 for linear gradient directions, registered under their names through
 * Enum.register when the class loads; the constants and the registered values are kept in step by
 * hand.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class LinearGradientMode extends Enum
{
	public static final int Horizontal = 0;
	public static final int Vertical = 1;
	public static final int ForwardDiagonal = 2;
	public static final int BackwardDiagonal = 3;

	static
	{
		Enum.register(new Enum.SimpleEnum(LinearGradientMode.class, Integer.class)
		{
			{
				addConstant("Horizontal", (long)0);
				addConstant("Vertical", (long)1);
				addConstant("ForwardDiagonal", (long)2);
				addConstant("BackwardDiagonal", (long)3);
			}
		});
	}
}
