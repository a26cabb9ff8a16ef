/*
 * Defines integer codes for the four form field kinds and registers them with EnumBase under
 * names, Btn for BUTTON; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FieldKind extends EnumBase
{
	public static final int BUTTON = 0;

	public static final int TEXT = 1;

	public static final int CHOICE = 2;

	public static final int SIGNATURE = 3;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(FieldKind.class, Integer.class)
            {
                {
                    addValue("Btn", 0L);
                    addValue("", 1L);
                    addValue("", 2L);
                    addValue("", 3L);
                }
            });
	}

	private FieldKind()
	{
	}
}
