/*
 * Names the sixteen OBU types, values 0 to 15 with no gaps, as int constants and registers their
 * names and values with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.obu;

/**
 * OBU types (type safe enum pattern).
 */
public final class ObuTypeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	/**
	 * Value 0 and values 9 to 14 are reserved placeholders.
	 */
	public static final int RESERVED = 0;
	public static final int SEQUENCE_HEADER = 1;
	public static final int TEMPORAL_DELIMITER = 2;
	public static final int FRAME_HEADER = 3;
	public static final int TILE_GROUP = 4;
	public static final int METADATA = 5;
	public static final int FRAME = 6;
	public static final int REDUNDANT_FRAME_HEADER = 7;
	public static final int TILE_LIST = 8;
	public static final int RESERVED_9 = 9;
	public static final int RESERVED_10 = 10;
	public static final int RESERVED_11 = 11;
	public static final int RESERVED_12 = 12;
	public static final int RESERVED_13 = 13;
	public static final int RESERVED_14 = 14;
	/**
	 * PADDING takes the top value, 15, after the reserved run.
	 */
	public static final int PADDING = 15;

	static {
		// Runs once at class initialization, before any lookup of these names.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new ObuTypeValues());
	}

	private ObuTypeEnum() {
	}

	/**
	 * Registers the names and values of the OBU type constants.
	 */
	private static final class ObuTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		ObuTypeValues() {
			super(ObuTypeEnum.class, Integer.class);
			// The reserved entries are registered as "Reserved" and "Reserved_9" through
			// "Reserved_14", not as the upper-case field names, so name lookups must use these
			// strings.
			addConstant("Reserved", 0L);
			addConstant("SEQUENCE_HEADER", 1L);
			addConstant("TEMPORAL_DELIMITER", 2L);
			addConstant("FRAME_HEADER", 3L);
			addConstant("TILE_GROUP", 4L);
			addConstant("METADATA", 5L);
			addConstant("FRAME", 6L);
			addConstant("REDUNDANT_FRAME_HEADER", 7L);
			addConstant("TILE_LIST", 8L);
			// Each reserved number keeps its own entry, so every value from 0 to 15 maps to a
			// name.
			addConstant("Reserved_9", 9L);
			addConstant("Reserved_10", 10L);
			addConstant("Reserved_11", 11L);
			addConstant("Reserved_12", 12L);
			addConstant("Reserved_13", 13L);
			addConstant("Reserved_14", 14L);
			addConstant("PADDING", 15L);
		}
	}
}
