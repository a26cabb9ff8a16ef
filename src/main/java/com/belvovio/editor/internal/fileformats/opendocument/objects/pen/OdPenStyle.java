/*
 * Defines three int pen styles, None 0, Solid 1 and Dash 2, and registers them by name.
 */
package com.belvovio.editor.internal.fileformats.opendocument.objects.pen;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class OdPenStyle extends Enum {
	
	public static final int None = 0;
	public static final int Solid = 1;
	public static final int Dash = 2;

	static {
		Enum.register(new Constants());
	}

	private OdPenStyle() {
	}


	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(OdPenStyle.class, Integer.class);

			// These literals repeat the field values, so the two must change together.
			addConstant("None", 0);
			addConstant("Solid", 1);
			addConstant("Dash", 2);
		}
	}
}
