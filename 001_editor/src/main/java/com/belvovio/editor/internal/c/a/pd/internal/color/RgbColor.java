package com.belvovio.editor.internal.c.a.pd.internal.color;

/**
 * The RgbColor structure represents RGB color from [0, 1] ranges.
 */
public class RgbColor extends ColorBase {

    /**
     * One pair covers red, green and blue, since ColorBase reuses a length-2 range for every
     * index. The array is static, so changing it affects every instance.
     */
    private static double[] defaultRanges = new double[] { 0d, 1d };

    /**
     * Only the four-argument constructor can set this; every other instance reports false.
     */
    private boolean enabled = false;

    /**
     * Creates instance of RgbColor with all components value of zero.
     */
    public RgbColor() {
        setValues(new double[] { 0d, 0d, 0d });
    }

    /**
     * Creates instance of RgbColor with defined components values.
     *
     * @param red   The red component value for the color. Should be in range [0-1]
     * @param green The green component value for the color. Should be in range [0-1]
     * @param blue  The blue component value for the color. Should be in range [0-1]
     */
    public RgbColor(double red, double green, double blue) {
        // this() creates the three-slot values array the setters write into. Out-of-range
        // arguments are clamped, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this();
        setRed(red);
        setGreen(green);
        setBlue(blue);
    }

    /**
     * Creates instance of RgbColor with defined components values.
     *
     * @param red    The red component value for the color. Should be in range [0-1]
     * @param green  The green component value for the color. Should be in range [0-1]
     * @param blue   The blue component value for the color. Should be in range [0-1]
     * @param enable The value returned by isEnabled()
     */
    public RgbColor(double red, double green, double blue, boolean enable) {
        this();
        setRed(red);
        setGreen(green);
        setBlue(blue);
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Red component, in the range [0.0, 1.0]
     */
    public double getRed() {
        return getValues()[0];
    }

    public void setRed(double value) {
        setComponent(value, 0);
    }

    /**
     * Green component, in the range [0.0, 1.0]
     */
    public double getGreen() {
        return getValues()[1];
    }

    public void setGreen(double value) {
        setComponent(value, 1);
    }

    /**
     * Blue component, in the range [0.0, 1.0]
     */
    public double getBlue() {
        return getValues()[2];
    }

    public void setBlue(double value) {
        setComponent(value, 2);
    }

    @Override
    protected double[] getRanges() {
        return defaultRanges;
    }

    @Override
    public int getColorType() {
        return 2;
    }
}
