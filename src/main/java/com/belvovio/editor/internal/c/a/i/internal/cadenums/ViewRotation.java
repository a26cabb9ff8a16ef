/*
 * Defines four view rotations as short values 0 to 3 and registers them as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The direction rotation for the view.
*/
public final class ViewRotation extends Enum
{
	/** 
	 No rotation.
	*/
	public static final short noRotation = 0;
	/** 
	 Rotate 90 degrees CCW.
	*/
	public static final short counterclockwise90Degrees = 1;
	/** 
	 Upside down.
	*/
	public static final short upsideDown = 2;
	/** 
	 Rotate 90 degrees CW.
	*/
	public static final short clockwise90Degrees = 3;
	/**
	 * Runs once when the class is initialised. Reading the constant fields alone does not trigger
	 * it.
	 */
	static
	{
		Enum.register(new ViewRotationRegistry());
	}

	private ViewRotation()
	{
	}

	private static final class ViewRotationRegistry extends SimpleEnum
	{
		public ViewRotationRegistry()
		{
			// The values step through quarter turns counterclockwise, so 3 is 270 degrees
			// counterclockwise, the same as the clockwise 90 described on its field.
			super(ViewRotation.class, Short.class);
			addConstant("NoRotation", 0L);
			addConstant("Counterclockwise90Degrees", 1L);
			addConstant("UpsideDown", 2L);
			addConstant("Clockwise90Degrees", 3L);
		}
	}
}
