/*
 * Enumerates four operating system kinds as int constants and registers each display name with the
 * same number; the private constructor keeps the class from being instantiated from outside.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OperatingSystemKind extends EnumBase
{
	public static final int WINDOWS = 0;
	public static final int UNIX = 1;
	public static final int MAC_OS = 2;
	public static final int IBM_I = 3;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(OperatingSystemKind.class, Integer.class)
		{{
			addConstant("Windows", 0L);
			addConstant("Unix", 1L);
			addConstant("MacOS", 2L);
			addConstant("IbmI", 3L);
		}});
	}

	private OperatingSystemKind()
	{
	}
}
