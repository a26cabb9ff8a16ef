/*
 * Three integer codes, 0 to 2, for hotkey prefix display, registered by name with Enum when the
 * class initializes.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HotkeyPrefix extends Enum
{
	static
	{
		Enum.register(new Constants());
	}
	
	private HotkeyPrefix()
	{
	}

	public static final int None = 0;
	public static final int Show = 1;
	public static final int Hide = 2;
	

	private static final class Constants extends Enum.SimpleEnum
	{
		Constants()
		{
			// Values are declared as Integer and mirror the int fields.
			super(HotkeyPrefix.class, Integer.class);
			
			addConstant("None", 0L);
			addConstant("Show", 1L);
			addConstant("Hide", 2L);
		}
	}
}
