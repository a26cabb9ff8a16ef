package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.extensions.StringFormatExtensions;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;

/**
 * Conversion helpers between the internal and the framework drawing types,
 * plus simple text layout on the provided surface.
 * 
 */
public final class DrawingHelpers
{
	/**
	 * Converts a float point from our representation to the framework's one
	 * 
	 * @param pt
	 *            Point to convert
	 * @return Converted point
	 */
	public static PointF toPointF(PointF2 pt)
	{
		return new PointF(pt.getX(), pt.getY());
	}

	/**
	 * Converts an integer point to the framework's one
	 * 
	 * @param pt
	 *            Point to convert
	 * @return Converted point
	 */
	public static Point toPoint(IntPoint pt)
	{
		return new Point(pt.getX(), pt.getY());
	}

	/**
	 * Converts a float rectangle from our representation to the framework's one
	 * 
	 * @param rect
	 *            Rectangle to convert
	 * @return Converted rectangle
	 */
	public static RectangleF toRectangleF(RectangleF2 rect)
	{
		return new RectangleF(toPointF(rect.getLocation()), new SizeF(rect.getWidth(), rect.getHeight()));
	}

	/**
	 * Converts an integer rectangle from our representation to the
	 * framework's one
	 * 
	 * @param rect
	 *            Rectangle to convert
	 * @return Converted rectangle
	 */
	public static Rectangle toRectangle(Rectangle2 rect)
	{
		return new Rectangle(toPoint(rect.getLocation()), new Size(rect.getWidth(), rect.getHeight()));
	}

	/**
	 * Converts an array of float points
	 * 
	 * @param pts
	 *            Array to convert
	 * @return Converted array
	 */
	public static PointF[] toPointFArray(PointF2[] pts)
	{
		// A null array converts to an empty array, never to null.
		if (pts == null)
		{
			return new PointF[0];
		}
		PointF[] converted = new PointF[pts.length];
		int i = 0;
		for (PointF2 pt : pts)
		{
			converted[i++] = new PointF(pt.getX(), pt.getY());
		}
		return converted;
	}

	/**
	 * Converts a float size to the framework's one
	 * 
	 * @param size
	 *            Size to convert
	 * @return Converted size
	 */
	public static SizeF toSizeF(SizeF2 size)
	{
		return new SizeF(size.getWidth(), size.getHeight());
	}

	/**
	 * Converts an integer size to the framework's one
	 * 
	 * @param size
	 *            Size to convert
	 * @return Converted size
	 */
	public static Size toSize(Extent2D size)
	{
		return new Size(size.getWidth(), size.getHeight());
	}

	/**
	 * Converts a matrix
	 * 
	 * @param m
	 *            Matrix to convert
	 * @return Converted matrix
	 */
	public static Matrix toMatrix(Matrix2 m)
	{
		return new Matrix(
				m.getM11(),
				m.getM12(),
				m.getM21(),
				m.getM22(),
				m.getOffsetX(),
				m.getOffsetY());
	}

	/**
	 * Converts a matrix
	 * 
	 * @param m
	 *            Matrix to convert
	 * @return Converted matrix
	 */
	public static Matrix2 fromMatrix(Matrix m)
	{
		float[] elements = m.getElements();
		return new Matrix2(
				elements[0],
				elements[1],
				elements[2],
				elements[3],
				elements[4],
				elements[5]);
	}

	/**
	 * Converts a color
	 * 
	 * @param c
	 *            Color to convert
	 * @return Converted color
	 */
	public static Color toColor(Color2 c)
	{
		// An empty color stays empty; it is not converted through its ARGB value.
		return c.isEmpty() ? Color.getEmpty() : Color.fromArgb(c.toArgb());
	}

	/**
	 * Converts a color
	 * 
	 * @param c
	 *            Color to convert
	 * @return Converted color
	 */
	public static Color2 fromColor(Color c)
	{
		return new Color2(c.toArgb());
	}

	/**
	 * Converts a pen
	 * 
	 * @param p
	 *            Pen to convert
	 * @return Converted pen
	 */
	public static Pen toPen(Pen2 p)
	{
		Pen result = new Pen(BrushFactory.createBrush(p.getBrush()));
		result.setWidth(p.getWidth());
		result.setStartCap(p.getStartCap());
		result.setEndCap(p.getEndCap());
		result.setLineJoin(p.getLineJoin());
		result.setMiterLimit(p.getMiterLimit());
		result.setDashOffset(p.getDashOffset());
		result.setDashCap(p.getDashCap());
		result.setAlignment(p.getAlignment());
		result.setDashStyle(p.getDashStyle());

		// The dash pattern is only copied for dash style 5
		if (p.getDashStyle() == 5)
		{
			result.setDashPattern(p.getDashPattern());
		}

		// The compound array is skipped for alignment 1
		if (p.getCompoundArray().length > 0 && result.getAlignment() != 1)
		{
			result.setCompoundArray(p.getCompoundArray());
		}

		return result;
	}

