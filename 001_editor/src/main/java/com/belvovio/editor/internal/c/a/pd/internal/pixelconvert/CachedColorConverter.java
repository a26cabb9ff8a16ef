package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.icc3.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.icc3.IccColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.icc3.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 Pixel converter that transforms the color of each pixel between two color profiles.
 */
public class CachedColorConverter extends PixelConverter {

    /**
     * Converted results keyed by the exact bit pattern of the source components. Only convertColor
     * reads or fills this cache.
     */
    private Dictionary2<ColorKey, double[]> colorCache = new Dictionary2<ColorKey, double[]>();

    protected ColorTransform colorConverter;

    /**
     Creates a new {@code CachedColorConverter} instance.

     @param srcFormat        Source data format.
     @param srcLineLength    Source line byte length.
     @param srcBitDepth      Source bit depth.
     @param srcColorType     Source color type.
     @param bounds           Conversion region bounds.
     @param dstColorType     Destination color type.
     @param dstBitDepth      Destination bit depth.
     @param sourceProfile    Source color profile stream.
     @param convertedProfile Destination color profile stream.
     */
    public CachedColorConverter(int srcFormat, int srcLineLength, int srcBitDepth, ColorType3 srcColorType, Rectangle2 bounds, ColorType3 dstColorType, int dstBitDepth, SubStream sourceProfile, SubStream convertedProfile) {
        super(srcFormat, srcLineLength, srcBitDepth, srcColorType, bounds.copy(), dstColorType, dstBitDepth);
        this.colorConverter = new IccColorTransform();

        // Profiles are loaded source first, then destination. Only InvalidTagException falls back
        // to a generated profile: CMYK for the source, sRGB for the destination. Any other
        // exception propagates out of the constructor.
        try {
            this.colorConverter.loadProfile(sourceProfile.getBaseStream());
        } catch (InvalidTagException e) {
            this.colorConverter.loadProfile(IccProfiles.createCmykProfile().getStream());
        }

        try {
            this.colorConverter.loadProfile(convertedProfile.getBaseStream());
        } catch (InvalidTagException e) {
            this.colorConverter.loadProfile(IccProfiles.createSrgbProfile().getStream());
        }

    }

    /**
     Converts a single line of data.

     @param src     Source data buffer.
     @param srcPos  Starting position of the source line in the buffer.
     @param srcX    X-coordinate of the starting source pixel.
     @param width   Number of source pixels to convert.
     @param count   Number of lines to convert.
     @param dst     Destination data buffer.
     @param dstPos  Starting position of the destination line in the buffer.
     @param dstLen  Destination line byte length.
     */
    @Override
    protected void convertLine(byte[] src, int srcPos, int srcX, int width, int count, byte[] dst, int dstPos, int dstLen) {
        int srcComponents = this.sourceColorType.getComponentCount();
        int dstComponents = this.destinationColorType.getComponentCount();

        for (int y = 0; y < count; y++) {
            int srcRow = srcPos + this.srcLineSize * y;
            int dstIndex = y * dstLen + dstPos;
            // Allocated once per line and reused for every pixel, so transform must overwrite
            // every destination component.
            double[] srcColor = new double[srcComponents];
            double[] dstColor = new double[dstComponents];
            int srcIndex = srcRow;

            // Each pixel takes one byte per component, so srcIndex advances by srcComponents per
            // pixel.
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < srcComponents; c++) {
                    // Maps 0..255 to 0.0..1.0; byte 51 becomes 0.2.
                    srcColor[c] = (double) (src[srcIndex++] & 255) / 255.0D;
                }

                this.colorConverter.transform(srcColor, dstColor);

                for (int c = 0; c < dstComponents; c++) {
                    // The cast truncates toward zero, so 0.5 becomes 127, not 128.
                    dst[dstIndex++] = (byte) ((int) (dstColor[c] * 255.0D));
                }
            }
        }

    }

    /**
     Converts one color, reusing a cached result for a color seen before.

     @param src Source color components.
     @param dst Receives the converted color components.
     */
    private void convertColor(double[] src, double[] dst) {
        CachedColorConverter.ColorKey key = new CachedColorConverter.ColorKey(src);
        double[][] cachedHolder = new double[1][];
        // tryGetValue returns the value through the one-element holder array.
        boolean found = this.colorCache.tryGetValue(key, cachedHolder);
        double[] cached = cachedHolder[0];
        if (found) {
            System.arraycopy(cached, 0, dst, 0, cached.length);
        } else {
            this.colorConverter.transform(src, dst);
            this.colorCache.set_Item(key, ArrayUtils.copyOf(dst));
        }

    }

    /**
     Key for caching converted color values.
     */
    static class ColorKey {

        private double[] values;

        /**
         Creates a new {@code ColorKey}.

         @param values Source color values.
         */
        public ColorKey(double[] values) {
            this.values = ArrayUtils.copyOf(values);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && RuntimeTypes.typeOf(this) == RuntimeTypes.typeOf(other)) {
                CachedColorConverter.ColorKey otherKey = (CachedColorConverter.ColorKey) other;
                return valuesEqual(this.values, otherKey.values);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return hashValues(this.values);
        }

        /**
         * Hashes the bit patterns in the same way equality compares them, so equal keys always get
         * equal hashes. The 64 bits of each value are folded into 32 by XOR of the high and low
         * halves.
         */
        public static int hashValues(double[] values) {
            if (values == null) {
                return 0;
            } else {
                int result = 1;

                for (int i = 0; i < values.length; ++i) {
                    long bits = BitConverter2.doubleToInt64Bits(values[i]);
                    int element = (int) (bits ^ bits >> 32);
                    result = 31 * result + element;
                }

                return result;
            }
        }

        /**
         * Compares bit patterns, not numeric values, so 0.0 and -0.0 are different keys, while two
         * identical NaNs are equal.
         */
        public static boolean valuesEqual(double[] values0, double[] values1) {
            if (values0 == values1) {
                return true;
            } else if (values0 != null && values1 != null && values0.length == values1.length) {
                for (int i = 0; i < values0.length; ++i) {
                    long bits0 = BitConverter2.doubleToInt64Bits(values0[i]);
                    long bits1 = BitConverter2.doubleToInt64Bits(values1[i]);
                    if (bits0 != bits1) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
