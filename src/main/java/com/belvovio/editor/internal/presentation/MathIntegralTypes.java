/*
 * Int constants 0 to 5 name the integral kinds, from Simple through Volume, in a class that cannot
 * be instantiated and whose static initializer registers each name with EnumHelper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class MathIntegralTypes extends EnumHelper
{
	/** 
	Single integral
	*/
	public static final int Simple = 0;
	/** 
	Double integral
	*/
	public static final int Double = 1;
	/** 
	Triple integral
	*/
	public static final int Triple = 2;
	/** 
	Contour integral
	*/
	public static final int Contour = 3;
	/** 
	Surface integral
	*/
	public static final int Surface = 4;
	/** 
	Volume integral
	*/
	public static final int Volume = 5;

	private MathIntegralTypes()
	{
	}

	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(MathIntegralTypes.class, Integer.class)
		{{
			// The values are counted up from Simple, so the addConstant order must follow the
			// numbering. Volume is reached after five increments and is registered as 5.
			long i = MathIntegralTypes.Simple;
			addConstant("Simple", i);
			++i;
			addConstant("Double", i);
			++i;
			addConstant("Triple", i);
			++i;
			addConstant("Contour", i);
			++i;
			addConstant("Surface", i);
			++i;
			addConstant("Volume", i);
		}});
	}
}