	/**
	 * Converts a font
	 * 
	 * @param f
	 *            Font to convert
	 * @param cache
	 *            Cache to retrieve fonts if needed
	 * @return Converted font
	 */
	public static Font toFont(FontInfo2 f, TempFontCache cache)
	{
		// Uses a scale ratio of 1 and unit 3.
		return toScaledFont(f, cache, 1f, 3);
	}

	/**
	 * Converts a font
	 * 
	 * @param f
	 *            Font to convert
	 * @param cache
	 *            Cache to retrieve fonts if needed
	 * @return Converted font
	 */
	public static Font toScaledFont(FontInfo2 f, TempFontCache cache, float ratio, int unit)
	{
		Font2 fInternal = FontFactory.createFont(f, cache);
		return new Font(
				fInternal.getFamily().getName(),
				Math.abs((fInternal.getSize()) * ratio),
				fInternal.getStyle(),
				unit,
				fInternal.getCharSet() & 0xFF);
	}

	/**
	 * A space is measured with measureString from an X origin of 0. Other characters use a
	 * one-character measurement range and keep the glyph's X and Y. Both add the custom indent to
	 * the width. Both use font size plus indent Y as the height, not the measured height.
	 */
	private static RectangleF measureChar(char ch, Font2 font, float width, float height, Rasterizer ctx, StringFormat format)
	{
		PointF ident = format.getCustomCharIdent();
		if (ch == ' ')
		{
			SizeF2 sz = ctx.measureString(CharHelper.charToString(ch),
					font, new SizeF2(width, height),
					StringFormatExtensions.toGdiStringFormat(format));
			return new RectangleF(
					0,
					0,
					sz.getWidth() + ident.getX(),
					font.getSize() + ident.getY());
		}
		else
		{
			StringFormat2 fmt = new StringFormat2(16384);
			fmt.setMeasurementRanges(new IntPoint[] { new IntPoint(0, 1) });
			RectangleF2 r = ctx.measureCharacterRanges(CharHelper.charToString(ch), font, new RectangleF2(0, 0, width, height), fmt)[0].getBounds(ctx);
			return new RectangleF(
					r.getX(),
					r.getY(),
					r.getWidth() + ident.getX(),
					font.getSize() + ident.getY());
		}
	}

