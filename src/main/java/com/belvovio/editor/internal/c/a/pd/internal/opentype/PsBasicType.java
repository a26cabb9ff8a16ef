/*
 * Integer codes for the basic PostScript value kinds (name, int and real), registered with
 * EnumBase under display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PsBasicType extends EnumBase {

	static {
		registerType();
	}

	public static final int NAME = 0;
	public static final int INT = 1;
	public static final int REAL = 2;

	private static void registerType() {
		EnumBase.register(new EnumBase.EnumRegistration(PsBasicType.class, Integer.class) {
			{
				addValue("Name", 0L);
				addValue("Int", 1L);
				addValue("Real", 2L);
			}
		});
	}

	/**
	 * Private, so only the static constants are used.
	 */
	private PsBasicType() {

	}
}
