package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.DifferencesEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.SimpleFont;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class CompositeFontEncoding extends EncodingBase
{
	private GlyphMapper cachedEncoding = null;
	public final GlyphMapper getCachedEncoding()
	{
		return cachedEncoding;
	}

	public CompositeFontEncoding(DocumentHost font)
	{
		super(font);
		// initCache is called only after initialize has set the final encoding.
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
			// One-element arrays act as out parameters, so readEncoding can hand back both the
			// encoding string and the differences array.
			String[] intRef_fontEncoding = new String[] { fontEncoding };
			PdfArray2[] intRef_differences = new PdfArray2[] { differences };
			readEncoding(getPdfFont(), intRef_fontEncoding, intRef_differences);
			fontEncoding = intRef_fontEncoding[0];
			differences = intRef_differences[0];
			if (fontEncoding != null)
			{
				// Look up the encoding by its code
				int fontEnc = NumberFormatter.parseInt(fontEncoding);
				setFontEncoding(FontCache.getFontByCode(fontEnc));
				// The parsed code is also kept in fontSize, which isUsingEncoding passes to
				// isSymbolicFont.
				fontSize = fontEnc;
			}
			else
			{
				// No encoding given; use the default encoding
				symbolic = false;
				setFontEncoding(FontCache.getFontByCode(2));
			}
			if (differences != null)
			{
				// Apply differences to encoding
				setFontEncoding(new DifferencesEncoding(getFontEncoding(), differences));
				// Differences are layered over whichever base encoding was chosen above, for
				// example over encoding 2 when the font has no encoding entry.
				fallback = true;
			}

			// Fill codes missing from the encoding with those of encoding 0.
			BaseEncoding baseEncoding = FontCache.getFontByCode(0);
			for (int code = 0; code < 256; code++)
			{
				// Only codes missing from the current encoding are filled, so mappings set by
				// differences are never overwritten.
				if (!getFontEncoding().containsCode(code) && baseEncoding.containsCode(code))
				{
					String name = baseEncoding.getName(code);
					getFontEncoding().setCodeMapping(code, name);
				}
			}
		}
	}

	@Override
	protected boolean isUsingEncoding()
	{
		return isSymbolicFont(getPdfFont(), fontSize, getFontEncoding());
	}

	/**
	 * Returns a zero glyph for font types that are not supported.
	 */
	@Override
	public GlyphKey getGlyphByCode(int code, boolean isSymbolic)
	{
		if (getPdfFont().getFontProgram() instanceof EditableFont)
		{
			if (cachedEncoding == null)
			{
				cachedEncoding = GlyphEncoderFactory.create(this);
			}
			return cachedEncoding.getGlyph(code);
		}
		if (!(getPdfFont().getFontProgram() instanceof CidFont) && !(getPdfFont().getFontProgram() instanceof SimpleFont) && !(getPdfFont().getFontProgram() instanceof OpenTypeFont))
		{
			return new LongValue(0);
		}
		// The key carries the name the encoding gives for this code rather than a numeric index.
		String name = getFontEncoding().getName(code);
		return new GlyphName(name);
	}

	public final void invalidateCachedEncoding()
	{
		// Only editable font programs ever fill the cache, so for other programs there is nothing
		// to clear.
		if (TypeHelper.isInstanceOf(getPdfFont().getFontProgram(), EditableFont.class))
		{
			cachedEncoding = null;
		}
	}
}
