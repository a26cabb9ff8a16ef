/*
 * Defines four integer version codes, 0 to 3, and registers a display name for each one with
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.eot;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FileVersion extends EnumBase
{
	public static final int UNKNOWN = 0;
	public static final int VERSION_10 = 1;
	public static final int VERSION_21 = 2;
	public static final int VERSION_22 = 3;
	
	/**
	 * Private so that no instances are made; only the constants and the registration are used.
	 */
	private FileVersion() { }
	
	static 
	{
		// The nested braces form an anonymous subclass whose initialiser adds the name and value
		// pairs in code order.
		register(new EnumRegistration(FileVersion.class, Integer.class) 
		{{
			addValue("Unknown", 0L);
			addValue("Version10", 1L);
			addValue("Version21", 2L);
			addValue("Version22", 3L);
		}});
	}
}
