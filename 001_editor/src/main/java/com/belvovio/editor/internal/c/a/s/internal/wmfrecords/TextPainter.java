/*
 * Draws text records by decoding the bytes with the code page of the current brush and placing the
 * text at the record's point or at the current point. It builds a transform that can mirror,
 * unscale and rotate the text, then aligns it by the font's metrics. The text is drawn whole or
 * one character at a time using the record's spacing array. The static helpers here are shared
 * with the text run painter.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.records5.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TextPainter
	extends RasterOpHandler
{

	@Override
	public void applyRop(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		ImageRecord record = (ImageRecord)wmfRecord;

		// Bit 0x0002 fills the record's rectangle with the text colour; it runs before the brush
		// check, so the fill happens even when no text is drawn.
		if (( record.getDataOffset() & 0x0002 ) > 0)
		{
			canvas.setColor(new BitmapSurface(dc.getTextColor().getHandle()),
							record.getPalette().getEntries().getPenBrush());
		}

		// Without a brush there is no code page or font, and returning here needs no restore
		// because the format has not been saved yet.
		if (dc.getBrush() == null)
		{
			return;
		}

		BitmapSurface brush = new BitmapSurface(dc.getTextFormat().getHandle());
		StringFormat2 format = createTextFormat(record.getDataOffset());
		int x = record.getBitDepth();
		int y = record.getColorType();

		// The masks test only bit 0 of the mode; when that bit is set, the current point replaces
		// the record's coordinates.
		if (( dc.getPolyFillMode() & 0xFFFF & 0x0001 ) == 1)
		{
			x = dc.getCurrentPoint().getX();
			y = dc.getCurrentPoint().getY();
		}

		PointF2 pointF = new PointF2(x, y);
		String text = encodingForCodePage(dc.getBrush().getCodePage()).getString(
																				 record.getPixels(),
																				 0,
																				 record.getChannels());
		EditorFont font = dc.getBrush().getFont();

		if (( record.getDataOffset() & 0x0004 ) > 0)
		{
			canvas.setStyleMode(record.getPalette().getEntries().getPenBrush(), 0);
		}

		GraphicsState state = canvas.getFormat();

		int offset = 0;
		float next = 0f;
		boolean[] mirrorYOut = { false };
		float[] yScaleOut = { 0f };

		Matrix2 matrix = computeTextMatrix(pointF.copy(), canvas, dc, mirrorYOut, yScaleOut);
		boolean mirrorY = mirrorYOut[0];
		float yScale = yScaleOut[0];
		PointF2 loc = alignTextPosition(pointF.copy(), text, font.getEmSize(), mirrorY, yScale, dc).copy();
		// Offset between the aligned point and the raw point, which the per-character path adds to
		// every character's position.
		float dx = loc.getX() - pointF.getX();
		float dy = loc.getY() - pointF.getY();

		if (record.getIndices() != null && record.getIndices().length > 0)
		{
			int currentDx = 0;
			int it = 0;

			for (int ci = 0; ci < text.length(); ci++)
			{
				drawText(
						 canvas,
						 CharHelper.charToString(text.charAt(ci)),
						 font,
						 brush,
						 PointF2.offsetBySize(pointF.copy(), new SizeF2(dx + currentDx * yScale, dy))
								.copy(),
						 format,
						 matrix);
				// The spacing array must hold at least as many entries as the text has encoded
				// bytes, or the read throws ArrayIndexOutOfBoundsException. A two-byte character
				// with entries 7 and 5 moves the next character 12 units, times yScale.
				int i = encodingForCodePage(dc.getBrush().getCodePage())
						.getByteCount(CharHelper.charToString(text.charAt(ci)));

				// One spacing entry per encoded byte of the character
				for (int i1 = 0; i1 < i; i1++)
				{
					currentDx += record.getIndices()[it++];
				}
			}

			// The current point advances from the unaligned x by the unscaled spacing total.
			if (( dc.getPolyFillMode() & 0xFFFF & 0x0001 ) == 1)
			{
				dc.copyCurrentPoint(new Vector2(x + currentDx, y));
			}
		}
		else
		{
			drawText(canvas, text, font, brush, loc.copy(), format, matrix);
		}

		canvas.setFormat(state);
	}

	/**
	 * Applies tm only when it differs from the canvas transform and draws at the rounded position
	 * converted to int. The finally block restores the previous transform even if drawing throws.
	 */
	public static void drawText(RenderContext2 canvas, String text, EditorFont font, TransformablePaint brush,
								PointF2 loc, StringFormat2 stringFormat, Matrix2 tm)
	{
		Matrix2 prev = canvas.getTransform10();
		try
		{
			if (!tm.equals(prev))
			{
				canvas.setTransform14(tm);
			}

			canvas.drawTextAt(
							  text,
							  font,
							  brush,
							  TypeHelper.toInt(Double.valueOf(MathHelper.roundValue(loc.getX())), 14),
							  TypeHelper.toInt(Double.valueOf(MathHelper.roundValue(loc.getY())), 14),
							  stringFormat);
		}
		finally
		{
			canvas.setTransform14(prev);
		}
	}

	// mirrorY[0] and yScale[0] receive the computed mirroring flag and horizontal scale
	public static Matrix2 computeTextMatrix(PointF2 loc, RenderContext2 canvas, DeviceContext dc,
											boolean[] mirrorY, float[] yScale)
	{
		Matrix2 tm = canvas.getTransform10().copy();
		mirrorY[0] =
				dc.getMapMode() == 8 && dc.getWorldTransform().getElements()[3] < 0 &&
						   dc.getWorldTransform().getElements()[0] > 0;

		if (mirrorY[0])
		{
			tm.scale(1f, -1f);
		}

		yScale[0] = 1f;
		float[] elements = tm.getElements();
		// When elements 0 and 3 differ, their ratio becomes yScale and element 0 is replaced by
		// element 3, so glyphs are scaled evenly and positions are stretched instead. For example,
		// elements 2 and 1 give yScale 2 and a first element of 1.
		if (MathHelper.abs(elements[0] - elements[3]) > 0.0001)
		{
			yScale[0] = elements[0] / elements[3];
			tm = new Matrix2(elements[3], elements[1], elements[2], elements[3], elements[4], elements[5]);
		}

		// shiftX takes precedence, and shiftY is used only when shiftX is 0. The value is divided
		// by 10, so 450 rotates by -45 about the point whose x is scaled by yScale.
		if (dc.getBrush().getShiftX() != 0)
		{
			tm.rotate13(-dc.getBrush().getShiftX() / 10f, new PointF2(loc.getX() * yScale[0], loc.getY()));
		}
		else if (dc.getBrush().getShiftY() != 0)
		{
			tm.rotate13(-dc.getBrush().getShiftY() / 10f, new PointF2(loc.getX() * yScale[0], loc.getY()));
		}

		return tm;
	}

	public final StringFormat2 createTextFormat(int flags)
	{
		// Starts from a format built from the generic typographic one, then applies flag bits
		// 0x0080, 0x0800 and 0x0400 in that order.
		StringFormat2 origin = new StringFormat2(StringFormat2.getGenericTypographic());

		if (( flags & 0x0080 ) > 0)
		{
			origin.setFormatFlags(origin.getFormatFlags() | 1);
		}

		if (( flags & 0x0800 ) > 0)
		{
			origin.setMargins(BindingContext.getRtl().getLocaleId(), 2);
		}

		if (( flags & 0x0400 ) > 0)
		{
			origin.setMargins(BindingContext.getLtr().getLocaleId(), 1);
		}

		return origin;
	}

	public static PointF2 alignTextPosition(PointF2 loc, String text, float emSize, boolean mirrorY, float yScale, DeviceContext dc)
	{
		float x = loc.getX() * yScale;
		float y = loc.getY();

		FontFace font = dc.getBrush().getFontFace();

		int ascent = font.getAscender();
		int linegap = font.getLineGap();
		int descent = font.getDescender();
		int height = linegap + descent;

		// Font units are scaled by emSize over ascent, so a zero ascent yields an infinite or NaN
		// shift.
		float emScaleFactor = emSize / ascent;

		// The two-bit test comes first because 0x0018 includes 0x0008: both bits shift y up by the
		// descent, and 0x0008 alone shifts it by line gap plus descent.
		if (( dc.getPolyFillMode() & 0xFFFF & 0x0018 ) == 24)
		{
			y -= descent * emScaleFactor;
		}
		else if (( dc.getPolyFillMode() & 0xFFFF & 0x0008 ) == 8)
		{
			y -= height * emScaleFactor;
		}

		float width = font.measureString(text, emSize);

		// The same ordering applies here: both bits centre the text (a width of 40 moves x left by
		// 20), and 0x0002 alone moves it left by the full width.
		if (( dc.getPolyFillMode() & 0xFFFF & 0x0006 ) == 6)
		{
			x -= width / 2;
		}
		else if (( dc.getPolyFillMode() & 0xFFFF & 0x0002 ) == 2)
		{
			x -= width;
		}

		if (mirrorY)
		{
			// Subtracting the original y twice mirrors it for the flipped matrix: with no vertical
			// shift, 100 becomes -100.
			y = y - loc.getY() - loc.getY();
		}

		return new PointF2(x, y);
	}

	// Maps a character set identifier (as a signed byte) to its code page encoding
	public static TextEncodings encodingForCodePage(byte charSet)
	{
		// Identifiers that are not listed keep the default encoding. Because the byte is signed,
		// values above 127 appear negative, so -128 is 128 unsigned.
		TextEncodings encoding = TextEncodings.getDefault();

		switch( charSet )
		{
			case 0:
				encoding = ObjectFactory.createFromInt(1252);
				break;
			case 1:
				encoding = ObjectFactory.createFromInt(1252);
				break;
			case 2:
				encoding = ObjectFactory.createFromInt(1252);
				break;
			case 77:
				encoding = ObjectFactory.createFromInt(10029);
				break;
			case -126:
				encoding = ObjectFactory.createFromInt(1361);
				break;
			case -128:
				encoding = ObjectFactory.createFromInt(932);
				break;
			case -122:
				encoding = ObjectFactory.createFromInt(936);
				break;
			case -120:
				encoding = ObjectFactory.createFromInt(950);
				break;
			case -127:
				encoding = ObjectFactory.createFromInt(949);
				break;
			case -95:
				encoding = ObjectFactory.createFromInt(1253);
				break;
			case -94:
				encoding = ObjectFactory.createFromInt(1254);
				break;
			case -93:
				encoding = ObjectFactory.createFromInt(1258);
				break;
			case -79:
				encoding = ObjectFactory.createFromInt(1255);
				break;
			case -78:
				encoding = ObjectFactory.createFromInt(1256);
				break;
			case -70:
				encoding = ObjectFactory.createFromInt(1257);
				break;
			case -52:
				encoding = ObjectFactory.createFromInt(1251);
				break;
			case -34:
				encoding = ObjectFactory.createFromInt(874);
				break;
			case -18:
				encoding = ObjectFactory.createFromInt(1250);
				break;
			case -1:
				encoding = ObjectFactory.createFromInt(437);
				break;
			default:
				break;
		}

		return encoding;
	}
}
