/*
 * Records drawing calls as geometry rather than painting them. addPath stores transformed copies
 * of shape outlines together with their fill and line, and drawText turns each text run into an
 * outline path placed from its baseline. Both apply the current graphics matrix when one is set,
 * so the stored geometry is already in final coordinates. Text output goes into three lists that
 * each gain one item per drawText call, so index i in lines, glyphs and runs describes the same
 * call; callers read them back through the getters and toPathArray.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.MatrixConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class GraphicsRenderer extends AbstractSlideLayout
{
	/**
	 * Shape outlines collected by addPath, in call order, and handed out as an array by
	 * toPathArray.
	 */
	private List<PathEntry> pathEntries;
	/**
	 * One text outline per drawText call; the same index in glyphs and runs belongs to the same
	 * call.
	 */
	private List<GraphicsPath2> lines;
	private List<RectangleF2> glyphs;
	private List<PortionStyle> runs;

	public GraphicsRenderer(int requiredWidth, int maxWidth, float dpiX, float dpiY)
	{
		super(requiredWidth, maxWidth, dpiX, dpiY);

		setMatrix(new Matrix2());
		lines = new List<GraphicsPath2>();
		glyphs = new List<RectangleF2>();
		runs = new List<PortionStyle>();
		this.pathEntries = new List<PathEntry>();
	}

	@Override
	public void addPath(GraphicsPath2 path, LineStyle2 line, ShapeFill fill)
	{
		ShapeFill shapeFill = null;
		// A fill type of 0 counts as no fill and leaves shapeFill null; any other fill is stored
		// as a copy.
		if (fill != null && fill.getFillType() != 0)
		{
			shapeFill = fill.copy();
		}

		LineStyle2 pathLine = null;
		// An invisible line is dropped, so the entry's line is null.
		if (line != null && line.isVisible())
		{
			pathLine = line.copy();
		}

		// Paths with no points are skipped; the path is cloned so the transform below does not
		// touch the caller's path.
		if (path != null && path.getPointCount() > 0 && (shapeFill != null || line != null))
		{
			GraphicsPath2 clone = (GraphicsPath2)path.deepClone();
			if (graphics != null)
			{
				clone.transform(MatrixConverter.toMatrix(graphics));
			}

			this.pathEntries.addItem(new PathEntry(
				clone,
				shapeFill,
				pathLine));
		}
	}

	@Override
	public void fillRect(ImageBase texture, int x, int y)
	{
		throw new NotImplementedException();
	}

	@Override
	public void fillRectFromBounds(ImageBase texture, int x, int y, int width, int height)
	{
		throw new NotImplementedException();
	}

	@Override
	public void fillRectFloat(ImageBase texture, float x, float y, float width, float height)
	{
		throw new NotImplementedException();
	}

	@Override
	public void drawText(String text, RectangleF2 rect, PortionStyle run)
	{
		EditorFont font = run.getFontSettings().getFont();

		int kinds = font.getStyle();
		PlatformFontFamily family = font.getFamily();

		float emSize = run.getFontHeight();
		/// Textbox's y calculated for baseline.
		float baseLine = (float)family.getCellAscent(kinds) / family.getEmHeight(kinds)
			* font.getHeight(resolution);
		// Moves rect up from the baseline by the ascent share of the em times the font height,
		// plus the escapement percentage of emSize. Example: ascent 1854, em height 2048 and font
		// height 20 give about 18.1; escapement 30 with emSize 20 adds 6, so y drops by about
		// 24.1. This step uses the unscaled emSize because the 0.66 reduction comes after it.
		rect.setY(rect.getY() - (baseLine + emSize * run.getEscapement() / 100));

		if (run.getEscapement() != 0)
		{
			// Text with any escapement is drawn at 66% size, so an emSize of 20 becomes 13.2.
			emSize *= 0.66F;
		}

		GraphicsPath2 path = new GraphicsPath2();
		path.addString(text,
			font.getFamily(),
			kinds,
			emSize,
			rect.getLocation().copy(),
			stringFormat);
		if (graphics != null)
		{
			path.transform(MatrixConverter.toMatrix(graphics));
			// The caller's rect is overwritten with its transformed bounds, so the change is
			// visible to the caller as well.
			graphics.transformBounds(rect.copy()).copyTo(rect);
		}
		this.lines.addItem(path);
		// A copy is stored because rect belongs to the caller.
		this.glyphs.addItem(rect.copy());
		this.runs.addItem(run);
	}

	@Override
	public void drawImage(IPPImage source, RectangleF2 outer, RectangleF2 inner, MatrixBounds bounds)
	{
		throw new NotImplementedException();
	}

	public final List<GraphicsPath2> getLines()
	{
		return lines;
	}

	public final List<RectangleF2> getGlyphs()
	{
		return glyphs;
	}

	@Override
	RectangleF2 createGlyph()
	{
		return new RectangleF2();
	}

	/**
	 * Empty: no layout step is done for glyph rectangles here.
	 */
	@Override
	void layoutGlyph(RectangleF2 glyph)
	{
	}

	public final List<PortionStyle> getRuns()
	{
		return this.runs;
	}

	/**
	 * Entries added after this call are not part of the returned array.
	 */
	public final PathEntry[] toPathArray()
	{
		return this.pathEntries.toArray(new PathEntry[0]);
	}

	/**
	 Auxiliary class which is used to store path properties (path, anchor and line).
	*/
	static class PathEntry
	{
		private GraphicsPath2 path;
		/**
		 * Fill copy from addPath, or null when there is no fill.
		 */
		private ShapeFill anchor;
		/**
		 * Line style copy from addPath, or null when the line is absent or invisible.
		 */
		private LineStyle2 clip;

		/**
		 * A null path is rejected with ArgumentNullException; the fill and the line may both be
		 * null.
		 */
		public PathEntry(GraphicsPath2 path, ShapeFill anchor, LineStyle2 clip)
		{
			if (path == null)
			{
				throw new ArgumentNullException("path");
			}

			this.setPath(path);
			this.setAnchor(anchor);
			this.setClip(clip);
		}

		public final GraphicsPath2 getPath()
		{
			return path;
		}

		private void setPath(GraphicsPath2 value)
		{
			path = value;
		}

		public final ShapeFill getAnchor()
		{
			return anchor;
		}

		private void setAnchor(ShapeFill value)
		{
			anchor = value;
		}

		public final LineStyle2 getClip()
		{
			return clip;
		}

		private void setClip(LineStyle2 value)
		{
			clip = value;
		}
	}
}
