/*
 * Declares integer alignment constants 1 and 2, and registers their names with the enum base when
 * the class loads; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextAlignment extends EnumBase {
	/**
	 * No visual alignment.
	 */
	public static final int NONE = 1;

	/**
	 * Text is to be visually aligned horizontally.
	 */
	public static final int HORIZONTAL = 2;

	static {
		register(new AlignmentValues());
	}

	private TextAlignment() {
	}

	private final static class AlignmentValues extends ConstantEnumBuilder {
		AlignmentValues() {
			super(TextAlignment.class, Integer.class);
			// Each name pairs with the matching int constant above, so both lists must change
			// together.
			addConstant("None", 1L);
			addConstant("Horizontal", 2L);
		}
	}
}
