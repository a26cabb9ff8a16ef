package com.belvovio.editor.internal.effects;

/**
	 Describes how stroke should be aligned on the boundary
*/
public final class StrokeAlignment extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/**
		 Align border inside the boundary
	*/
	public static final short INSIDE = 0;
	/**
		 Align border on the center of the boundary
	*/
	public static final short CENTER = 1;
	/**
		 Align border on the outside of the boundary
	*/
	public static final short OUTSIDE = 2;

	static
	{
		register(new Values());
	}

	private StrokeAlignment()
	{
	}

	/**
	 * Each name is registered with the same number as its short field above: Inside 0, Center 1,
	 * Outside 2.
	 */
	private static final class Values extends SimpleEnum
	{
		Values()
		{
			super(StrokeAlignment.class, Short.class);
			addConstant("Inside", (long)0);
			addConstant("Center", (long)1);
			addConstant("Outside", (long)2);
		}
	}
}
