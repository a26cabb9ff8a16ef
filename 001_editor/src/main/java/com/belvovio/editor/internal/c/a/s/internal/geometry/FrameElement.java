/*
 * FrameElement groups child path geometries with a shared pen, brush and transform matrix (held in
 * label), and its static factories build frames from points, rectangles, lines and text. For text,
 * createGlyphFrame picks a font that maps every character, falling back through a fixed name list,
 * then walks the string. It advances a horizontal offset by kerning and advance widths, and for
 * each drawable character calls appendGlyphPages. That method turns the glyph's outline boxes into
 * closed PathGeometry children of an inner frame, whose matrix scales by font size / 20480.
 * transform and copy cast every child to PathGeometry.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphBox;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphIndexCache;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphPageCache;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformType;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 A frame element.
 */
public class FrameElement extends ContainerElement implements Labeled
{
	/**
	 The pen.
	 */
	private Pen2 pen;
	/**
	 The brush.
	 */
	private Brush2 brush;

	/**
	 Gets the pen.
	 */
	public final Pen2 getPen()
	{
		return this.pen;
	}
	public final void setPen(Pen2 value)
	{
		this.pen = value;
	}

	/**
	 Gets the brush.
	 */
	public final Brush2 getBrush()
	{
		return this.brush;
	}
	public final void setBrush(Brush2 value)
	{
		this.brush = value;
	}

	private FrameElement offset;
	/**
	 Gets the offset.
	 */
	@Override
	public final FrameElement getOffset()
	{
		return this.offset;
	}
	public final void setOffset(FrameElement value)
	{
		this.offset = value;
	}

	/**
	 The label.
	 */
	private Matrix2 label;
	/**
	 Gets the label.
	 */
	@Override
	public final Matrix2 getLabel()
	{
		return this.label;
	}
	public final void setLabel(Matrix2 value)
	{
		this.label = value;
	}

	/**
	 The weight.
	 */
	private int weight = 13;
	/**
	 Gets the weight.
	 */
	public final int getWeight()
	{
		return this.weight;
	}
	public final void setWeight(int value)
	{
		this.weight = value;
	}

	/**
	 The depth.
	 */
	private int depth = 0;

	/**
	 Gets the depth.

	 @return The depth.
	 */
	public final int getDepth() {
		return depth;
	}
	/**
	 Sets the depth.

	 @param value The depth.
	 */
	public final void setDepth(int value) {
		depth = value;
	}

	/**
	 Gets whether the last child path is closed.
	 */
	public final boolean isLastClosed()
	{
		// An empty frame reports false. A nested frame as last child is checked recursively, and
		// any last child that is neither a path nor a frame gives false.
		if (getChildCount() == 0)
			return false;
		Element2 child = getChild(getChildCount() - 1);
		PathGeometry path = TypeHelper.asType(child, PathGeometry.class);
		if (path != null)
			return path.getClosed();
		FrameElement frame = TypeHelper.asType(child, FrameElement.class);
		if (frame != null)
			return frame.isLastClosed();
		return false;
	}

	private LayoutItem item;
	/**
	 Gets or sets the item.
	 */
	public final LayoutItem getItem()
	{
		return this.item;
	}
	public final void setItem(LayoutItem value)
	{
		this.item = value;
	}

	/**
	 Initializes a new instance of the FrameElement class.
	 */
	public FrameElement()
	{
	}

	/**
	 Initializes a new instance of the FrameElement class.

	 @param pen The pen.
	 */
	public FrameElement(Pen2 pen)
	{
		this.pen = pen;
	}

	/**
	 Creates a new frame for the specified path.
	 */
	public static FrameElement fromSegments(PointF2[] points, boolean close)
	{
		FrameElement frame = new FrameElement();
		// The frame holds exactly one path child, closed or open as the close flag asks.
		frame.addChild(PathGeometry.fromSegments(points, close));
		return frame;
	}

	public static FrameElement fromBounds(RectangleF2 bounds)
	{
		FrameElement frame = new FrameElement();
		frame.addChild(PathGeometry.fromBounds(bounds.copyRect()));
		return frame;
	}

	public static FrameElement fromLine(PointF2 p1, PointF2 p2)
	{
		FrameElement frame = new FrameElement();
		frame.addChild(PathGeometry.fromLine(p1.copy(), p2.copy()));
		return frame;
	}

