/*
 * Defines three hour label formats as the ints 0, 1 and 2, and registers each value with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Specifies the format of the hour label.
*/
public final class HourLabelDisplay extends EnumBase
{
	public static final int H = 0;
	public static final int Hr = 1;
	public static final int Hour = 2;
	static
	{
		EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.Registration(HourLabelDisplay.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
				addConstant(StringDecoder.decode(new byte[]{}), 2L);
			}
		});
	}

	/**
	 * Private, so the class only serves as a holder of constants.
	 */
	private HourLabelDisplay()
	{
	}
}
