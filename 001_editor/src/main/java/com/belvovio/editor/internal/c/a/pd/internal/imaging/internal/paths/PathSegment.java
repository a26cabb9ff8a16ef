package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;

/**
 * Holds either a point run or, with null points and closed false, a text shape whose size is
 * carried in weight.
 */
public class PathSegment {
    // Collections of points
    private final Point3D[] points;
    // Indicates whether path is closed
    private final boolean closed;
    // Formatted text fragment
    private StyledText shape;
    // Font scale
    private float weight;

    /**
     * Gets is closed.
     */
    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Gets points.
     */
    public final Point3D[] getPoints() {
        return this.points;
    }

    /**
     * Gets or sets shape.
     */
    public final StyledText getShape() {
        return this.shape;
    }

    public final void setShape(StyledText value) {
        this.shape = value;
    }

    /**
     * Gets or sets weight.
     */
    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }

    /**
     * Initializes a new instance of the <see cref="PathSegment" /> class.
     *
     * @param points
     *            The points.
     * @param closed
     *            if set to <c>true</c> [closed].
     */
    public PathSegment(Point3D[] points, boolean closed) {
        // The array is kept by reference, so getPoints returns this same array and changes to it
        // show in the segment.
        this.points = points;
        this.closed = closed;
    }
}
