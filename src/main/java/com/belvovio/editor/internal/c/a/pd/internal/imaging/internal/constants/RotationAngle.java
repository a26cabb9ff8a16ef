/*
 * Names four rotation settings as short values 0 to 3, from NoRotation to Clockwise90Degrees, and
 * registers them with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RotationAngle extends EnumBase {
	public static final short NoRotation = 0;
	public static final short Counterclockwise90Degrees = 1;
	public static final short UpsideDown = 2;
	public static final short Clockwise90Degrees = 3;

	static {
		register(new Registration());
	}

	private RotationAngle() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields above.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(RotationAngle.class, Short.class);
			addConstant("NoRotation", 0L);
			addConstant("Counterclockwise90Degrees", 1L);
			addConstant("UpsideDown", 2L);
			addConstant("Clockwise90Degrees", 3L);
		}
	}
}
