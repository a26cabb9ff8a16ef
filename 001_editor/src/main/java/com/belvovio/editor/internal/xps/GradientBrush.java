/*
 * Holds a two-point linear gradient (points, colors, extend mode and reverse flag) on top of the
 * shape state inherited from ShapeBase2, and turns it into either a LinearGradient object or a
 * rendered Bitmap2. renderWith measures a node's geometry and hands the bounds to renderPattern.
 * renderPattern rasterizes the gradient as a one-pixel-high strip along the gradient axis, encodes
 * it, and returns a bitmap whose matrix rotates the strip back onto the axis and places it over
 * the bounds. Stop colors and offsets come from the inherited segments, with alpha scaled by the
 * inherited opacity; the start and end colors held here are read by createScaled but not by
 * renderPattern. Extend mode zero pads the strip with the end colors out past both ends, while any
 * other mode renders only the start-to-end span.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.core.engine.pd.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.core.engine.pd.internal.graphics.LinearGradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeBase2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.LinkedList;
import java.util.List;

class GradientBrush extends ShapeBase2
{
    /**
     * Both point fields are allocated once and only written through copyTo, so the getters hand
     * out these same objects and a caller that mutates a returned point changes the brush.
     */
    private PointF2 startPoint = PointF2.EMPTY.copy();
    private PointF2 endPoint = PointF2.EMPTY.copy();
    private Color2 startColor;
    private Color2 endColor;
    /**
     * Only passed to the drawing brush's gamma correction setting during rendering; it never
     * reorders the stops.
     */
    private boolean reverse = false;
    /**
     * Zero selects the padded branch of renderPattern; any other value renders just the
     * start-to-end span, and 2 additionally sets wrap mode 1 on the result.
     */
    private int extendMode = 0;

    /**
     * The incoming points go through copy() and then into the field objects, so the fields never
     * become the caller's instances; null colors are rejected by the setters.
     */
    GradientBrush(PointF2 startPoint, PointF2 endPoint, Color2 startColor, Color2 endColor)
    {
        super(3);

        copyStartPointTo(startPoint.copy());
        copyEndPointTo(endPoint.copy());
        setStartColor(startColor);
        setEndColor(endColor);
    }

    PointF2 getStartPoint()
    {
        return startPoint;
    }

    void copyStartPointTo(PointF2 value)
    {
        value.copyTo(startPoint);
    }

    PointF2 getEndPoint()
    {
        return endPoint;
    }

    void copyEndPointTo(PointF2 value)
    {
        value.copyTo(endPoint);
    }

    Color2 getStartColor()
    {
        return startColor;
    }

    void setStartColor(Color2 value)
    {
        // Null throws IllegalArgumentException with the parameter name as its message, so both
        // colors stay non-null after construction.
        if (value == null)
            throw new IllegalArgumentException("value");

        startColor = value;
    }

    Color2 getEndColor()
    {
        return endColor;
    }

    void setEndColor(Color2 value)
    {
        if (value == null)
            throw new IllegalArgumentException("value");

        endColor = value;
    }

    int getExtendMode()
    {
        return extendMode;
    }

    void setExtendMode(int value)
    {
        extendMode = value;
    }

    boolean isReverse()
    {
        return reverse;
    }

    void setReverse(boolean value)
    {
        reverse = value;
    }

    /**
     * Builds the LinearGradient from fresh point objects and the current colors, then passes along
     * the segments, coordinates, transform and pattern settings returned by the inherited getters.
     */
    LinearGradient createScaled(float scale)
    {
        LinearGradient brush = new LinearGradient(new PointF2(startPoint.getX(), startPoint.getY()),
                new PointF2(endPoint.getX(), endPoint.getY()), startColor, endColor);
        brush.setSegments(getSegments());
        brush.setYCoords(getYCoords());
        brush.setXCoords(getXCoords());
        brush.setTransform(getTransform());
        brush.setPatternSettings(getPatternSettings());
        brush.setAngle(brush.getOpacity() * scale);
        return brush;
    }

    /**
     * The bitmap is positioned in the same coordinate space as the bounding box of the node's
     * geometry.
     */
    Bitmap2 renderWith(RenderNode node)
    {
        return renderPattern(new BoundsVisitor().boundsOf(node.getGeometry()));
    }

    Bitmap2 renderPattern(RectangleF2 rect)
    {
        // Each stop keeps its segment's offset and RGB, but its alpha is scaled by the inherited
        // opacity and truncated to int; for example, alpha 200 at opacity 0.5 gives 100.
        GradientStop[] stops = new GradientStop[getSegments().length];
        for (int i = 0; i < getSegments().length; i++)
        {
            stops[i] = new GradientStop(Color2.fromArgb((int)(getSegments()[i].getColor().getA() * getOpacity()), getSegments()[i].getColor().getR(), getSegments()[i].getColor().getG(), getSegments()[i].getColor().getB()), getSegments()[i].getOffset());
        }
		
        // Origin-based copy of the bounds used for the corner tests; each branch later overwrites
        // it with the strip size.
        RectangleF2 gradientBoundingRect = new RectangleF2(0, 0, rect.getWidth(), rect.getHeight());
		
        PointF2 p0 = startPoint;
        PointF2 p1 = endPoint;

        // Apply transformation to receive
        // accurate positions of pattern points start and end.
        if (getTransform() != null)
        {
            p0 = getTransform().transform(startPoint);
            p1 = getTransform().transform(endPoint);
        }

		// Make the points relative to the rectangle origin.
        p0 = new PointF2(p0.getX() - rect.getX(), p0.getY() - rect.getY());
        p1 = new PointF2(p1.getX() - rect.getX(), p1.getY() - rect.getY());

        // Angle of the line from p0 to p1 taken from its slope, so opposite directions give the
        // same theta; a vertical line divides by zero in float arithmetic, which yields an
        // infinite quotient rather than an exception.
        float theta = (float)MathUtil.atan((p1.getY() - p0.getY()) / (p1.getX() - p0.getX()));

        // dist0 and x1 are p0 and p1 projected onto the gradient axis, and dist1 is p0 on the
        // perpendicular axis; for example, p0 (0,0) and p1 (10,10) give theta 45 degrees, dist0 0,
        // x1 about 14.14 and dist1 0.
        float dist0 = (float)(p0.getX() * MathUtil.cos(theta) + p0.getY() * MathUtil.sin(theta));
        float dist1 = (float)(-p0.getX() * MathUtil.sin(theta) + p0.getY() * MathUtil.cos(theta));

        float x1 = (float)(p1.getX() * MathUtil.cos(theta) + p1.getY() * MathUtil.sin(theta));

        Bitmap2 brushBitmap = null;
        // In the non-padded mode the strip is only x1 - dist0 long, which can be negative, so the
        // image width and fills use its absolute value.
        if (extendMode != 0)
        {
            RectangleF2.create(0, 0, x1 - dist0, 1).copyTo(gradientBoundingRect);

            RasterImage2 image = new RasterImage2(
                    TypeHelper.toInt(Double.valueOf(MathUtil.ceiling((double) MathUtil.abs(gradientBoundingRect.getWidth()))), 14),
                    TypeHelper.toInt(Double.valueOf(MathUtil.ceiling((double) gradientBoundingRect.getHeight())), 14));
            try
            {
                DrawingContext context = new DrawingContext(image);
                try
                {
                    LinearGradientBrush2 brush = new LinearGradientBrush2(
                            new PointF2(-1, 0),
                            new PointF2(gradientBoundingRect.getWidth() - 1, 1),
                            DrawingColor.defaultStart().copy(), DrawingColor.defaultEnd().copy());
                    try
                    {
                        MemoryStream2 outputStream = new MemoryStream2();
                        try
                        {
                            // Copies each stop's color and offset into an interpolation buffer
                            // sized to the stop count, which the brush then reads.
                            PathBuffer pb = new PathBuffer(stops.length);
                            for (int i = 0; i < stops.length; i++)
                            {
                                stops[i].getColor().toDrawingColor().copyTo(pb.getSegments()[i]);
                                pb.getValues()[i] = stops[i].getOffset();
                            }

                            brush.setInterpolationColors(pb);
                            brush.setGammaCorrection(isReverse());
                            // One-pixel columns just outside the span, at x = -1 and at x = span
                            // width, are filled with the first and last interpolation colors
                            // before the gradient is drawn from 0 to the span width.
                            context.getContext().fillRectangle(new PositionedTextOptions(brush.getInterpolationColors().getSegments()[0]), -1, 0, 1, gradientBoundingRect.getHeight());
                            context.getContext().fillRectangle(new PositionedTextOptions(brush.getInterpolationColors().getSegments()[brush.getInterpolationColors().getSegments().length - 1]), Math.abs(gradientBoundingRect.getWidth()), 0, 1, gradientBoundingRect.getHeight());
                            context.getContext().fillRectangle(brush, 0, 0, MathUtil.abs(gradientBoundingRect.getWidth()), gradientBoundingRect.getHeight());
                            // The strip is encoded to bytes, and the returned bitmap is built from
                            // that array before the finally blocks dispose the stream, brush,
                            // context and image.
                            image.saveAs(outputStream, 5);
                            byte[] brushBytes = outputStream.toArray();

                            brushBitmap = new Bitmap2(brushBytes);
                            // Rotating by theta turns the strip's x axis back onto the gradient
                            // axis; the translation puts its left end at the nearer projected
                            // point, offset by the rectangle origin.
                            brushBitmap.setTransform(new Matrix2((float)MathUtil.cos(theta), (float)MathUtil.sin(theta),
                                    -(float)MathUtil.sin(theta), (float)MathUtil.cos(theta), 0, 0));

                            brushBitmap.getTransform().translate(MathUtil.min(dist0, x1) + rect.getLeft(), dist1 + rect.getTop());
                            brushBitmap.setOpacity(getOpacity());
                            // Extend mode 2 yields wrap mode 1; any other nonzero mode keeps wrap
                            // mode 0.
                            brushBitmap.setWrapMode(0);

                            if (extendMode == 2)
                                brushBitmap.setWrapMode(1);
                        }
                        finally
                        {
                            if (outputStream != null)
                                outputStream.dispose();
                        }
                    }
                    finally
                    {
                        if (brush != null)
                            brush.dispose();
                    }
                }
                finally
                {
                    if (context != null)
                        context.dispose();
                }
            }
            finally
            {
                if (image != null)
                    image.dispose();
            }
        }
        else
        {
            PointF2 perpendicular0 = new PointF2(-(p0.getY() - p1.getY()), (p0.getX() - p1.getX()));

            float a0 = perpendicular0.getY();
            float b0 = -perpendicular0.getX();
            float c0 = perpendicular0.getX() * p0.getY() - perpendicular0.getY() * p0.getX();

            float a1 = perpendicular0.getY();
            float b1 = -perpendicular0.getX();
            float c1 = perpendicular0.getX() * p1.getY() - perpendicular0.getY() * p1.getX();

            int positiveSign = MathUtil.sign(a1 * p0.getX() + b1 * p0.getY() + c1);
            int negativeSign = -positiveSign;

            float maxDiff1 = 0;
            float maxDiff2 = 0;

			// Corners use the same origin-relative coordinates as p0 and p1.
			PointF2[] corners = getCorners(gradientBoundingRect.copy());
			
            // Farthest distance of the corners beyond the lines through the start and end points.
            for (PointF2 corner: corners)
            {
                // Each distance is the equation value divided by the normal's length, which is the
                // usual point-to-line distance.
                if (MathUtil.sign(a0 * corner.getX() + b0 * corner.getY() + c0) * positiveSign > 0)
                    maxDiff1 = (float)MathUtil.maxOf(maxDiff1, MathUtil.abs(a0 * corner.getX() + b0 * corner.getY() + c0) / MathUtil.sqrt(a0 * a0 + b0 * b0));
					
                if (MathUtil.sign(a1 * corner.getX() + b1 * corner.getY() + c1) * negativeSign > 0)
                    maxDiff2 = (float)MathUtil.maxOf(maxDiff2, MathUtil.abs(a1 * corner.getX() + b1 * corner.getY() + c1) / MathUtil.sqrt(a1 * a1 + b1 * b1));
            }

            // When no corner lies beyond a line, that margin becomes minus the distance to the
            // nearest corner, which shortens the strip; for example, corners 3, 5, 7 and 9 units
            // inside give -3. A corner lying exactly on the line gives 0.
            if (Single.areEqual(maxDiff1, 0))
            {
                maxDiff1 = -Float.MAX_VALUE;
                for (PointF2 corner: corners)
                    if (MathUtil.sign(a0 * corner.getX() + b0 * corner.getY() + c0) * positiveSign <= 0)
                        maxDiff1 = (float)MathUtil.maxOf(maxDiff1, -MathUtil.abs(a0 * corner.getX() + b0 * corner.getY() + c0) / MathUtil.sqrt(a0 * a0 + b0 * b0));
            }

            if (Single.areEqual(maxDiff2, 0))
            {
                maxDiff2 = -Float.MAX_VALUE;
                for (PointF2 corner: corners)
                    if (MathUtil.sign(a1 * corner.getX() + b1 * corner.getY() + c1) * negativeSign <= 0)
                        maxDiff2 = (float)MathUtil.maxOf(maxDiff2, -MathUtil.abs(a1 * corner.getX() + b1 * corner.getY() + c1) / MathUtil.sqrt(a1 * a1 + b1 * b1));
            }

            // Strip length is the start margin plus the projected start-to-end distance plus the
            // end margin; for example, a 100x100 rect with p0 (0,50) and p1 (100,50) gives 0 + 100
            // + 0 = 100.
            RectangleF2.create(0, 0, maxDiff1 + MathUtil.abs(dist0 - x1) + maxDiff2, 1).copyTo(gradientBoundingRect);

            // flipXAxis mirrors strip coordinates for negative angles and, when the strip has
            // fewer pixels than stops, also raises the resolution tenfold; for example, width 3
            // with 4 stops becomes a 30-pixel strip.
            float flipXAxis = 1;
            if (theta < 0)
                flipXAxis = -1;

            if (gradientBoundingRect.getWidth() < stops.length)
                flipXAxis *= 10;

            RectangleF2.create(0, 0, gradientBoundingRect.getWidth() * MathUtil.abs(flipXAxis), 1).copyTo(gradientBoundingRect);

            RasterImage2 image = new RasterImage2(
                    TypeHelper.toInt(Double.valueOf(MathUtil.ceiling((double) gradientBoundingRect.getWidth())), 14),
                    TypeHelper.toInt(Double.valueOf(MathUtil.ceiling((double) gradientBoundingRect.getHeight())), 14));
            try
            {
                DrawingContext context = new DrawingContext(image);
                try
                {
                    // The brush spans the scaled start-to-end range and reaches half a pixel
                    // further left.
                    LinearGradientBrush2 brush = new LinearGradientBrush2(new PointF2(MathUtil.min(dist0 * flipXAxis, x1 * flipXAxis) - 0.5f, 0), new PointF2(MathUtil.max(dist0 * flipXAxis, x1 * flipXAxis), gradientBoundingRect.getHeight()), DrawingColor.defaultStart().copy(), DrawingColor.defaultEnd().copy());
                    try
                    {
                        MemoryStream2 outputStream = new MemoryStream2();
                        try
                        {
                            // Stops are reversed when the strip runs from end to start, mapping
                            // each offset o to 1 - o; for example, (A, 0), (B, 0.3) become (B,
                            // 0.7), (A, 1).
                            if (flipXAxis < 0 || dist0 > x1)
                            {
                                List<GradientStop> updated = new LinkedList<GradientStop>();
                                for (int i = stops.length - 1; i >= 0; i--)
                                {
                                    updated.add(new GradientStop(stops[i].getColor(), 1 - stops[i].getOffset()));
                                }

                                stops = updated.toArray(new GradientStop[0]);
                            }

                            PathBuffer pb = new PathBuffer(stops.length);
                            for (int i = 0; i < stops.length; i++)
                            {
                                stops[i].getColor().toDrawingColor().copyTo(pb.getSegments()[i]);
                                pb.getValues()[i] = stops[i].getOffset();
                            }

                            brush.setInterpolationColors(pb);
                            brush.setGammaCorrection(isReverse());
                            // The gradient covers the span plus half a pixel, and the areas to its
                            // left and right are filled solid with the first and last stop colors
                            // out to the strip's edges.
                            context.getContext().fillRectangle(brush, MathUtil.min(dist0 * flipXAxis, x1 * flipXAxis), 0, MathUtil.max(dist0 * flipXAxis, x1 * flipXAxis) - MathUtil.min(dist0 * flipXAxis, x1 * flipXAxis) + 0.5f, gradientBoundingRect.getHeight());
                            context.getContext().fillRectangle(new PositionedTextOptions(pb.getSegments()[0].copy()), 0, 0, MathUtil.min(dist0 * flipXAxis, x1 * flipXAxis), gradientBoundingRect.getHeight());
                            context.getContext().fillRectangle(new PositionedTextOptions(pb.getSegments()[pb.getSegments().length - 1].copy()), MathUtil.max(dist0 * flipXAxis, x1 * flipXAxis), 0, gradientBoundingRect.getWidth() - MathUtil.max(dist0 * flipXAxis, x1 * flipXAxis), gradientBoundingRect.getHeight());
                            image.saveAs(outputStream, 5);
                            byte[] brushBytes = outputStream.toArray();
                            brushBitmap = new Bitmap2(brushBytes);
                            // The matrix rotates by theta and offsets by the rectangle origin less
                            // half a pixel over flipXAxis. The x scale divides by flipXAxis to
                            // undo the tenfold resolution and the mirroring, and widens slightly
                            // by 1.5 / flipXAxis over rect.getWidth(); a zero-width rectangle
                            // makes this factor non-finite.
                            brushBitmap.setTransform(new Matrix2((float)MathUtil.cos(theta), (float)MathUtil.sin(theta), -(float)MathUtil.sin(theta), (float)MathUtil.cos(theta), rect.getX() - 0.5f / flipXAxis, rect.getY()));
                            brushBitmap.getTransform().scale(1.0f / flipXAxis * (rect.getWidth() + 1.5f / flipXAxis) / rect.getWidth(), 1, 0);
                            brushBitmap.setOpacity(getOpacity());
                            // Padded mode always uses wrap mode 0.
                            brushBitmap.setWrapMode(0);
                        }
                        finally
                        {
                            if (outputStream != null)
                                outputStream.dispose();
                        }
                    }
                    finally
                    {
                        if (brush != null)
                            brush.dispose();
                    }
                }
                finally
                {
                    if (context != null)
                        context.dispose();
                }
            }
            finally
            {
                if (image != null)
                    image.dispose();
            }
        }

        return brushBitmap;
    }

    /**
     * Returns left-top, left-bottom, right-top and right-bottom; the caller only takes maxima over
     * them, so the order has no effect.
     */
    private static PointF2[] getCorners(RectangleF2 rect)
    {
        return new PointF2[]
        {
            new PointF2(rect.getLeft(), rect.getTop()),
            new PointF2(rect.getLeft(), rect.getBottom()),
            new PointF2(rect.getRight(), rect.getTop()),
            new PointF2(rect.getRight(), rect.getBottom())
        };
    }
}
