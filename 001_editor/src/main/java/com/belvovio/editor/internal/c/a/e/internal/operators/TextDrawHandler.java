/*
 * Draws a text run either as positioned strings or as filled glyph outlines. process resolves the
 * font and brush from the record and the controller's object table, may swap in a transform,
 * converts the positions to points, and picks the drawing path by bit 1 of the top field. In both
 * paths, bit 4 chooses a single anchor point over one point per character, and the right field
 * caps how many are drawn.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TextRunProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.imaging.PointF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.TextRecord;

import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;

public class TextDrawHandler extends DrawTextRun
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		TextRunProperties rec = (TextRunProperties) record;
		// Bit value 2 marks vertical text; it shapes the font conversion and, in the string path,
		// decides which axis gets the offset.
		boolean vertical = (rec.getTop() & 2) != 0;
		DrawingFont font = CommonConverter.convertPen((TextRecord) gl.getObject2(rec.getOptionByte() & 0xFF), vertical);
		PaintBase brush = this.resolveBrush(gl, rec);
		Matrix2 matrix = null;

		try
		{
			if (rec.getBookmark() != null)
			{
				// The current transform is copied before it is replaced, and the finally block
				// restores it even when drawing throws; with no bookmark, matrix stays null and
				// nothing is restored.
				matrix = gl.getHost().getTransform().copy();
				gl.getHost().setTransform(CommonConverter.convertMatrix(rec.getBookmark()));
			}

			PointF2[] seg = rec.getSegments();
			FloatPoint[] points = PointArrayConverter.toPoints(seg, 0, seg.length, false, false);
			String text = rec.getText();

			// bit 1 draws the text as strings, otherwise as glyph outlines
			if ((rec.getTop() & 1) != 0)
			{
				this.drawSpacedText(gl, rec, brush, font, vertical, text, points);
			}
			else
			{
				this.drawGlyphs(gl, rec, brush, font, text, points);
			}
		}
		finally
		{
			if (matrix != null)
			{
				gl.getHost().setTransform(matrix);
			}
		}
	}

	/**
	 * When the text-present flag is set, the left field is an ARGB color for a solid brush;
	 * otherwise the same field is an object-table index to a BorderSpec that is converted into the
	 * brush.
	 */
	private PaintBase resolveBrush(GraphicsModeController gl, TextRunProperties rec)
	{
		return rec.isTextPresent() ? new SolidBrush2(Color32.fromArgbValue(rec.getLeft()))
				: BrushConverter.convertBrush((BorderSpec) gl.getObject2(rec.getLeft()));
	}

	private void drawSpacedText(GraphicsRenderer gl, TextRunProperties rec, PaintBase brush, DrawingFont font,
			boolean vertical, String text, FloatPoint[] points)
	{
		// Every string point is moved up by this height; for example, an ascent of 1854 in a
		// 2048-unit em at size 12 gives about 10.86.
		float lineHeight = this.computeFontHeight(font);

		// bit 4: only the first position is used
		if ((rec.getTop() & 4) != 0)
		{
			if (points.length == 0)
			{
				return;
			}

			FloatPoint point = new FloatPoint(points[0].getX(), points[0].getY());

			point.setY(point.getY() - lineHeight);
			gl.getHost().drawStringAt(text, font, brush, point);
		}
		else
		{
			Graphics2 impl = gl.getHost();
			// The offset is computed once and added to every character, along Y for vertical text
			// and along X otherwise.
			float delta = this.computeOffset(impl, font, 0F, false);
			// Drawing stops at whichever runs out first, points or characters, and the right field
			// can lower that further; 5 points, 3 characters and a right value of 10 give 3.
			int count = this.boundCount(rec.getRight(), Math.min(points.length, text.length()));

			for (int i = 0; i < count; i++)
			{
				FloatPoint point = new FloatPoint(points[i].getX(), points[i].getY() - lineHeight);

				if (vertical)
				{
					point.setY(point.getY() + delta);
				}
				else
				{
					point.setX(point.getX() + delta);
				}

				impl.drawStringAt(text.substring(i, i + 1), font, brush, point);
			}
		}
	}

	private void drawGlyphs(GraphicsRenderer gl, TextRunProperties rec, PaintBase brush, DrawingFont font, String text,
			FloatPoint[] points)
	{
		int[] glyphSet = this.toCodes(text);
		// The int overload of createGlyphVector treats the codes as glyph indices of the font, not
		// as characters.
		GlyphVector glyphVector = DrawingFont.toAwtFont(font)
				.createGlyphVector(gl.getGraphics().getFontRenderContext(), glyphSet);
		Graphics2 impl = gl.getHost();
		int glyphCount = glyphVector.getNumGlyphs();

		if ((rec.getTop() & 4) != 0)
		{
			if (points.length == 0)
			{
				return;
			}

			FloatPoint base = new FloatPoint(points[0].getX(), points[0].getY());
			int count = this.boundCount(rec.getRight(), glyphCount);

			for (int index = 0; index < count; index++)
			{
				// getGlyphOutline returns each glyph at its laid-out position within the vector,
				// so one translation to the base point places the whole run.
				Shape glyph = glyphVector.getGlyphOutline(index);
				GraphicsPath2 path = GraphicsPath2.fromShape(AffineTransform
						.getTranslateInstance(base.getX(), base.getY()).createTransformedShape(glyph));

				impl.fillPath(brush, path);
			}
		}
		else
		{
			int count = this.boundCount(rec.getRight(), Math.min(points.length, glyphCount));

			for (int index = 0; index < count; index++)
			{
				FloatPoint point = new FloatPoint(points[index].getX(), points[index].getY());
				Shape glyph = glyphVector.getGlyphOutline(index);
				GraphicsPath2 path = GraphicsPath2.fromShape(AffineTransform
						.getTranslateInstance(point.getX(), point.getY()).createTransformedShape(glyph));

				impl.fillPath(brush, path);
			}
		}
	}

	/**
	 * Each code is the unsigned value of the byte at the same index of the default-charset
	 * encoding, so byte -61 becomes 195; positions past the end of the byte array stay 0.
	 */
	private int[] toCodes(String value)
	{
		byte[] bytes = value.getBytes();
		int[] codes = new int[value.length()];
		int count = Math.min(value.length(), bytes.length);

		for (int i = 0; i < count; i++)
		{
			codes[i] = bytes[i] & 0xFF;
		}

		return codes;
	}

	/**
	 * Clamps the requested count to the range 0 to available: a request of -3 gives 0, and a
	 * request of 10 with 4 available gives 4.
	 */
	private int boundCount(int requested, int available)
	{
		return Math.max(0, Math.min(requested, available));
	}

	/**
	 * Converts the family's ascent from design units to the font's em size, using the font's style
	 * for both the ascent and the units per em.
	 */
	private float computeFontHeight(DrawingFont font)
	{
		FontFamily family = font.getFamily();
		int style = font.getStyle();

		return family.getAscent2(style) * font.getEmSize() / family.getUnitsPerEm(style);
	}
}
