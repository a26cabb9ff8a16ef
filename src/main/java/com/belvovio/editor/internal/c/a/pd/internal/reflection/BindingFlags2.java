/*
 * Defines four mutually exclusive int codes, 0 to 3, and registers each under a display name with
 * EnumBase when the class loads; the private constructor keeps it from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BindingFlags2 extends EnumBase
{
	public static final int ALL = 0;
	public static final int CASE_SENSITIVE = 1;
	public static final int CASE_INSENSITIVE = 2;
	public static final int HANDLE_TO_INFO = 3;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(BindingFlags2.class, Integer.class)
		{
			{
				addValue("All", 0L);
				addValue("CaseSensitive", 1L);
				addValue("CaseInsensitive", 2L);
				addValue("HandleToInfo", 3L);
			}
		});
	}

	private BindingFlags2()
	{
	}
}
