/*
 * Three int visibility values, Hidden 0, Visible 1 and Content 2, registered with EnumBase by name
 * when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Visibility options.
 */
public final class VisibilityMode extends EnumBase
{
	/**
	 * Hidden.
	 */
	public static final int HIDDEN = 0;

	/**
	 * Visible.
	 */
	public static final int VISIBLE = 1;

	/**
	 * Content.
	 */
	public static final int CONTENT = 2;

	static
	{
		// Registration is keyed by VisibilityMode.class with Integer values, so each name maps to
		// its int constant.
		EnumBase.register(new EnumBase.EnumRegistration(VisibilityMode.class, Integer.class)
		{
			{
				addValue("Hidden", HIDDEN);
				addValue("Visible", VISIBLE);
				addValue("Content", CONTENT);
			}
		});
	}

}
