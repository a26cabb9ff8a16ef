package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provides additional values for a Boolean value.
 */
public final class YesNoDefault extends EnumBase
{
	/**
	 * Indicates No.
	 */
	public static final int NO = 0;

	/**
	 * Indicates Yes.
	 */
	public static final int YES = 1;

	/**
	 * Indicates Default.
	 */
	public static final int DEFAULT = 2;

	/**
	 * Runs once at class initialization and registers the display name for each int constant with
	 * EnumBase. A name and its value must stay paired.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(YesNoDefault.class, Integer.class)
		{
			{
				addValue("No", NO);
				addValue("Yes", YES);
				addValue("Default", DEFAULT);
			}
		});
	}

}
