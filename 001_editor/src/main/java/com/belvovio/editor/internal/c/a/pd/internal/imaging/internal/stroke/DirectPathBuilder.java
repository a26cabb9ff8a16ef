/*
 * Writes moveTo, lineTo, quadTo and cubicTo straight to the sink instead of buffering them, while
 * the Back and front methods still buffer into subpaths. Because drainLeft does nothing, only
 * right-list items are replayed. close drains the current subpath's right list in reverse,
 * discards all subpaths and always closes the sink path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.geometry3.PathSink;

public class DirectPathBuilder extends AbstractPathBuilder
{
	public DirectPathBuilder(float width, PathSink target, int leftCap, int rightCap, int joinType)
	{
		super(width, target, leftCap, rightCap, joinType);
	}

	@Override
	public void moveTo(float x, float y)
	{
		target.moveTo(x, y);
	}

	@Override
	public void lineTo(float x, float y)
	{
		target.lineTo(x, y);
	}

	@Override
	public void quadTo(float cx1, float cy1, float cx2, float cy2, float docX, float docY)
	{
		target.quadTo(cx2, cy2, docX, docY);
	}

	@Override
	public void cubicTo(float cx1, float cy1, float cx2, float cy2, float cx3, float cy3, float docX, float docY)
	{
		target.curveTo(cx2, cy2, cx3, cy3, docX, docY);
	}

	@Override
	public void close()
	{
		// Checked first, because otherwise currentSubpath would create an empty subpath just to
		// drain it.
		if (!subpaths.isEmpty())
		{
			drainRight(currentSubpath());
			subpaths.clear();
		}

		target.closePath();
	}

	@Override
	protected void drainLeft(Subpath subpath)
	{
		// do nothing
	}
}
