/*
 * Declares three integer precision codes and registers matching named constants through a builder.
 * The private constructor means no instances are ever created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Bit precision
 
*/
public final class Precision extends EnumBase
{
	/**
	* The unknown precision
	*/
	public static final int UNKNOWN_PRECISION = 0;
	/**
	* 16 bit precision
	*/
	public static final int PRECISION_16BIT = 1;
	/**
	* 32 bit precision
	*/
	public static final int PRECISION_32BIT = 2;

	private Precision()
	{
	}

	static
	{
		register(new PrecisionRegistrar());
	}

	private static final class PrecisionRegistrar extends ConstantEnumBuilder
	{
		PrecisionRegistrar()
		{
			super(Precision.class, Integer.class);

			// Each name carries the same number as its int field; Precision16Bit uses 1, as
			// PRECISION_16BIT does.
			addConstant("Unknown", 0L);
			addConstant("Precision16Bit", 1L);
			addConstant("Precision32Bit", 2L);
		}
	}
}
