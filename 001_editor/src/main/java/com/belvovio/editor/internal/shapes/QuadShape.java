/*
 * Holds a four-point geometry path and draws its outline as four straight edges on a
 * DrawingCanvas, using a pen. The public constructor copies a shared flag template and sets the
 * high bit of the last flag when the shape is closed. The protected constructor and INSTANCE keep
 * an empty path. dispose closes the path and suppresses finalization, while the finalizer only
 * marks the object released.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.rendering.canvas.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.shapes.runtime.system.FormatSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class QuadShape implements FormatSource
{
	private GeometryPath polygon = new GeometryPath();

	/**
		 Specifies that this object is disposed.
	*/
	private boolean released = false;

	private static byte[] flags = new byte[] { 0, 1, 1, -127 };

	public static final QuadShape INSTANCE = new QuadShape();

	protected QuadShape()
	{
	}

	public QuadShape(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4, boolean closed)
	{
		// The template is cloned so that setting the closed bit never changes the static array
		// that all instances share.
		byte[] flags = (byte[]) ArrayHelper.cloneArray(QuadShape.flags);
		if (closed)
		{
			flags[3] |= 0x80;
		}

		PointF2[] points = new PointF2[] { pt1, pt2, pt3, pt4 };
		this.polygon = new GeometryPath(points, flags);
	}

	@Override
	protected void finalize() throws Exception
	{
		this.release(false);
	}

	@Override
	public void dispose()
	{
		release(true);
		GC.suppressFinalize(this);
	}

	protected void release(boolean disposing)
	{
		// The released flag makes repeated dispose or finalize calls do nothing.
		if (!released)
		{
			if (disposing)
			{
				polygon.close();
			}
			released = true;
		}
	}


	public void drawOutline(DrawingCanvas canvasDrawer, Canvas renderer, Brush2 brush, CategoryItem pen, float dashPhase) throws Exception
	{
		if (pen == null || polygon.getPointCount() == 0)
		{
			return;
		}

		if (PenHelper.isHidden(pen))
		{
			return;
		}

		// An empty dash pattern leaves the path as it is; otherwise the pattern is applied before
		// the points are read.
		if (pen.getDashPattern().getLength() != 0)
		{
			pen.getDashPattern().apply(polygon, dashPhase);
		}

		if (pen.getOutline().isEnabled())
		{
			PointF2[] flattenPoints = polygon.getPathPoints();
			// With fewer than four path points nothing is drawn, since the four edges index points
			// 0 to 3.
			if (flattenPoints.length >= 4)
			{
				Canvas currentRenderer = pen.getOutline().createCanvas(polygon);
				try
				{
					canvasDrawer.drawLine(currentRenderer, flattenPoints[0], flattenPoints[1]); // edge[0]-[1]
					canvasDrawer.drawLine(currentRenderer, flattenPoints[1], flattenPoints[2]); // edge [1]-[2]
					canvasDrawer.drawLine(currentRenderer, flattenPoints[2], flattenPoints[3]); // edge [2]-[3]
					canvasDrawer.drawLine(currentRenderer, flattenPoints[3], flattenPoints[0]); // edge[3]-[0]
				}
				finally
				{
					// The canvas is released in finally even when a drawLine call throws.
					if (currentRenderer != null)
					{
						currentRenderer.release();
					}
				}
			}
		}
	}
}
