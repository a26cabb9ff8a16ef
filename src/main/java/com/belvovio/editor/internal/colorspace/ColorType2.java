/*
 * Defines process and spot color type codes as int constants and registers their names with the
 * enum base at class load.
 */
package com.belvovio.editor.internal.colorspace;

/**
 * Color type.
 */
public final class ColorType2 extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {

	/**
	 * Process color.
	 */
	public static final int PROCESS = 1;

	/**
	 * Spot color.
	 */
	public static final int SPOT = 2;

	static {
		register(new ColorTypeInfo());
	}

	private ColorType2() {
	}

	private static final class ColorTypeInfo extends ConstantEnumBuilder {

		ColorTypeInfo() {
			super(ColorType2.class, Integer.class);
			// Values must equal PROCESS and SPOT above.
			addConstant("Process", 1L);
			addConstant("Spot", 2L);
		}
	}
}
