package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Rasterization options specific for SVG file format.
 */
public class SvgRasterizationOptions extends VectorRasterizationOptions {
    /**
     * Gets or sets the scale for horizontal axis.
     */
    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float value) {
        this.scaleX = value;
    }

    /**
     * Neither scale is set by the constructor, so both start at 0.
     */
    private float scaleX;

    /**
     * Gets or sets the scale for vertical axis.
     */
    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float value) {
        this.scaleY = value;
    }

    private float scaleY;

    public SvgRasterizationOptions() {
        // Writes white into the background Color instance held by the base class.
        this.setBackgroundColor(Color.getWhite());
    }

    protected SvgRasterizationOptions(SvgRasterizationOptions source) {
        // The base copy runs first, and then the two scale factors are copied.
        super(source);

        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
    }

    @Override
    protected Object memberwiseClone() {
        return new SvgRasterizationOptions(this);
    }
}
