package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.LabInstance;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Lab Class defines profile for color from CIE LAB color space.
 */
public class LabColor extends ColorBase {

    /**
     * Min/max pairs for L, a* and b*, in that order. Clamping and byte encoding read the pair at
     * index*2 and index*2+1. L stays 0..100 even when a color space supplies the other two pairs.
     */
    private double[] labRanges = new double[] { 0d, 100d, -100d, 100d, -100d, 100d };

    /**
     * Creates instance of Lab color with (0, -100, -100) values.
     */
    public LabColor() {
        // Each start value is the minimum of its default range. This also creates the three-slot
        // values array that the setters write into.
        setValues(new double[] { 0d, -100d, -100d });
    }

    /**
     * Creates instance of Lab color with L, a and b values and default ranges.
     *
     * @param l L component
     * @param a a component
     * @param b b component
     */
    public LabColor(double l, double a, double b) {
        this();
        setL(l);
        setA(a);
        setB(b);
    }

    /**
     * Creates instance of Lab color with L, a, b values and ranges taken from the color space.
     *
     * @param l          L component
     * @param a          a component
     * @param b          b component
     * @param colorSpace Color space definition used to take ranges for the components
     */
    public LabColor(double l, double a, double b, BitReader colorSpace) {
        // this() must run first because it creates the values array that setL, setA and setB store
        // into.
        this();

        if (colorSpace == null) {
            throw new ArgumentNullException("colorSpace");
        }

        // Only a color space that reports type 64, the same type this class returns, gets past
        // here to the cast to LabInstance.
        if (colorSpace.getTypeCode() != 64) {
            throw new ArgumentException("colorSpace should be Lab");
        }

        LabInstance labColorSpace = (LabInstance) colorSpace;
        // The ranges are replaced before the setters run, so a and b are clamped to the color
        // space's limits, not the defaults. For example, with an a* range of -50..50, an input of
        // 80 is stored as 50.
        labRanges = new double[] {
                0d, 100d,
                labColorSpace.getRanges()[0], labColorSpace.getRanges()[1],
                labColorSpace.getRanges()[2], labColorSpace.getRanges()[3] };
        setL(l);
        setA(a);
        setB(b);
    }

    /**
     * The lightness component, in the range [0.0, 100.0]
     */
    public double getL() {
        return getValues()[0];
    }

    public void setL(double value) {
        setComponent(value, 0);
    }

    /**
     * The first chromatic component (a*), clamped to the a* range.
     */
    public double getA() {
        return getValues()[1];
    }

    public void setA(double value) {
        setComponent(value, 1);
    }

    /**
     * The second chromatic component (b*), clamped to the b* range.
     */
    public double getB() {
        return getValues()[2];
    }

    public void setB(double value) {
        setComponent(value, 2);
    }

    @Override
    protected double[] getRanges() {
        return labRanges;
    }

    @Override
    public int getColorType() {
        return 64;
    }
}