	/**
	 * Draw layed-out text on the specified surface and calculates the needed
	 * space for the text layout. Without a brush the text is only measured.
	 * 
	 * @param ctx
	 *            Context to draw to
	 * @param text
	 *            Text to calculate
	 * @param font
	 *            Font to use while rendering
	 * @param location
	 *            Starting location
	 * @param layoutArea
	 *            Suggested area for the text layout
	 * @param format
	 *            How to draw
	 * @param reusableBrush
	 *            Brush to draw with, or <code>null</code> to only measure
	 * @return The calculated area needed
	 */
	public static SizeF layoutText(Rasterizer ctx, String text, Font2 font,
			PointF location, SizeF layoutArea, StringFormat format,
			Brush2 reusableBrush)
	{
		boolean firstPass = false;
		boolean reverse = (format.getFormatFlags() & 2) != 0;

		FloatList offsets = new FloatList();
		// Single-element arrays let the anonymous Measurer read and update state shared with the
		// loop.
		float[] currentX = new float[] { 0 };
		float[] currentY = new float[] { location.getY() };
		float[] bottom = new float[] { location.getY() + layoutArea.getHeight() };
		float[] startWhitespace = new float[] { 0 };
		String[] currentLine = new String[] { StringHelper.EMPTY };
		// Starts at the location, so the returned size is never smaller than the location
		// coordinates.
		SizeF[] finalSize = new SizeF[] { new SizeF(location.getX(), location.getY()) };
		RectangleF[] lastCharBounds = new RectangleF[] { new RectangleF() };
		float cHAdjustment = format.getCustomCharIdent().getX();
		// Draws the current line and returns the size covered so far
		Measurer measurer = new Measurer()
		{
			@Override
			public SizeF measure()
			{
				// This is the line's Y. The returned height equals currentY plus the last
				// character's height.
				float leftOffsetated = (currentY[0] - startWhitespace[0]);
				float rightOffsetated;
				switch (format.getAlignment())
				{
					// Alignment 1 centres and 2 aligns far. With location X 10, width 100 and line
					// width 60: centre gives 30, far gives 50.
					case 1:
						rightOffsetated = location.getX() - startWhitespace[0] + ((layoutArea.getWidth() - currentX[0]) / 2);
						break;
					case 2:
						rightOffsetated = location.getX() - startWhitespace[0] + layoutArea.getWidth() - currentX[0];
						break;
					default:
						rightOffsetated = location.getX() - startWhitespace[0];
						break;
				}
				// With flag 1, each offset except the last becomes currentX minus the next offset
				// plus beginning. Offsets [0, 10, 25] with line width 40 and beginning 0 become
				// [30, 15, rightOffsetated + end].
				if ((format.getFormatFlags() & 1) != 0)
				{
					float beginning = (format.getAlignment() == 0) ? startWhitespace[0] : cHAdjustment;
					float end = (format.getAlignment() == 0) ? startWhitespace[0] : 0;
					for (int i = 0; i < offsets.size() - 1; i++)
					{
						offsets.set(i, currentX[0] - offsets.get(i + 1) + beginning);
					}
					offsets.set(offsets.size() - 1, rightOffsetated + end);
				}
				float offset = reverse
						? (bottom[0] - (currentY[0] - location.getY())
								- (firstPass ? lastCharBounds[0].getHeight() / 0.75f : lastCharBounds[0].getHeight())
								- startWhitespace[0])
						: leftOffsetated;
				drawGlyphs(ctx, currentLine[0], font, new PointF(rightOffsetated, offset), offsets, format, reusableBrush);
				SizeF ret = new SizeF(rightOffsetated + currentX[0] + startWhitespace[0], leftOffsetated + lastCharBounds[0].getHeight() + startWhitespace[0]);
				// The size only grows: each line is combined with the maximum from earlier lines.
				return new SizeF(Math.max(ret.getWidth(), finalSize[0].getWidth()), Math.max(ret.getHeight(), finalSize[0].getHeight()));
			}
		};
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			measureChar(
					c, font, layoutArea.getWidth(), layoutArea.getHeight(), ctx, format)
					.CloneTo(lastCharBounds[0]);
			float endX = currentX[0] + lastCharBounds[0].getWidth();

			if (currentX[0] == 0)
			{
				// At a line start, the first character's measured X becomes the leading whitespace
				// and is not counted in the line width.
				startWhitespace[0] = firstPass ? 0 : lastCharBounds[0].getX();
				endX -= startWhitespace[0];
			}

			// A line breaks at a newline, or when a character would pass the layout width. A
			// character is never moved to a new line when it is the first on the line, even if it
			// is wider than the area.
			if ((endX > layoutArea.getWidth() && currentX[0] != 0)
					|| c == '\n')
			{
				// Go next line
				finalSize[0] = measurer.measure();
				currentLine[0] = StringHelper.EMPTY;
				offsets.clear();
				currentX[0] = 0;
				currentY[0] += lastCharBounds[0].getHeight();
				// Layout stops once another line would pass the bottom. With top 0, height 30 and
				// lines 12 high, a third line (24 + 12 > 30) ends it.
				if (currentY[0] + lastCharBounds[0].getHeight() > bottom[0])
				{
					return finalSize[0];
				}
				// The newline itself is neither drawn nor measured into the next line.
				if (c == '\n')
					continue;
			}

			currentLine[0] = StringHelper.append(currentLine[0], c);
			offsets.add(currentX[0]);
			currentX[0] += lastCharBounds[0].getWidth();
		}
		return measurer.measure();
	}

	/**
	 * adjustments must hold one entry per character of currentLine.
	 */
	private static void drawGlyphs(Rasterizer ctx, String currentLine,
			Font2 font, PointF p, FloatList adjustments, StringFormat format, Brush2 reusableBrush)
	{
		// No or empty brush provided - nothing to do
		if (reusableBrush == null || currentLine.isEmpty())
		{
			return;
		}
		int idx = 0;
		int len = currentLine.length();
		for (int i = 0; i < len; i++)
		{
			ctx.drawString(CharHelper.charToString(currentLine.charAt(i)),
					font, reusableBrush, p.getX() + adjustments.get(idx++), p.getY());
		}
	}

	/**
	 * Calculates the needed space for the text layout without drawing
	 * 
	 * @param ctx
	 *            Context used for measuring
	 * @param text
	 *            Text to calculate
	 * @param font
	 *            Font to use while rendering
	 * @param location
	 *            Starting location
	 * @param layoutArea
	 *            Suggested area for the text layout
	 * @param format
	 *            How to draw
	 * @return The calculated area needed
	 */
	public static SizeF layoutText(Rasterizer ctx, String text, Font2 font,
			PointF location, SizeF layoutArea, StringFormat format)
	{
		return layoutText(ctx, text, font, location, layoutArea, format, null);
	}

	/**
	 * Prevents a default instance of the DrawingHelpers class from being
	 * created
	 */
	private DrawingHelpers()
	{
	}

	private static interface Measurer
	{
		SizeF measure();
	}
}
