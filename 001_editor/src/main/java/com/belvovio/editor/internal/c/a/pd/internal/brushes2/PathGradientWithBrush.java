package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;

/**
 * Provides object for a path gradient brush that is defined by a path and a color blend
 * 
 * {@inheritDoc}
 */
@Attribute2
public final class PathGradientWithBrush extends GradientPathBase {
    private ColorGradient brush;

    /**
     * Initializes a new instance of the {@link PathGradientWithBrush} class
     */
    public PathGradientWithBrush(PointF2[] points) {
        // The base validates and copies the points first, so null or fewer than two points throws
        // before any gradient is created.
        super(points);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link PathGradientWithBrush} class
     *
     * @param points The points defining the bounding path represented by this {@link PathGradientWithBrush}
     * @param opacity The opacity of the brush
     */
    public PathGradientWithBrush(PointF2[] points, int opacity) {
        super(points, opacity);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link PathGradientWithBrush} class
     *
     * @param points The points defining the bounding path represented by this {@link PathGradientWithBrush}
     */
    public PathGradientWithBrush(Point2[] points) {
        super(points);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link PathGradientWithBrush} class
     *
     * @param points The points defining the bounding path represented by this {@link PathGradientWithBrush}
     * @param opacity The opacity of the brush
     */
    public PathGradientWithBrush(Point2[] points, int opacity) {
        super(points, opacity);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Initializes a new instance of the {@link PathGradientWithBrush} class
     *
     * @param gradientPath The graphics path represented by the {@link PathGradientWithBrush}
     */
    public PathGradientWithBrush(GraphicsPath3 gradientPath) {
        // For a path, the base leaves getPoints null and computes no centroid. Each brush still
        // gets its own default gradient.
        super(gradientPath);
        this.brush = BrushFactory.createDefaultGradient();
    }

    /**
     * Gets the gradient brush object
     *
     * @return The gradient brush object
     */
    public ColorGradient getBrush() {
        return this.brush;
    }

    /**
     * Sets the gradient brush object
     */
    public void setBrush(ColorGradient value) {
        // Validation runs before the assignment, so if it throws, the current gradient stays. The
        // gradient is stored by reference, so later changes to the caller's ColorGradient show in
        // this brush.
        BrushFactory.validateGradient(value, "value");
        this.brush = value;
    }
}
