package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FontObjectFactory {
	/**
	 * Creates font reader for given font
	 */
	public static FontReader createReader(FontInterface font)
	{
		// Only TrueTypeFont2 gets a specialised reader; every other font gets DefaultFontReader.
		return TypeHelper.isInstanceOf((Object)font, TrueTypeFont2.class) ? new TrueTypeFontReader(((TrueTypeFont2)TypeHelper.castTo((Object)font, TrueTypeFont2.class))) : new DefaultFontReader(font);
	}

	/**
	 * Creates default font reader for given font
	 */
	static FontReader createDefaultReader(FontInterface font)
	{
		return (FontReader)(new DefaultFontReader(font));
	}

	/**
	 * Creates optional font reader (may returns null)
	 */
	public static HmtxReader createOptionalReader(FontInterface font)
	{
		// Returns null for any font that is not a TrueTypeFont2, so callers must check the result.
		return (HmtxReader)(font instanceof TrueTypeFont2 ? new TrueTypeHmtxReader(((TrueTypeFont2)TypeHelper.castTo((Object)font, TrueTypeFont2.class))) : null);
	}
}
