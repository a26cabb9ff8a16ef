/*
 * Declares byte filter constants and registers them with EnumBase when the class is initialized.
 * The field Point2 is registered as FilterTypePoint, and value 5 is neither declared nor
 * registered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterType extends EnumBase {
	public static final byte None = 0;
	public static final byte Point2 = 1;
	public static final byte Linear = 2;
	public static final byte Triangle = 3;
	public static final byte Box = 4;
	public static final byte PyramidalQuad = 6;
	public static final byte GaussianQuad = 7;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(FilterType.class, Byte.class);
			addConstant("FilterTypeNone", 0L);
			addConstant("FilterTypePoint", 1L);
			addConstant("FilterTypeLinear", 2L);
			addConstant("FilterTypeTriangle", 3L);
			addConstant("FilterTypeBox", 4L);
			addConstant("FilterTypePyramidalQuad", 6L);
			addConstant("FilterTypeGaussianQuad", 7L);
		}
	}

	static {
		EnumBase.register(new Builder());
	}

	private FilterType() {
	}
}
