/*
 * Names two requirement kinds, MustHave = 0 and Optional = 1, as int constants and registers them
 * with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RequirementKind extends EnumBase {
	public static final int MustHave = 0;
	public static final int Optional = 1;

	static {
		register(new Registration());
	}

	private RequirementKind() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(RequirementKind.class, Integer.class);
			addConstant("MustHave", 0L);
			addConstant("Optional", 1L);
		}
	}
}
