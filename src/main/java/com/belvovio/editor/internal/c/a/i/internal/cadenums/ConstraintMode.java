/*
 * Defines two int constraint modes, 1 and 2, and registers their names with the shared Enum
 * registry as a simple enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Constraint mode.
*/
public final class ConstraintMode extends Enum
{
	/** 
	 At least.
	*/
	public static final int atLeast = 1;
	/** 
	 Exact.
	*/
	public static final int exact = 2;
	/**
	 * Reading a compile-time constant field does not run this block, so registration happens only
	 * when the class is initialised.
	 */
	static
	{
		Enum.register(new ConstraintModeRegistry());
	}

	private ConstraintMode()
	{
	}

	private static final class ConstraintModeRegistry extends SimpleEnum
	{
		public ConstraintModeRegistry()
		{
			// Integer.class matches the int fields.
			super(ConstraintMode.class, Integer.class);
			addConstant("AtLeast", 1L);
			addConstant("Exact", 2L);
		}
	}
}
