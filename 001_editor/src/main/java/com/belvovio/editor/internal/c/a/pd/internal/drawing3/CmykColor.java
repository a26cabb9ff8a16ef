package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**

 The Cmyk color space.
 */
@Attribute2
public class CmykColor extends CloneableBase<CmykColor> {

    /**
     * Shared instance. getEmpty hands out a clone because the public CloneTo could otherwise
     * overwrite this one.
     */
    private static final CmykColor emptyValue = new CmykColor();

    /**
     * Packed layout puts C in bits 24-31, M in 16-23, Y in 8-15 and K in 0-7. For example, C=255,
     * M=0, Y=0, K=128 packs to 0xFF000080.
     */
    private static final int CYAN_SHIFT = 24;
    private static final int MAGENTA_SHIFT = 16;
    private static final int YELLOW_SHIFT = 8;
    private static final int BLACK_SHIFT = 0;

    /**
     * Separates the empty color from an explicit all-zero color. Both pack to 0, but they compare
     * unequal.
     */
    private boolean hasValue;
    private long packedValue;

    /**

     Initializes a new instance of the CmykColor class.
     */
    public CmykColor() {
        hasValue = false;
        packedValue = 0;
    }

    /**

     Initializes a new instance of the CmykColor class.

     @param value The value.
     */
    private CmykColor(long value) {
        packedValue = value;
        hasValue = true;
    }

    /**

     Gets the empty color.

     @return The empty color.
     */
    public static CmykColor getEmpty() {
        return emptyValue.Clone();
    }

    /**

     Gets the cyan value.

     @return The cyan value.
     */
    public byte getC() {
        // The result is a signed byte, so callers mask it with & 0xff. A stored 200 comes back as
        // -56.
        return (byte) ((packedValue >> CYAN_SHIFT) & 0xff);
    }

    /**

     Gets the magenta value.

     @return The magenta value.
     */
    public byte getM() {
        return (byte) ((packedValue >> MAGENTA_SHIFT) & 0xff);
    }

    /**

     Gets the yellow value.

     @return The yellow value.
     */
    public byte getY() {
        return (byte) ((packedValue >> YELLOW_SHIFT) & 0xff);
    }

    /**

     Gets the black value.

     @return The black value.
     */
    public byte getK() {
        return (byte) ((packedValue >> BLACK_SHIFT) & 0xff);
    }

    /**

     Gets a value indicating whether this is empty.

     @return true if empty, false if not.
     */
    public boolean isEmpty() {
        return !hasValue;
    }

    /**

     A static method that creates a CmykColor instance from 0-255 int values.
     @deprecated
     @param c
     The c value.
     @param m
     The m value.
     @param y
     The y value.
     @param k
     The k value.
     @return An instance of Cmyk color.
     */
    @Deprecated
    public static CmykColor fromParams(int c, int m, int y, int k) {
        // Components must be 0..255 before packing. Otherwise a value spills into its neighbour:
        // m=256 shifted by 16 sets bit 24, which is cyan.
        checkRange(c, "cyan");
        checkRange(m, "magenta");
        checkRange(y, "yellow");
        checkRange(k, "black");
        return new CmykColor((packComponents(c, m, y, k)));
    }

    /**

     Gets the hash code of this instance.

     @return The hash code.
     */
    @Override
    public int hashCode() {
        // hasValue is mixed in so the empty color and an explicit zero color hash differently.
        return Int64Helper.hash(packedValue) ^ BooleanUtils.toInt32(hasValue);
    }

    private static void checkRange(int value, String argument) {
        if (value < 0 || value > 255) {
            throw new ArgumentOutOfRangeException(argument);
        }
    }

    private static long packComponents(int c, int m, int y, int k) {
        // k is not widened, but it is shifted by 0 and limited to 0..255, so no sign bits appear.
        // The mask keeps the result within 32 bits.
        return ((((long) c << CYAN_SHIFT) | ((long) m << MAGENTA_SHIFT) | ((long) y << YELLOW_SHIFT) | (k << BLACK_SHIFT)) & 0xFFFFFFFFL);
    }

    /**

     Transforms an array of color data in 32-bit Argb format to the correspondring array of color data in
     Cmyk format.

     @deprecated
     @param color The original array of color data.

     @return The new array of color data in Cmyk format.
     */
    @Deprecated
    public static CmykColor[] toCmyk(int[] color) {
        CmykColor[] retval = new CmykColor[color.length];
        for (int i = 0; i < color.length; i++) {
            // b1 is blue, b2 green and b3 red. Alpha is ignored. k = 255 - max(R,G,B). For
            // example, R=255, G=128, B=0 gives K=0, C=0, M=127, Y=255.
            int b1 = color[i] & 0xff;
            int b2 = (color[i] >> 8) & 0xff;
            int b3 = (color[i] >> 16) & 0xff;
            int k = ExtendedMath.min(ExtendedMath.min(255 - b1, 255 - b2), 255 - b3);

            // When k is 255 (pure black), 255 - k is 0, so the general formula would divide by
            // zero.
            if (k < 255) {
                retval[i] = CmykColor.fromParams(255 * (255 - b3 - k) / (255 - k), 255 *
                        (255 - b2 - k) / (255 - k), 255 * (255 - b1 - k) / (255 - k), k);
            } else {
                retval[i] = CmykColor.fromParams(0, 0, 0, k);
            }
        }
        return retval;
    }

