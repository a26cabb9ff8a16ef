/*
 * Declares three int dither-method constants and registers their names and values with EnumBase
 * when the class loads; the constants and the descriptor entries must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DitherMethod extends EnumBase {

	public static final int NONE = 0;

	public static final int GRAYSCALE = 1;

	public static final int BLACK_AND_WHITE = 2;

	static {
		EnumBase.register(new DitherMethodDescriptor());
	}

	/**
	 * No instances are made; only the constants are used.
	 */
	private DitherMethod() {
	}

	private static final class DitherMethodDescriptor extends EnumBase.ConstantEnumBuilder {
		DitherMethodDescriptor() {
			super(DitherMethod.class, Integer.class);

			addConstant("None", 0L);
			addConstant("Grayscale", 1L);
			addConstant("BlackAndWhite", 2L);
		}
	}
}
