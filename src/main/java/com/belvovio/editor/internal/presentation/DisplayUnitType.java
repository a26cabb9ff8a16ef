package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * 
 *             Specifies the units used for displayed values on the value axis.
 *         
 */
public final class DisplayUnitType extends EnumHelper {
	/** 
	 No units are displayed on the value axis.
	*/
	public static final int None = 0;
	
	/** 
	 Values on the value axis are divided by 100.
	*/
	public static final int Hundreds = 1;
	
	/** 
	 Values on the value axis are divided by 1,000.
	*/
	public static final int Thousands = 2;
	
	/** 
	 Values on the value axis are divided by 10,000.
	*/
	public static final int TenThousands = 3;
	
	/** 
	 Values on the value axis are divided by 100,000.
	*/
	public static final int HundredThousands = 4;
	
	/** 
	 Values on the value axis are divided by 1,000,000.
	*/
	public static final int Millions = 5;
	
	/** 
	 Values on the value axis are divided by 10,000,000.
	*/
	public static final int TenMillions = 6;
	
	/** 
	 Values on the value axis are divided by 100,000,000.
	*/
	public static final int HundredMillions = 7;
	
	/** 
	 Values on the value axis are divided by 1,000,000,000.
	*/
	public static final int Billions = 8;
	
	/** 
	 Values on the value axis are divided by 1,000,000,000,000.
	*/
	public static final int Trillions = 9;
	
	/** 
	 A custom divisor is used for values on the value axis.
	*/
	public static final int CustomValue = 10;
	
	/**
	 * Each constant above must be registered here with the same name and value, written as a long.
	 * From 1 to 8 the divisor grows tenfold per step, from 100 to 1,000,000,000, but Trillions
	 * jumps a thousandfold to 1,000,000,000,000. With Thousands, 25,000 shows as 25.
	 */
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(DisplayUnitType.class, Integer.class) {{
			addConstant("None", 0L);
			addConstant("Hundreds", 1L);
			addConstant("Thousands", 2L);
			addConstant("TenThousands", 3L);
			addConstant("HundredThousands", 4L);
			addConstant("Millions", 5L);
			addConstant("TenMillions", 6L);
			addConstant("HundredMillions", 7L);
			addConstant("Billions", 8L);
			addConstant("Trillions", 9L);
			addConstant("CustomValue", 10L);
		}});
	}
	
	/**
	 * Private, so the class only holds int constants and is never instantiated.
	 */
	private DisplayUnitType()
	{
	}
}
