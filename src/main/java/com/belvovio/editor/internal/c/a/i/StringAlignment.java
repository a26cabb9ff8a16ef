package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the alignment of a text string relative to its layout rectangle.
 */
public final class StringAlignment extends Enum {
	/**
	 * Specifies the near position is left or top.
	 */
	public static final int Near = 0;
	/**
	 * Specifies the center position.
	 */
	public static final int Center = 1;
	/**
	 * Specifies the far position is right or bottom.
	 */
	public static final int Far = 2;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new StringAlignmentDefinition());
	}

	private StringAlignment() {
	}

	private static final class StringAlignmentDefinition extends SimpleEnum {
		StringAlignmentDefinition() {
			super(StringAlignment.class, Integer.class);

			// Must stay equal to the int constants above. Near and Far mean left and right
			// horizontally, or top and bottom vertically.
			addConstant("Near", 0L);
			addConstant("Center", 1L);
			addConstant("Far", 2L);
		}
	}
}
