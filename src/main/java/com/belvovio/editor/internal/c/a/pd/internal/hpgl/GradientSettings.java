package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import java.util.Arrays;

/**
 * Gradient fill settings
 */
public class GradientSettings {
    // Pen Samples
    private float[] samples;
    // Gradient mode
    private GradientMode mode = GradientMode.Anisotropic;
    // Anisotropic offset X
    private float offsetX = 50f;
    // Anisotropic offset Y
    private float offsetY = 50f;

    /**
     * Mode stays Anisotropic and both offsets 50.
     */
    public GradientSettings(float[] penSamples) {
        samples = penSamples;
    }

    /**
     * @param samples
     *            Pen samples
     * @param mode
     *            Gradient mode, ignored when null
     */
    public GradientSettings(float[] samples, GradientMode mode) {
        super();
        this.samples = samples;
        // A null mode keeps Anisotropic here, but setMode(null) stores null, which equals and
        // hashCode allow.
        if (mode != null) {
            this.mode = mode;
        }
    }

    /**
     * @param samples
     *            Pen samples
     * @param mode
     *            Gradient mode, ignored when null
     * @param offsetX
     *            Offset X, ignored when not above -1
     * @param offsetY
     *            Offset Y, ignored when not above -1
     */
    public GradientSettings(float[] samples, GradientMode mode, float offsetX, float offsetY) {
        super();
        this.samples = samples;
        if (mode != null) {
            this.mode = mode;
        }
        // Offsets of -1 or below, and NaN, keep the default 50; 0 is accepted.
        if (offsetX > -1) {
            this.offsetX = offsetX;
        }
        if (offsetY > -1) {
            this.offsetY = offsetY;
        }
    }

    /**
     * Returns pen samples
     * 
     * @return Pen samples
     */
    public float[] getSamples() {
        return samples;
    }

    /**
     * @param samples
     *            the samples to set
     */
    public void setSamples(float[] samples) {
        this.samples = samples;
    }

    /**
     * @return the mode
     */
    public GradientMode getMode() {
        return mode;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(GradientMode mode) {
        this.mode = mode;
    }

    /**
     * @return the offsetX
     */
    public float getOffsetX() {
        return offsetX;
    }

    /**
     * @param offsetX
     *            the offsetX to set
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * @return the offsetY
     */
    public float getOffsetY() {
        return offsetY;
    }

    /**
     * @param offsetY
     *            the offsetY to set
     */
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** {@inheritDoc} **/
    @Override
    public Object clone() {
        // Goes through the constructor, so a null mode or an offset of -1 or below set by a setter
        // comes back as a default. The samples array is shared.
        GradientSettings clone = new GradientSettings(samples, mode, offsetX, offsetY);
        return clone;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // floatToIntBits makes NaN match NaN and keeps 0.0 and -0.0 apart, the same as equals.
        result = prime * result + Float.floatToIntBits(offsetY);
        // Hashes the array by content; a null array gives 0.
        result = prime * result + Arrays.hashCode(samples);
        result = prime * result + Float.floatToIntBits(offsetX);
        result = prime * result + ((mode == null) ? 0 : mode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GradientSettings other = (GradientSettings) obj;
        if (Float.floatToIntBits(offsetY) != Float.floatToIntBits(other.offsetY)) {
            return false;
        }
        if (!Arrays.equals(samples, other.samples)) {
            return false;
        }
        if (Float.floatToIntBits(offsetX) != Float.floatToIntBits(other.offsetX)) {
            return false;
        }
        // Enum constants are singletons, so identity is enough.
        if (mode != other.mode) {
            return false;
        }
        return true;
    }

}
