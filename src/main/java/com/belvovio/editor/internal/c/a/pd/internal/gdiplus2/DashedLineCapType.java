/*
 * Registers the integer constants 0, 2 and 3 with EnumBase when the class is initialized; value 1
 * is not declared or registered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DashedLineCapType extends EnumBase {
	public static final int Flat = 0;
	public static final int Round = 2;
	public static final int Triangle = 3;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(DashedLineCapType.class, Integer.class);
			addConstant("DashedLineCapTypeFlat", 0L);
			addConstant("DashedLineCapTypeRound", 2L);
			addConstant("DashedLineCapTypeTriangle", 3L);
		}
	}

	static {
		EnumBase.register(new Builder());
	}

	private DashedLineCapType() {
	}
}
