package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * The CID font (the descendant of a Type0 font; CidFont implements it) as its Type0 parent and the
 * font subsetting and width-checking code read it: its name and subtype, its CIDSystemInfo, its
 * default width, and the measuring of text and of encoded glyph runs.
 */
public interface FontDescriptor
{
	String getFontName();

	PdfName getSubtype();

	CidSystemInfo getCidSystemInfo();

	/**
	 * The DW entry, or null when the font has none.
	 */
	GlyphProperty getDefaultWidthObject();

	double getDefaultWidth();

	double getScaledWidth(double fontSize);

	double getScaledHeight(double fontSize);

	double measureText(String content, double pointSize);

	double measureTextInto(String content, double pointSize, BoundingBox[][] output);

	double measureGlyphsDefault(PageObject source, double pointSize);

	double measureGlyphsInto(PageObject source, double pointSize, BoundingBox[][] boundingBoxes);

	void measureGlyphsDetailed(PageObject source, double pointSize, double[] render, double[] em,
			BoundingBox[][] boundingBoxes, boolean[] keepBoundingBoxes, boolean addScaleToRender);

	double measureGlyphRange(PageObject source, int startIndex, int endIndex, double pointSize);

	double measureGlyphRangeInto(PageObject source, int startIndex, int endIndex, double pointSize,
			BoundingBox[][] boundingBoxes);

	double measureGlyphRangeFlagged(PageObject source, int startIndex, int endIndex, double fontSize,
			BoundingBox[][] boundingBoxes, boolean addScaleToWidth);

	PdfDictionary getDictionary();

	/**
	 * The loaded font program, or null.
	 */
	FontProgram getFontProgram();

	boolean isEmbedded();

	/**
	 * Encodes the character codes of the text as glyph runs; false when a code has no glyph.
	 */
	boolean tryGetCharacters(LabeledIntArray text, PageObject[] encodedText);

	/**
	 * The font's /FontDescriptor dictionary, or null.
	 */
	GlyphMap getFontDescriptor();

	/**
	 * The CIDToGIDMap of the font.
	 */
	CidToGidMap getWidths();

	/**
	 * The W array (glyph widths) of the font.
	 */
	WidthTable getWidthMetrics();

	void release();
}