	/**
	 Converts a glyph run to its representation as a frame.
	 */
	public static FrameElement fromGlyphRun(GlyphRun run)
	{
		// The run's font source becomes the fill brush and its text source becomes the outline
		// pen.
		return FrameElement.createGlyphFrame(run.getText(), run.getFont(), run.getFontSource(), run.getTextSource(),
			run.getBaseline());
	}
	public static FrameElement createGlyphFrame(String text, FontMetrics2 font, Brush2 textColor, Pen2 textPen,
		float baseline)
	{
		// Glyph coordinates are built at this fixed scale and shrunk back by scale below, e.g. a
		// 12-point font gives scale = 12 / 20480 ≈ 0.000586.
		final float GlyphScale = 20480.0f;

        // A fallback font is chosen when any character is missing, or on platform type 2 when the
        // face's display name contains ".ttc".
        if (!FrameElement.hasAllGlyphs(font, text) ||
            PlatformType.getPlatformType() == 2 && font.getFace().getDisplayName().contains(".ttc"))
        {
            font = findFallbackFont(font, text);
        }

        // Font glyph information uses a normalized scale.  Scale back to the modelling scale.
        float scale = font.getSize() / GlyphScale;

        // Drop a pen whose solid brush has an empty color; otherwise scale its width
        // to the glyph modelling scale.
        if (textPen != null && TypeHelper.isInstance2(textPen.getBrush(), SolidBrush2.class) && ((SolidBrush2)textPen.getBrush()).getColor().isEmpty())
        {
            textPen = null;
        }
        // The width is divided by scale so that, after the text frame's matrix multiplies by
        // scale, the stroke keeps its size, e.g. width 2 at 12 points becomes 2 / 0.000586 ≈ 3413.
        // A width of exactly 1.0 is left alone. The pen passed in is changed in place.
        if (textPen != null && textPen.getPenWidth() != 1.0)
        {
        	textPen.setPenWidth(textPen.getPenWidth() / scale);
        }

        // Get the encoded paths from the font face.
        FontFace face = font.getFace();
        GlyphIndexCache cache = new GlyphIndexCache(face, false);
        // The text is set before the pages are read, so the page dictionary reflects this string.
        cache.setText(text);
        Dictionary<Integer, GlyphPageCache> pages = cache.getPages();

		// Create the frame.
        float offset = 0;
        FrameElement frame = new FrameElement();
        FrameElement textFrame = new FrameElement();

        // The scaling transformation translates the glyph modelling scale back
        // to the modelling scale of the rest of the drawing.
        textFrame.setLabel(new Matrix2());
        textFrame.getLabel().scale(scale, scale, 0);
        // The offset is still 0 here; the vertical translation is GlyphScale.
        textFrame.getLabel().translate(offset, GlyphScale, 0);
        // MIN_VALUE means no glyph has been drawn yet, so the first glyph gets no kerning.
        int prevGlyphIndex = Integer.MIN_VALUE;
        for (int i = 0; i < text.length(); ++i)
        {
            char charCode = text.charAt(i);
            if (!FrameElement.isSkippable(charCode))
            {
				int pageKey = cache.getPageKey(charCode);
                if (pageKey != -1)
                {
                    int glyphIndex = face.getCmapTable().lookup(charCode).getIndex();

                    // Render the glyph box.
                    if (prevGlyphIndex != Integer.MIN_VALUE)
                    {
                        // Kerning comes in font units and is rescaled to glyph scale, e.g. -100 at
                        // 2048 units per em gives -100 * 20480 / 2048 = -1000. Masking with
                        // 0xffffffffL widens the indices as unsigned values.
                        float kernings = (float) face.getKerningAdjustment(prevGlyphIndex & 0xffffffffL, glyphIndex & 0xffffffffL);
                        offset += kernings * GlyphScale / face.getUnitsPerEm();
                    }
                    FrameElement.appendGlyphPages(textFrame, pages.get_Item(pageKey), offset);
                    prevGlyphIndex = glyphIndex;
                }
            }

            // The advance applies to every character, including skipped and unmapped ones, so
            // spaces still move later glyphs, e.g. advance 1139 at 2048 units per em adds 11390.
            offset += face.getCmapTable().lookup(charCode).getAdvanceWidth() * GlyphScale / face.getUnitsPerEm();
            // A nonzero baseline adds extra spacing after each character, divided by scale into
            // glyph units. Values within 0.005 of zero are ignored.
            if (MathHelper.abs(baseline) > 0.005)
            {
            	offset += baseline / scale;
            }
        }

        // Return the frame.
        textFrame.setBrush(textColor);
        textFrame.setPen(textPen);
        frame.addChild(textFrame);
        frame.setBrush(textColor);
        frame.setPen(textPen);
        return frame;
	}

