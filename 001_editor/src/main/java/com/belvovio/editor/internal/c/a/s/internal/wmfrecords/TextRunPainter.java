/*
 * Draws a text run record by decoding its bytes with the brush's code page and laying out the
 * glyphs to get a bounding box. The box shifts left by the first glyph's scaled advance when that
 * advance is negative. The code reuses the text painter's transform and drawing helpers, and draws
 * the string at once or one character at a time with extra spacing. The canvas format is restored
 * at the end.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.operations.handlers.ShowTextOperator;
import com.belvovio.editor.internal.operations.handlers.TextRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.FontRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class TextRunPainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		FontRecord record = (FontRecord)wmfRecord;
		BitmapSurface brush = new BitmapSurface(dc.getTextFormat().getHandle());
		StringFormat2 format = new StringFormat2(StringFormat2.getGenericTypographic());
		float x = record.getSize17();
		float y = record.getStyle();
		PointF2 loc = new PointF2(x, y);
		String text =
				TextPainter.encodingForCodePage(dc.getBrush().getCodePage()).getString(record.getData(), 0, record.getWeight());
		EditorFont font = dc.getBrush().getFontFor(true);
		FontFace fontFace = FontManager.getInstance().createFont(font.getFamily().getName(), font.getStyle());
		GraphicsState state = canvas.getFormat();

		RectangleF2 bbox = ShowTextOperator.layoutGlyphs(loc.copy(), text, fontFace, font, dc).copyRect();
		// charAt(0) requires non-empty text, so an empty run throws
		// StringIndexOutOfBoundsException here.
		float offset = fontFace.scaleMeasure((float)fontFace.getCmapTable().lookupGlyph(text.charAt(0))
													 .getAdvance(),
											 font.getEmSize()) *
							   TextRecordHandler.getTextScale(dc);

		// Clamped to at most zero: -3 moves the box left by 3 and widens it by 3, while any
		// positive advance leaves the box unchanged.
		if (offset > 0)
		{
			offset = 0;
		}

		int currentDx = 0;
		float x2 = 0f;
		boolean[] mirrorYOut = { false };
		float[] yScaleOut = { 0f };

		Matrix2 matrix = TextPainter.computeTextMatrix(loc.copy(), canvas, dc, mirrorYOut, yScaleOut);
		boolean mirrorY = mirrorYOut[0];
		float yScale = yScaleOut[0];
		// Scaling x by yScale matches the evenly scaled matrix returned by computeTextMatrix.
		RectangleF2 shifted = new RectangleF2((bbox.getX() + offset) * yScale,
											  bbox.getY(), bbox.getWidth() - offset, bbox.getHeight());

		// Mode 2 fills the shifted box with the text colour before any text is drawn.
		if (dc.getTextAlignMode() == 2)
		{
			canvas.setColor(new BitmapSurface(dc.getTextColor().getHandle()), shifted.copyRect());
		}

		// getSaveLevel() is added to every character's measured width, so a 6-wide character with
		// a value of 2 moves the next one by 8.
		if (dc.getSaveLevel() > 0)
		{
			float tx = shifted.getLeft();
			float ty = shifted.getTop();
			for (int ci = 0; ci < text.length(); ci++)
			{
				char currentChar = text.charAt(ci);
				String charText = CharHelper.charToString(currentChar);
				float charWidth = fontFace.measureChar(currentChar, font.getEmSize()) + dc.getSaveLevel();
				TextPainter.drawText(canvas, charText, font, brush, new PointF2(tx, ty), format, matrix);
				tx += charWidth;
			}
		}
		else
		{
			TextPainter.drawText(canvas, text, font, brush, shifted.getLocation().copy(), format, matrix);
		}

		canvas.setFormat(state);
	}
}
