/*
 * Registers four integer constants from 0 to 3 with EnumBase when the class is initialized, with
 * registered names that match the field names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.vector;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EmfType extends EnumBase {
	public static final int Auto = 0;
	public static final int EmfOnly = 1;
	public static final int EmfPlusOnly = 2;
	public static final int Dual = 3;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(EmfType.class, Integer.class);
			addConstant("Auto", 0L);
			addConstant("EmfOnly", 1L);
			addConstant("EmfPlusOnly", 2L);
			addConstant("Dual", 3L);
		}
	}

	static {
		EnumBase.register(new Builder());
	}

	private EmfType() {
	}
}
