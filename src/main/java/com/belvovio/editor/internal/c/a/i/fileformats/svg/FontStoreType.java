/*
 * Lists three int font storage choices, None, Stream and Embedded, and registers them by name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class FontStoreType extends Enum {

	public static final int None = 0;
	public static final int Stream = 1;
	public static final int Embedded = 2;

	static {
		Enum.register(new Constants());
	}

	private FontStoreType() {}


	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(FontStoreType.class, Integer.class);

			// These literals are not tied to the fields above, so the two must be kept equal by
			// hand.
			addConstant("None", 0);
			addConstant("Stream", 1);
			addConstant("Embedded", 2);
		}
	}
}
