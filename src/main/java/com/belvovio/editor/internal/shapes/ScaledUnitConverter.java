package com.belvovio.editor.internal.shapes;

/**
 * Defines a converter to set/get value based on double scale of integer value
 */
class ScaledUnitConverter implements DoubleToIndexMapper {

    private final double scale;

    public ScaledUnitConverter(double scale) {
        this.scale = scale;
    }

    /**
     * The cast truncates toward zero: with scale 20, the value 12.34 maps to 246, and unscale
     * returns 12.3.
     */
    @Override
    public int toIndex(double value) {
        return (int) (value * scale);
    }

    public double unscale(int index) {
        return index / scale;
    }
}
