/*
 * Names the four frame types as int constants and registers the same names and values with the
 * shared Enum base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1enums;

/**
 * Frame types (type safe enum pattern).
 */
public final class FrameTypeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	public static final int KEY_FRAME = 0;
	public static final int INTER_FRAME = 1;
	public static final int INTRA_ONLY_FRAME = 2;
	public static final int SWITCH_FRAME = 3;

	static {
		// Runs once at class initialization, so the name table exists before any lookup through
		// the base Enum.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new FrameTypeValues());
	}

	private FrameTypeEnum() {
	}

	/**
	 * Registers the names and values of the frame type constants.
	 */
	private static final class FrameTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		FrameTypeValues() {
			super(FrameTypeEnum.class, Integer.class);
			// These values must stay equal to the int constants above; changing one side alone
			// breaks name and value lookups.
			addConstant("KEY_FRAME", 0L);
			addConstant("INTER_FRAME", 1L);
			addConstant("INTRA_ONLY_FRAME", 2L);
			addConstant("SWITCH_FRAME", 3L);
		}
	}
}
