/*
 * Builds a rotated black-and-white linear gradient sized from a shape's dimensions and fills it
 * through a RenderContext2. The constructor does all the setup: it converts the angle to degrees,
 * measures the rotated bounding size, optionally reverses the colours, creates a
 * three-times-larger brush with four stops, and positions it with a rotate-then-translate matrix.
 * accept only replays the stored matrix, brush and bounds, so it can run repeatedly until dispose
 * releases the brush.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class GradientShadowEffect implements Releasable {
    private Matrix2 matrix;
    private GradientBrush gradientBrush;
    private RectangleF2 bounds;
    private SizeF2 size;

    public GradientShadowEffect(Size2 sizeIn, double angle, boolean reverse) {
        bounds = new RectangleF2();
        size = new SizeF2();
        matrix = new Matrix2();

        // The angle arrives in radians and is converted to degrees, so PI/2 becomes 90.
        float angleDegrees = (float) (angle / Math.PI * 180);
        {
            // The size becomes the axis-aligned box around the rotated input, so 100x50 at 90
            // degrees gives about 50x100.
            SizeF2 tempVar = computeRotatedBounds(Size2.toSizeF(sizeIn).copy(), angleDegrees);
            tempVar.copyTo(size);
        }

        Color2 startColor = Color2.getBlack().copy();
        Color2 endColor = Color2.getWhite().copy();

        // The colours are wrapped in one-element arrays so the helper can work on them, and are
        // read back afterwards.
        if (reverse) {
            Color2[] startColors = new Color2[] {startColor};
            Color2[] endColors = new Color2[] {endColor};

            MiscUtils.swapFirstColor(startColors, endColors);
            // copy the swapped values back into the local colors
            startColors[0].assign(startColor);
            endColors[0].assign(endColor);
        }

        PointBuffer stops = new PointBuffer(4);

        // Repeating each colour holds black solid over the first third and white over the last
        // third, blending only across the middle third.
        stops.setPoints(new Color2[] {
                startColor, startColor, endColor, endColor });

        stops.setValues(new float[] { 0.0f, (1.0f) / (3.0f), (2.0f) / (3.0f), 1.0f });

        // The size is added to itself twice, giving three times the rotated size; 50x100 becomes
        // 150x300.
        SizeF2 gradientSize = SizeF2.add(SizeF2.add(size, size), size).copy();

        gradientBrush = GradientBrush.create(new RectangleF2(PointF2.EMPTY.copy(), gradientSize.copy()),
                startColor, endColor, 0);
        gradientBrush.setStops(stops);

        bounds = new RectangleF2(PointF2.EMPTY.copy(), gradientSize.copy());
        PointF2 center = new PointF2(0.5f * sizeIn.getWidth(), 0.5f * sizeIn.getHeight());

        matrix.setIdentity();
        // The pivot is the centre of the unrotated input, for example (50, 25) for 100x50.
        matrix.rotateAt(angleDegrees, center.copy(), 0);
        // The offset is the centre minus half the rotated size: (50-25, 25-50) = (25, -25) in the
        // example above.
        matrix.translate(-(size.getWidth() / 2 - center.getX()), -(size.getHeight() / 2 - center.getY()), 0);
    }

    @Override
    public final void dispose() {
        // Only the brush is released; the matrix and rectangles hold no disposable resource here.
        gradientBrush.dispose();
    }

    @Override
    public final void accept(float opacity, RenderContext2 context) {
        context.setTransformOrdered(matrix, 0);
        // The offset grows with opacity times twice the rotated width, so opacity 0.5 with width
        // 50 gives -50.
        context.lineTo(-opacity * (size.getWidth() + size.getWidth()), 0, 0);
        context.fillPath(gradientBrush, bounds.copyRect());
        context.endLayer();
    }

    /**
     * Centres the rectangle on the origin, rotates its four corners by the angle in degrees, and
     * returns the width and height spanned by their extreme coordinates.
     */
    private static SizeF2 computeRotatedBounds(SizeF2 source, float angle)
	  {
	    SizeF2 halfSize = source.copy();
	    halfSize.setWidth(halfSize.getWidth() / 2);
	    halfSize.setHeight(halfSize.getHeight() / 2);

	    PointF2[] corners = new PointF2[] { new PointF2(-halfSize.getWidth(), -halfSize.getHeight()), new PointF2(halfSize.getWidth(), -halfSize.getHeight()), new PointF2(halfSize.getWidth(), halfSize.getHeight()), new PointF2(-halfSize.getWidth(), halfSize.getHeight()) };

	    Matrix2 rotation = new Matrix2();
	    {
	      rotation.setIdentity();
	      rotation.rotate(angle);
	    }

	    rotation.transformPoints(corners);

	    // The maximum is seeded with -Float.MAX_VALUE rather than Float.MIN_VALUE, which is
	    // positive, so negative corner coordinates still win.
	    PointF2 min = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
	    PointF2 max = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);

	    for (int i = 0; i < corners.length; i++)
	    {
	      PointF2 corner = corners[i].copy();
	      min.setX(MathHelper.min(min.getX(), corner.getX()));
	      min.setY(MathHelper.min(min.getY(), corner.getY()));
	      max.setX(MathHelper.max(max.getX(), corner.getX()));
	      max.setY(MathHelper.max(max.getY(), corner.getY()));
	    }

	    return new SizeF2(max.getX() - min.getX(), max.getY() - min.getY());
	  }
}
