/*
 * Integer codes for PostScript object kinds, from strings and numbers to dictionaries, arrays,
 * matrices and program bytes, registered with EnumBase so each code has a display name. Codes 1
 * and 2 match the type tags OperandStack2 stores for pushed integers and reals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PsObjectType extends EnumBase {

	static {
		registerType();
	}

	public static final int STRING = 0;
	public static final int INTEGER = 1;
	public static final int NUMBER = 2;
	public static final int DICTIONARY = 3;
	public static final int ARRAY = 4;
	public static final int INLINE_ARRAY = 5;
	public static final int MATRIX = 6;
	public static final int BYTES = 7;
	public static final int PS_PROGRAM_BYTES = 8;

	/**
	 * Each name registered here must keep the same number as its constant above.
	 */
	private static void registerType() {
		EnumBase.register(new EnumBase.EnumRegistration(PsObjectType.class, Integer.class) {
			{
				addValue("String", 0L);
				addValue("Integer", 1L);
				addValue("Number", 2L);
				addValue("Dictionary", 3L);
				addValue("Array", 4L);
				addValue("InlineArray", 5L);
				addValue("Matrix", 6L);
				addValue("Bytes", 7L);
				addValue("PSProgramBytes", 8L);
			}
		});
	}

	private PsObjectType() {

	}
}
