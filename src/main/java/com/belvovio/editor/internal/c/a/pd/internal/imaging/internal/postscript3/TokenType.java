/*
 * Declares integer codes for five PostScript token kinds and registers a matching name-to-value
 * table with the EnumBase machinery.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumeration TokenType.
 */
public final class TokenType extends EnumBase {
	static {
		// Registration runs once, when the class is first initialized.
		register(new TokenTypeTable());
	}

	private TokenType() {
	}

	private static final class TokenTypeTable extends ConstantEnumBuilder {

		public TokenTypeTable() {
			super(TokenType.class, Integer.class);
			addConstant("String", 0L);
			addConstant("Number", 1L);
			addConstant("RadixNumber", 2L);
			addConstant("Procedure", 3L);
			addConstant("Name", 4L);
		}
	}

	/**
	 * Each constant must keep the value given to its name in the table, such as NUMBER and
	 * "Number" both 1.
	 */
	public static final int STRING = 0;

	public static final int NUMBER = 1;

	public static final int RADIX_NUMBER = 2;

	public static final int PROCEDURE = 3;

	public static final int NAME = 4;

}
