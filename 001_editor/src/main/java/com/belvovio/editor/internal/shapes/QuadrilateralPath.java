package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.vendor.office.shapes.rendering.output.Canvas;
import com.belvovio.editor.internal.vendor.office.shapes.runtime.system.ArrayUtil;
import com.belvovio.editor.internal.vendor.office.shapes.runtime.system.Finalizers;
import com.belvovio.editor.internal.vendor.office.shapes.runtime.system.FormatSource;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Holds a four-point path. The path is released only through dispose, never from the finalizer.
 */
class QuadrilateralPath implements FormatSource
{
	private GeometryPath path = new GeometryPath();
	private boolean disposed = false;

	// Point type flags for the four corners.
	private static byte[] bitMask = { 
		(byte)0x00, 
		(byte)0x01, 
		(byte)0x01, 
		(byte)0x81 
	};

	/**
	 * Shared instance whose empty path makes draw return without painting.
	 */
	public static final QuadrilateralPath EMPTY = new QuadrilateralPath();

	protected QuadrilateralPath() 
	{
	}

	/**
	 * Quadrilateral datasource
	 * 
	 * @param topLeft First corner
	 * @param left    Second corner
	 * @param right   Third corner
	 * @param bottom  Fourth corner
	 * @param closed  Path closed
	 */
	public QuadrilateralPath(PointF2 topLeft, PointF2 left, PointF2 right, PointF2 bottom, boolean closed) 
	{
		// Copies the shared flag table so that setting the closed flag never alters it for later
		// instances.
		byte[] bits = (byte[])ArrayUtil.copy(bitMask);
		if (closed)
			bits[3] |= 0xFFFFFF80;
		path = new GeometryPath(new PointF2[] { topLeft, left, right, bottom }, bits);
	}

	@Override
	protected void finalize() throws Exception
	{
		// Passes false so that the finalizer leaves the path alone.
		this.release(false);
	}

	@Override
	public void dispose()
	{
		this.release(true);
		Finalizers.unregister(this);
	}

	protected void release(boolean disposing)
	{
		// The disposed flag makes repeated calls, from dispose or the finalizer, do nothing.
		if (!this.disposed) 
		{
			if (disposing) 
			{
				path.dispose();
			}
			disposed = true;
		}
	}

	/**
	 * Draws the vector path.
	 *
	 * @param canvas        The canvas.
	 * @param contentCanvas The canvas the outline is drawn on.
	 * @param baseBrush     The brush.
	 * @param drawing       The drawing object.
	 * @throws Exception 
	 */
	public void draw(DrawingCanvas canvas, Canvas contentCanvas, Brush2 baseBrush, DrawingObject drawing) throws Exception 
	{
		// Nothing is drawn without a drawing or for an empty path such as EMPTY.
		if (drawing == null || path.getPointCount() == 0)
			return;

		Brush2 brush = baseBrush;

		// Paint background/foreground.
		if (drawing.getFill3().isTinted())
			brush = FillHelper.createTintedBrush(drawing.getFill3(), PathBounds.getBounds(path), 0.5f);
		// A fill type of 0 skips filling, so the tinted brush is then unused.
		if (drawing.getFill3().getFillType() != 0)
			canvas.fillPath(brush, path);

		if (drawing.getLine2().isVisible())
		{
				PointF2[] rectPoints = path.getPoints();
				// The outline uses the first four points and always draws the edge from the last
				// point back to the first, whatever the closed flag.
				if (rectPoints.length >= 4)
				{
                    canvas.drawLine(contentCanvas, rectPoints[0], rectPoints[1]);
                    canvas.drawLine(contentCanvas, rectPoints[1], rectPoints[2]);
                    canvas.drawLine(contentCanvas, rectPoints[2], rectPoints[3]);
                    canvas.drawLine(contentCanvas, rectPoints[3], rectPoints[0]);
				}
		}
	}
}
