package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Blend2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;

/**
 * Provides objects to be used to fill the interiors of graphical shapes with gradients that change colors
 * 
 * {@inheritDoc}
 * 
 * @see LinearGradientBase
 * @see Brush2
 */
@Attribute2
public final class TwoColorLinearGradientBrush extends LinearGradientBase {
    /**
     * Both colors are final. Constructors and setters copy into them through CloneTo, so the
     * getters always return the same instances.
     */
    private final Color2 startColor = new Color2();
    private final Color2 endColor = new Color2();
    private Blend2 brushTransform;

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     */
    public TwoColorLinearGradientBrush() {
        // The implicit base constructor has already set the unit rectangle (0,0,1,1), a 45 degree
        // angle and its matrix, so this gives black to white over that square.
        Color2.getBlack().CloneTo(this.startColor);
        Color2.getWhite().CloneTo(this.endColor);
        this.brushTransform = BrushFactory.createDefaultBlend();
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param point1 The Point2 structure that represents the beginning of the linear gradient
     * @param point2 The Point2 structure that represents the end of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     */
    public TwoColorLinearGradientBrush(Point2 point1, Point2 point2, Color2 color1, Color2 color2) {
        // The base rejects equal points before the colors are read. A null color fails afterwards
        // with a NullPointerException on CloneTo.
        super(point1, point2);
        color1.CloneTo(this.startColor);
        color2.CloneTo(this.endColor);
        // Each brush gets its own default blend from BrushFactory.
        this.brushTransform = BrushFactory.createDefaultBlend();
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param point1 The PointF2 structure that represents the beginning of the linear gradient
     * @param point2 The PointF2 structure that represents the end of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     */
    public TwoColorLinearGradientBrush(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2) {
        super(point1, point2);
        color1.CloneTo(this.startColor);
        color2.CloneTo(this.endColor);
        this.brushTransform = BrushFactory.createDefaultBlend();
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param rectangle The Rectangle2 structure that specifies the bounds of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     * @param angle The angle of the gradient
     */
    public TwoColorLinearGradientBrush(Rectangle2 rectangle, Color2 color1, Color2 color2, float angle) {
        // The overloads without gammaCorrected pass false.
        this(rectangle, color1, color2, angle, false);
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param rectangle The RectangleF2 structure that specifies the bounds of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     * @param angle The angle of the gradient
     */
    public TwoColorLinearGradientBrush(RectangleF2 rectangle, Color2 color1, Color2 color2, float angle) {
        this(rectangle, color1, color2, angle, false);
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param rectangle The Rectangle2 structure that specifies the bounds of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    public TwoColorLinearGradientBrush(Rectangle2 rectangle, Color2 color1, Color2 color2, float angle, boolean gammaCorrected) {
        // The integer rectangle is converted to RectangleF2 and then follows the same path as the
        // float overload.
        this(RectangleF2.to_RectangleF(rectangle), color1, color2, angle, gammaCorrected);
    }

    /**
     * Initializes a new instance of the <see cref="TwoColorLinearGradientBrush"/> class
     * 
     * @param rectangle The RectangleF2 structure that specifies the bounds of the linear gradient
     * @param color1 The Color2 structure that represents the starting color for the gradient
     * @param color2 The Color2 structure that represents the ending color for the gradient
     * @param angle The angle of the gradient
     * @param gammaCorrected Set this to true to use gamma correction; otherwise, false
     */
    public TwoColorLinearGradientBrush(RectangleF2 rectangle, Color2 color1, Color2 color2, float angle, boolean gammaCorrected) {
        // The base raises a zero width or height to 1 and builds the matrix from the result.
        // Because it does this on the passed rectangle, the caller's object is changed too.
        super(rectangle, angle, gammaCorrected);
        color1.CloneTo(this.startColor);
        color2.CloneTo(this.endColor);
        this.brushTransform = BrushFactory.createDefaultBlend();
    }

    /**
     * Gets the gradient brush object
     */
    @Deprecated
    public ColorGradient getBrush() {
        throw new NotImplementedException();
    }

    /**
     * Sets the gradient brush object
     */
    @Deprecated
    public void setBrush(ColorGradient value) {
        throw new NotImplementedException();
    }

    @Deprecated
    public Color2[] getColors() {
        throw new NotImplementedException();
    }

    @Deprecated
    public void setColors(Color2[] value) {
        throw new NotImplementedException();
    }

    /**
     * gets the starting color for the gradient
     */
    public Color2 getStartColor() {
        return this.startColor;
    }

    /**
     * Sets the starting color
     */
    public void setStartColor(Color2 value) {
        // A null value fails with a NullPointerException and leaves the current color.
        value.CloneTo(this.startColor);
    }

    /**
     * Gets the gradients ending color
     */
    public Color2 getEndColor() {
        return this.endColor;
    }

    /**
     * Sets the gradients ending color
     */
    public void setEndColor(Color2 value) {
        value.CloneTo(this.endColor);
    }

    /**
     * gets the blend to use as interpolation
     */
    public Blend2 getBrushTransform() {
        return this.brushTransform;
    }

    /**
     * Sets the blend to use as interpolation
     */
    public void setBrushTransform(Blend2 value) {
        // Validation runs before the assignment, so if it throws, the current blend stays. The
        // blend is stored by reference, not copied.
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
