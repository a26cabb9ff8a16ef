/*
 * Byte constants for Unicode blocks, registered with Enum so each value has a name; the values are
 * not contiguous and UNKNOWN is 123.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class UnicodeBlockType extends Enum {
	public static final byte BASIC_LATIN = 0;
	public static final byte LATIN_1_SUPPLEMENT = 1;
	public static final byte LATIN_EXTENDED_A = 2;
	public static final byte LATIN_EXTENDED_B = 3;
	public static final byte DEVANAGARI = 15;
	public static final byte TELUGU = 21;
	public static final byte THAI = 24;
	public static final byte UNKNOWN = 123;

	static {
		// Registered names and values must stay in step with the constants above and with blockId
		// values used by UnicodeRange.
		Enum.register(new Enum.SimpleEnum(UnicodeBlockType.class,
				Byte.class) {
			{
				this.addConstant("Basic_Latin", 0L);
				this.addConstant("Latin_1_Supplement", 1L);
				this.addConstant("Latin_Extended_A", 2L);
				this.addConstant("Latin_Extended_B", 3L);
				this.addConstant("Devanagari", 15L);
				this.addConstant("Telugu", 21L);
				this.addConstant("Thai", 24L);
				this.addConstant("Unknown", 123L);
			}
		});
	}

	/**
	 * Private so the class serves only as a holder of constants.
	 */
	private UnicodeBlockType() {
	}
}
