/*
 * Declares the predefined plot scales as consecutive short values 0 to 32 and registers each one
 * under its name with the shared Enum registry as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The pre-defined values for scale of plot.
*/
public final class PlotScale extends Enum
{
	/** 
	 Scale the drawing to fit the paper.
	*/
	public static final short scaledToFit = 0;
	/** 
	 Scale 1/128" = 1'0".
	*/
	public static final short scale1To128Sec = 1;
	/** 
	 Scale 1/64" = 1'0".
	*/
	public static final short scale1To64Sec = 2;
	/** 
	 Scale 1/32"=1'0.
	*/
	public static final short scale1To32Sec = 3;
	/** 
	 Scale 1/16 = 1'0".
	*/
	public static final short scale1To16Sec = 4;
	/** 
	 Scale 3/32 = 1'0.
	*/
	public static final short scale3To32Sec = 5;
	/** 
	 Scale 1/8 = 1'0".
	*/
	public static final short scale1To8Sec = 6;
	/** 
	 Scale 3/16 = 1'0".
	*/
	public static final short scale3To16Sec = 7;
	/** 
	 Scale 1/4 = 1'0".
	*/
	public static final short scale1To4Sec = 8;
	/** 
	 Scale 3/8 = 1'0".
	*/
	public static final short scale3To8Sec = 9;
	/** 
	 Scale 1/2 = 1'0".
	*/
	public static final short scale1To2Sec = 10;
	/** 
	 Scale 3/4 = 1'0".
	*/
	public static final short scale3To4Sec = 11;
	/** 
	 Scale 1 = 1'0".
	*/
	public static final short scale1Sec = 12;
	/** 
	 Scale 3 = 1'0"
	*/
	public static final short scale3Sec = 13;
	/** 
	 Scale 6 = 1'0".
	*/
	public static final short scale6Sec = 14;
	/**
	 * Value 15 has no description. It sits between the foot-based scales (1 to 14) and the ratio
	 * scales (16 to 32) and is registered as Scale1Min.
	 */
	public static final short scale1Min = 15;
	/** 
	 Scale 1:1.
	*/
	public static final short scale1To1 = 16;
	/** 
	 Scale 1:2.
	*/
	public static final short scale1To2 = 17;
	/** 
	 Scale 1:4.
	*/
	public static final short scale1To4 = 18;
	/** 
	 Scale 1:8.
	*/
	public static final short scale1To8 = 19;
	/** 
	 Scale 1:10.
	*/
	public static final short scale1To10 = 20;
	/** 
	 Scale 1:16.
	*/
	public static final short scale1To16 = 21;
	/** 
	 Scale 1:20.
	*/
	public static final short scale1To20 = 22;
	/** 
	 Scale 1:30.
	*/
	public static final short scale1To30 = 23;
	/** 
	 Scale 1:40.
	*/
	public static final short scale1To40 = 24;
	/** 
	 Scale 1:50.
	*/
	public static final short scale1To50 = 25;
	/** 
	 Scale 1:100.
	*/
	public static final short scale1To100 = 26;
	/** 
	 Scale 2:1.
	*/
	public static final short scale2To1 = 27;
	/** 
	 Scale 4:1.
	*/
	public static final short scale4To1 = 28;
	/** 
	 Scale 8:1.
	*/
	public static final short scale8To1 = 29;
	/** 
	 Scale 10:1.
	*/
	public static final short scale10To1 = 30;
	/** 
	 Scale 100:1.
	*/
	public static final short scale100To1 = 31;
	/** 
	 Scale 1000:1.
	*/
	public static final short scale1000To1 = 32;
	/**
	 * Runs once when the class is initialised. Because the fields are compile-time constants,
	 * reading one does not trigger this registration.
	 */
	static
	{
		Enum.register(new PlotScaleRegistry());
	}

	private PlotScale()
	{
	}

	/**
	 * SimpleEnum fits here because the values are consecutive ordinals, not bits: 3 | 4 gives 7,
	 * which is Scale3To16Sec, not a combination of two scales.
	 */
	private static final class PlotScaleRegistry extends SimpleEnum
	{
		public PlotScaleRegistry()
		{
			// Short.class matches the field type, and each long passed to addConstant must equal
			// the short field of the same name.
			super(PlotScale.class, Short.class);
			// Each registered name is the field name with a capital first letter. There are 33
			// entries in all, one for each field from 0 to 32.
			addConstant("ScaledToFit", 0L);
			// Entries 1 to 14 follow the field comments' inch-to-foot forms, from 1/128" = 1'0" up
			// to 6 = 1'0".
			addConstant("Scale1To128Sec", 1L);
			addConstant("Scale1To64Sec", 2L);
			addConstant("Scale1To32Sec", 3L);
			addConstant("Scale1To16Sec", 4L);
			addConstant("Scale3To32Sec", 5L);
			addConstant("Scale1To8Sec", 6L);
			addConstant("Scale3To16Sec", 7L);
			addConstant("Scale1To4Sec", 8L);
			addConstant("Scale3To8Sec", 9L);
			addConstant("Scale1To2Sec", 10L);
			addConstant("Scale3To4Sec", 11L);
			addConstant("Scale1Sec", 12L);
			addConstant("Scale3Sec", 13L);
			addConstant("Scale6Sec", 14L);
			addConstant("Scale1Min", 15L);
			// From here to 26 the field comments describe reductions, from 1:1 through 1:100.
			addConstant("Scale1To1", 16L);
			addConstant("Scale1To2", 17L);
			addConstant("Scale1To4", 18L);
			addConstant("Scale1To8", 19L);
			addConstant("Scale1To10", 20L);
			addConstant("Scale1To16", 21L);
			addConstant("Scale1To20", 22L);
			addConstant("Scale1To30", 23L);
			addConstant("Scale1To40", 24L);
			addConstant("Scale1To50", 25L);
			addConstant("Scale1To100", 26L);
			// Entries 27 to 32 are the enlargements, from 2:1 through 1000:1.
			addConstant("Scale2To1", 27L);
			addConstant("Scale4To1", 28L);
			addConstant("Scale8To1", 29L);
			addConstant("Scale10To1", 30L);
			addConstant("Scale100To1", 31L);
			addConstant("Scale1000To1", 32L);
		}
	}
}
