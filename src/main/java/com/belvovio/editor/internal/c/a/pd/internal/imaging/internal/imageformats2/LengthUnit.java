/*
 * Declares three int length-unit constants and registers their names and values with EnumBase at
 * class load; values start at 1, not 0, and must match the descriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LengthUnit extends EnumBase {

	public static final int NONE = 1;

	public static final int INCH = 2;

	public static final int CENTIMETER = 3;

	static {
		EnumBase.register(new LengthUnitDescriptor());
	}

	/**
	 * No instances are made; only the constants are used.
	 */
	private LengthUnit() {
	}

	private static final class LengthUnitDescriptor extends EnumBase.ConstantEnumBuilder {
		LengthUnitDescriptor() {
			super(LengthUnit.class, Integer.class);

			addConstant("None", 1L);
			addConstant("Inch", 2L);
			addConstant("Centimeter", 3L);
		}
	}
}
