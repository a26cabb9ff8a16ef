/*
 * Registers two named constants with the Enum base when the class loads, Ebusy as 16 and
 * ErrorInputValue as 22. The same values are mirrored as int fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public final class B extends com.belvovio.editor.internal.c.a.i.system.Enum {
	private B() {
	}

	static {
		register(new a());
	}

	private static final class a extends SimpleEnum {
		a() {
			super(B.class, Integer.class);
			addConstant("Ebusy", 16L);
			addConstant("ErrorInputValue", 22L);
		}
	}

	public static final int BUSY = 16;
	public static final int ERROR_INPUT_VALUE = 22;
}
