/*
 * Takes its size from state-change events. On activation it strokes two segments onto the chart's
 * graphics, using a pen derived from the series color.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;

/**
 * Draws a vertical line through the middle of the node and a horizontal line along its top or bottom edge.
 */
class ConnectorLineDrawer extends ShapeNode
{
	/**
	 * True puts the horizontal segment on the top edge; false puts it on the bottom edge.
	 */
	private boolean horizontal;
	private ChartSeriesAdapter shape;

	ConnectorLineDrawer(boolean horizontal, ChartSeriesAdapter shape)
	{
		this.horizontal = horizontal;
		this.shape = shape;
	}

	@Override
	protected void onStateChanged(TextEvent args)
	{
		setWidth(args.getWidth());
		setHeight(args.getHeight());
	}

	@Override
	protected void activate()
	{
		// A zero width or height would give a degenerate segment, so nothing is drawn until a
		// state change has set both sizes.
		if (getWidth30() == 0 || getHeight18() == 0)
		{
			return;
		}

		// The pen color is the series fore color darkened by 0.25, and the pen is 0.1 wide.
		Color lineColor = ColorUtils.darken(shape.getSeries().getForeColor().copy(), 0.25D).copy();
		Color.fromArgb(255, lineColor.copy()).copyFrom(lineColor);

		LineStyle linePen = new LineStyle(lineColor.copy(), 0.1f);
		linePen.setCapStyle((byte) 2);

		{
			GraphicsPath fillPath = new GraphicsPath();
			try
			{
				// Draw the line vertical.
				fillPath.addLine(
						new PointF(getAbsoluteX() + getWidth30() / 2, getAbsoluteY()),
						new PointF(getAbsoluteX() + getWidth30() / 2, getAbsoluteY() + getHeight18()));

				// The graphics receive a deep clone, so disposing the original in the finally
				// block leaves the drawn path intact.
				GraphicsPath filePathClone = (GraphicsPath)fillPath.deepClone();
				shape.getChart().getGraphics().drawPath(filePathClone,
						linePen, new ShapeFill(Color.EMPTY.copy()));
			}
			finally
			{
				if (fillPath != null) fillPath.dispose();
			}
		}

		{
			GraphicsPath fillPath = new GraphicsPath();
			try
			{
				// Draw the line horizontal.
				if (horizontal)
				{
					// Example: at absolute (10, 20) with width 40, this runs from (10, 20) to (50,
					// 20); the else branch uses y = 20 plus the height.
					fillPath.addLine(
							new PointF(getAbsoluteX(), getAbsoluteY()),
							new PointF(getAbsoluteX() + getWidth30(), getAbsoluteY()));
				}
				else
				{
					fillPath.addLine(
							new PointF(getAbsoluteX(), getAbsoluteY() + getHeight18()),
							new PointF(getAbsoluteX() + getWidth30(), getAbsoluteY() + getHeight18()));
				}

				GraphicsPath filePathClone = (GraphicsPath)fillPath.deepClone();
				shape.getChart().getGraphics().drawPath(filePathClone,
						linePen, new ShapeFill(Color.EMPTY.copy()));
			}
			finally
			{
				if (fillPath != null) fillPath.dispose();
			}
		}
	}
}
