/*
 * Names the reference frames as int constants and registers their names and values with the Enum
 * base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1enums;

/**
 * Reference frames (type safe enum pattern).
 */
public final class ReferenceFrameEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	/**
	 * NONE is -1, one below INTRA_FRAME, so the other constants run 0 to 7 without a gap.
	 */
	public static final int NONE = -1;
	public static final int INTRA_FRAME = 0;
	public static final int LAST_FRAME = 1;
	public static final int LAST2_FRAME = 2;
	public static final int LAST3_FRAME = 3;
	public static final int GOLDEN_FRAME = 4;
	public static final int BWDREF_FRAME = 5;
	public static final int ALTREF2_FRAME = 6;
	public static final int ALTREF_FRAME = 7;

	static {
		// Runs once when the class is first initialized.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new ReferenceFrameValues());
	}

	private ReferenceFrameEnum() {
	}

	/**
	 * Registers the names and values of the reference frame constants.
	 */
	private static final class ReferenceFrameValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		ReferenceFrameValues() {
			super(ReferenceFrameEnum.class, Integer.class);
			// The table repeats the constants, including the negative NONE, so both must be edited
			// together.
			addConstant("NONE", -1L);
			addConstant("INTRA_FRAME", 0L);
			addConstant("LAST_FRAME", 1L);
			addConstant("LAST2_FRAME", 2L);
			addConstant("LAST3_FRAME", 3L);
			addConstant("GOLDEN_FRAME", 4L);
			addConstant("BWDREF_FRAME", 5L);
			addConstant("ALTREF2_FRAME", 6L);
			addConstant("ALTREF_FRAME", 7L);
		}
	}
}
