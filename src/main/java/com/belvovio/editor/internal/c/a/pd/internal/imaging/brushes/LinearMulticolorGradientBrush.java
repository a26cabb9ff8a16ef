package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.defaults.BrushDefaults;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/// <summary>
/// Encapsulates a <see cref="T:System.Drawing.Brush"></see> object that uses a linear gradient with multiple colors to fill a surface.
/// </summary>
@SerializableAttribute
public final class LinearMulticolorGradientBrush extends LinearGradientBrushBase {
    /**
     * Every instance starts with the default color blend, whichever constructor is used.
     */
    private ColorBlend interpolationColors = BrushDefaults.defaultColorBlend();

    /// <summary>
    /// Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"></see> class.
    /// </summary>
    public LinearMulticolorGradientBrush() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"></see> class with the specified points.
    /// </summary>
    /// <param name="point1">A <see cref="T:System.Drawing.Point"></see> structure that represents the starting point of the linear gradient.</param>
    /// <param name="point2">A <see cref="T:System.Drawing.Point"></see> structure that represents the endpoint of the linear gradient.</param>
    public LinearMulticolorGradientBrush(Point point1, Point point2) {
        // The points are cloned, so the base constructor never reads the caller's objects.
        super(point1.Clone(), point2.Clone());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"></see> class with the specified points.
    /// </summary>
    /// <param name="point1">A <see cref="T:System.Drawing.PointF"></see> structure that represents the starting point of the linear gradient.</param>
    /// <param name="point2">A <see cref="T:System.Drawing.PointF"></see> structure that represents the endpoint of the linear gradient.</param>
    public LinearMulticolorGradientBrush(PointF point1, PointF point2) {
        super(point1.Clone(), point2.Clone());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LinearMulticolorGradientBrush"></see> class.
    /// </summary>
    /// <param name="rect">A <see cref="T:System.Drawing.Rectangle"></see> structure that specifies the size of the linear gradient.</param>
    /// <param name="angle">The direction of the gradient.</param>
    public LinearMulticolorGradientBrush(Rectangle rect, float angle) {
        // The Rectangle is converted to a new RectangleF in the base, so the caller's rectangle is
        // never altered.
        super(rect, angle, false);
    }

    /// <summary>
    /// Creates a linear gradient with the specified direction.
    /// </summary>
    /// <param name="rect">A <see cref="T:System.Drawing.RectangleF"></see> that specifies the bounds of the linear gradient.</param>
    /// <param name="angle">The direction measured in degrees clockwise from the x-axis of the gradient.</param>
    public LinearMulticolorGradientBrush(RectangleF rect, float angle) {
        // The clone shields the caller's rectangle from having a zero side set to 1.
        super(rect.Clone(), angle, false);
    }

    /// <summary>
    /// Creates a linear gradient with the specified direction.
    /// </summary>
    /// <param name="rect">A <see cref="T:System.Drawing.Rectangle"></see> that specifies the bounds of the linear gradient.</param>
    /// <param name="angle">The direction measured in degrees clockwise from the x-axis of the gradient.</param>
    /// <param name="isAngleScalable">Specifies whether the angle is scaled.</param>
    public LinearMulticolorGradientBrush(Rectangle rect, float angle, boolean isAngleScalable) {
        super(RectangleF.to_RectangleF(rect), angle, isAngleScalable);
    }

    /// <summary>
    /// Creates a linear gradient with the specified direction.
    /// </summary>
    /// <param name="rect">A <see cref="T:System.Drawing.RectangleF"></see> that specifies the bounds of the linear gradient.</param>
    /// <param name="angle">The direction measured in degrees clockwise from the x-axis of the gradient.</param>
    /// <param name="isAngleScalable">Specifies whether the angle is scaled.</param>
    public LinearMulticolorGradientBrush(RectangleF rect, float angle, boolean isAngleScalable) {
        // Not cloned, so a zero width or height in the caller's RectangleF is changed to 1 in
        // place.
        super(rect, angle, isAngleScalable);
    }

    /// <summary>
    /// Gets or sets a <see cref="T:System.Drawing.Drawing2D.ColorBlend"></see> that defines a multicolor linear gradient.
    /// </summary>
    public ColorBlend getInterpolationColors() {
        return this.interpolationColors;
    }

    public void setInterpolationColors(ColorBlend value) {
        // A null blend is rejected. The ColorBlend is stored by reference, so later changes to it
        // reach this brush.
        BrushDefaults.requireNonNull(value, "value");
        this.interpolationColors = value;
    }
}
