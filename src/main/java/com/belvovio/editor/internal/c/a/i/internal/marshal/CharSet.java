/*
 * Declares four character-set constants as plain ints and registers the same name and value pairs
 * with Enum, so each name maps to its value.
 */
package com.belvovio.editor.internal.c.a.i.internal.marshal;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CharSet extends Enum
{
	public static final int Ansi = 2;

	public static final int Auto = 4;

	public static final int None = 1;

	public static final int Unicode = 3;

	static
	{
		// The registered long values must be kept equal to the int fields above.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new Enum.SimpleEnum(CharSet.class, Integer.class)
			{
				{
					addConstant("Ansi", 2L);
					addConstant("Auto", 4L);
					addConstant("None", 1L);
					addConstant("Unicode", 3L);
				}
			});
	}
}
