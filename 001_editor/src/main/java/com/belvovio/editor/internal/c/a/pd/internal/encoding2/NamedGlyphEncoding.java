package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.DifferencesEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class NamedGlyphEncoding extends EncodingBase
{
	public NamedGlyphEncoding(DocumentHost font)
	{
		super(font);
		// initCache is called only after initialize has set the encoding.
		initialize();
		initCache();
	}

	@Override
	public void initialize()
	{
		super.initialize();

		// Read encoding info from font.
{
			String fontEncoding = null;
			PdfArray2 differences = null;
			// One-element arrays serve as out parameters, so readEncoding can return both the
			// encoding string and the differences array.
			String[] intRef_fontEncoding = new String[] { fontEncoding };
			PdfArray2[] intRef_differences = new PdfArray2[] { differences };
			readEncoding(getPdfFont(), intRef_fontEncoding, intRef_differences);
			fontEncoding = intRef_fontEncoding[0];
			differences = intRef_differences[0];
			
			// An encoding string that is present is parsed as a number and also stored in
			// fontSize; a missing one sets symbolic to false.
			if (fontEncoding != null)
			{
				// Look up the encoding by its code
				int fontEnc = NumberFormatter.parseInt(fontEncoding);
				setFontEncoding(FontCache.getFontByCode(fontEnc));
				fontSize = fontEnc;
			}
			else
			{
				// No encoding given; use the default encoding
				symbolic = false;
				setFontEncoding(FontCache.getFontByCode(2));
			}
			
			// Unlike CompositeFontEncoding, codes the resulting encoding lacks are not filled from
			// encoding 0.
			if (differences != null)
			{
				// Apply differences to encoding
				setFontEncoding(new DifferencesEncoding(getFontEncoding(), differences));
				fallback = true;
			}
}
	}

	/**
	 * @return Returns the glyph key based on the code given.
	 */
	@Override
	public GlyphKey getGlyphByCode(int code, boolean isSymbolic)
	{
		// Every code yields a GlyphName, whatever name the encoding returns for it.
		String name = getFontEncoding().getName(code);
		return new GlyphName(name);
	}
}
