/*
 * Describes one drawable path as a container node whose children are PathFigure or nested
 * GraphicsPath2 nodes, with a pen, brush, fill mode, clip, matrix and alternate attached. Static
 * factories build paths from points, boxes, lines, glyph ids or text. The text factories scale
 * font glyph outlines with a per-glyph matrix and place them one after another along x. Visitors
 * walk the tree through accept, which brackets the children between path-start and path-end
 * callbacks. copy deep-copies children but shares the pen, brush, alternate and matrix by
 * reference, and dispose clears the references and disposes the alternate.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.GlyphEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Tag;

import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Holds GraphicsPath data (Path painting command)
 */
@Tag
public class GraphicsPath2 extends ContainerNode {

	private Pen2 pen;
	private Brush2 brush;

	private int fillMode;
	private ClipRegion clip;

	public GraphicsPath2()
	{
		fillMode = 0;
	}

	public GraphicsPath2(Pen2 pen)
	{
		fillMode = 0;
		this.pen = pen;
	}

	// Pen for path
	public Pen2 getPen() {
		return this.pen;
	}

	public void setPen(Pen2 value) {
		this.pen = value;
	}

	// Brush for path
	public Brush2 getBrush() {
		return this.brush;
	}

	public void setBrush(Brush2 value) {
		this.brush = value;
	}

	// Fill mode of the path.
	public int getFillMode()
	{
		return fillMode;
	}

	public void setFillMode(int value)
	{
		fillMode = value;
	}

	/**
	 * Only the last child decides the result: a PathFigure reports its own flag, a nested path
	 * recurses, and any other node type or an empty path gives false.
	 */
	public boolean isClosed()
	{
		if (getChildCount() == 0)
		{
			return false;
		}

		ApsNode lastItem = getChild(getChildCount() - 1);

		PathFigure pathFigure = TypeHelper.<PathFigure>asType(lastItem, PathFigure.class);
		if (pathFigure != null)
		{
			return pathFigure.isClosed();
		}

		GraphicsPath2 path = TypeHelper.<GraphicsPath2>asType(lastItem, GraphicsPath2.class);
		if (path != null)
		{
			return path.isClosed();
		}

		return false;
	}

	// Gets or sets the object controlling the aperture.
	public ClipRegion getClip()
	{
		return clip;
	}

	public void setClip(ClipRegion value)
	{
		clip = value;
	}

	@Override
	public GraphicsPath2 getAlternate() {
		return alternate;
	}

	@Override
	public void setAlternate(GraphicsPath2 value) {
		this.alternate = value;
	}

	@Override
	public Matrix2 getMatrix()
	{
		return matrix;
	}

	@Override
	public void setMatrix(Matrix2 value)
	{
		matrix = value;
	}

	@Override
	public void accept(DrawingVisitor visitor)
	{
		// When getDisplayNode is false, the visitor sees neither the path callbacks nor any child,
		// so hidden paths drop out of rendering and content walks entirely.
		if (getDisplayNode())
		{
			visitor.visitPathStart(this);
			super.accept(visitor);
			visitor.visitPathEnd(this);
		}
	}

	@Override
	public void accept(ContentVisitor visitor)
	{
		if (getDisplayNode())
		{
			visitor.visitPathStart(this);
			super.accept(visitor);
			visitor.visitPathEnd(this);
		}
	}

	public static GraphicsPath2 fromPoints(PointF2[] points, boolean closed)
	{
		GraphicsPath2 path = new GraphicsPath2();
		PathFigure polyFigure = PathFigure.fromPoints(points, closed);
		path.addChild(polyFigure);

		return path;
	}

	public static GraphicsPath2 fromBox(RectangleF2 rect)
	{
		GraphicsPath2 path = new GraphicsPath2();

		// The rectangle is copied so the figure never shares the caller's RectangleF2;
		// fromBoxWithPen copies once more before calling here.
		PathFigure pathFigure = PathFigure.fromRectangle(rect.copy());
		path.addChild(pathFigure);

		return path;
	}

	public static GraphicsPath2 fromBoxWithPen(RectangleF2 rect, Pen2 pen)
	{
		GraphicsPath2 path = fromBox(rect.copy());
		path.setPen(pen);

		return path;
	}

	public static GraphicsPath2 fromRectangle(Rectangle2D.Float rect, Pen2 pen)
	{

		return fromBoxWithPen(RectangleF2.fromRectangle2D(rect), pen);
	}

