package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/// <summary>
/// Encapsulates a <see cref="T:System.Drawing.Brush"></see> object that uses a linear gradient to fill the interior of shapes.
/// </summary>
@SerializableAttribute
public abstract class LinearGradientBrushBase extends TransformBrush {
    private RectangleF rectangle = new RectangleF();
    private float angle;
    private boolean angleScalable;
    private boolean gammaCorrection;

    protected LinearGradientBrushBase(Point startPoint, Point endPoint) {
        // Equal points would give no direction, so they are rejected. Note that the message names
        // them point1 and point2.
        if (startPoint.getX() == endPoint.getX() && startPoint.getY() == endPoint.getY()) {
            throw new ArgumentException("point1 and point2 should be different.");
        }
        // If the rectangle has zero width or height, setRectangleValue sets that side to 1.
        this.setRectangleValue(RectangleF.to_RectangleF(Rectangle.fromPoints(startPoint, endPoint)));
        // The angle is read off the corner of the adjusted rectangle that the start point sits on.
        // Left and top give 45, left and not top give 315, top and not left give 135, and any
        // other position gives 225.
        this.angle = getAngleFor(this.rectangle, Point.to_PointF(startPoint));
        // The two-point constructors leave angleScalable false.
        this.setTransform(createTransform(this.rectangle));
    }

    protected LinearGradientBrushBase(PointF startPoint, PointF endPoint) {
        if (startPoint.getX() == endPoint.getX() && startPoint.getY() == endPoint.getY()) {
            throw new ArgumentException("point1 and point2 should be different.");
        }
        this.setRectangleValue(RectangleF.fromPoints(startPoint, endPoint));
        this.angle = getAngleFor(this.rectangle, startPoint);
        this.setTransform(createTransform(this.rectangle));
    }

    protected LinearGradientBrushBase(Rectangle rectangle, float angle, boolean angleScalable) {
        this(RectangleF.to_RectangleF(rectangle), angle, angleScalable);
    }

    /// <summary>
    /// Initializes a new instance of the linear-gradient brush class.
    /// </summary>
    protected LinearGradientBrushBase() {
        // The default is 45 degrees over the unit rectangle, assigned directly because neither
        // side is zero.
        this.angle = 45.0f;
        this.rectangle = new RectangleF(0, 0, 1, 1);
        this.setTransform(createTransform(this.rectangle));
    }

    protected LinearGradientBrushBase(RectangleF rect, float angle, boolean angleScalable) {
        // A zero width or height is set to 1 on the caller's object before CloneTo, so the
        // caller's rectangle changes too.
        this.setRectangleValue(rect);
        this.angle = angle;
        this.angleScalable = angleScalable;
        this.setTransform(createTransform(this.rectangle));
    }

    /// <summary>
    /// Gets a rectangular region that defines the starting and ending points of the gradient.
    /// </summary>
    public RectangleF getRectangle() {
        return this.rectangle;
    }

    public void setRectangle(RectangleF value) {
        this.setRectangleValue(value);
    }

    /// <summary>
    /// Gets or sets the angle of the gradient.
    /// </summary>
    public float getAngle() {
        return this.angle;
    }

    public void setAngle(float value) {
        this.angle = value;
    }

    /// <summary>
    /// Gets a value indicating whether the gradient's gradient angle, which is specified by the <see
    /// cref="P:System.Drawing.Drawing2D.LinearGradientBrushBase.Angle"></see> property, is affected by the world transformation of this <see cref="T:System.Drawing.Drawing2D.LinearGradientBrushBase"></see>.
    /// </summary>
    public boolean isAngleScalable() {
        return this.angleScalable;
    }

    public void setAngleScalable(boolean value) {
        this.angleScalable = value;
    }

    /// <summary>
    /// Gets or sets a value indicating whether gamma correction is used when the brush interpolates between colors.
    /// </summary>
    public boolean getGammaCorrection() {
        return this.gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        this.gammaCorrection = value;
    }

    /**
     * Uses the bottom-left and top-right corners. For example, rectangle (0, 0, 1, 1) gives
     * corners (0, 1) and (1, 0). Only the first six components of the built transform become the
     * Matrix.
     */
    private static Matrix createTransform(RectangleF rect) {
        float left = rect.getLeft();
        float right = rect.getLeft() + rect.getWidth();
        float top = rect.getTop();
        float bottom = rect.getTop() + rect.getHeight();
        PointF2 bottomLeft = new PointF2(left, bottom);
        PointF2 topRight = new PointF2(right, top);

        float[] cmps = new HatchBrush2(
                bottomLeft, topRight,
                Color2.getEmpty(),
                Color2.getEmpty()).getTransform().getElements();
        return new Matrix(cmps[0], cmps[1], cmps[2], cmps[3], cmps[4], cmps[5]);
    }

    private static Matrix createTransform(Rectangle rectangle) {
        return createTransform(new RectangleF(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()));
    }

    /**
     * The coordinates are compared exactly as floats, so a start point that is off a rectangle
     * edge by rounding falls through to 135 or 225.
     */
    private static float getAngleFor(RectangleF rectangle, PointF startPoint) {
        float angle;
        if (startPoint.getX() == rectangle.getLeft()) {
            if (startPoint.getY() == rectangle.getTop()) {
                angle = 45F;
            } else {
                angle = 315F;
            }
        } else if (startPoint.getY() == rectangle.getTop()) {
            angle = 135F;
        } else {
            angle = 225F;
        }

        return angle;
    }

    private static float getAngleFor(Rectangle rectangle, Point startPoint) {
        float angle;
        if (startPoint.getX() == rectangle.getLeft()) {
            if (startPoint.getY() == rectangle.getTop()) {
                angle = 45F;
            } else {
                angle = 315F;
            }
        } else if (startPoint.getY() == rectangle.getTop()) {
            angle = 135F;
        } else {
            angle = 225F;
        }

        return angle;
    }

    private void setRectangleValue(RectangleF value) {
        // Only exact zero is replaced; negative sizes are kept as they are.
        if (value.getWidth() == 0) {
            value.setWidth(1);
        }
        if (value.getHeight() == 0) {
            value.setHeight(1);
        }

        // The field keeps its own object; the argument's values are written into it.
        value.CloneTo(this.rectangle);
    }
}
