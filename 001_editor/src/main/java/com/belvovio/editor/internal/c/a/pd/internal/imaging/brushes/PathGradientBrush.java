package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.defaults.BrushDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ExperimentalFeature;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Encapsulates a <see cref="T:System.Drawing.Brush"></see> object that fills the interior of a <see cref="T:System.Drawing.Drawing2D.GraphicsPath"></see> with a gradient.
/// </summary>
@ExperimentalFeature
@SerializableAttribute
public final class PathGradientBrush extends PathGradientBrushBase {
    /**
     * The list object is final; the setter replaces its contents instead of the list itself.
     */
    private final List<Color> surroundColors = new List<Color>();
    private Color centerColor = Color.getWhite();
    private Blend blend = BrushDefaults.defaultBlend();

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see> class with the specified points.
    /// </summary>
    /// <param name="points">
    /// Array of <see cref="T:System.Drawing.PointF"></see> structures that represent the polygon that bounds the
    /// <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see>.
    /// </param>
    public PathGradientBrush(PointF[] points) {
        super(points);
        // Each constructor seeds one white surround color, so the list is never empty until
        // setSurroundColors replaces it.
        this.surroundColors.addItem(Color.getWhite());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see> class with the specified points and wrap mode.
    /// </summary>
    /// <param name="points">
    /// Array of <see cref="T:System.Drawing.PointF"></see> structures that represent the polygon that bounds the
    /// <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see>.
    /// </param>
    /// <param name="wrapMode">A <see cref="T:System.Drawing.Drawing2D.WrapMode"></see> that specifies how fills snap to the border of the shape.</param>
    public PathGradientBrush(PointF[] points, int wrapMode) {
        super(points, wrapMode);
        this.surroundColors.addItem(Color.getWhite());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see> class with the specified points.
    /// </summary>
    /// <param name="points">
    /// Array of <see cref="T:System.Drawing.Point"></see> structures that represent the polygon that bounds the
    /// <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see>.
    /// </param>
    public PathGradientBrush(Point[] points) {
        super(points);
        this.surroundColors.addItem(Color.getWhite());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see> class with the specified points and wrap mode.
    /// </summary>
    /// <param name="points">
    /// Array of <see cref="T:System.Drawing.Point"></see> structures that represent the polygon that bounds the
    /// <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see>.
    /// </param>
    /// <param name="wrapMode">A <see cref="T:System.Drawing.Drawing2D.WrapMode"></see> that specifies how fills snap to the border of the shape.</param>
    public PathGradientBrush(Point[] points, int wrapMode) {
        super(points, wrapMode);
        this.surroundColors.addItem(Color.getWhite());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="T:System.Drawing.Drawing2D.PathGradientBrush"></see> class based
    /// on a <see cref="T:System.Drawing.Drawing2D.GraphicsPath"></see> object that defines the shape of the gradient.
    /// </summary>
    /// <param name="path">A <see cref="T:System.Drawing.Drawing2D.GraphicsPath"></see> object that specifies the shape of the gradient.</param>
    @ExperimentalFeature(message = "remove this flag later as soon the GraphicsPath support is implemented.")
    public PathGradientBrush(GraphicsPath path) {
        super(path);
        this.surroundColors.addItem(Color.getWhite());
    }

    /// <summary>
    /// Gets or sets an HSV triple for each of two colors that interpolate the interior of a path gradient.
    /// </summary>
    @Deprecated
    public ColorBlend getInterpolationColors() {
        throw new NotImplementedException();
    }

    @Deprecated
    public void setInterpolationColors(ColorBlend value) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Gets or sets the color at the center of the path gradient.
    /// </summary>
    public Color getCenterColor() {
        return this.centerColor;
    }

    public void setCenterColor(Color value) {
        this.centerColor = value.copy();
    }

    /// <summary>
    /// Gets or sets the colors associated with each point in the path gradient.
    /// </summary>
    public Color[] getSurroundColors() {
        // Returns the current surround colors as an array.
        return this.surroundColors.toArray(new Color[0]);
    }

    public void setSurroundColors(Color[] value) {
        // Null is rejected, but an empty array is accepted and leaves no surround colors.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The list is cleared first so that the new colors replace the old ones instead of being
        // appended.
        this.surroundColors.clear();
        this.surroundColors.addRange(ArrayHelper2.toEnumerable(value));
    }

    /// <summary>
    /// Gets or sets the blend factors and their positions for a path gradient.
    /// </summary>
    public Blend getBlend() {
        return this.blend;
    }

    public void setBlend(Blend value) {
        // A null blend is rejected, and the Blend is kept by reference.
        BrushDefaults.requireNonNull(value, "value");
        this.blend = value;
    }

    /// <summary>
    /// Updates a <see cref="P:System.Drawing.Drawing2D.PathGradientBrush.Blend"></see> whose shape (based on a ray from center to boundary) is defined by a bell-shaped curve.
    /// </summary>
    /// <param name="focus">The value of the center color.</param>
    public void setSigmaBellShape(float focus) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Updates a <see cref="P:System.Drawing.Drawing2D.PathGradientBrush.Blend"></see> whose shape (based on a ray from center to boundary) is defined by a bell-shaped curve.
    /// </summary>
    /// <param name="focus">The value of the center color.</param>
    /// <param name="scale">An inclusive value between 0 and 1 that specifies how to scale, about the mean (or center), the width of the curve.</param>
    public void setSigmaBellShape(float focus, float scale) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Updates a <see cref="P:System.Drawing.Drawing2D.PathGradientBrush.Blend"></see> whose shape (based on a ray from center to boundary) is defined by a triangle (a set of triangle patterns that are congruent and located immediately next to each other).
    /// </summary>
    /// <param name="focus">The value of the center color.</param>
    public void setBlendTriangularShape(float focus) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Updates a <see cref="P:System.Drawing.Drawing2D.PathGradientBrush.Blend"></see> whose shape (based on a ray from center to boundary) is defined by a triangle (a set of triangle patterns that are congruent and located immediately next to each other).
    /// </summary>
    /// <param name="focus">The value of the center color.</param>
    /// <param name="scale">An inclusive value between 0 and 1 that specifies how to scale, about the mean(or center), the width of the curve.</param>
    public void setBlendTriangularShape(float focus, float scale) {
        throw new NotImplementedException();
    }
}
