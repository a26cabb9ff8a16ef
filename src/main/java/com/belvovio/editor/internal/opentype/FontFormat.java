/*
 * Enum-style registry of font container formats (TTF 0, Type1 1, CFF 2), used by FontDescriber to
 * print a font's type as a name.
 */
package com.belvovio.editor.internal.opentype;

public final class FontFormat extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper {
	static {
		com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.ValueInfo(
				FontFormat.class, Integer.class) {
			{
				this.addConstant("TTF", 0L);
				this.addConstant("Type1", 1L);
				this.addConstant("CFF", 2L);
			}
		});
	}

	/**
	 * The private constructor means the class is never instantiated; only its registered constants
	 * are used.
	 */
	private FontFormat() {
	}
}
