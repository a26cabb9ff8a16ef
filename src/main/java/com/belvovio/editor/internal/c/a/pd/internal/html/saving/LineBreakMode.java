package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Markdown line break mode.
 */
public final class LineBreakMode extends EnumBase {


	private LineBreakMode() {
	}

	static {
		// Registers the names with EnumBase; each value must match the int constant of the same
		// name below.
		EnumBase.register(new EnumBase.EnumRegistration(LineBreakMode.class, Integer.class) {
			{
				addConstant("Multiline", 0L);
				addConstant("Default", 1L);
			}
		});
	}

	/**
	 * Converts breaks to multiline syntax.
	 */
	public static final int Multiline = 0;

	/**
	 * Converts breaks to default syntax.
	 */
	public static final int Default = 1;

}
