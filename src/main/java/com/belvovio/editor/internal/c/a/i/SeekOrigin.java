package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Lists the modes that describe different kinds of origins that are used at seek operations in any stream.
 */
public final class SeekOrigin extends Enum {
	/**
	 * Specifies the beginning of a stream.
	 */
	public static final int Begin = 0;
	/**
	 * Specifies the current position within a stream.
	 */
	public static final int Current = 1;
	/**
	 * Specifies the end of a stream.
	 */
	public static final int End = 2;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new SeekOriginDefinition());
	}

	private SeekOrigin() {
	}

	private static final class SeekOriginDefinition extends SimpleEnum {
		SeekOriginDefinition() {
			super(SeekOrigin.class, Integer.class);

			// Must stay equal to the int constants above, since SplitStreamContainer.seek switches
			// on those constants.
			addConstant("Begin", 0L);
			addConstant("Current", 1L);
			addConstant("End", 2L);
		}
	}
}
