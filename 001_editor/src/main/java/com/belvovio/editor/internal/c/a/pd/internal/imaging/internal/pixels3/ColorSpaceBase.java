/*
 * Base colour-space converter that keeps one colour as red, green and blue fractions in 0..1 and
 * returns them either raw or gamma-expanded. Conversion is layered: convertBlocks walks the
 * columns and calls convertSamples on each with a fresh output array, and convertSamples steps
 * through the samples and calls convertToRgb on each. convertToRgb does nothing here, so a
 * subclass has to supply the actual conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;

//Color Space Converter
public abstract class ColorSpaceBase implements ColorSpace {
    /**
     * Stays empty until setColor runs; getComponents checks for length 3 and otherwise returns
     * zeros.
     */
    private float[] components = ByteArrayUtil.EMPTY_FLOATS;

    public ColorSpaceBase() {
    }

    public ColorSpaceBase(Color2 color) {
        setColor(color.getColor());
    }

    @Override
    public void setColor(Color2 color) {
        components = new float[3];

        // Masking with 0xff keeps each channel in 0..255 before scaling; for example, 128 gives
        // about 0.502.
        components[0] = (color.getRed() & 0xff) / 255f;
        components[1] = (color.getGreen() & 0xff) / 255f;
        components[2] = (color.getBlue() & 0xff) / 255f;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void convertToRgb(float l, float c1, float c2, float[] adata) {
    }

    public static float gammaExpand(float c) {
        // Piecewise sRGB-style linearisation. At or below the threshold the value is divided
        // linearly, so 0.002 gives about 0.000155. Above it the power curve applies, so 0.5 gives
        // about 0.214.
        return (c <= 0.003928) ? c / 12.92f : (float) ExtendedMath.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    @Override
    public float[] getComponents(boolean gammaCorrection) {
        float[] components = new float[3];
        // A new array is returned on every call, so callers may change it; if setColor has not
        // run, it stays all zeros.
        if (this.components.length == 3) {
            if (!gammaCorrection) {
                components[0] = this.components[0];
                components[1] = this.components[1];
                components[2] = this.components[2];
            } else {
                components[0] = gammaExpand(this.components[0]);
                components[1] = gammaExpand(this.components[1]);
                components[2] = gammaExpand(this.components[2]);
            }
        }
        return components;
    }

    @Override
    public float[][][] convertBlocks(float xMin, float y, float xMax, float interval, int samples, int columns, float[][][] inputData) {
        float[][][] ret = new float[columns][][];
        // y moves by interval after each column, so column i is converted at y plus i times
        // interval; for example, y 0 and interval 0.5 give 0, 0.5, 1.0.
        for (int i = 0; i < columns; i++) {
            ret[i] = convertSamples(xMin, y, xMax, samples, inputData[i], null);
            y += interval;
        }
        return ret;
    }

    @Override
    public float[][] convertSamples(float xMin, float y, float xMax, int nSamples, float[][] nColorComps, float[][] rgb) {
        // A supplied rgb array is filled in place and returned; when it is null, an nSamples by 3
        // array is made.
        float[][] arr = rgb;
        if (arr == null) {
            arr = FloatArrays.create(nSamples, 3);
        }
        for (int i = 0; i < nSamples; i++) {
            // Each sample row needs at least four entries because index 3 is read. xMin grows by
            // xMax after each sample, so xMax works as the step size.
            convertToRgb(xMin, y, nColorComps[i][3], arr[i]);
            xMin += xMax;
        }
        return arr;
    }
}
