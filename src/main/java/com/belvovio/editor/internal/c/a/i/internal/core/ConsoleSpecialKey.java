package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies combinations of modifier and console keys that can interrupt the current process.
 * 
 */
public final class ConsoleSpecialKey extends Enum
{
	/**
	 * The Control modifier key plus the C console key.
	 */
	public static final long controlC = 0;

	/**
	 * The Control modifier key plus the Break console key.
	 */
	public static final long controlBreak = 1;
	
	/**
	 * Registers the values under these text names. ControlC has the value 0.
	 */
	static
	{
	    Enum.register(new Enum.FlaggedEnum(ConsoleSpecialKey.class, Long.class)
	    {{
	      addConstant("ControlC", controlC);
	      addConstant("ControlBreak", controlBreak);
	      }
	    });
	}
}
