/*
 * Bit flags for layer locks, registered as a flagged enum so that single locks can be combined
 * into one value.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation
public final class LockFlags extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	public static final int NONE = 0;
	public static final int LOCK_TRANSPARENT_PIXELS = 1;
	public static final int LOCK_IMAGE_PIXELS = 2;
	public static final int LOCK_POSITION = 4;
	/**
	 * 1 | 2 | 4 gives 7, the three single locks together.
	 */
	public static final int LOCK_ALL = 7;

	static
	{
		register(new Values());
	}

	private LockFlags()
	{
	}

	/**
	 * Uses FlaggedEnum rather than SimpleEnum because lock values are bit combinations.
	 */
	private static final class Values extends FlaggedEnum
	{
		Values()
		{
			super(LockFlags.class, Integer.class);
			addConstant("None", (long)0);
			addConstant("LockTransparentPixels", (long)1);
			addConstant("LockImagePixels", (long)2);
			addConstant("LockPosition", (long)4);
			addConstant("LockAll", (long)7);
		}
	}
}
