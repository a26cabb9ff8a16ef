package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ArrayHelper2;

/**
 * <summary>
 * Base implementation of gradient path brush objects
 * </summary>
 * <seealso cref="Brush2"/>
 * <seealso cref="ColorBlendPathBrush"/>
 * <seealso cref="PathGradientBrush2"/>
 * <seealso cref="PathGradientWithBrush"/>
 */
@Attribute2
public abstract class GradientPathBase extends TransformableBrushBase {
    /**
     * The point constructors fill center with the average of the points. The GraphicsPath3
     * constructor leaves it untouched.
     */
    private final PointF2 center = new PointF2();
    private final PointF2 focus = new PointF2();
    /**
     * Exactly one of points and gradientPath is set by a constructor; the other stays null.
     */
    private PointF2[] points;
    private GraphicsPath3 gradientPath;

    /**
     * Initializes a new instance of the <see cref="GradientPathBase"/> class
     */
    protected GradientPathBase(PointF2[] points) {
        // Validation comes first, so null or a single point fails with an argument exception
        // before any copy or conversion is attempted.
        validatePoints(points);
        this.points = clonePoints(points);
        // The centroid is taken from the brush's own array, after copying or conversion.
        computeCentroid(this.points).CloneTo(this.center);
    }

    /**
     * Initializes a new instance of the <see cref="GradientPathBase"/> class
     */
    protected GradientPathBase(PointF2[] points, int opacity) {
        validatePoints(points);
        this.points = clonePoints(points);
        computeCentroid(this.points).CloneTo(this.center);
        // Opacity is applied only after the geometry is set up.
        setOpacity(opacity);
    }

    /**
     * Initializes a new instance of the <see cref="GradientPathBase"/> class
     */
    protected GradientPathBase(Point2[] points) {
        validatePoints(points);
        this.points = convertPoints(points);
        computeCentroid(this.points).CloneTo(this.center);
    }

    /**
     * Initializes a new instance of the <see cref="GradientPathBase"/> class
     */
    protected GradientPathBase(Point2[] points, int opacity) {
        validatePoints(points);
        this.points = convertPoints(points);
        computeCentroid(this.points).CloneTo(this.center);
        setOpacity(opacity);
    }

    /**
     * Initializes a new instance of the <see cref="GradientPathBase"/> class
     */
    protected GradientPathBase(GraphicsPath3 gradientPath) {
        if (gradientPath == null) {
            throw new ArgumentNullException("Gradient path can not be null");
        }

        this.gradientPath = gradientPath;
    }

    /**
     * Gets the bounding points of the gradient path
     */
    public PointF2[] getPoints() {
        // The held array itself is returned. Editing its points does not recompute the center.
        return this.points;
    }

    /**
     * Gets the bounding gradient path
     */
    public GraphicsPath3 getGradientPath() {
        return this.gradientPath;
    }

    /**
     * Gets the center
     */
    public PointF2 getCenter() {
        return this.center;
    }

    /**
     * Sets the center
     */
    public void setCenter(PointF2 value) {
        value.CloneTo(this.center);
    }

    /**
     * Gets the center of the focus rectangle
     */
    public PointF2 getFocus() {
        return this.focus;
    }

    /**
     * Sets the center of the focus rectangle
     */
    public void setFocus(PointF2 value) {
        value.CloneTo(this.focus);
    }

    private static PointF2[] clonePoints(PointF2[] points) {
        // Each point is copied, as the array deep clone does for cloneable elements.
        PointF2[] copy = new PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = points[i].Clone();
        }

        return copy;
    }

    private static PointF2[] convertPoints(Point2[] points) {
        PointF2[] result = new PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = Point2.to_PointF(points[i]);
        }

        return result;
    }

    private static void validatePoints(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        // Two points are enough, and duplicate points are not rejected.
        if (points.length < 2) {
            throw new ArgumentException("The points array should contain at least 2 points.");
        }
    }

    private static void validatePoints(Point2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        if (points.length < 2) {
            throw new ArgumentException("The points array should contain at least 2 points.");
        }
    }

    private static PointF2 computeCentroid(PointF2[] points) {
        double x = 0;
        double y = 0;
        // Each point weighs 1/n, so the result is the plain average. For example, (0,0), (4,0),
        // (4,2), (0,2) give weight 0.25 and center (2,1). A point listed twice counts twice. The
        // sums are kept in double and cast to float only at the end.
        double weight = 1.0 / points.length;
        for (PointF2 point : points) {
            x = x + (weight * point.getX());
            y = y + (weight * point.getY());
        }

        return new PointF2((float)x, (float)y);
    }
}
