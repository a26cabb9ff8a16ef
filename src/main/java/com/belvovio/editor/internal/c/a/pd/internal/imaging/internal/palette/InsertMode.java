package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies an insertion mode.
 */
public final class InsertMode extends EnumBase {
	/**
	 * Inserts at the beginning.
	 */
	public static final int PREPEND = 0;
	/**
	 * Inserts at the end.
	 */
	public static final int APPEND = 1;

	static {
		// The registered names and values must match PREPEND and APPEND.
		register(new ConstantEnumBuilder(
		        InsertMode.class, Integer.class) {
			{
				addConstant("Prepend", 0L);
				addConstant("Append", 1L);
			}
		});
	}

	/**
	 * Never instantiated; only the int constants are used.
	 */
	private InsertMode() {
		/* empty */
	}
}
