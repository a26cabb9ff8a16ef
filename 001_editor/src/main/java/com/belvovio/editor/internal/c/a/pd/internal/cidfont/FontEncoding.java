package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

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

	/**
	 * Width of the text (Unicode) at the size, in text space units.
	 */
	public abstract double measureText(String text, double fontSize);

	/**
	 * As measureText; boundingBoxes[0] receives one box per character.
	 */
	public abstract double measureTextInto(String text, double fontSize, BoundingBox[][] boundingBoxes);

	/**
	 * Width of the encoded glyph run at the size.
	 */
	public abstract double measureGlyphsDefault(PageObject glyphs, double fontSize);

	public abstract double measureGlyphsInto(PageObject glyphs, double fontSize, BoundingBox[][] boundingBoxes);

	/**
	 * Measures the run: totalWidth[0] its width, newFontSize[0] the size used, boundingBoxes[0]
	 * the glyph boxes, isValid[0] whether the encoding holds every code.
	 */
	public abstract void measureGlyphsDetailed(PageObject glyphs, double fontSize, double[] totalWidth,
			double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid, boolean canSubstitute);

	/**
	 * Width of the glyphs start..end (inclusive) of the run.
	 */
	public abstract double measureGlyphRange(PageObject glyphs, int start, int end, double fontSize);

	public abstract double measureGlyphRangeInto(PageObject glyphs, int start, int end, double fontSize,
			BoundingBox[][] boundingBoxes);

	public abstract double measureGlyphRangeFlagged(PageObject glyphs, int start, int end, double fontSize,
			BoundingBox[][] boundingBoxes, boolean canSubstitute);

	/**
	 * As measureGlyphsDetailed, for a list of glyph operators drawn with the program.
	 */
	public abstract void measureCollectionFlagged(FontProgram program, NamedOperatorList glyphs, double fontSize,
			double[] totalWidth, double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid,
			boolean canSubstitute);

	public abstract void measureCollection(FontProgram program, NamedOperatorList glyphs, double fontSize,
			double[] totalWidth, double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid);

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
