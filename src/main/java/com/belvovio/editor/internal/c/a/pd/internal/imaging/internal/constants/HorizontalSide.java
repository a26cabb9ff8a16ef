/*
 * Names the two horizontal sides, Left = 0 and Right = 1, as int constants and registers them with
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HorizontalSide extends EnumBase {
	public static final int Left = 0;
	public static final int Right = 1;

	static {
		register(new Registration());
	}

	private HorizontalSide() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(HorizontalSide.class, Integer.class);
			addConstant("Left", 0L);
			addConstant("Right", 1L);
		}
	}
}
