package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.lib.graphics.drawing.internal.blend.BlendUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Linear gradient brush.
 */
@SerializableAttribute
public final class LinearGradientBrush extends LinearGradientBrushBase {
    /**
     * Colors are copied in with CloneTo and never replaced, so these final instances last as long
     * as the brush.
     */
    private final Color startColor = new Color();
    private final Color endColor = new Color();
    /**
     * Stays null until setBlend is called, because no constructor assigns it.
     */
    private Blend blend;

    /**
     * Initializes a new instance of the class with the specified rectangle, colors and angle.
     *
     * @param rect       (RectangleF) A rectangle that specifies the starting and ending points of the gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     * @param angle      (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable (boolean) Set to true to specify that the angle is affected by the current world transformation.
     */
    public LinearGradientBrush(RectangleF rect, Color startColor, Color endColor, float angle, boolean isAngleScalable) {
        // The base constructor stores the rectangle and builds the transform before the colors are
        // copied here.
        super(rect, angle, isAngleScalable);
        startColor.CloneTo(this.startColor);
        endColor.CloneTo(this.endColor);
    }

    /**
     * Initializes a new instance of the class with the specified rectangle, colors and angle.
     *
     * @param rect       (Rectangle) A rectangle that specifies the starting and ending points of the gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     * @param angle      (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     * @param isAngleScalable (boolean) Set to true to specify that the angle is affected by the current world transformation.
     */
    public LinearGradientBrush(Rectangle rect, Color startColor, Color endColor, float angle, boolean isAngleScalable) {
        // Integer rectangles are converted to RectangleF and then follow the same path as the
        // float overload.
        this(RectangleF.to_RectangleF(rect), startColor, endColor, angle, isAngleScalable);
    }

    /**
     * Initializes a new instance of the class with the specified rectangle, colors and angle.
     *
     * @param rect       (RectangleF) A rectangle that specifies the starting and ending points of the gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     * @param angle      (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     */
    public LinearGradientBrush(RectangleF rect, Color startColor, Color endColor, float angle) {
        // The four-argument forms pass false for isAngleScalable.
        this(rect, startColor, endColor, angle, false);
    }

    /**
     * Initializes a new instance of the class with the specified rectangle, colors and angle.
     *
     * @param rect       (Rectangle) A rectangle that specifies the starting and ending points of the gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     * @param angle      (float) The direction of the gradient measured in degrees clockwise from the x-axis.
     */
    public LinearGradientBrush(Rectangle rect, Color startColor, Color endColor, float angle) {
        // This goes through the Rectangle overload above, which converts to RectangleF.
        this(rect, startColor, endColor, angle, false);
    }

    /**
     * Initializes a new instance of the class with the specified points and colors.
     *
     * @param point1     (PointF) A PointF structure that represents the starting point of the linear gradient.
     * @param point2     (PointF) A PointF structure that represents the endpoint of the linear gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     */
    public LinearGradientBrush(PointF point1, PointF point2, Color startColor, Color endColor) {
        // The base derives the bounding rectangle and the angle from the corner that point1
        // occupies.
        super(point1, point2);
        startColor.CloneTo(this.startColor);
        endColor.CloneTo(this.endColor);
    }

    /**
     * Initializes a new instance of the class with the specified points and colors.
     *
     * @param point1     (Point) A Point structure that represents the starting point of the linear gradient.
     * @param point2     (Point) A Point structure that represents the endpoint of the linear gradient.
     * @param startColor (Color) A Color structure that represents the starting color for the gradient.
     * @param endColor   (Color) A Color structure that represents the ending color for the gradient.
     */
    public LinearGradientBrush(Point point1, Point point2, Color startColor, Color endColor) {
        super(point1, point2);
        startColor.CloneTo(this.startColor);
        endColor.CloneTo(this.endColor);
    }

    /**
     * The implicit base constructor gives a unit rectangle at 45 degrees. The colors run from
     * black to white.
     */
    public LinearGradientBrush() {
        Color.getBlack().CloneTo(this.startColor);
        Color.getWhite().CloneTo(this.endColor);
    }

    /**
     * Always throws NotImplementedException, as do the other deprecated color accessors and the
     * shape setters below.
     */
    @Deprecated
    public ColorBlend getInterpolationColors() {
        throw new NotImplementedException();
    }

    @Deprecated
    public void setInterpolationColors(ColorBlend value) {
        throw new NotImplementedException();
    }

    /**
     * @deprecated not implemented
     */
    @Deprecated
    public Color[] getLinearColors() {
        throw new NotImplementedException();
    }

    /**
     * @deprecated not implemented
     */
    @Deprecated
    public void setLinearColors(Color[] value) {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the starting color on the gradient.
     */
    public Color getStartColor() {
        // Returns the stored instance rather than a copy, so mutating it recolors the brush.
        return this.startColor;
    }

    public void setStartColor(Color startColor) {
        startColor.CloneTo(this.startColor);
    }

    /**
     * Gets or sets the ending color on the gradient.
     */
    public Color getEndColor() {
        return this.endColor;
    }

    public void setEndColor(Color endColor) {
        endColor.CloneTo(this.endColor);
    }

    /**
     * Gets or sets a Blend object that specifies positions and factors that define a custom falloff for the gradient.
     */
    public Blend getBlend() {
        return this.blend;
    }

    public void setBlend(Blend value) {
        // Validation runs before assignment, so a blend that BlendUtils rejects leaves the
        // previous one in place.
        BlendUtils.validate(value);
        this.blend = value;
    }

    /**
     * Not implemented.
     */
    public void setSigmaBellShape(float focus) {
        // Always throws. The falloff can only be shaped through setBlend.
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void setSigmaBellShape(float focus, float scale) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void setBlendTriangularShape(float focus) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void setBlendTriangularShape(float focus, float scale) {
        throw new NotImplementedException();
    }

}
