package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.lib.graphics.drawing.internal.blend.BlendUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Path gradient brush.
 */
@SerializableAttribute
public final class PathGradientBrush extends PathGradientBrushBase {
    /**
     * Every constructor seeds one white entry, so the list has an entry until setSurroundColors
     * replaces it.
     */
    private final List<Color> surroundColorList = new List<Color>();
    /**
     * This field is final, and setCenterColor copies into this instance instead of replacing it.
     */
    private final Color centerColor = Color.getWhite();
    /**
     * Starts as the BlendUtils default rather than null.
     */
    private Blend blend = BlendUtils.createDefault();

    /**
     * Initializes a new instance of the class with the specified points.
     *
     * @param points (PointF[]) An array of PointF structures that represents the points that make up the vertices of the path.
     */
    public PathGradientBrush(PointF[] points) {
        super(points);
        this.surroundColorList.addItem(Color.getWhite());
    }

    /**
     * Initializes a new instance of the class with the specified points and wrap mode.
     *
     * @param points (PointF[]) An array of PointF structures that represents the points that make up the vertices of the path.
     * @param wrapMode (Integer) A WrapMode that specifies how fills that use this PathGradientBrush are tiled.
     */
    public PathGradientBrush(PointF[] points, int wrapMode) {
        super(points, wrapMode);
        this.surroundColorList.addItem(Color.getWhite());
    }

    /**
     * Initializes a new instance of the class with the specified points.
     *
     * @param points (Point[]) An array of Point structures that represents the points that make up the vertices of the path.
     */
    public PathGradientBrush(Point[] points) {
        super(points);
        this.surroundColorList.addItem(Color.getWhite());
    }

    /**
     * Initializes a new instance of the class with the specified points and wrap mode.
     *
     * @param points (Point[]) An array of Point structures that represents the points that make up the vertices of the path.
     * @param wrapMode (Integer) A WrapMode that specifies how fills that use this PathGradientBrush are tiled.
     */
    public PathGradientBrush(Point[] points, int wrapMode) {
        super(points, wrapMode);
        this.surroundColorList.addItem(Color.getWhite());
    }

    /**
     * Initializes a new instance of the class with the specified path.
     *
     * @param path (GraphicsPath) A GraphicsPath object that defines the boundary of the gradient
     */
    public PathGradientBrush(GraphicsPath path) {
        super(path);
        this.surroundColorList.addItem(Color.getWhite());
    }

    /**
     * @deprecated not implemented
     */
    @Deprecated
    public ColorBlend getInterpolationColors() {
        // Always throws NotImplementedException, like the sigma-bell and triangular shape setters
        // below.
        throw new NotImplementedException();
    }

    /**
     * @deprecated not implemented
     */
    @Deprecated
    public void setInterpolationColors(ColorBlend value) {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the color at the center of the path gradient.
     */
    public Color getCenterColor() {
        return this.centerColor;
    }

    public void setCenterColor(Color centerColor) {
        centerColor.CloneTo(this.centerColor);
    }

    /**
     * Gets or sets an array of colors that correspond to the points in the path that this PathGradientBrush object defines.
     */
    public Color[] getSurroundColors() {
        // Returns the list contents as an array built on each call.
        return this.surroundColorList.toArray(new Color[0]);
    }

    public void setSurroundColors(Color[] surroundColors) {
        // The null check comes before clear, so a rejected call keeps the current colors.
        if (surroundColors == null)
            throw new ArgumentNullException("value");

        // An empty array is accepted and leaves no surround colors. The array length is not
        // compared with the number of path points.
        this.surroundColorList.clear();
        this.surroundColorList.addRange(ArrayHelper.toEnumerable(surroundColors));
    }

    /**
     * Gets or sets a Blend object that specifies positions and factors that define a custom falloff for the gradient.
     */
    public Blend getBlend() {
        return this.blend;
    }

    public void setBlend(Blend blend) {
        // Validation precedes assignment, so a blend that BlendUtils rejects leaves the current
        // one in place.
        BlendUtils.validate(blend);
        this.blend = blend;
    }

    /**
     * Not implemented.
     */
    public void setSigmaBellShape(float focus) {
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
