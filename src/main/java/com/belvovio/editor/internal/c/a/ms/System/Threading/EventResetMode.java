/*
 * Defines the two reset modes, AutoReset 0 and ManualReset 1, that EventWaitHandle stores, and
 * registers both names with SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

public final class EventResetMode extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	public static final int AutoReset = 0;
	public static final int ManualReset = 1;
	
	static
	{
		register(new SimpleEnum(EventResetMode.class, Integer.class)
        {
            {
                addConstant("AutoReset", 0L);
                addConstant("ManualReset", 1L);
            }
        });
	}
	
	private EventResetMode()
	{
	}
}
