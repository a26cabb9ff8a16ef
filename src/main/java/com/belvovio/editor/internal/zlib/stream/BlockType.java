/*
 * Plain int constants 0, 1 and 2 for block kinds, plus a registry installed in the static block
 * that maps the names Unknown, Literal and Replicate to those same values.
 */
package com.belvovio.editor.internal.zlib.stream;

public final class BlockType extends com.belvovio.editor.internal.c.a.e.system.Enum {
	public static final int UNKNOWN = 0;
	public static final int LITERAL = 1;
	public static final int REPLICATE = 2;

	static {
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new BlockTypeRegistry());
	}

	private BlockType() {
	}

	private static final class BlockTypeRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
		BlockTypeRegistry() {
			super(BlockType.class, Integer.class);
			addConstant("Unknown", 0L);
			addConstant("Literal", 1L);
			addConstant("Replicate", 2L);
		}
	}
}
