/*
 * Registers one constant, "Default" with value 1, with the EnumBase registry so that it matches
 * the int field Default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Markdown caption mode.
 */
public final class SingleMode extends EnumBase {
	
	
	private SingleMode() {
	}

	static {
		EnumBase.register(new EnumBase.EnumRegistration(SingleMode.class, Integer.class) {
			{
				addConstant("Default", 1L);
			}
		});
	}

	/**
	 * Default caption mode.
	 */
	public static final int Default = 1;

}
