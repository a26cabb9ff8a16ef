/*
 * Defines the integer codes for thread apartment kinds and registers each name with its value in a
 * SimpleEnum, so the Enum base class can map between names and numbers.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class ApartmentState extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	/* Single-thread apartment */
	public static final int STA = 0;
	/* Multi-thread apartment */
	public static final int MTA = 1;
	/* Unknown */
	public static final int Unknown = 2;
	
	static
	{
		register(new SimpleEnum(ApartmentState.class, Integer.class)
        {
            {
                addConstant("STA", 0L);
                addConstant("MTA", 1L);
                addConstant("Unknown", 2L);
            }
        });
	}
	
	/**
	 * Private constructor: the class only carries constants and cannot be created from outside.
	 */
	private ApartmentState()
	{
	}
}
