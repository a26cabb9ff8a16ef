package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

/**
 * What a Type 3 font (glyphs drawn by content streams) answers: its glyph-space matrix, its glyph
 * procedures and their resources, and the widths and bounds of codes and text.
 */
public interface Type3FontData
{
	PdfArray2 getFontMatrix();

	PdfDictionary getCharProcs();

	ResourceSource getResources();

	double getCharWidth(PageObject code, double fontSize);

	double getGlyphBounds(PageObject code, double fontSize, BoundingBox[][] bounds);

	void getGlyphInfo(PageObject code, double fontSize, double[] outCharDelta, double[] outTotalOffset,
			BoundingBox[][] outBboxes, boolean[] outVisible, boolean useOptionalContent);

	double getRangeWidth(PageObject s, int start, int length, double fontSize);

	double getRangeBounds(PageObject s, int start, int length, double fontSize, BoundingBox[][] bounds);

	double getStringWidth(String string, double fontSize);

	double getStringBounds(String string, double fontSize, BoundingBox[][] bounds);

	double getRangeBoundsChecked(PageObject s, int start, int length, double fontSize,
			BoundingBox[][] bounds, boolean isOptionalContent);
}
