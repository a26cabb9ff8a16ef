/*
 * Pairs a color space and its component array with a scale factor that can be changed after
 * construction, while the color space and components stay fixed. The builder creates a copy with a
 * multiplied scale rather than changing the original.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;

// Color with a scale factor and its components
public class ScaledColor {
    // Scale factor
    private float scale;
    // Drawing color
    private final DrawingColor colorSpace;
    // Color components
    private final float[] components;

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final DrawingColor getColorSpace() {
        return this.colorSpace;
    }

    public final float[] getComponents() {
        return this.components;
    }

    /**
     * Stores the components array as given, without copying, so any copy made from this one shares
     * the same array.
     */
    public ScaledColor(float scale, DrawingColor colorSpace, float[] components) {
        this.scale = scale;
        this.colorSpace = colorSpace;
        this.components = components;
    }
}
