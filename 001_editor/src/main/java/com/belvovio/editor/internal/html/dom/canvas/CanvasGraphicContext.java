package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.blending.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.blending.DestInBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.DestOutBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.DestOverBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.PlusBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.ScaleBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.ScreenAlphaBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceAtopBlend;
import com.belvovio.editor.internal.c.a.pd.internal.compositing.SourceInBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOutBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOverBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.XorBlend;

/**
 * Extension of {@link GraphicContext} for use with canvas.
 */
public class CanvasGraphicContext extends GraphicContext {
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float shadowBlur;
    /**
     * The shadow color is copied on both get and set, so callers never hold the stored instance.
     */
    private Color shadowColor = new Color();
    private String font;
    private int textAlign;
    private int lineJoin;
    private float lineWidth;
    private boolean smoothing;
    private int lineCap;
    private float globalAlpha;
    private String compositeOperation;
    private Matrix2 transformMatrix;
    private CanvasImageRenderer brush;

    /**
     * Gets shadow Offset x coordinate.
     */
    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    /**
     * Sets shadow Offset x coordinate.
     *
     * @param value Shadow Offset x coordinate.
     */
    public void setShadowOffsetX(float value) {
        shadowOffsetX = value;
    }

    /**
     * Gets shadow offset y coordinate.
     */
    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    /**
     * Sets shadow offset y coordinate.
     *
     * @param value Shadow offset y coordinate.
     */
    public void setShadowOffsetY(float value) {
        shadowOffsetY = value;
    }

    /**
     * Gets shadow blur radius.
     */
    public float getShadowBlur() {
        return shadowBlur;
    }

    /**
     * Sets shadow blur radius.
     *
     * @param value Value.
     */
    public void setShadowBlur(float value) {
        shadowBlur = value;
    }

    /**
     * Gets shadow color.
     */
    public Color getShadowColor() {
        return shadowColor.copy();
    }

    /**
     * Sets shadow color.
     *
     * @param value Color
     */
    public void setShadowColor(Color value) {
        shadowColor = value.copy();
    }

    /**
     * Gets font as CSS string.
     */
    public String getFont() {
        return font;
    }

    /**
     * Sets font as CSS string.
     *
     * @param value Font as CSS string.
     */
    public void setFont(String value) {
        font = value;
    }

    /**
     * Gets align of text.
     */
    public int getTextAlign() {
        return textAlign;
    }

    /**
     * Sets align of text.
     *
     * @param value Text align.
     */
    public void setTextAlign(int value) {
        textAlign = value;
    }

    /**
     * Gets line join.
     */
    public int getLineJoin() {
        return lineJoin;
    }

    /**
     * Sets line join.
     *
     * @param value Line join.
     */
    public void setLineJoin(int value) {
        lineJoin = value;
    }

    /**
     * Gets line width.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Sets line width.
     *
     * @param value Line width.
     */
    public void setLineWidth(float value) {
        lineWidth = value;
    }

    /**
     * Gets a value indicating whether smoothing image.
     */
    public boolean isSmoothing() {
        return smoothing;
    }

    /**
     * Sets a value indicating whether smoothing image.
     *
     * @param value a value indicating whether smoothing image.
     */
    public void setSmoothing(boolean value) {
        smoothing = value;
    }

    /**
     * Gets line cap.
     */
    public int getLineCap() {
        return lineCap;
    }

    /**
     * Sets line cap.
     *
     * @param value Line cap value.
     */
    public void setLineCap(int value) {
        lineCap = value;
    }

    /**
     * Gets global alpha.
     */
    public float getGlobalAlpha() {
        return globalAlpha;
    }

    /**
     * Sets global alpha.
     *
     * @param value Value of alpha.
     */
    public void setGlobalAlpha(float value) {
        globalAlpha = value;
    }

    /**
     * Gets compositor.
     */
    public Compositor getCompositor() {
        // Values 0 to 10 each map to one blend. Any other value falls back to source-over, the
        // same blend as 3, which is the value reset() leaves. A new compositor instance is
        // returned on every call.
        switch (getLineCap()) {
            case 0:
                return new ScreenAlphaBlend();
            case 1:
                return new SourceInBlend();
            case 2:
                return new SourceOutBlend();
            case 3:
                return new SourceOverBlend();
            case 4:
                return new SourceAtopBlend();
            case 5:
                return new DestInBlend();
            case 6:
                return new DestOutBlend();
            case 7:
                return new DestOverBlend();
            case 8:
                return new PlusBlend();
            case 9:
                return new ScaleBlend();
            case 10:
                return new XorBlend();
            default:
                return new SourceOverBlend();
        }
    }

    /**
     * Gets composite operation.
     */
    public String getCompositeOperation() {
        return compositeOperation;
    }

    /**
     * Sets composite operation.
     *
     * @param value The composite operation.
     */
    public void setCompositeOperation(String value) {
        compositeOperation = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Matrix2 getTransformationMatrix() {
        return transformMatrix;
    }

    /**
     * {@inheritDoc}
     * @param value Transformation matrix.
     */
    @Override
    public void setTransformationMatrix(Matrix2 value) {
        // The matrix is stored by reference, not copied. transform() later combines into this
        // stored object.
        this.transformMatrix = value;
        // Requires a brush to be set. The rasterizer is optional and is only updated when present.
        if (this.getBrush().getRasterizer() != null) {
            this.getBrush().getRasterizer().setTransform(value);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param transform Transformation matrix.
     */
    @Override
    public void transform(Matrix2 transform) {
        // When a matrix already exists, the new transform is multiplied onto the stored one and
        // the rasterizer is handed the stored matrix again. A brush must be set for this path.
        if (this.getTransformationMatrix() != null) {
            this.getTransformationMatrix().multiply(transform);
            if (this.getBrush().getRasterizer() != null) {
                this.getBrush().getRasterizer().setTransform(this.transformMatrix);
            }
        } else {
            // A copy is stored, so the caller's matrix is not the object this context keeps.
            this.setTransformationMatrix(transform.copy());
        }
    }

    /**
     * Gets brush to fill.
     */
    public CanvasImageRenderer getBrush() {
        return brush;
    }

    /**
     * Sets brush to fill.
     *
     * @param value Value, brush to fill.
     */
    public void setBrush(CanvasImageRenderer value) {
        brush = value;
    }

    /**
     * Reset context.
     */
    public void reset() {
        // Only shadow, text align, line join, line width and line cap are reset. Font, alpha,
        // smoothing, composite operation, transform and brush keep their values.
        this.setShadowOffsetX(0);
        this.setShadowOffsetY(0);
        this.setShadowBlur(0);
        // All four components are zero, giving a transparent shadow color.
        this.setShadowColor(Color.fromArgb(0, 0, 0, 0).copy());
        this.setTextAlign(0);
        this.setLineJoin(3);
        this.setLineWidth(1);
        // 3 is also the value getCompositor maps to source-over.
        this.setLineCap(3);
    }

    /**
     * Deep clone of context.
     *
     * @return Clone of context.
     */
    @Override
    public GraphicContext deepClone() {
        CanvasGraphicContext clone = (CanvasGraphicContext) super.deepClone();
        // The matrix is copied here so the clone and the original can be transformed
        // independently. A null matrix stays null in the clone.
        if (transformMatrix != null) {
            clone.transformMatrix = transformMatrix.copy();
        }

        return clone;
    }
}
