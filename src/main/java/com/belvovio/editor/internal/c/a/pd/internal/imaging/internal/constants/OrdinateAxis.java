/*
 * Names the two ordinate axes, Yordinate = 0 and Xordinate = 1, as int constants and registers
 * them with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OrdinateAxis extends EnumBase {
	public static final int Yordinate = 0;
	public static final int Xordinate = 1;

	static {
		register(new Registration());
	}

	private OrdinateAxis() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(OrdinateAxis.class, Integer.class);
			addConstant("Yordinate", 0L);
			addConstant("Xordinate", 1L);
		}
	}
}
