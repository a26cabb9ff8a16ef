package com.belvovio.editor.internal.c.a.pd.internal.fontapi;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidToGidMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * A CID font as the source of its glyph widths and codes: its parent encoding font, the
 * CIDToGIDMap, the font file entries, the measuring of glyph operator lists and the encoding of
 * text into glyph runs and back. CidFont implements it.
 */
public interface FontWidthsSource
{
	/**
	 * The Type0 font the CID font is the descendant of.
	 */
	FontEncoding getEncoding();

	void setEncoding(FontEncoding encoding);

	GlyphEncoding getFontFileData();

	void setWidths(CidToGidMap value);

	PdfArray2 getFontFileRef();

	PdfArray2 getFontBoundsDefault();

	PdfArray2 getExistingFontFile();

	void writeFontFile(EngineImageRef reference);

	void measureCollection(FontProgram font, NamedOperatorList glyphs, double pointSize, double[] width,
			double[] height, BoundingBox[][] bboxes, boolean[] isIdentity);

	void measureCollectionFlagged(FontProgram font, NamedOperatorList glyphs, double pointSize, double[] width,
			double[] height, BoundingBox[][] bboxes, boolean[] isIdentity, boolean addScale);

	boolean tryGetCharactersWith(LabeledIntArray charCodes, PageObject[] values, EncodingTable encoding);

	String extractText(PageObject page, boolean dropUnknownCharacters);
}
