/*
 * Defines integer platform constants and, in a static block, registers their display names with
 * the enum base class, pairing each name with the same value 0, 1 or 2.
 */
package com.belvovio.editor.internal.binary;

public final class PlatformType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	private PlatformType()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new PlatformType.PlatformTypeInfo());
	}

	public static final int WINDOWS = 0;

	public static final int UNIX = 1;

	public static final int MACOS = 2;
	private static final class PlatformTypeInfo extends
			com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		PlatformTypeInfo()
		{
			super(PlatformType.class, Integer.class);
			addConstant("Windows", 0L);
			addConstant("Unix", 1L);
			addConstant("MacOS", 2L);
		}
	}
}
