/*
 * Computes the rectangle a text record covers, giving the dispatcher an area rather than drawing
 * anything. createSerializer decodes the text and calls layoutGlyphs, which places a box using the
 * device context's alignment flags and a width from measureText. The box is then widened to the
 * left by a negative first-glyph advance and, when character spacing is set, rotated. The render
 * context's format is captured before layout and set back at the end.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.FontRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ShowTextOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		FontRecord fontRecord = (FontRecord) component1;

		// Without a brush there is no font or face to measure with, so an empty holder is returned
		// before any field of the record is read.
		if (component3.getBrush() == null) {
			return RectangleHolder.createEmpty();
		}

		float style = fontRecord.getSize17();
		float weight = fontRecord.getStyle();
		PointF2 point = new PointF2(style, weight);

		// The text is decoded from getFamily starting at 0, with getWeight as the last argument.
		// An empty result makes charAt(0) below throw StringIndexOutOfBoundsException.
		String decodeAscii = StringHelper.decodeAscii(fontRecord.getFamily(), 0, fontRecord.getWeight());
		EditorFont font = component3.getBrush().getFont(true);

		FontFace fontFace = component3.getBrush().getFontFace();
		// The format is captured before layout and the optional endLayer call, and it is set back
		// unconditionally before returning.
		GraphicsState savedState = component2.getFormat();

		RectangleF2 rectRect = layoutGlyphs(point.copy(), decodeAscii, fontFace, font, component3).copyRect();
		// The first character's advance is scaled to the em size and the text scale. It gives the
		// amount by which the box may extend to the left of its computed x.
		float removeSpaceWidth = fontFace.scaleMeasure(
				(float) fontFace.getCmapTable().getGlyph(decodeAscii.charAt(0)).getAdvance(), font.getEmSize())
				* TextRecordHandler.getTextScale(component3);
		// Only a negative advance is kept and a positive one becomes 0, so the box can grow but
		// never shrink. For example, x 100, width 50 and advance -4 give x 96 and width 54.
		if ((double) removeSpaceWidth > 0) {
			removeSpaceWidth = 0;
		}

		RectangleF2 excludedNotEditableTextRect = new RectangleF2(rectRect.getX() + removeSpaceWidth,
				rectRect.getY(), rectRect.getWidth() - removeSpaceWidth, rectRect.getHeight());
		// With non-zero character spacing, the box is rotated about the anchor point by minus one
		// tenth of that value, so 450 gives -45.0. Its bounds in component2 then replace the
		// rectangle.
		if (component3.getBrush().getCharSpacing() != 0) {
			// Transform the excluded Non-Editable Text
			Matrix2 transform = new Matrix2();
			transform.rotate13(-component3.getBrush().getCharSpacing() / 10.0F, point.copy());
			ClipRegion clip = new ClipRegion(excludedNotEditableTextRect.copyRect());
			clip.applyMatrix(transform);
			// endLayer is called before boundsIn measures the rotated region.
			component2.endLayer();
			clip.boundsIn(component2).copyTo(excludedNotEditableTextRect);
		}

		// Revert the graphics state back to what everything expected
		component2.setFormat(savedState);

		// The float rectangle is turned into a Rectangle2 with fromRectF and copied into the
		// result holder.
		return new RectangleHolder(Rectangle2.fromRectF(excludedNotEditableTextRect.copyRect()).copy());
	}

	/**
	 * Places a text box at location. Depending on the vertical flags, y shifts by the descender or
	 * by line gap plus descender. Depending on the horizontal flags, x shifts by the full or half
	 * measured width. The height is the face's line height scaled to the em size.
	 */
	public static RectangleF2 layoutGlyphs(PointF2 location, String text, FontFace physicalFont,
			EditorFont font, DeviceContext component3) {
		float x = location.getX();
		float y = location.getY();
		int ascender = physicalFont.getAscender();
		int lineGap = physicalFont.getLineGap();
		int descender = physicalFont.getDescender();
		int num = lineGap + descender;

		// Font units are converted by the em size divided by the ascender. With em size 12 and
		// ascender 1000, each unit is 0.012, so a descender of 200 lowers a baseline-aligned y by
		// 2.4. An ascender of 0 gives infinity.
		float emSize = font.getEmSize() / (float) ascender;

		// vertical alignment
		if ((component3.getPolyFillMode() & 65535 & 24) == 24) // BASELINE
		{
			// The 24 test must precede the 8 test, because 24 contains bit 8 and would otherwise
			// be handled as BOTTOM. With neither flag set, y stays as the top.
			y -= (float) descender * emSize;
		} else if ((component3.getPolyFillMode() & 65535 & 8) == 8) //BOTTOM
		{
			y -= (float) num * emSize;
		}
		// else TOP

		// measure the text
		float width = measureText(text, physicalFont, font, component3);

		// horizontal alignment
		if ((component3.getPolyFillMode() & 65535 & 6) == 6) // CENTER
		{
			// Likewise, 6 is tested before 2 because 6 contains bit 2. A mode of 6 centers the
			// text, bit 2 alone right-aligns it, and any other mode leaves x as the left edge.
			x -= width / 2;
		} else if ((component3.getPolyFillMode() & 65535 & 2) == 2) // RIGHT
		{
			x -= width;
		}
		// else LEFT

		// set w/h appropriate for line height
		return new RectangleF2(x, y, width,
				physicalFont.scaleMeasure((float) physicalFont.getLineHeight(), font.getEmSize()));
	}

	/**
	 * The width is the face's measured string width, plus the save level per character when that
	 * level is positive, all multiplied by the text scale. The em size times the tangent of the
	 * face's angle is then added.
	 */
	private static float measureText(String text, FontFace physicalFont, EditorFont font,
			DeviceContext component3) {
		float val = 0;

		// measure the text with the font face
		float width = physicalFont.measureString(text, font.getEmSize());
		if (component3.getSaveLevel() > 0) {
			// For example, save level 2 with 5 characters adds 10 before the text scale is
			// applied.
			width += (float) (component3.getSaveLevel() * text.length());
		}

		val += width * TextRecordHandler.getTextScale(component3);

		// extra width from the font face's angle, given in degrees
		if (MathHelper.abs(physicalFont.getScale()) > 0) {
			// An angle of 45 adds about one em size, since tan(45°) is 1. Taking the absolute
			// value makes left and right slants add the same width.
			val += (float) (font.getEmSize()
					* MathHelper.tan(MathHelper.abs(physicalFont.getScale()) * Math.PI / 180));
		}

		return val;
	}
}
