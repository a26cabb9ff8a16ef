/*
 * Defines integer codes 0 to 4 for wrap modes and registers them by name with the shared Enum base
 * through a SimpleEnum registry when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i;

public final class WrapMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * The values are single choices, not bit flags.
	 */
	public static final int Tile = 0;

	public static final int TileFlipX = 1;

	public static final int TileFlipY = 2;

	public static final int TileFlipXY = 3;

	public static final int Clamp = 4;

	private WrapMode()
	{
	}

	static
	{
		// Runs once, on class initialization.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new SimpleRegistry());
	}

	private static final class SimpleRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		SimpleRegistry()
		{
			super(WrapMode.class, Integer.class);
			addConstant("Tile", Integer.toUnsignedLong(WrapMode.Tile));
			addConstant("TileFlipX", Integer.toUnsignedLong(WrapMode.TileFlipX));
			addConstant("TileFlipY", Integer.toUnsignedLong(WrapMode.TileFlipY));
			addConstant("TileFlipXY", Integer.toUnsignedLong(WrapMode.TileFlipXY));
			addConstant("Clamp", Integer.toUnsignedLong(WrapMode.Clamp));
		}
	}
}
