/*
 * Defines four plot rotations as short values 0 to 3 and registers them as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The type of plot rotation.
*/
public final class PlotRotation extends Enum
{
	/** 
	 No rotation.
	*/
	public static final short noRotation = 0;
	/** 
	 Counterclockwise 90 degrees.
	*/
	public static final short counterclockwise90Degrees = 1;
	/** 
	 Upside down.
	*/
	public static final short upsideDown = 2;
	/** 
	 Clockwise 90 degrees.
	*/
	public static final short clockwise90Degrees = 3;
	/**
	 * Runs once when the class is initialised. Reading the constant fields alone does not trigger
	 * it.
	 */
	static
	{
		Enum.register(new PlotRotationRegistry());
	}

	private PlotRotation()
	{
	}

	private static final class PlotRotationRegistry extends SimpleEnum
	{
		public PlotRotationRegistry()
		{
			// The values step through quarter turns counterclockwise: 1 is 90 degrees, 2 is 180
			// degrees, and 3 is 270 degrees counterclockwise, which matches the clockwise 90
			// description.
			super(PlotRotation.class, Short.class);
			addConstant("NoRotation", 0L);
			addConstant("Counterclockwise90Degrees", 1L);
			addConstant("UpsideDown", 2L);
			addConstant("Clockwise90Degrees", 3L);
		}
	}
}
