/*
 * Defines render error codes as int constants 0 to 4, and registers each name with its value in
 * the Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumeration. 
 * List of render error codes.
 */
public final class RenderErrorCode extends Enum
{

	/**
	 * Missing header
	 */
	public static final int MissingHeader = 0;

	/**
	 * No layouts
	 */
	public static final int MissingLayouts = 1;

	/**
	 * Missing blocks
	 */
	public static final int MissingBlocks = 2;

	/**
	 * No dimension styles
	 */
	public static final int MissingDimensionStyles = 3;

	/**
	 * No styles
	 */
	public static final int MissingStyles = 4;


	private RenderErrorCode()
	{
	}

	static
	{
		Enum.register(new Enum.SimpleEnum(RenderErrorCode.class, Integer.class)
		{
			{
				// Each name and number here must match the constant field above it, since the
				// registry pairs them.
				addConstant("MissingHeader", 0L);
				addConstant("MissingLayouts", 1L);
				addConstant("MissingBlocks", 2L);
				addConstant("MissingDimensionStyles", 3L);
				addConstant("MissingStyles", 4L);
			}
		});
	}
}
