package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Base of the PDF fonts that carry an Encoding entry (Type0Font, TrueTypeFont; a CidFont reaches its
 * Type0 parent as its FontEncoding): the Encoding entry, the glyph encoding read from it, and the
 * simple font's Widths/FirstChar entries.
 */
public abstract class FontEncoding extends FontBase
{
	private GlyphEncoding glyphEncoding;

	protected FontEncoding(EngineImageRef reference)
	{
		super(reference);
	}

	protected FontEncoding(PdfDictionary dictionary)
	{
		super(dictionary);
	}

	/**
	 * The font dictionary's Encoding entry as written (a name, a dictionary, a CMap stream or a
	 * reference to one), or null when there is none.
	 */
	public PdfObject getEncodingObject()
	{
		PdfDictionary dictionary = getDictionary();
		if (dictionary == null || !dictionary.containsKey("Encoding"))
		{
			return null;
		}

		return dictionary.get("Encoding");
	}

	/**
	 * A font with a DescendantFonts entry is composite (Type0).
	 */
	public boolean isComposite()
	{
		return getDictionary() != null && getDictionary().containsKey("DescendantFonts");
	}

	/**
	 * The glyph encoding built for this font (codes to glyphs and text), or null before one is set.
	 */
	public GlyphEncoding getGlyphEncoding()
	{
		return this.glyphEncoding;
	}

	public void setGlyphEncoding(GlyphEncoding value)
	{
		this.glyphEncoding = value;
	}

	/**
	 * The Widths array's entries (one per code from FirstChar on), or null when there is none.
	 */
	public GenericList<PdfObject> getWidths()
	{
		PdfDictionary dictionary = getDictionary();
		if (dictionary == null || !dictionary.containsKey("Widths"))
		{
			return null;
		}

		PdfObject widths = dictionary.get("Widths").resolve();
		return widths.asArray() == null ? null : widths.asArray().getItems();
	}

	/**
	 * The FirstChar entry: the code of the Widths array's first entry (0 when absent).
	 */
	public int getFirstChar()
	{
		return intEntry("FirstChar");
	}

	/**
	 * The LastChar entry: the code of the Widths array's last entry (0 when absent).
	 */
	public int getLastChar()
	{
		return intEntry("LastChar");
	}

	private int intEntry(String key)
	{
		PdfDictionary dictionary = getDictionary();
		if (dictionary == null || !dictionary.containsKey(key))
		{
			return 0;
		}

		PdfObject value = dictionary.get(key).resolve();
		return value.asNumber() == null ? 0 : (int) value.asNumber().toDouble();
	}
}
