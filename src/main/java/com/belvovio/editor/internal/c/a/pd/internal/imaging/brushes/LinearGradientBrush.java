package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.defaults.BrushDefaults;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Encapsulates a {@link Brush} object that uses a linear gradient to fill the interior of
 * shapes.
 * <p>
 * See Also
 * System.Drawing.Drawing2D.LinearGradientBrushBase
 */
@SerializableAttribute
public final class LinearGradientBrush extends LinearGradientBrushBase {
    private Color startColor = new Color();
    private Color endColor = new Color();
    private Blend blend;

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class.
     */
    public LinearGradientBrush() {
        // The no-argument brush goes from black to white with the default blend, over the unit
        // rectangle the base constructor sets up.
        startColor = Color.getBlack().copy();
        endColor = Color.getWhite().copy();
        blend = BrushDefaults.defaultBlend();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified points and colors.
     *
     * @param startPoint
     *            The starting point of the linear gradient.
     * @param endPoint
     *            The endpoint of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color of the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color of the gradient.
     */
    public LinearGradientBrush(Point startPoint, Point endPoint, Color color1, Color color2) {
        super(startPoint, endPoint);
        // Copies of the colors (copy()) are stored in this brush's fields. A null color throws
        // a NullPointerException after the base has already validated the points.
        startColor = color1.copy();
        endColor = color2.copy();
        blend = BrushDefaults.defaultBlend();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified points and colors.
     *
     * @param startPoint
     *            The starting point of the linear gradient.
     * @param endPoint
     *            The endpoint of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color of the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color of the gradient.
     */
    public LinearGradientBrush(PointF startPoint, PointF endPoint, Color color1, Color color2) {
        super(startPoint, endPoint);
        startColor = color1.copy();
        endColor = color2.copy();
        blend = BrushDefaults.defaultBlend();
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified bounding
     * rectangle, starting color, ending color, and orientation.
     *
     * @param rectangle
     *            A {@link Rectangle} structure that specifies the bounds of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color for the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color for the gradient.
     * @param angle
     *            The direction of the gradient measured in degrees clockwise from the x-axis.
     */
    public LinearGradientBrush(Rectangle rectangle, Color color1, Color color2, float angle) {
        // The angle is not scalable unless the five-argument overload is used.
        this(rectangle, color1, color2, angle, false);
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified bounding
     * rectangle, starting color, ending color, and orientation.
     *
     * @param rectangle
     *            A {@link RectangleF} structure that specifies the bounds of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color for the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color for the gradient.
     * @param angle
     *            The direction of the gradient measured in degrees clockwise from the x-axis.
     */
    public LinearGradientBrush(RectangleF rectangle, Color color1, Color color2, float angle) {
        this(rectangle, color1, color2, angle, false);
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified bounding
     * rectangle, starting color, ending color, and orientation.
     *
     * @param rectangle
     *            A {@link Rectangle} structure that specifies the bounds of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color for the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color for the gradient.
     * @param angle
     *            The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable
     *            Set to true to specify that the angle is affected by the transform associated with this {@link
     *            LinearGradientBrush}; otherwise, false.
     */
    public LinearGradientBrush(
            Rectangle rectangle,
            Color color1,
            Color color2,
            float angle,
            boolean isAngleScalable) {
        // The integer rectangle is converted to a RectangleF so that one constructor holds all the
        // setup.
        this(RectangleF.to_RectangleF(rectangle), color1, color2, angle, isAngleScalable);
    }

    /**
     * Initializes a new instance of the {@link LinearGradientBrush} class with the specified bounding
     * rectangle, starting color, ending color, and orientation.
     *
     * @param rectangle
     *            A {@link RectangleF} structure that specifies the bounds of the linear gradient.
     * @param color1
     *            The {@link Color} structure that represents the starting color for the gradient.
     * @param color2
     *            The {@link Color} structure that represents the ending color for the gradient.
     * @param angle
     *            The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable
     *            Set to true to specify that the angle is affected by the transform associated with this {@link
     *            LinearGradientBrush}; otherwise, false.
     */
    public LinearGradientBrush(
            RectangleF rectangle,
            Color color1,
            Color color2,
            float angle,
            boolean isAngleScalable) {
        // The base replaces a zero width or height with 1, on the passed rectangle itself, before
        // building the transform.
        super(rectangle, angle, isAngleScalable);
        startColor = color1.copy();
        endColor = color2.copy();
        blend = BrushDefaults.defaultBlend();
    }

    /**
     * Gets or sets a {@link ColorBlend} that defines a multicolor linear gradient.
     *
     * @return A {@link ColorBlend} that defines a multicolor linear gradient.
     */
    @Deprecated // This feature is not implemented yet.
    public ColorBlend getInterpolationColors() {
        throw new NotImplementedException();
    }

    /**
     * Sets a {@link ColorBlend} that defines a multicolor linear gradient.
     *
     * @param value
     *            A {@link ColorBlend} that defines a multicolor linear gradient.
     */
    @Deprecated // This feature is not implemented yet.
    public void setInterpolationColors(ColorBlend value) {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the starting and ending colors of the gradient.
     *
     * @return An array of {@link Color} structures that represents the starting and ending colors of the gradient.
     */
    @Deprecated // This feature is not implemented yet.
    public Color[] getLinearColors() {
        throw new NotImplementedException();
    }

    /**
     * Sets the starting and ending colors of the gradient.
     *
     * @param value
     *            An array of {@link Color} structures that represents the starting and ending colors of the gradient.
     */
    @Deprecated // This feature is not implemented yet.
    public void setLinearColors(Color[] value) {
        // is not implemented yet
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the starting color of the linear gradient.
     *
     * @return A {@link Color} structure that represents the starting color of the linear gradient.
     */
    public Color getStartColor() {
        // Returns the field object itself; changes to it show up in this brush.
        return this.startColor;
    }

    /**
     * Sets the starting color of the linear gradient.
     *
     * @param value
     *            A {@link Color} structure that represents the starting color of the linear gradient.
     */
    public void setStartColor(Color value) {
        // The field takes a copy of value. A null value throws a NullPointerException.
        this.startColor = value.copy();
    }

    /**
     * Gets or sets the ending color of the linear gradient.
     *
     * @return A {@link Color} structure that represents the ending color of the linear gradient.
     */
    public Color getEndColor() {
        return this.endColor;
    }

    /**
     * Sets the ending color of the linear gradient.
     *
     * @param value
     *            A {@link Color} structure that represents the ending color of the linear gradient.
     */
    public void setEndColor(Color value) {
        // Same rule as setStartColor: the field takes a copy of value.
        this.endColor = value.copy();
    }

    public Blend getBlend() {
        return this.blend;
    }

    /**
     * Sets a value that specifies blend factors and their positions along a linear gradient.
     *
     * @param value
     *            A {@link Blend} that specifies the blend factors and their positions along a linear gradient.
     */
    public void setBlend(Blend value) {
        // A null blend is rejected. The Blend is stored by reference, so later changes to it
        // affect this brush.
        BrushDefaults.requireNonNull(value, "value");
        this.blend = value;
    }

    /**
     * Updates the {@link System.Drawing.Drawing2D.LinearGradientBrushBase.Blend} property of this {@link
     * LinearGradientBrush} based on a
     * bell-shaped curve.
     *
     * @param focus
     *            The position of the weighted average of the bell-shaped curve. The center of the linear gradient
     *            brush is defined by focus and its starting point. The ending point is defined by the endpoint of the
     *            linear gradient
     */
    public void setSigmaBellShape(float focus) {
        // is not implemented yet
        throw new NotImplementedException();
    }

    /**
     * Updates the {@link System.Drawing.Drawing2D.LinearGradientBrushBase.Blend} property of this {@link
     * LinearGradientBrush} based on a
     * bell-shaped curve.
     *
     * @param focus
     *            The position of the weighted average of the bell-shaped curve. The center of the linear gradient
     *            brush is defined by focus and its starting point. The ending point is defined by the endpoint of the
     *            linear gradient
     * @param scale
     *            A value from 0 through 1 that specifies how large the bell is. A value of 1 means that the bell
     *            shape should fill more than the full width of the linear gradient. Very narrow bells have a value
     *            close to 0. The peak of the bell curve (where the Y value is 1) touches the line at position focus.
     *            Basically, you use scale to make sure that both sides of the bell curve touch the ends of the linear
     *            gradient.
     */
    public void setSigmaBellShape(float focus, float scale) {
        // is not implemented yet
        throw new NotImplementedException();
    }

    /**
     * Updates the {@link System.Drawing.Drawing2D.LinearGradientBrushBase.Blend} property of this {@link
     * LinearGradientBrush} based on two
     * line segments that joined at the center.
     *
     * @param focus
     *            The position of the center-most point of the triangular shape. The center of the linear gradient
     *            brush is defined by focus and its starting point. The ending point is defined by the endpoint of the
     *            linear gradient
     */
    public void setBlendTriangularShape(float focus) {
        // is not implemented yet
        throw new NotImplementedException();
    }

    /**
     * Updates the {@link System.Drawing.Drawing2D.LinearGradientBrushBase.Blend} property of this {@link
     * LinearGradientBrush} based on two
     * line segments that joined at the center.
     *
     * @param focus
     *            The position of the center-most point of the triangular shape. The center of the linear gradient
     *            brush is defined by focus and its starting point. The ending point is defined by the endpoint of the
     *            linear gradient
     * @param scale
     *            A value from 0 through 1 that specifies how large the triangular shape is. A value of 1 means that
     *            the shape should fill more than the full width of the linear gradient. Very narrow triangles have a
     *            value close to 0. The center of the triangle touches the line at position focus. Basically, you use
     *            scale to make sure that both sides of the triangular curve touch the ends of the linear gradient.
     */
    public void setBlendTriangularShape(float focus, float scale) {
        // is not implemented yet
        throw new NotImplementedException();
    }
}
