/*
 * Sends forward pieces straight to the target instead of buffering them, while reverse pieces
 * still collect in figures. newFigure then draws the last figure's backward items in reverse,
 * drops every figure and closes the path.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;


public class ClosingPath extends AbstractPath
{

	public ClosingPath(float strokeWidth, com.belvovio.editor.internal.geometry3.PathSink target, int startCap, int endCap, int joinStyle)
	{
		super(strokeWidth, target, startCap, endCap, joinStyle);
	}

	@Override
	public void appendMoveTo(float x, float y)
	{
		target.moveTo(x, y);
	}

	@Override
	public void appendLineTo(float x, float y)
	{
		target.lineTo(x, y);
	}

	@Override
	public void quadTo(float x0, float y0, float x1, float y1, float x2, float y2)
	{
		target.quadTo(x1, y1, x2, y2);
	}

	@Override
	public void cubicTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
	{
		target.curveTo(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public void newFigure()
	{
		// With no buffered figures, only closePath is sent.
		if (!figures.isEmpty())
		{
			PathFigure lastFigure = currentFigure();
			drawBackward(lastFigure);
			figures.clear();
		}
		target.closePath();
	}

	@Override
	protected void drawForward(PathFigure figure)
	{
	}
}
