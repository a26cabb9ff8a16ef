/*
 * Holds one snapshot of the PDF graphics and text settings that the tracker compares against
 * before writing operators: transform, color spaces, colors, alpha, font, and text and line
 * parameters. duplicate makes the copy pushed on save; its matrix is independent because the
 * tracker multiplies the live matrix in place, while the other references are shared.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class GraphicsState {
    /**
     * Current transformation, starting as a new Matrix2; GraphicsStateTracker concatenates every
     * written cm into this object directly.
     */
    private Matrix2 matrix = new Matrix2();
    private ColorSpace3 fillColorSpace;
    private ColorSpace3 strokeColorSpace;
    private Color2 strokeColor;
    private Color2 fillColor;
    /**
     * Alpha values run from 0 to 1; the tracker derives them as color alpha divided by 255, so
     * alpha 128 gives about 0.502.
     */
    private float fillAlpha;
    private float strokeAlpha;
    /**
     * GraphicsStateTracker keeps the last written text leading in this field, and the last line
     * width in horizontalScaling.
     */
    private float textRise;
    private FontResource font;
    private float fontSize;
    private int renderingMode;
    private float charSpacing;
    private float horizontalScaling;
    private int lineCap;
    private int lineJoin;
    private float miterLimit;

    /**
     * Defaults are gray color spaces, black colors, full opacity, scaling 1 and miter limit 10;
     * cap, join, rendering mode, spacing, rise and font size start at zero and the font at null,
     * so a tracker request equal to one of these defaults writes no operator.
     */
    GraphicsState() {
        this.fillColorSpace = ColorSpace3.getGray();
        this.strokeColorSpace = ColorSpace3.getGray();
        this.strokeColor = Color2.BLACK;
        this.fillColor = Color2.BLACK;
        this.fillAlpha = 1.0F;
        this.strokeAlpha = 1.0F;
        this.horizontalScaling = 1.0F;
        this.miterLimit = 10.0F;
    }

    /**
     * copyState shares the matrix object, so it is replaced by a copy here; otherwise a later cm
     * on the live state would also change the saved one.
     */
    GraphicsState duplicate() {
        GraphicsState copy = (GraphicsState) this.copyState();
        copy.matrix = this.matrix.copy();
        return copy;
    }

    Matrix2 getMatrix() {
        return this.matrix;
    }

    void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    ColorSpace3 getFillColorSpace() {
        return this.fillColorSpace;
    }

    void setFillColorSpace(ColorSpace3 fillColorSpace) {
        this.fillColorSpace = fillColorSpace;
    }

    ColorSpace3 getStrokeColorSpace() {
        return this.strokeColorSpace;
    }

    void setStrokeColorSpace(ColorSpace3 strokeColorSpace) {
        this.strokeColorSpace = strokeColorSpace;
    }

    Color2 getStrokeColor() {
        return this.strokeColor;
    }

    void setStrokeColor(Color2 strokeColor) {
        this.strokeColor = strokeColor;
    }

    float getFillAlpha() {
        return this.fillAlpha;
    }

    void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    float getStrokeAlpha() {
        return this.strokeAlpha;
    }

    void setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    Color2 getFillColor() {
        return this.fillColor;
    }

    void setFillColor(Color2 fillColor) {
        this.fillColor = fillColor;
    }

    float getTextRise() {
        return this.textRise;
    }

    void setTextRise(float textRise) {
        this.textRise = textRise;
    }

    FontResource getFont() {
        return this.font;
    }

    void setFont(FontResource font) {
        this.font = font;
    }

    float getFontSize() {
        return this.fontSize;
    }

    void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    int getRenderingMode() {
        return this.renderingMode;
    }

    void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    float getCharSpacing() {
        return this.charSpacing;
    }

    void setCharSpacing(float charSpacing) {
        this.charSpacing = charSpacing;
    }

    float getHorizontalScaling() {
        return this.horizontalScaling;
    }

    void setHorizontalScaling(float horizontalScaling) {
        this.horizontalScaling = horizontalScaling;
    }

    int getLineCap() {
        return this.lineCap;
    }

    void setLineCap(int lineCap) {
        this.lineCap = lineCap;
    }

    int getLineJoin() {
        return this.lineJoin;
    }

    void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    float getMiterLimit() {
        return this.miterLimit;
    }

    void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

    /**
     * A shallow field-by-field copy onto a freshly constructed state; colors, color spaces and the
     * font are shared references.
     */
    protected Object copyState() {
        GraphicsState copy = new GraphicsState();
        copy.lineCap = this.lineCap;
        copy.lineJoin = this.lineJoin;
        copy.horizontalScaling = this.horizontalScaling;
        copy.miterLimit = this.miterLimit;
        copy.strokeAlpha = this.strokeAlpha;
        copy.fillColor = this.fillColor;
        copy.strokeColorSpace = this.strokeColorSpace;
        copy.fillAlpha = this.fillAlpha;
        copy.strokeColor = this.strokeColor;
        copy.fillColorSpace = this.fillColorSpace;
        copy.charSpacing = this.charSpacing;
        copy.font = this.font;
        copy.fontSize = this.fontSize;
        copy.textRise = this.textRise;
        copy.renderingMode = this.renderingMode;
        copy.matrix = this.matrix;
        return copy;
    }
}
