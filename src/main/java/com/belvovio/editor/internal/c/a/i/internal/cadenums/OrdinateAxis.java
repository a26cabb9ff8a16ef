/*
 * Defines the two ordinate axes as int values 0 and 1 and registers their names with the shared
 * Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Ordinate axis.
*/
public final class OrdinateAxis extends Enum
{
	/** 
	 Y-coordinate.
	*/
	public static final int yOrdinate = 0;
	/** 
	 X-coordinate.
	*/
	public static final int xOrdinate = 1;
	static
	{
		Enum.register(new OrdinateAxisRegistry());
	}

	private OrdinateAxis()
	{
	}

	/**
	 * A simple enum, because the two values are exclusive choices and not bits.
	 */
	private static final class OrdinateAxisRegistry extends SimpleEnum
	{
		public OrdinateAxisRegistry()
		{
			super(OrdinateAxis.class, Integer.class);
			addConstant("Yordinate", 0L);
			addConstant("Xordinate", 1L);
		}
	}
}
