package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.nC.InstanceFactory;
import com.belvovio.editor.internal.lib.graphics.drawing.internal.transform.PointTransform;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Linear gradient brush base.
 */
@SerializableAttribute
public abstract class LinearGradientBrushBase extends TransformBrush {
    /**
     * Most constructors copy into this instance through applyRectangle. The no-argument
     * constructor replaces it.
     */
    private RectangleF rectangle = new RectangleF();
    private float angle;
    private boolean angleScalable;
    private boolean gammaCorrection;

    /**
     * Initializes a new instance of the class.
     */
    protected LinearGradientBrushBase() {
        // Defaults are 45 degrees over a unit rectangle at the origin, with the angle not scalable
        // and gamma correction off.
        this.angle = 45.0f;
        this.rectangle = new RectangleF(0, 0, 1, 1);
        // setTransform also sets the transformChanged flag, so every gradient brush starts with it
        // set.
        this.setTransform(createGradientMatrix(this.rectangle));
    }

    /**
     * Initializes a new instance of the class with the specified points.
     *
     * @param point1     (Point) A Point structure that represents the starting point of the linear gradient.
     * @param point2     (Point) A Point structure that represents the endpoint of the linear gradient.
     */
    protected LinearGradientBrushBase(Point point1, Point point2) {
        // The rectangle must be stored first, because computeAngle and createGradientMatrix both
        // read this.rectangle.
        this.setRectangle(RectangleF.to_RectangleF(Rectangle.fromPoints(point1, point2)));
        this.angle = computeAngle(this.rectangle, Point.to_PointF(point1));
        this.setTransform(createGradientMatrix(this.rectangle));
    }

    /**
     * Initializes a new instance of the class with the specified points.
     *
     * @param point1     (PointF) A PointF structure that represents the starting point of the linear gradient.
     * @param point2     (PointF) A PointF structure that represents the endpoint of the linear gradient.
     */
    protected LinearGradientBrushBase(PointF point1, PointF point2) {
        this.applyRectangle(RectangleF.fromPoints(point1, point2));
        this.angle = computeAngle(this.rectangle, point1);
        this.setTransform(createGradientMatrix(this.rectangle));
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param rect                 (Rectangle) A Rectangle structure that specifies the bounds of the linear gradient.
     * @param angle                (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable (boolean) Set to true to specify that the angle is affected by the current world transformation.
     */
    protected LinearGradientBrushBase(Rectangle rect, float angle, boolean isAngleScalable) {
        this(RectangleF.to_RectangleF(rect), angle, isAngleScalable);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param rect                 (RectangleF) A RectangleF structure that specifies the bounds of the linear gradient.
     * @param angle                (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable (boolean) Set to true to specify that the angle is affected by the current world transformation.
     */
    protected LinearGradientBrushBase(RectangleF rect, float angle, boolean isAngleScalable) {
        // applyRectangle runs before the matrix is built, so a zero width or height has already
        // become 1.
        this.applyRectangle(rect);
        this.angle = angle;
        this.angleScalable = isAngleScalable;
        this.setTransform(createGradientMatrix(this.rectangle));
    }

    /**
     * Gets or sets a Rectangle structure that represents the bounding rectangle for this LinearGradientBrush object.
     */
    public RectangleF getRectangle() {
        return this.rectangle;
    }

    /**
     * Only the rectangle is replaced. The transform built by the constructor stays as it was.
     */
    public void setRectangle(RectangleF value) {
        this.applyRectangle(value);
    }

    /**
     * Gets or sets the angle of the gradient associated with this LinearGradientBrush object.
     */
    public float getAngle() {
        return this.angle;
    }

    public void setAngle(float value) {
        this.angle = value;
    }

    /**
     * Gets or sets a Boolean value indicating whether the gradient is scalable.
     */
    public boolean isAngleScalable() {
        return this.angleScalable;
    }

    public void setAngleScalable(boolean value) {
        this.angleScalable = value;
    }

    /**
     * Gets or sets a Boolean value indicating whether gamma correction is enabled for this LinearGradientBrush object.
     */
    public boolean getGammaCorrection() {
        return this.gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        this.gammaCorrection = value;
    }

    private static Matrix createGradientMatrix(RectangleF rect) {
        // A zero-size side yields the default Matrix rather than a mapping from collapsed corners.
        if ((rect.getWidth() == 0) || (rect.getHeight() == 0)) {
            return new Matrix();
        }

        float startX = rect.getLeft();
        float endX = rect.getLeft() + rect.getWidth();
        float startY = rect.getTop();
        float endY = rect.getTop() + rect.getHeight();

        // The corner points are bottom-left and top-right. For rect (10, 20, 30, 40), p1 is (10,
        // 60) and p2 is (40, 20).
        PointF2 p1 = new PointF2(startX, endY);
        PointF2 p2 = new PointF2(endX, startY);
        PointF2 p3 = InstanceFactory.createPoint();
        PointF2 p4 = InstanceFactory.createPoint();
        PointTransform transform = new PointTransform(p1, p2, p3, p4);
        float[] mArray = transform.toMatrix().getElements();

        // Only the first six elements of the transform's matrix are used to build the result.
        return new Matrix(mArray[0], mArray[1], mArray[2], mArray[3], mArray[4], mArray[5]);
    }

    /**
     * Maps the corner holding the start point to a fixed angle: left-top gives 45, left-bottom
     * 315, right-top 135 and right-bottom 225. The comparisons are exact, so any x other than left
     * counts as right, and any y other than top counts as bottom.
     */
    private static float computeAngle(RectangleF rect, PointF startPoint) {
        float angle;
        if (startPoint.getX() == rect.getLeft()) {
            if (startPoint.getY() == rect.getTop())
                angle = 45f;
            else
                angle = 315f;
        } else {
            if (startPoint.getY() == rect.getTop())
                angle = 135f;
            else
                angle = 225f;
        }
        return angle;
    }

    private void applyRectangle(RectangleF rectangle) {
        // A zero width or height becomes 1 before the copy, so the stored rectangle never has a
        // zero side.
        if (rectangle.getWidth() == 0)
            rectangle.setWidth(1f);
        if (rectangle.getHeight() == 0)
            rectangle.setHeight(1f);
        rectangle.CloneTo(this.rectangle);
    }
}
