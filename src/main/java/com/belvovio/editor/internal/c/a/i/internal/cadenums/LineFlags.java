/*
 * Defines short bit flags for line entities and registers them as a flagged enum, so that values
 * can be combined.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Flags for line entity.
*/
@TypeAnnotation()

public final class LineFlags extends Enum
{
	/** 
	 Unlocked.
	*/
	public static final short unlocked = 1;
	/** 
	 Indicates entity is closed.
	*/
	public static final short closed = 2;
	/** 
	 Suppress drawing start caps.
	*/
	public static final short suppressStartCaps = 4;
	/** 
	 Suppress drawing end caps.
	*/
	public static final short suppressEndCaps = 8;
	static
	{
		Enum.register(new LineFlagsRegistry());
	}

	private LineFlags()
	{
	}

	/**
	 * FlaggedEnum suits these values because each one is a distinct bit. For example, closed with
	 * suppressEndCaps is 2 | 8 = 10, which keeps both meanings.
	 */
	private static final class LineFlagsRegistry extends FlaggedEnum
	{
		public LineFlagsRegistry()
		{
			// Short.class matches the short fields, and each long given to addConstant equals the
			// field of the same name.
			super(LineFlags.class, Short.class);
			addConstant("Unlocked", 1L);
			addConstant("Closed", 2L);
			addConstant("Suppress_start_caps", 4L);
			addConstant("Suppress_end_caps", 8L);
		}
	}
}
