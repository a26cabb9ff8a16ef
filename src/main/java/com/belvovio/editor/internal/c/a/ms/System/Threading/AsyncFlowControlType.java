/*
 * Defines the integer codes None, Execution and Security that AsyncFlowControl.undo switches on,
 * and registers each name and value with SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

public final class AsyncFlowControlType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	public static final int None = 0;
	public static final int Execution = 1;
	public static final int Security = 2;
	
	static
	{
		register(new SimpleEnum(AsyncFlowControlType.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("Execution", 1L);
                addConstant("Security", 2L);
            }
        });
	}
	
	private AsyncFlowControlType()
	{
	}
}
