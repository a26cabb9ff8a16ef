/*
 * Three int display modes, 0 to 2, registered with EnumBase under the names Always, Never and
 * Advanced when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Display mode options.
 */
public final class ShowMode extends EnumBase
{
	/**
	 * Always.
	 */
	public static final int ALWAYS = 0;

	/**
	 * Never.
	 */
	public static final int NEVER = 1;

	/**
	 * Advanced.
	 */
	public static final int ADVANCED = 2;

	static
	{
		// Registration is keyed by ShowMode.class with Integer values, and addValue pairs each
		// name with its constant.
		EnumBase.register(new EnumBase.EnumRegistration(ShowMode.class, Integer.class)
		{
			{
				addValue("Always", ALWAYS);
				addValue("Never", NEVER);
				addValue("Advanced", ADVANCED);
			}
		});
	}

}
