package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

/**
 * Single-component color whose value is clamped to [0, 1]. Its resource name is held separately
 * and is never clamped or encoded.
 */
public class PatternColor extends ColorBase {

    /**
     * One min/max pair, so ColorBase applies it to every component. The array is static and shared
     * by all instances.
     */
    private static double[] defaultRanges = new double[] { 0d, 1d };

    private PdfName resourceName;

    /**
     * Creates instance of color with zero value.
     */
    public PatternColor() {
        setValues(new double[] { 0d });
    }

    /**
     * Creates instance of color with defined value.
     *
     * @param value color value
     */
    public PatternColor(double value) {
        this();
        setValue(value);
    }

    /**
     * Color value, in the range [0.0, 1.0]
     */
    public double getValue() {
        return getValues()[0];
    }

    public void setValue(double value) {
        setComponent(value, 0);
    }

    /**
     * Resource name referring to the pattern.
     */
    public final PdfName getResourceName() {
        return resourceName;
    }

    public final void setResourceName(PdfName value) {
        resourceName = value;
    }

    @Override
    protected double[] getRanges() {
        return defaultRanges;
    }

    @Override
    public int getColorType() {
        return 1024;
    }
}
