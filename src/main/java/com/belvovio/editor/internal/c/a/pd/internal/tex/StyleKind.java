/*
 * Math style constants that use only the even numbers 0, 2, 4 and 6, registered under matching
 * names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class StyleKind extends EnumBase
{
	public final static int display = 0;
	public final static int text = 2;
	public final static int script = 4;
	public final static int scriptScript = 6;


	static
	{
		// Odd numbers have no registered name here.
		register(new EnumRegistration(StyleKind.class, Integer.class)
		{
			{
				addValue("Display", 0);
				addValue("Text", 2);
				addValue("Script", 4);
				addValue("ScriptScript", 6);
			}
		});
	}

	private StyleKind()
	{
	}
}
