/*
 * Declares three int color-type constants and registers their names and values with EnumBase when
 * the class loads; the constants and the descriptor entries must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorType2 extends EnumBase {

	public static final int RGB = 0;

	public static final int INDEXED = 1;

	public static final int GRAY_SCALE = 2;

	static {
		EnumBase.register(new ColorTypeDescriptor());
	}

	/**
	 * No instances are made; only the constants are used.
	 */
	private ColorType2() {
	}

	private static final class ColorTypeDescriptor extends EnumBase.ConstantEnumBuilder {
		ColorTypeDescriptor() {
			super(ColorType2.class, Integer.class);

			addConstant("Rgb", 0L);
			addConstant("Indexed", 1L);
			addConstant("GrayScale", 2L);
		}
	}
}
