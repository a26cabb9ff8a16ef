/*
 * Maps numeric sizes onto a plane scaled between an original size and a size set later, and
 * creates line and shading renderers on a shared canvas. setOrigin must run before any value
 * lookup: it fixes the scale factors and resets the cursor, and until then both scales are zero
 * and every value maps to zero. getCoordinate turns a size into a packed point through getValueAt
 * and may substitute the stored cursor. Both renderer factories temporarily change the canvas
 * state and restore the old state in finally blocks, so the canvas ends as it started even when
 * rendering throws.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class PageLayout2 implements Plane
{
    private LineFormat2 renderer;
    private double width, height;
    private ShapeElement2 resolver;

    private double originalWidth, originalHeight;

    private DrawingState canvas;
    private NumericParser context;

    private boolean aligned;
    private double scaleX, scaleY;

    private long cursor = 0;

    public PageLayout2(double width, double height, LineFormat2 renderer, ShapeElement2 resolver, DrawingState canvas, NumericParser context)
    {
        this.originalWidth = width;
        this.originalHeight = height;
        this.renderer = renderer;
        this.resolver = resolver;
        this.canvas = canvas;
        this.context = context;
    }

	/**
	 * @param width use -1 if none
	 * @param height use -1 if none
	 */
    @Override
    public final void setOrigin(double width, double height)
    {
        // A value of -1 means that the original dimension is kept.
        this.width = width == -1 ? originalWidth : width;
        this.height = height == -1 ? originalHeight : height;

        // Each scale factor is original divided by current, so an original width of 200 with a
        // width of 100 gives scaleX 2. A zero or negative dimension gives a scale of 0.
        this.scaleX = this.width > 0 ? originalWidth / this.width : 0;
        this.scaleY = this.height > 0 ? originalHeight / this.height : 0;

        cursor = 0;
    }

	@Override
	public final long getCoordinate(Size2D value)
    {
        long loc = PointFactory.create((float)getValueAt(value.getWidth(), true), (float)getValueAt(value.getHeight(), false));

        // Only the four width keywords xl, xr, xt and xb can trigger replacement of the computed
        // point by the stored cursor.
        if ("xl".equals(value.getWidth().getString()) || "xr".equals(value.getWidth().getString())
            || "xt".equals(value.getWidth().getString()) || "xb".equals(value.getWidth().getString()))
		{
			// The test uses the unscaled original bounds at the origin, not the size set through
			// setOrigin.
			if (com.belvovio.editor.internal.support.internal.MapUtil.contains(new RectF(0, 0, (float)originalWidth, (float)originalHeight), loc))
			{
				loc = cursor;
			}
		}

		return loc;
    }

	@Override
	public final double getValueAt(NumericText text, boolean relativeToWidth)
    {
        // The text is parsed through the shared parser, multiplied by the horizontal or vertical
        // scale, and then rounded. For example, with scaleY 0.5, a value of 30 gives 15.
        return MathUtil.round(text.toDouble(context) * (relativeToWidth ? scaleX : scaleY));
    }

	@Override
	public final CharacterProperties createAxisRenderer() throws Exception
    {
        // Without a canvas there is no geometry to swap, so the line is built directly.
        if (canvas == null)
		{
			return renderInternal();
		}

		RectF oldGeometry = canvas.getGeometry();

		try
		{
			// The renderer sees a geometry moved to the origin with its width and height kept.
			canvas.setGeometry(new RectF(0, 0, oldGeometry.getWidth(), oldGeometry.getHeight()));

			return renderInternal();
		}
		finally
		{
			canvas.setGeometry(oldGeometry);
		}
    }

    private CharacterProperties renderInternal() throws Exception
    {
        CharacterProperties format = renderer.buildLine(canvas, false);

        if (aligned && format != null)
        {
            // Alignment 2 is applied only when the aligned flag is set and the renderer actually
            // returned a format.
            format.setAlignment(2);
        }

        return format;
    }

	// Temporarily applies the given fill, pattern and a zero-origin geometry to the canvas.
	@Override
	public final FillResult createSeriesRenderer(ColorContext fill, ShapeNode pattern) throws Exception
    {
        ColorContext oldFill = canvas.getFill();
		ShapeNode oldPattern = canvas.getPattern();
		RectF oldGeometry = canvas.getGeometry();

		try
		{
			canvas.setFill(fill);
			canvas.setPattern(pattern);
			canvas.setGeometry(new RectF(0, 0, oldGeometry.getWidth(), oldGeometry.getHeight()));

			return resolver.createDefaultShading(canvas);
		}
		finally
		{
			canvas.setFill(oldFill);
			canvas.setPattern(oldPattern);
			canvas.setGeometry(oldGeometry);
		}

    }

    @Override
    public final double getMinValue()
    {
        // Returns the unscaled constructor width, not the width set by setOrigin.
        return originalWidth;
    }

    @Override
    public final double getMaxValue()
    {
        // Returns the unscaled constructor height.
        return originalHeight;
    }

    @Override
    public final long getPosition()
    {
        return cursor;
    }
    @Override
    public final void setPosition(long value)
    {
        cursor = value;
    }

	@Override
	public final NumericParser getGridFormat()
    {
        return context;
    }

	public final DrawingState getCanvas()
    {
        return canvas;
    }

	@Override
	public final boolean isReversed()
    {
        // Reports the same flag that makes renderInternal force alignment 2.
        return aligned;
    }
	public final void setAligned(boolean value)
    {
        aligned = value;
    }
}
