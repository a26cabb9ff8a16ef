/*
 * Six plot quality levels as short constants from 0 to 5, registered under names such as Draft and
 * Custom in a static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PlotQuality extends EnumBase
{
	/**
	 * Values are consecutive: DRAFT is 0, MAXIMUM is 4 and CUSTOM is last at 5.
	 */
	public static final short DRAFT = 0;
	public static final short PREVIEW = 1;
	public static final short NORMAL = 2;
	public static final short PRESENTATION = 3;
	public static final short MAXIMUM = 4;
	public static final short CUSTOM = 5;

	static
	{
		register(new PlotQualityEntries());
	}

	private static final class PlotQualityEntries extends
			ConstantEnumBuilder
	{
		public PlotQualityEntries()
		{
			// Short.class matches the short type of the fields, while addConstant receives each
			// value as a long.
			super(PlotQuality.class, Short.class);

			addConstant("Draft", 0L);
			addConstant("Preview", 1L);
			addConstant("Normal", 2L);
			addConstant("Presentation", 3L);
			addConstant("Maximum", 4L);
			addConstant("Custom", 5L);
		}
	}

	private PlotQuality()
	{
		
	}
}
