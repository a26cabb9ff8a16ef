package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how to substitute digit characters in a string.
 */
public final class StringDigitSubstitute extends Enum {
	/**
	 * Specifies that the substitute method is based on the LOCALE_IDIGITSUBSTITUTION value of the locale associated with the string.
	 */
	public static final int User = 0;
	/**
	 * Specifies that no substitution is done.
	 */
	public static final int None = 1;
	/**
	 * Specifies substitution according to the NationalDigitLanguage property.
	 */
	public static final int National = 2;
	/**
	 * Specifies substitution depending on preceding text.
	 */
	public static final int Traditional = 3;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new StringDigitSubstituteDefinition());
	}

	private StringDigitSubstitute() {
	}

	private static final class StringDigitSubstituteDefinition extends SimpleEnum {
		StringDigitSubstituteDefinition() {
			super(StringDigitSubstitute.class, Integer.class);

			// Must stay equal to the int constants above, or lookup by value returns a different
			// name than the constant implies.
			addConstant("User", 0L);
			addConstant("None", 1L);
			addConstant("National", 2L);
			addConstant("Traditional", 3L);
		}
	}
}
