/*
 * Static helpers that turn color values from several color spaces into an RgbColor. Most take a
 * color and its space, reject nulls with ArgumentNullException2, pack the color's components into
 * a double array, let the space's convertToRgb fill a new three-slot array, and wrap that array as
 * red, green and blue. The gray helpers use no space and copy one gray value into all three
 * channels. The three calibrated variants share the private convertToRgb, which packs three
 * components. No state is kept between calls, and each call allocates its own arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconv;

import com.belvovio.editor.internal.c.a.pd.internal.color.CalGrayColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.color.CalRgbColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.DeviceNColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.IccBasedColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.IndexedColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.LabColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CalibratedColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.DeviceNColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccBasedColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccCmykColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IndexedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.SeparationInstance;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class ColorConverter2 {

    /**
     * The CMYK component array goes to the ICC CMYK space as it is, and the space writes red,
     * green and blue into slots 0 to 2.
     */
    public static RgbColor fromCmykColor(CmykColor cmykColor, IccCmykColorSpace cs) {
        if (cmykColor == null)
            throw new ArgumentNullException2("cmykColor");

        double[] rgb = new double[3];
        cs.convertToRgb(cmykColor.getValues(), rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Only values[0] is read, so extra entries are ignored and an empty array throws
     * ArrayIndexOutOfBoundsException; for example, {0.5} gives (0.5, 0.5, 0.5).
     */
    public static RgbColor fromGrayValues(double[] values) {
        return new RgbColor(values[0], values[0], values[0]);
    }

    /**
     * Writes into the caller's rgb array in place, so rgb needs at least three slots and gray at
     * least one.
     */
    public static void expandGray(double[] gray, double[] rgb) {
        rgb[0] = gray[0];
        rgb[1] = gray[0];
        rgb[2] = gray[0];
    }

    public static RgbColor fromGrayColor(GrayColor grayColor) {
        if (grayColor == null)
            throw new ArgumentNullException2("grayColor");

        return new RgbColor(grayColor.getGray(), grayColor.getGray(), grayColor.getGray());
    }

    /**
     * The single gray value is sent as three equal components, so gray 0.2 becomes {0.2, 0.2, 0.2}
     * before the calibrated space converts it.
     */
    public static RgbColor fromCalGrayColor(CalGrayColorSpace calGrayColor, CalibratedColorSpace cs) {
        if (calGrayColor == null)
            throw new ArgumentNullException2("calGrayColor");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        double gray = calGrayColor.getGray();
        return convertToRgb(gray, gray, gray, cs);
    }

    public static RgbColor fromCalRgbColor(CalRgbColorSpace calRgbColor, CalibratedColorSpace cs) {
        if (calRgbColor == null)
            throw new ArgumentNullException2("calGrayColor");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        return convertToRgb(calRgbColor.getRed(), calRgbColor.getGreen(), calRgbColor.getBlue(), cs);
    }

    /**
     * L, a and b go to the space in that order as components 0, 1 and 2.
     */
    public static RgbColor fromLabColor(LabColor lab, CalibratedColorSpace cs) {
        if (lab == null)
            throw new ArgumentNullException2("lab");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        return convertToRgb(lab.getL(), lab.getA(), lab.getB(), cs);
    }

    public static RgbColor fromColorWithSpace(IccBasedColor color, IccBasedColorSpace cs) {
        if (color == null)
            throw new ArgumentNullException2("color");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        // When the ICC space has no alternate space, the conversion stops here with
        // NotSupportedException3, before any array is built.
        if (cs.getAlternateSpace() == null)
            throw new NotSupportedException3();

        double[] rgb = new double[3];
        cs.convertToRgb(color.getValues(), rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }

    public static RgbColor fromIndexedColor(IndexedColor indexedColor, IndexedInstance cs) {
        if (indexedColor == null)
            throw new ArgumentNullException2("indexedColor");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        // The indexed color's hiVal becomes the only entry of a one-element input, which the
        // indexed space maps to RGB.
        double[] value = new double[1];
        value[0] = indexedColor.getHiVal();
        double[] rgb = new double[3];
        cs.convertToRgb(value, rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }

    public static RgbColor fromColorValue(PatternColor color, SeparationInstance cs) {
        if (color == null)
            throw new ArgumentNullException2("color");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        // The pattern color's single value becomes the one tint that the separation space
        // converts.
        double[] values = new double[1];
        values[0] = color.getValue();
        double[] rgb = new double[3];
        cs.convertToRgb(values, rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }

    public static RgbColor fromColorData(DeviceNColor color, DeviceNColorSpace cs) {
        if (color == null)
            throw new ArgumentNullException2("color");
        if (cs == null)
            throw new ArgumentNullException2("cs");

        // All of the DeviceN color's tints are passed together, one per colorant of the space.
        double[] rgb = new double[3];
        cs.convertToRgb(color.getTints(), rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Shared by the CalGray, CalRgb and Lab helpers: it puts c0, c1 and c2 in order into a new
     * array, lets cs fill a new rgb array, and wraps the result.
     */
    private static RgbColor convertToRgb(double c0, double c1, double c2, CalibratedColorSpace cs) {
        if (cs == null)
            throw new ArgumentNullException2("cs");

        double[] colors = new double[3];
        colors[0] = c0;
        colors[1] = c1;
        colors[2] = c2;

        double[] rgb = new double[3];
        cs.convertToRgb(colors, rgb);
        return new RgbColor(rgb[0], rgb[1], rgb[2]);
    }
}
