package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Plot quality types.
*/
public final class PlotQuality extends Enum
{
	/** 
	 Draft plot quality.
	*/
	public static final short draft = 0;
	/** 
	 Preview plot quality.
	*/
	public static final short preview = 1;
	/** 
	 Normal plot quality.
	*/
	public static final short normal = 2;
	/** 
	 Presentation plot quality.
	*/
	public static final short presentation = 3;
	/** 
	 Maximum plot quality.
	*/
	public static final short maximum = 4;
	/** 
	 Custom plot quality.
	*/
	public static final short custom = 5;
	static
	{
		// Quality rises from draft (0) to maximum (4). custom (5) is outside that order, so do not
		// compare it by magnitude.
		Enum.register(new PlotQualityRegistry());
	}

	private PlotQuality()
	{
	}

	private static final class PlotQualityRegistry extends SimpleEnum
	{
		public PlotQualityRegistry()
		{
			super(PlotQuality.class, Short.class);
			addConstant("Draft", 0L);
			addConstant("Preview", 1L);
			addConstant("Normal", 2L);
			addConstant("Presentation", 3L);
			addConstant("Maximum", 4L);
			addConstant("Custom", 5L);
		}
	}
}
