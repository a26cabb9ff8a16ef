/*
 * Declares integer constants 0 to 7 for adjustment kinds and, in a static initializer, registers
 * them with EnumBase under names that carry an Adjust prefix. Registration therefore happens when
 * the class is first initialized, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AdjustType extends EnumBase {
	public static final int Exposure = 0;
	public static final int Density = 1;
	public static final int Contrast = 2;
	public static final int Highlight = 3;
	public static final int Shadow = 4;
	public static final int Midtone = 5;
	public static final int WhiteSaturation = 6;
	public static final int BlackSaturation = 7;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(AdjustType.class, Integer.class);
			addConstant("AdjustExposure", 0L);
			addConstant("AdjustDensity", 1L);
			addConstant("AdjustContrast", 2L);
			addConstant("AdjustHighlight", 3L);
			addConstant("AdjustShadow", 4L);
			addConstant("AdjustMidtone", 5L);
			addConstant("AdjustWhiteSaturation", 6L);
			addConstant("AdjustBlackSaturation", 7L);
		}
	}

	static {
		EnumBase.register(new Builder());
	}

	private AdjustType() {
	}
}
