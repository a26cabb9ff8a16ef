/*
 * Names two comparison modes, AtLeast = 1 and Exact = 2, as int constants and registers them with
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ComparisonMode extends EnumBase {
	public static final int AtLeast = 1;
	public static final int Exact = 2;

	static {
		register(new Registration());
	}

	private ComparisonMode() {
	}

	/**
	 * Registers each name with its value, so these pairs must stay in step with the fields above.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(ComparisonMode.class, Integer.class);
			addConstant("AtLeast", 1L);
			addConstant("Exact", 2L);
		}
	}
}
