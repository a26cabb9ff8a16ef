/*
 * Defines three plot units as short values 0 to 2 and registers their names with the shared Enum
 * registry as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Units of plot.
*/
public final class PlotUnits extends Enum
{
	/** 
	 Plot inches.
	*/
	public static final short plotInInches = 0;
	/** 
	 Plot mm.
	*/
	public static final short plotInMillimeters = 1;
	/** 
	 Plot pixels.
	*/
	public static final short plotInPixels = 2;
	static
	{
		Enum.register(new PlotUnitsRegistry());
	}

	private PlotUnits()
	{
	}

	/**
	 * A simple enum, because a plot uses one unit at a time. Short.class matches the field type.
	 */
	private static final class PlotUnitsRegistry extends SimpleEnum
	{
		public PlotUnitsRegistry()
		{
			super(PlotUnits.class, Short.class);
			addConstant("PlotInInches", 0L);
			addConstant("PlotInMillimeters", 1L);
			addConstant("PlotInPixels", 2L);
		}
	}
}