    /**

     Transforms an array of color data in Cmyk format to the correspondring array of color data in
     32-bit Argb format.
     @deprecated
     @param color The original array of color data.
     @return The new array of color data in 32-bit Argb format.
     */
    @Deprecated
    public static Color2[] toColor(CmykColor[] color) {
        Color2[] retval = new Color2[color.length];
        for (int i = 0; i < color.length; i++) {
            // Integer division truncates. For example, C=0, M=127, Y=255, K=0 gives R=255, G=128,
            // B=0.
            retval[i] = Color2.fromArgb((255 - (color[i].getC() & 0xff)) * (255 - (color[i].getK() & 0xff)) / 255,
                    (255 - (color[i].getM() & 0xff)) * (255 - (color[i].getK() & 0xff)) / 255,
                    (255 - (color[i].getY() & 0xff)) * (255 - (color[i].getK() & 0xff)) / 255);
        }
        return retval;
    }

    /**

     Transforms an array of color data in Cmyk format to the correspondring array of color data in
     32-bit ARGB format.
     @deprecated
     @param color The original array of color data.

     @return The new array of color data in 32-bit ARGB format.
     */
    @Deprecated
    public static int[] toArgb32(CmykColor[] color) {
        int[] retval = new int[color.length];
        for (int i = 0; i < color.length; i++) {
            // Alpha is always 0xff. Division binds tighter than << and | binds loosest, so each
            // channel is divided before it is shifted into place.
            retval[i] = 0xff << 24
                    | ((255 - (color[i].getC() & 0xff)) * (255 - (color[i].getK() & 0xff))) / 255 << 16
                    | ((255 - (color[i].getM() & 0xff)) * (255 - (color[i].getK() & 0xff))) / 255 << 8
                    | ((255 - (color[i].getY() & 0xff)) * (255 - (color[i].getK() & 0xff))) / 255;
        }
        return retval;
    }

    /**

     Transforms a color data in 32-bit Argb format to the correspondring color data in
     Cmyk format.

     @deprecated
     @param color The original color data.

     @return The new color data in Cmyk format.
     */
    @Deprecated
    public static CmykColor toCmyk(int color) {
        int b1 = color & 0xff;
        int b2 = (color >> 8) & 0xff;
        int b3 = (color >> 16) & 0xff;
        // Same rule as the array version: K is 255 minus the brightest channel, and black takes
        // the branch below.
        int k = ExtendedMath.min(ExtendedMath.min(255 - b1, 255 - b2), 255 - b3);

        if (k < 255) {
            return CmykColor.fromParams(255 * (255 - b3 - k) / (255 - k), 255 * (255 - b2 - k) / (255 - k), 255 * (255 - b1 - k) / (255 - k), k);
        } else {
            return CmykColor.fromParams(0, 0, 0, k);
        }
    }

    /**

     Transforms a color data in Cmyk format to the correspondring color data in
     32-bit Argb format.

     @deprecated
     @param color The original color data.

     @return The new color data in 32-bit Argb format.
     */
    @Deprecated
    public static Color2 toColor(CmykColor color) {
        return Color2.fromArgb((255 - (color.getC() & 0xff)) * (255 - (color.getK() & 0xff)) / 255,
                (255 - (color.getM() & 0xff)) * (255 - (color.getK() & 0xff)) / 255,
                (255 - (color.getY() & 0xff)) * (255 - (color.getK() & 0xff)) / 255);
    }

    /**

     Converts an array of CMYK values into RGB using the ICC profile and its CMM.
     @deprecated
     @param color Array of CMYK colors.

     @return Array of RGB colors.
     */
    @Deprecated
    public static Color2[] toColorIcc(CmykColor[] color) {
        // Uses the built-in CMYK profile as the source and sRGB as the destination.
        return convertIccArray(color, ColorProfiles.getCmykProfile().getStream(), ColorProfiles.getSrgbProfile().getStream());
    }

    /**

     Converts an CMYK value into RGB using the ICC profile and its CMM.
     @deprecated
     @param color The color.

     @return The RGB color.
     */
    @Deprecated
    public static Color2 toColorIcc(CmykColor color) {
        return convertIcc(color.Clone(), ColorProfiles.getCmykProfile().getStream(), ColorProfiles.getSrgbProfile().getStream());
    }

