package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;

/**
 * Base class for all quadrilateral geometry shapes

 */
@Attribute2
public abstract class QuadBase extends Shape2 {
    /**
     * Initializes a new instance of the {@link QuadBase} class.
     */
    public QuadBase() {
    }

    /**
     * Initializes a new instance of the {@link QuadBase} class from the corners of the specified rectangle
     *
     * @param rect the rectangle
     */
    public QuadBase(RectangleF2 rect) {
        // Field initializers run before this body, so topLeft already exists. It is final, so the
        // rectangle's location is copied into it with CloneTo instead of being reassigned.
        rect.getLocation().CloneTo(topLeft);

        // The other corners come from the rectangle's edges, so a freshly built quad is
        // axis-aligned.
        topRight = new PointF2(rect.getRight(), rect.getTop());
        bottomRight = new PointF2(rect.getRight(), rect.getBottom());
        bottomLeft = new PointF2(rect.getLeft(), rect.getBottom());
    }

    /**
     * The top left corner
     */
    private final PointF2 topLeft = new PointF2();

    /**
     * The top right corner
     */
    private PointF2 topRight = new PointF2();

    /**
     * The bottom left corner
     */
    private PointF2 bottomLeft = new PointF2();

    /**
     * The bottom right corner
     */
    private PointF2 bottomRight = new PointF2();

    /**
     * Gets the top left corner

     * @return the top left corner
     */
    public PointF2 getTopLeft() {
        // Returns the stored corner, not a copy. transform writes into this same object.
        return topLeft;
    }

    /**
     * Gets the top right corner

     * @return the top right corner
     */
    public PointF2 getTopRight() {
        return topRight;
    }

    /**
     * Gets the bottom left corner

     * @return the bottom left
     */
    public PointF2 getBottomLeft() {
        return bottomLeft;
    }

    /**
     * Gets the bottom right corner

     * @return the bottom right
     */
    public PointF2 getBottomRight() {
        return bottomRight;
    }

    /**
     * Gets coordinates of the center of the shape

     * @return the center
     */
    @Override
    public PointF2 getCenter() {
        // Corners are listed as top-left, top-right, bottom-left, bottom-right here and in
        // getBounds and transform.
        return GeometryUtils.centroid(new PointF2[]{topLeft, topRight, bottomLeft, bottomRight});
    }

    /**
     * Gets bounding rectangle of the path segment

     *
     * @return the bounds
     */
    @Override
    public RectangleF2 getBounds() {
        return GeometryUtils.boundingRectangle(new PointF2[]{topLeft, topRight, bottomLeft, bottomRight});
    }

    /**
     * Width of the shape

     * @return the width
     */
    public double getWidth() {
        // The length of the top edge, not the bounding width. Corners (0,0) and (3,4) give 5, even
        // when rotated.
        return GeometryUtils.distance(topLeft.Clone(), topRight.Clone());
    }

    /**
     * Height of the shape

     * @return the height
     */
    public double getHeight() {
        // The length of the left edge, measured the same way as the width.
        return GeometryUtils.distance(topLeft.Clone(), bottomLeft.Clone());
    }

    /**
     * Gets a value indicating whether this {@link Shape2} has segments.

     * @return true if instance has segments; false otherwise
     */
    @Override
    public boolean hasSegments() {
        // Only the top and left edges are checked. If either has zero length, the quad has no
        // segments.
        return
                (GeometryUtils.distance(topLeft.Clone(), topRight.Clone()) > 0)
                        &&
                        (GeometryUtils.distance(topLeft.Clone(), bottomLeft.Clone()) > 0);
    }

    /**
     * Gets bounds, modified by the specified matrix transform

     * @param matrix The transform
     * @return the bounds
     */
    @Override
    public RectangleF2 getBounds(Matrix2 matrix) {
        // Bounds of the transformed corners. The corners themselves are left unchanged.
        return GeometryUtils.transformedBounds(
                new PointF2[]{
                        topLeft,
                        topRight,
                        bottomLeft,
                        bottomRight},
                matrix);
    }

    @Override
    /**
     * Gets bounds, modified by the specified matrix transform and stroked with specified pen

     * @param matrix The transform
     * @param pen The stroke pen
     * @return the bounds
     */
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        throw new NotImplementedException();
    }

    @Override
    /**
     * Transforms path segments with specified {@link Matrix2} instance.

     * @param matrix The matrix transform instance
     */
    public void transform(Matrix2 matrix) {
        // The exception names "transform", not the parameter name.
        if (matrix == null) {
            throw new ArgumentNullException("transform");
        }

        // The order of this array fixes the indices used when the results are copied back below.
        PointF2[] points =
                {topLeft,
                        topRight,
                        bottomLeft,
                        bottomRight};

        matrix.transformPoints(points);

        // Each result is copied into its corner by index. This keeps the corners current whether
        // transformPoints updated the objects or replaced the array entries.
        points[0].CloneTo(topLeft);
        points[1].CloneTo(topRight);
        points[2].CloneTo(bottomLeft);
        points[3].CloneTo(bottomRight);
    }
}
