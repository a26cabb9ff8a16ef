/*
 * Declares four corruption levels as ints running from 0 to 3, so a higher value means less state
 * may be corrupted, and registers the same names and values with Enum.
 */
package com.belvovio.editor.internal.ported.dotnet.runtime.internal.reliability;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CorruptionLevel extends Enum
{
	public static final int MayCorruptProcess = 0;

	public static final int MayCorruptAppDomain = 1;

	public static final int MayCorruptInstance = 2;

	public static final int WillNotCorruptState = 3;

	static
	{
		// Registration runs once, when the class is first initialized, and must match the fields
		// above.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new Enum.SimpleEnum(CorruptionLevel.class, Integer.class)
			{
				{
					addConstant("MayCorruptProcess", 0L);
					addConstant("MayCorruptAppDomain", 1L);
					addConstant("MayCorruptInstance", 2L);
					addConstant("WillNotCorruptState", 3L);
				}
			});
	}
}
