/*
 * Names the view directions as short values 0 to 6. IsNotOrthographic = 0 stands apart from the
 * six named directions, Top through Right.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ViewDirection extends EnumBase {
	public static final short IsNotOrthographic = 0;
	public static final short Top = 1;
	public static final short Bottom = 2;
	public static final short Front = 3;
	public static final short Back = 4;
	public static final short Left = 5;
	public static final short Right = 6;

	static {
		register(new Registration());
	}

	private ViewDirection() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(ViewDirection.class, Short.class);
			addConstant("IsNotOrthographic", 0L);
			addConstant("Top", 1L);
			addConstant("Bottom", 2L);
			addConstant("Front", 3L);
			addConstant("Back", 4L);
			addConstant("Left", 5L);
			addConstant("Right", 6L);
		}
	}
}