	public static GraphicsPath2 fromLine(PointF2 start, PointF2 end)
	{
		GraphicsPath2 path = new GraphicsPath2();

		PathFigure polyFigure = PathFigure.fromLine(start.copy(), end.copy());
		path.addChild(polyFigure);

		return path;
	}

	public static GraphicsPath2 fromPoint(PointF2 point, Pen2 pen)
	{
		// Builds a 2x2 box centred on the point, so a point at (5, 5) becomes the box from (4, 4)
		// with width and height 2.
		GraphicsPath2 path = fromBox(new RectangleF2(point.getX() - 1, point.getY() - 1, 2, 2));
		path.setPen(pen);

		return path;
	}

	/**
	 * Create vector glyph text.
	 *
	 * @param glyphs
	 *            GlyphsNode
	 * @return GraphicsPath2
	 */
	public static GraphicsPath2 fromGlyphs(GlyphsNode glyphs)
	{
		return fromTextDefault(glyphs.getText(), glyphs.getFont());
	}

	public static GraphicsPath2 fromGlyphIds(int[] glyphIds, Font2 font, Brush2 brush, Pen2 pen)
	{
		// k maps the 20480-unit em square to the font size, so a 10-point font gives k = 10 /
		// 20480.
		float EmWidth = 20480;
		float Width = font.getSize();
		float k = Width / EmWidth;

		// The caller's pen is changed in place: its width is divided by k to offset the k scale in
		// each glyph matrix, so width 2 at k = 10 / 20480 becomes 4096. A width of exactly 1 is
		// left unchanged.
		if (pen != null && pen.getWidth() != 1)
		{
			pen.setWidth(pen.getWidth() / k);
		}

		FontProgram program = font.getFontProgram();
		FontEncoder encoder = new FontEncoder(program, false);

		// All ids are encoded first so getGlyphs holds every entry before the layout loop reads
		// them.
		for (int glyphId : glyphIds)
		{
			encoder.encode(glyphId);
		}

		Map<Integer, GlyphEntry> glyphs = encoder.getGlyphs();

		float lastX = 0;
		GraphicsPath2 result = new GraphicsPath2();

		for (int i = 0; i < glyphIds.length; i++)
		{
			// Entries are looked up by key i + 1 rather than by the glyph id, so the layout
			// depends on the keys the encoder assigns.
			GlyphEntry glyph = glyphs.get(i + 1);

			GraphicsPath2 graphicsPath = glyph.getPath();
			graphicsPath.setBrush(brush);
			graphicsPath.setPen(pen);
			graphicsPath.setMatrix(new Matrix2());
			graphicsPath.getMatrix().scale(k, k, 0);
			graphicsPath.getMatrix().translate(lastX, 0, 0);

			result.addChild(graphicsPath);

			// The advance is measured from the glyph path just placed and is skipped after the
			// last glyph, since nothing follows it.
			if (i < glyphIds.length - 1)
			{
				AdvanceCalculator advanceCalculator = new AdvanceCalculator();
				float advance = advanceCalculator.measure(graphicsPath).getWidth();
				lastX += advance;
			}
		}

		result.setBrush(brush);
		result.setPen(pen);

		return result;
	}

	/**
	 * Create vector text.
	 *
	 * @param text
	 *            String
	 * @param font
	 *            Font2
	 * @param brush
	 *            Brush2
	 * @param pen
	 *            Pen2
	 * @return GraphicsPath2
	 */
	public static GraphicsPath2 fromText(String text, Font2 font, Brush2 brush, Pen2 pen)
	{
		float EmWidth = 20480;
		float Width = font.getSize();
		float k = Width / EmWidth;

		if (pen != null && pen.getWidth() != 1)
		{
			pen.setWidth(pen.getWidth() / k);
		}

		FontProgram program = font.getFontProgram();
		FontEncoder encoder = new FontEncoder(program, false);

		// A first pass encodes every character, including spaces, so the glyph map is complete
		// before the layout pass.
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			encoder.encode(ch);
		}

		Map<Integer, GlyphEntry> glyphs = encoder.getGlyphs();

		float lastX = 0;
		GraphicsPath2 result = new GraphicsPath2();

