/*
 * Writes PDF path-construction operators (m, l, c, re and h) as text into the wrapped content,
 * each after its operands. Calls must follow PDF path order: moveTo or appendRectangle starts a
 * subpath before lineTo, writeCurve or closePath extend or close it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;

public class PathWriter
{
	private final BrushPatternBase content;
	private boolean hasOpenSubpath;

	public PathWriter(BrushPatternBase content)
	{
		this.content = content;
	}

	public void closePath()
	{
		this.content.writeLine(" h");
	}

	public void moveTo(PointF2 point)
	{
		this.content.write(point.toPdfString());
		this.content.writeLine(" m");
	}

	public void lineTo(PointF2 point)
	{
		this.content.write(point.toPdfString());
		this.content.writeLine(" l");
	}

	/**
	 * Appends a rectangle to the current path.
	 *
	 * @param rect The rectangle to append.
	 */
	public void appendRectangle(Rectangle2 rect)
	{
		// Each operand goes on its own line; PDF treats any whitespace as a separator, so re still
		// receives x y width height.
		this.content.writeLine(ContentStream.format(rect.getX()));
		this.content.writeLine(ContentStream.format(rect.getY()));
		this.content.writeLine(ContentStream.format(rect.getWidth()));
		this.content.writeLine(ContentStream.format(rect.getHeight()));
		this.content.writeLine(" re");
	}

	/**
	 * Points are space-separated, and a trailing space follows c instead of a newline. PDF's c
	 * takes three points, two control points and an end point, so callers must pass exactly three.
	 */
	public void writeCurve(PointF2[] drawCurve)
	{
		for (int i = 0; i < drawCurve.length; ++i)
		{
			this.content.write(drawCurve[i].toPdfString());

			if (i < drawCurve.length - 1)
			{
				this.content.write(" ");
			}
		}

		this.content.write(" c ");
	}
}
