/*
 * Maps path coordinates from a path's own size onto the original drawing size and tracks the
 * current pen position while segments draw. setSize must be called before any scaling: it fixes
 * the per-axis scale factors and resets the current point. After that, toPoint and scaleLength
 * evaluate expressions against the shared EvaluationContext and multiply by those factors. The
 * context also creates the stroke pen and builds the fill brush by pointing the layout context at
 * a shading style and a set of figures for one call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.EvaluationContext;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.linestyle.PenFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.shading.ShadingStyle;

public class PathRenderContext implements RenderContext2
{
    private LayoutContext canvas;
    /**
     * One PointF instance for the object's lifetime; applyCurrentPoint copies values into it, so
     * getCurrentPoint hands out this live object and segments copy it before keeping it.
     */
    private PointF currentPoint = PointF.EMPTY.copy();
    private Drawable encoder;
    private EvaluationContext transform;
    private PenFactory factory;

    private double originalWidth;
    private double originalHeight;

    private double pathWidth;
    private double pathHeight;
    /**
     * Set only by setSize; before the first call they are 0, so every scaled length would be 0.
     */
    private double scaleX;
    private double scaleY;
    private boolean mirrored;

    public PathRenderContext(double originalWidth, double originalHeight, PenFactory pathBuilderFactory, Drawable encoder, LayoutContext canvas, EvaluationContext transform)
    {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.factory = pathBuilderFactory;
        this.encoder = encoder;
        this.canvas = canvas;
        this.transform = transform;
    }

    public void setSize(double width, double height)
    {
        // Only exactly -1 means "use the original size". Any other value, such as -2 or 0, is kept
        // and then rejected by the checks below.
        pathWidth = width == -1 ? originalWidth : width;
        pathHeight = height == -1 ? originalHeight : height;

        if (getPathWidth() <= 0)
            throw new ArgumentOutOfRangeException("pathWidth");
        if (getPathHeight() <= 0)
            throw new ArgumentOutOfRangeException("pathHeight");

        // With an original width of 200 and a path width of 100, scaleX is 2, so a horizontal
        // coordinate of 30 maps to 60.
        scaleX = getOriginalWidth() / getPathWidth();
        scaleY = getOriginalHeight() / getPathHeight();

        // The current point resets to the origin so each sizing starts a fresh path.
        applyCurrentPoint(PointF.EMPTY.copy());
    }

    public PointF toPoint(CoordinatePair point)
    {
        return new PointF(
                (float) scaleLength(point.getHorizontal(), true),
                (float) scaleLength(point.getVertical(), false)
        );
    }

    public double scaleLength(ExpressionValue length, boolean scalesX)
    {
        // The evaluated expression is multiplied by the chosen axis factor and then rounded with
        // MathUtil.round. For example, 10.3 with a factor of 2 is 20.6 before rounding.
        return MathUtil.round(length.evaluate(getTransform()) * (scalesX ? scaleX : scaleY));
    }

    public Pen createPathBuilder()
    {
        Pen pen = factory.create(getCanvas());
        if (isMirrored())
        {
            // Mirrored contexts switch the new pen to mode 2; otherwise the factory's pen is
            // returned as created.
            pen.setMode(2);
        }

        return pen;
    }

    public Brush buildPath( ShadingStyle style,  PathObject figures)
    {
        // The canvas's current element and frame are saved so they can be put back after the
        // encoder draws.
        ShadingStyle oldStyle = getCanvas().getElement();
        PathObject oldBuilder = getCanvas().getFrame();
        try
        {
            getCanvas().setElement(style);
            getCanvas().setFrame(figures);
            return encoder.draw(getCanvas());
        }
        finally
        {
            // Restoring in finally puts the canvas back even when the encoder throws, so later
            // users of the same canvas see the previous style and figures.
            getCanvas().setElement(oldStyle);
            getCanvas().setFrame(oldBuilder);
        }
    }

    public double getOriginalWidth()
    {
        return originalWidth;
    }

    public double getOriginalHeight()
    {
        return originalHeight;
    }

    public double getPathWidth()
    {
        return pathWidth;
    }

    public double getPathHeight()
    {
        return pathHeight;
    }

    public PointF getCurrentPoint()
    {
        return currentPoint;
    }

    public void applyCurrentPoint(PointF value)
    {
        // Copies into the existing point instead of replacing the reference, so the caller's value
        // can be reused without aliasing this state.
        value.copyTo(currentPoint);
    }

    public EvaluationContext getTransform()
    {
        return transform;
    }

    public LayoutContext getCanvas()
    {
        return canvas;
    }

    public boolean isMirrored()
    {
        return mirrored;
    }

    public void setMirrored(boolean value)
    {
        this.mirrored = value;
    }
}
