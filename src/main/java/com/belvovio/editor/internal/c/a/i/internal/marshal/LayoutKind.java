/*
 * Declares three layout constants as ints and, in the static initializer, registers matching name
 * and value pairs with Enum; value 1 is not used.
 */
package com.belvovio.editor.internal.c.a.i.internal.marshal;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class LayoutKind extends Enum
{
	public static final int Auto = 3;

	public static final int Explicit = 2;

	public static final int Sequential = 0;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new Enum.SimpleEnum(LayoutKind.class, Integer.class)
			{
				{
					addConstant("Auto", 3L);
					addConstant("Explicit", 2L);
					addConstant("Sequential", 0L);
				}
			});
	}
}
