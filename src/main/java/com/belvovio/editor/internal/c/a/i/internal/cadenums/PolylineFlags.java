/*
 * Defines short bit flags for polyline entities and registers them as a flagged enum, so that
 * closed and plinegen can be combined.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Flags for polyline entity.
*/
@TypeAnnotation()

public final class PolylineFlags extends Enum
{
	/** 
	 None.
	*/
	public static final short none = 0;
	/** 
	 Polyline is closed.
	*/
	public static final short closed = 1;
	/** 
	 Plinegen.
	*/
	public static final short plinegen = 128;
	static
	{
		Enum.register(new PolylineFlagsRegistry());
	}

	private PolylineFlags()
	{
	}

	/**
	 * Flags combine by OR: closed | plinegen is 1 | 128 = 129. The value 0, None, means that no
	 * flag is set.
	 */
	private static final class PolylineFlagsRegistry extends FlaggedEnum
	{
		public PolylineFlagsRegistry()
		{
			super(PolylineFlags.class, Short.class);
			addConstant("None", 0L);
			addConstant("Closed", 1L);
			addConstant("Plinegen", 128L);
		}
	}
}