	public static boolean hasAllGlyphs(FontMetrics2 font, String text)
	{
		// A character counts as missing when its cmap lookup equals the table's default entry.
		// Empty text returns true.
		for (int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);
			if (font.getFace().getCmapTable().lookup(c).equals(font.getFace().getCmapTable().getDefault()))
				return false;
		}
		return true;
	}

	public static FontMetrics2 findFallbackFont(FontMetrics2 originalFont, String text)
	{
		String mightWork[] = { "Arial Unicode MS", "Arial", "Calibri", "MS PGothic", "MS Gothic",
			"Times New Roman", "Cambria Math", "SimSun", "Segoe UI", "Microsoft YaHei", "Gulim",
			"Helvetica", "Helv", "DejaVu Sans", "Liberation Serif", "FreeSans" };

		// Names are tried in order. A font is accepted only if its full name contains the
		// requested name and it covers every character. Otherwise the system font family is used
		// at the same size and style, without checking coverage.
		for (String name : mightWork)
		{
			FontMetrics2 font = FontManager.getInstance().createFontForName(name, originalFont.getSize(), originalFont.getStyle());
			if (font != null && font.getFace().getFullName().contains(name) && FrameElement.hasAllGlyphs(font, text))
				return font;
		}

		return FontManager.getInstance().createFontForName(FontManager.getInstance().getSystemFont().getFamilyName(),
			originalFont.getSize(), originalFont.getStyle());
	}

	/**
	 * Skipped characters get no outline but still advance the offset in createGlyphFrame.
	 */
	private static boolean isSkippable(char charCode)
	{
		switch (charCode)
		{
			// Zero-width joiner
			case '\u200d':
			// Zero-width non-joiner
			case '\u200c':
			// Zero-width space;
			case '\u200b':
			// space
			case '\u0020':
			// Zero-width no-break space (byte order mark)
			case '\ufeff':
				return true;
		}
		return false;
	}

	/**
	 Creates a glyph frame for the specified set of glyphs.
	 */
	public static FrameElement fromGlyphPages(GlyphPageCache pages)
	{
		// Same outline walk as appendGlyphPages but with no horizontal offset, adding contours to
		// a new frame.
		FrameElement glyphFrame = new FrameElement();
		PathGeometry path = new PathGeometry();

		pages.setCurrent(pages.getLru().get(0));
		pages.getCurrent().setLoaded(true);
		GlyphBox prev = pages.getCurrent();
		path.add(new GroupElement(new float[] {pages.getCurrent().getWidth(), -pages.getCurrent().getHeight()}));
		for (int i = 1; i <= pages.getLru().size(); ++i)
		{
			GlyphBox box;
			if (i < pages.getLru().size() && !prev.isItalic())
			{
				box = pages.getLru().get(i);
			}
			else
			{
				box = pages.swapCurrent(pages.getLru().get(i));
			}

			if (box.isBold() || box.isLoaded())
			{
				path.add(new GroupElement(new float[] {box.getWidth(), -box.getHeight()}));
			}
			else
			{
				GlyphBox next;
				if (i + 1 < pages.getLru().size() && !box.isItalic())
				{
					next = pages.getLru().get(i + 1);
				}
				else
				{
					next = pages.swapCurrent(pages.getLru().get(i + 1));
				}

				// The curve ends either at the next point or at an implied midpoint.
				if (next.isBold())
				{
					path.add(new BezierCurve(new PointF2(prev.getWidth(), -prev.getHeight()),
						new PointF2(box.getWidth(), -box.getHeight()), new PointF2(next.getWidth(), -next.getHeight())));
					prev = box;
					box = next;
					// The next point was consumed as the end of the curve.
					++i;
				}
				else
				{
					int halfWidth = ArgumentGuard.roundToInt((next.getWidth() - box.getWidth()) / 2.0f);
					int halfHeight = ArgumentGuard.roundToInt((next.getHeight() - box.getHeight()) / 2.0f);
					GlyphBox addPoint = new GlyphBox(
						halfWidth,
						halfHeight,
						box.getWidth() + halfWidth,
						box.getHeight() + halfHeight,
						true, false
					);
					path.add(new BezierCurve(new PointF2(prev.getWidth(), -prev.getHeight()),
						new PointF2(box.getWidth(), -box.getHeight()), new PointF2(addPoint.getWidth(), -addPoint.getHeight())));
					prev = box;
					box = addPoint;
				}
			}

			if (prev.isItalic())
			{
				path = FrameElement.closeAndAdd(path, glyphFrame);
				if (i < pages.getLru().size())
				{
					box = pages.getLru().get(i);
				}
			}

			prev = box;
		}
		if (pages.getCurrent() != null)
		{
			path.add(new GroupElement(new float[] {pages.getCurrent().getWidth(), -pages.getCurrent().getHeight()}));
		}
		FrameElement.closeAndAdd(path, glyphFrame);
		return glyphFrame;
	}

	/**
	 * Walks the page's box list as outline points, shifting every x by offset and negating every
	 * y. The first box becomes current, is marked loaded and starts the path. A box that is bold
	 * or loaded is added as a straight point. Otherwise it is a control point: if the next box is
	 * bold, a curve runs prev→box→next and next is consumed; if not, the curve ends at the
	 * midpoint of box and next. A box whose isItalic is true ends a contour.
	 */
	public static void appendGlyphPages(FrameElement frame, GlyphPageCache pages, float offset)
	{
		PathGeometry path = new PathGeometry();

		pages.setCurrent(pages.getLru().get(0));
		pages.getCurrent().setLoaded(true);
		GlyphBox prev = pages.getCurrent();
		path.add(new GroupElement(new float[] {pages.getCurrent().getWidth() + offset, -pages.getCurrent().getHeight()}));
		for (int i = 1; i <= pages.getLru().size(); ++i)
		{
			GlyphBox box;
			if (i < pages.getLru().size() && !prev.isItalic())
			{
				box = pages.getLru().get(i);
			}
			else
			{
				box = pages.swapCurrent(pages.getLru().get(i));
			}

			// Bold or loaded boxes lie on the outline and are joined by straight points.
			if (box.isBold() || box.isLoaded())
			{
				path.add(new GroupElement(new float[] {box.getWidth() + offset, -box.getHeight()}));
			}
			else
			{
				GlyphBox next;
				if (i + 1 < pages.getLru().size() && !box.isItalic())
				{
					next = pages.getLru().get(i + 1);
				}
				else
				{
					next = pages.swapCurrent(pages.getLru().get(i + 1));
				}

				// The curve ends either at the next point or at an implied midpoint.
				if (next.isBold())
				{
					path.add(new BezierCurve(new PointF2(prev.getWidth() + offset, -prev.getHeight()),
						new PointF2(box.getWidth() + offset, -box.getHeight()),
						new PointF2(next.getWidth() + offset, -next.getHeight())));
					prev = box;
					box = next;
					// The next point was consumed as the end of the curve.
					++i;
				}
				else
				{
					// Example: box (100, 200) and next (140, 260) give halves (20, 30) and an
					// implied end point at (120, 230); halves are rounded to whole units.
					int halfWidth = ArgumentGuard.roundToInt((next.getWidth() - box.getWidth()) / 2.0f);
					int halfHeight = ArgumentGuard.roundToInt((next.getHeight() - box.getHeight()) / 2.0f);
					GlyphBox addPoint = new GlyphBox(
						halfWidth,
						halfHeight,
						box.getWidth() + halfWidth,
						box.getHeight() + halfHeight,
						true, false
					);
					path.add(new BezierCurve(new PointF2(prev.getWidth() + offset, -prev.getHeight()),
						new PointF2(box.getWidth() + offset, -box.getHeight()),
						new PointF2(addPoint.getWidth() + offset, -addPoint.getHeight())));
					prev = box;
					box = addPoint;
				}
			}

			// The path so far is closed into the frame and a fresh path starts; box is reloaded
			// from the list while i is still in range.
			if (prev.isItalic())
			{
				path = FrameElement.closeAndAdd(path, frame);
				if (i < pages.getLru().size())
				{
					box = pages.getLru().get(i);
				}
			}

			prev = box;
		}
		// The current box's point is added again before the final contour is closed.
		if (pages.getCurrent() != null)
		{
			path.add(new GroupElement(new float[] {pages.getCurrent().getWidth() + offset, -pages.getCurrent().getHeight()}));
		}
		FrameElement.closeAndAdd(path, frame);
	}

	private static PathGeometry closeAndAdd(PathGeometry path, FrameElement frame)
	{
		// Closing marks the contour, and the returned empty path lets the caller continue with the
		// next contour.
		path.setClosed(true);
		frame.addChild(path);
		return new PathGeometry();
	}

	/**
	 Transforms the modelling data by the specified matrix.
	 */
	public final void transform(Matrix2 matrix)
	{
		// Every child must be a PathGeometry, since each is cast; any other child type makes the
		// cast throw ClassCastException.
		for (int i = 0; i < getChildCount(); ++i)
		{
			PathGeometry path = (PathGeometry)getChild(i);
			path.transform(matrix);
		}
	}

	/**
	 Returns a deep copy.
	 
	 @return New object with the same set of data.
	 */
	public final FrameElement copy()
	{
		// Pen, brush, offset and label are shared with the copy by reference, while paths are
		// copied with path.copy(). Weight and item keep their defaults in the copy.
		FrameElement f = new FrameElement();
		f.pen = this.pen;
		f.brush = this.brush;
		f.offset = this.offset;
		f.label = this.label;
		f.setDepth(this.getDepth());

		for (int i = 0; i < getChildCount(); ++i)
		{
			PathGeometry path = (PathGeometry)getChild(i);
			f.addChild(path.copy());
		}

		return f;
	}
}