    /**

     Converts an array of CMYK values into RGB.
     @deprecated
     @param color The array of CMYK colors.
     @param sourceProfile The source profile.
     @param destinationProfile The destination profile.

     @return The RGB color array.
     */
    @Deprecated
    public static Color2[] toColorIcc(CmykColor[] color, InputStream sourceProfile, InputStream destinationProfile) {
        return convertIccArray(color, Stream2.fromJava(sourceProfile), Stream2.fromJava(destinationProfile));
    }

    /**
     * Converts an array of CMYK values into RGB using the given ICC profiles.
     * @param color The array of CMYK colors
     * @param fromProfile The CMYK profile stream
     * @param toProfile The RGB profile stream
     * @return The RGB color array
     */
    public static Color2[] convertIccArray(CmykColor[] color, Stream2 fromProfile,
                                           Stream2 toProfile) {
        // One transform is built per call and reused for every element. The cmyk and xyz buffers
        // are overwritten for each color.
        ColorTransform transform = new ColorTransform(fromProfile, toProfile);
        {

            double[] xyz = new double[3];
            double[] cmyk = new double[4];
            Color2[] arr = new Color2[color.length];
            for (int i = 0; i < color.length; i++) {
                long val = color[i].toValue();
                // Each component byte is scaled to 0..1 in C, M, Y, K order. For example, 128
                // becomes about 0.502.
                cmyk[0] = ((val >> 24) & 0xFF) / 255.0;
                cmyk[1] = ((val >> 16) & 0xFF) / 255.0;
                cmyk[2] = ((val >> 8) & 0xFF) / 255.0;
                cmyk[3] = (val & 0xFF) / 255.0;
                transform.transformDoubles(cmyk, xyz);
                // Results are scaled back to 0..255 and rounded. & 0xFF keeps only the low byte,
                // so 256 would become 0.
                arr[i] = Color2.fromArgb(
                        IntMath.round(xyz[0] * 255.0) & 0xFF,
                        IntMath.round(xyz[1] * 255.0) & 0xFF,
                        IntMath.round(xyz[2] * 255.0) & 0xFF);
            }

            return arr;
        }
    }

    /**

     Converts a CMYK value into RGB.
     @deprecated
     @param color The CMYK color.
     @param sourceProfile The source profile.
     @param destinationProfile The destination profile.

     @return The RGB color.
     */
    @Deprecated
    public static Color2 toColorIcc(CmykColor color, InputStream sourceProfile, InputStream destinationProfile) {
        return convertIcc(color, Stream2.fromJava(sourceProfile), Stream2.fromJava(destinationProfile));
    }

    /**
     * Converts a CMYK value into RGB using the given ICC profiles.
     * @param color The CMYK color
     * @param fromProfile The CMYK profile stream
     * @param toProfile The RGB profile stream
     * @return The RGB color
     */
    public static Color2 convertIcc(CmykColor color, Stream2 fromProfile,
                                    Stream2 toProfile) {
        ColorTransform transform = new ColorTransform(fromProfile, toProfile);
        {

            double[] xyz = new double[3];
            double[] cmyk = new double[4];
            // An empty color packs to 0, so it converts as C=M=Y=K=0.
            long val = color.toValue();
            cmyk[0] = ((val >> 24) & 0xFF) / 255.0;
            cmyk[1] = ((val >> 16) & 0xFF) / 255.0;
            cmyk[2] = ((val >> 8) & 0xFF) / 255.0;
            cmyk[3] = (val & 0xFF) / 255.0;
            transform.transformDoubles(cmyk, xyz);
            return Color2.fromArgb(
                    IntMath.round(xyz[0] * 255.0) & 0xFF,
                    IntMath.round(xyz[1] * 255.0) & 0xFF,
                    IntMath.round(xyz[2] * 255.0) & 0xFF);
        }
    }

    /**

     Gets the packed CMYK value.

     @return The packed CMYK value.
     */
    public long toValue() {
        return packedValue;
    }

    /**

     Clones the instance.

     @param target The destination.
     */
    @Override
    public void CloneTo(CmykColor target) {
        // Both fields are copied. Whatever the target held before is lost, including its empty
        // state.
        target.hasValue = this.hasValue;
        target.packedValue = this.packedValue;
    }

    /**

     Creates a copy of this instance.

     @return The copy.
     */
    @Override
    public CmykColor Clone() {
        CmykColor cmykColor = new CmykColor();
        CloneTo(cmykColor);
        return cmykColor;
    }

    private boolean isSameAs(CmykColor another) {
        // Equal only when both the flag and the packed value match.
        return another.hasValue == this.hasValue && another.packedValue == this.packedValue;
    }

    /**

     Determines whether the specified object is equal to this instance.

     @param obj The object to compare with this instance.
     @return true if the specified object is equal to this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CmykColor)) {
            return false;
        }
        return isSameAs((CmykColor) obj);
    }

    /**
     * valueA must not be null. A null valueB gives false.
     */
    public static boolean isEquals(CmykColor valueA, CmykColor valueB) {
        return valueA.equals(valueB);
    }
}
