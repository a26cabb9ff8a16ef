package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Blend2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

/**
 * Provides object for a path gradient brush that can have an ordered set of colors and positions of colors
 *
 * {@inheritDoc}
 */
@Attribute2
public final class ColorBlendPathBrush extends GradientPathBase {
    /**
     * Every constructor adds one white entry, so the list is non-empty until setColors is called
     * with an empty array.
     */
    private final ObjectList<Color2> colors = new ObjectList<>();
    /**
     * The field is final; setDefaultColor writes into this instance through CloneTo instead of
     * replacing it.
     */
    private final Color2 defaultColor = Color2.getWhite();
    /**
     * Each brush starts with its own default blend from BrushFactory.
     */
    private Blend2 brushTransform = BrushFactory.createDefaultBlend();

    /**
     * <p>
     * Initializes a new instance of the <see cref="ColorBlendPathBrush"/> class</p>
     * </summary>
     * <param name="points">The points defining the bounding path represented by this ColorBlendPathBrush</param>
     */
    public ColorBlendPathBrush(PointF2[] points) {
        super(points);
        this.colors.addItem(Color2.getWhite());
    }

    /**
     * <p>
     * Initializes a new instance of the <see cref="ColorBlendPathBrush"/> class</p>
     * </summary>
     * <param name="points">The points defining the bounding path represented by this ColorBlendPathBrush</param>
     * <param name="opacity">The opacity of the brush</param>
     */
    public ColorBlendPathBrush(PointF2[] points, int opacity) {
        super(points, opacity);
        this.colors.addItem(Color2.getWhite());
    }

    /**
     * <p>
     * Initializes a new instance of the <see cref="ColorBlendPathBrush"/> class</p>
     * </summary>
     * <param name="points">The points defining the bounding path represented by this ColorBlendPathBrush</param>
     */
    public ColorBlendPathBrush(Point2[] points) {
        super(points);
        this.colors.addItem(Color2.getWhite());
    }

    /**
     * <p>
     * Initializes a new instance of the <see cref="ColorBlendPathBrush"/> class</p>
     * </summary>
     * <param name="points">The points defining the bounding path represented by this ColorBlendPathBrush</param>
     * <param name="opacity">The opacity of the brush</param>
     */
    public ColorBlendPathBrush(Point2[] points, int opacity) {
        super(points, opacity);
        this.colors.addItem(Color2.getWhite());
    }

    /**
     * <p>
     * Initializes a new instance of the <see cref="ColorBlendPathBrush"/> class</p>
     * </summary>
     * <param name="gradientPath">The graphics path represented by this ColorBlendPathBrush</param>
     */
    public ColorBlendPathBrush(GraphicsPath3 gradientPath) {
        // This constructor leaves getPoints null and the center as a plain new PointF2, since no
        // centroid is computed from a path.
        super(gradientPath);
        this.colors.addItem(Color2.getWhite());
    }

    /**
     * Gets the gradient brush object
     */
    @Deprecated()
    public ColorGradient getBrush() {
        throw new NotImplementedException();
    }

    /**
     * Sets the gradient brush object
     */
    @Deprecated()
    public void setBrush(ColorGradient value) {
        throw new NotImplementedException();
    }

    /**
     * <p>
     * gets the default color
     * </p></summary>
     */
    public Color2 getDefaultColor() {
        return this.defaultColor;
    }

    /**
     * <p>
     * Sets the default color
     * </p></summary>
     */
    public void setDefaultColor(Color2 value) {
        // A null value fails with a NullPointerException on the CloneTo call, before the default
        // color is touched.
        value.CloneTo(defaultColor);
    }

    /**
     * <p>
     * Gets the array of Color2 structures that correspond to the positions in colorblend's positions array
     * </p></summary>
     */
    public Color2[] getColors() {
        // The array is built from the list on each call. Reassigning its slots does not change the
        // brush's list.
        return colors.toArray(new Color2[0]);
    }

    /**
     * <p>
     * Sets the array of Color2 structures that correspond to the positions in colorblend's positions array
     * </p></summary>
     */
    public void setColors(Color2[] value) {
        // Null is rejected before the list is cleared, so a failed call keeps the previous colors.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // This replaces the colors rather than appending. An empty array leaves the brush with no
        // colors.
        colors.clear();
        colors.addRange(ArrayUtils.asList(value));
    }

    /**
     * Gets the blend to be used when drawing
     */
    public Blend2 getBrushTransform() {
        return this.brushTransform;
    }

    /**
     * Sets the blend to be used when drawing
     */
    public void setBrushTransform(Blend2 value) {
        // Validation runs before the assignment, so if it throws, the current blend stays. The
        // blend is stored by reference, so later changes to the caller's Blend2 show in this
        // brush.
        BrushFactory.validateBlend(value, "value");
        this.brushTransform = value;
    }

    public void setTranslationX(float dx) {
        throw new NotImplementedException();
    }

    public void setTranslation(float dx, float dy) {
        throw new NotImplementedException();
    }

    public void setScaleX(float sx) {
        throw new NotImplementedException();
    }

    public void setScale(float sx, float sy) {
        throw new NotImplementedException();
    }
}
