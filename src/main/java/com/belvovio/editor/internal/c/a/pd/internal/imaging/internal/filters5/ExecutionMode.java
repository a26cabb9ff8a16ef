package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provides options for handling a filter execution mode.
 */
public final class ExecutionMode extends EnumBase
{
    /**
     * Filter is executed in synchronous mode.
     */
    public static final int SYNCHRONOUS = 1;
    /**
     * Filter is executed in asynchronous mode.
     */
    public static final int ASYNCHRONOUS = 2;
    
	/**
	 * No instances are created; the modes are used as plain int constants.
	 */
	private ExecutionMode()
	{
	}
	
    /// <summary> 
    /// Registration of ConstantEnumBuilder .
    /// </summary> 
	static { EnumBase.register(new ExecutionModeRegistration()); }

	private static final class ExecutionModeRegistration extends EnumBase.ConstantEnumBuilder
	{
		ExecutionModeRegistration()
		{
			super(ExecutionMode.class, Integer.class);
			// The registered numbers must match SYNCHRONOUS and ASYNCHRONOUS; change both
			// together.
			this.addConstant("ModeSynchronous", 1L);
			this.addConstant("ModeAsynchronous", 2L);
		}
	}
}
