package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

/**
 * Base class for all vector rasterization options.
 */
public abstract class VectorRasterizationOptions extends ImageOptionsBase {
    /**
     * Initializes a new instance of the {@link VectorRasterizationOptions} class.
     */
    protected VectorRasterizationOptions() {
    }

    /**
     * Gets the smoothing mode of Graphics.
     */
    public final int getSmoothingMode() {
        return this.smoothingMode;
    }

    /**
     * Sets the smoothing mode of Graphics.
     */
    public final void setSmoothingMode(int value) {
        this.smoothingMode = value;
    }

    /**
     * smoothingMode and textRenderingHint both default to 0.
     */
    private int smoothingMode = 0;

    /**
     * Gets the width of the border for image.
     */
    public float getBorderX() {
        return this.borderX;
    }

    /**
     * Sets the width of the border for image.
     */
    public void setBorderX(float value) {
        this.borderX = value;
    }

    private float borderX;

    /**
     * Gets the height of the border for image.
     */
    public float getBorderY() {
        return this.borderY;
    }

    /**
     * Sets the height of the border for image.
     */
    public void setBorderY(float value) {
        this.borderY = value;
    }

    private float borderY;

    /**
     * Gets a value indicating whether to center drawing. False by default.
     */
    public boolean getCenterDrawing() {
        return this.centerDrawing;
    }

    /**
     * Sets a value indicating whether to center drawing.
     */
    public void setCenterDrawing(boolean value) {
        this.centerDrawing = value;
    }

    private boolean centerDrawing;

    /**
     * Gets the height of the created image. Default is 0, i.e. not set.
     */
    public float getPageHeight() {
        return this.pageHeight;
    }

    /**
     * Sets the height of the created image.
     */
    public void setPageHeight(float value) {
        this.pageHeight = value;
    }

    /**
     * Width and height of 0 mean the page size is not set.
     */
    private float pageHeight;

    /**
     * Gets or sets the size of the page.
     */
    public SizeF getPageSize() {
        // Each call builds a new SizeF, so editing it does not change these options.
        return new SizeF(this.pageWidth, this.pageHeight);
    }

    public void setPageSize(SizeF value) {
        // A null value throws NullPointerException before either field changes.
        this.pageHeight = value.getHeight();
        this.pageWidth = value.getWidth();
    }

    /**
     * Gets the width of the created image. Default is 0, i.e. not set.
     */
    public float getPageWidth() {
        return this.pageWidth;
    }

    /**
     * Sets the width of the created image.
     */
    public void setPageWidth(float value) {
        this.pageWidth = value;
    }

    private float pageWidth;

    /**
     * Gets the color of range background. Default is white.
     */
    public Color getBackgroundColor() {
        // Returns the held instance itself, not a copy.
        return this.backgroundColor;
    }

    /**
     * Sets the color of range background.
     */
    public void setBackgroundColor(Color value) {
        // The setter stores its own copy of the value, not the caller's instance. A null value
        // throws NullPointerException.
        this.backgroundColor = value.Clone();
    }

    /**
     * Defaults are a white background and a black draw color.
     */
    private Color backgroundColor = Color.getWhite();

    /**
     * Gets the color used to draw elements. Default is black.
     */
    public Color getDrawColor() {
        return this.drawColor;
    }

    /**
     * Sets the color used to draw elements.
     */
    public void setDrawColor(Color value) {
        this.drawColor = value.Clone();
    }

    private Color drawColor = Color.getBlack();

    /**
     * Gets the text rendering hint.
     */
    public final int getTextRenderingHint() {
        return this.textRenderingHint;
    }

    /**
     * Sets the text rendering hint.
     */
    public final void setTextRenderingHint(int value) {
        this.textRenderingHint = value;
    }

    private int textRenderingHint = 0;

    /**
     * Gets the text replacements applied to every text drawn (search string -> replacement);
     * null or empty for none. Readers: VectorCanvas.applyTextReplacements, EpsPageRenderer.
     */
    public java.util.HashMap<String, String> getReplaceTextMapping() {
        return this.replaceTextMapping;
    }

    /**
     * Sets the text replacements applied to every text drawn.
     */
    public void setReplaceTextMapping(java.util.HashMap<String, String> value) {
        this.replaceTextMapping = value;
    }

    private java.util.HashMap<String, String> replaceTextMapping;

    /**
     * Initializes a new instance of the {@link VectorRasterizationOptions} class.
     *
     * @param source Source instance.
     */
    public VectorRasterizationOptions(VectorRasterizationOptions source) {
        super(source);

        this.borderX = source.borderX;
        this.borderY = source.borderY;
        this.centerDrawing = source.centerDrawing;
        this.pageHeight = source.pageHeight;
        this.pageWidth = source.pageWidth;
        // The colors are copied, so the source and copy do not share Color objects.
        this.backgroundColor = source.backgroundColor.Clone();
        this.drawColor = source.drawColor.Clone();
        this.smoothingMode = source.smoothingMode;
        this.replaceTextMapping = source.replaceTextMapping == null ? null
                : new java.util.HashMap<String, String>(source.replaceTextMapping);
    }

    /**
     * The colors go through the target's setters, so the target keeps its own Color instances. The
     * page size arrives as a new SizeF.
     */
    public final void copyTo(VectorRasterizationOptions target) {
        target.setPageSize(this.getPageSize());
        target.smoothingMode = this.smoothingMode;
        target.textRenderingHint = this.textRenderingHint;
        target.setBackgroundColor(this.backgroundColor);
        target.borderX = this.borderX;
        target.borderY = this.borderY;
        target.centerDrawing = this.centerDrawing;
        target.setDrawColor(this.drawColor);
        target.replaceTextMapping = this.replaceTextMapping == null ? null
                : new java.util.HashMap<String, String>(this.replaceTextMapping);
    }
}