		final char NonBrakingSpace = 0xA0;

		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);

			// Spaces and non-breaking spaces get no outline, but the advance step below still runs
			// for them, so they still move later glyphs along.
			if (!(ch == ' ' || ch == NonBrakingSpace))
			{
				int code = encoder.encode(ch);
				GlyphEntry glyph = glyphs.get(code);

				GraphicsPath2 graphicsPath = glyph.getPath();
				// Glyphs without an outline add no child, yet their advance is still applied.
				if (graphicsPath != null)
				{
					graphicsPath.setBrush(brush);
					graphicsPath.setPen(pen);
					graphicsPath.setMatrix(new Matrix2());
					graphicsPath.getMatrix().scale(k, k, 0);
					graphicsPath.getMatrix().translate(lastX, EmWidth, 0);

					result.addChild(graphicsPath);
				}
			}

			// The advance is converted from font units to a 1024-unit scale and rounded; an
			// advance of 1000 with 2048 units per em adds 500 to lastX.
			lastX += MathUtils.round(program.getGlyphTable().getGlyph(ch).getAdvanceWidth() * 1024 / program.getUnitsPerEm());
		}

		result.setBrush(brush);
		result.setPen(pen);

		return result;
	}

	public static GraphicsPath2 fromTextDefault(String text, Font2 font)
	{
		return fromText(text, font, null, null);
	}

	/**
	 * Every child is cast to PathFigure, so this needs a path whose children are all figures; a
	 * nested GraphicsPath2 child raises a ClassCastException.
	 */
	public void transform(Matrix2 matrix)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			PathFigure pathFigure = (PathFigure) getChild(i);
			pathFigure.transform(matrix);
		}
	}

	public GraphicsPath2 copy()
	{
		// Pen, brush, alternate and matrix are assigned by reference, so changing them through the
		// clone also affects this path; only the children are copied.
		GraphicsPath2 clone = new GraphicsPath2();
		clone.pen = pen;
		clone.brush = brush;
		clone.alternate = alternate;
		clone.matrix = matrix;
		clone.setFillMode(fillMode);

		for (int i = 0; i < getChildCount(); i++)
		{
			ApsNode item = getChild(i);
			clone.addChild(resolvePathNode(item));
		}

		return clone;
	}

	@Override
	public void calcMinMaxPoints(PointF2[] ptMin, PointF2[] ptMax, Matrix2 trMatrix)
	{
		PointF2 ptB = new PointF2(0, 0);
		PointF2 ptE = new PointF2(0, 0);

		// Each child reports its extent through one-element arrays, which are copied back into ptB
		// and ptE so the same two points are reused for every child.
		for (int i = 0; i < getChildCount(); i++)
		{
			PointF2[] ptBArr = new PointF2[] {ptB};
			PointF2[] ptEArr = new PointF2[] {ptE};
			getChild(i).calcMinMaxPoints(ptBArr, ptEArr, trMatrix);
			ptBArr[0].copyTo(ptB);
			ptEArr[0].copyTo(ptE);

			// The first child sets both output points; after that a child can only raise ptMin and
			// lower ptMax.
			if (i == 0)
			{
				ptMin[0].setX(ptB.getX());
				ptMin[0].setY(ptB.getY());
				ptMax[0].setX(ptE.getX());
				ptMax[0].setY(ptE.getY());
			}
			else
			{
				if (ptMin[0].getX() < ptB.getX())
				{
					ptMin[0].setX(ptB.getX());
				}

				if (ptMin[0].getY() < ptB.getY())
				{
					ptMin[0].setY(ptB.getY());
				}

				if (ptMax[0].getX() > ptE.getX())
				{
					ptMax[0].setX(ptE.getX());
				}

				if (ptMax[0].getY() > ptE.getY())
				{
					ptMax[0].setY(ptE.getY());
				}
			}
		}
	}

	@Override
	public String toString()
	{
        return Strings.format("ApsPath Pen = \"{0}\", Brush = \"{1}\", FillMode =\"{2}\"", new Object[] {getPen(), getBrush(),
                TypeHelper.box(getFillMode())});
	}

	/**
	 * Any node that is not a PathFigure is cast to GraphicsPath2, so any other child type raises a
	 * ClassCastException here.
	 */
	private static ApsNode resolvePathNode(ApsNode node)
	{
		PathFigure pathFigure = TypeHelper.<PathFigure>asType(node, PathFigure.class);
		if (pathFigure != null)
		{
			return pathFigure.copy();
		}

		return ((GraphicsPath2) node).copy();
	}

	public void release()
	{
		dispose();
	}

	@Override
	void dispose()
	{
		// Returns at once if mIsDisposed is set, so a repeated call does not run the cleanup
		// again.
		if (mIsDisposed) return;

		pen = null;
		brush = null;
		clip = null;
		matrix = null;
		// The alternate is disposed before its reference is dropped, so a chain of alternates is
		// released recursively.
		if (alternate != null) alternate.dispose();
		alternate = null;

		super.dispose();
	}
}
