/*
 * Converts rows of 8-bit-per-channel pixels from one ICC color profile to another by scaling each
 * pixel to doubles and passing it through a ColorTransform2. The constructor loads the source
 * profile first and the destination profile second into that transform. When a given profile fails
 * to load, it substitutes the built-in sRGB or CMYK profile. convertRows then uses the transform
 * for every pixel. A nested key type gives double arrays value equality and hashing based on their
 * bit patterns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Pixel converter that transforms colors between ICC profiles.
 */
public class CachedColorTransform extends Disposable2 {
    /**
     * The converter
     */
    protected ColorTransform2 converter;

    private Dictionary2<ColorKey, double[]> colorCache = new Dictionary2<ColorKey, double[]>();

    /**
     * Initializes a new instance of the CachedColorTransform class.
     *
     * @param imageWidth             Width of the image.
     * @param sourceStride           The source stride.
     * @param destinationStride      The destination stride.
     * @param sourceFormat           The source format.
     * @param destinationRectangle   The destination rectangle.
     * @param destinationFormat      The destination format.
     * @param destinationBitsPerChan The destination bits per pixel.
     * @param srcProfile             The source profile.
     * @param dstProfile             The destination profile.
     */
    public CachedColorTransform(int imageWidth, int sourceStride, int destinationStride, PixelFormat2 sourceFormat,
                                Rectangle2 destinationRectangle, PixelFormat2 destinationFormat, int destinationBitsPerChan,
                                Section2 srcProfile, Section2 dstProfile) {
        super(imageWidth, sourceStride, destinationStride, sourceFormat, destinationRectangle.Clone(),
                destinationFormat, destinationBitsPerChan);

        converter = new ColorTransform2();
        // Only a ColorTransformException falls back to the built-in sRGB profile; any other
        // exception thrown while loading leaves the constructor.
        try {
            converter.addProfileFromStream(srcProfile.getBaseStream());
        } catch (ColorTransformException ex) {
            converter.addProfileFromStream(ColorProfiles.getSrgbProfile().getStream());
        }

        // The destination falls back to the built-in CMYK profile instead, again only for a
        // ColorTransformException.
        try {
            converter.addProfileFromStream(dstProfile.getBaseStream());
        } catch (ColorTransformException ex) {
            converter.addProfileFromStream(ColorProfiles.getCmykProfile().getStream());
        }
    }

    /**
     * Source rows are located with the base class's sourceLineSize, while destination rows use the
     * destinationStride argument. Each pixel takes exactly as many bytes as its format has
     * channels. For example, with a 3-channel source and a 4-channel destination, the first pixel
     * reads bytes 0-2 and writes bytes 0-3.
     */
    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int sourceStartBit, int width, int rows, byte[] dest, int destinationStartIndex, int destinationStride) {
        final int sourceChannelCount = this.sourceFormat.getChannelCount();
        final int destinationChannelCount = this.destinationFormat.getChannelCount();

        for (int row = 0; row < rows; row++) {// for each row
            int sourceIndex = sourceStartIndex + (this.sourceLineSize * row);

            int destinationIndex = (row * destinationStride) + destinationStartIndex;

            // Allocated once per row and reused by every pixel in it; sourceColor is fully
            // overwritten before each transform call.
            final double[] sourceColor = new double[sourceChannelCount];
            final double[] destinationColor = new double[destinationChannelCount];

            for (int pixelIndex = 0; pixelIndex < width; pixelIndex++) // foreach pixel
            {
                for (int sPx = 0; sPx < sourceChannelCount; sPx++) {
                    // Maps a byte into the range 0 to 1; for example, 0x80 becomes 128/255, about
                    // 0.502.
                    sourceColor[sPx] = (source[sourceIndex++] & 0xFF) / (double) 0xFF;
                }

                converter.transformDoubles(sourceColor, destinationColor);

                for (int dPx = 0; dPx < destinationChannelCount; dPx++) {
                    // Scales back to the range 0-255; the cast drops the fraction, so 0.5 gives
                    // 127.5 and then 127.
                    dest[destinationIndex++] = (byte) (destinationColor[dPx] * 0xFF);
                }
            }
        }
    }

    private void transformCached(final double[] source, final double[] result) {
        ColorKey key = new ColorKey(source);

        double[] cacheResult = null;
        final double[][] out2_cacheResult = new double[][]{null};

        if (colorCache.tryGetValue(key, out2_cacheResult)) {
            cacheResult = out2_cacheResult[0];
            System.arraycopy(cacheResult, 0, result, 0, cacheResult.length);
        } else {
            converter.transformDoubles(source, result);
            colorCache.set_Item(key, ArrayHelper2.cloneArray(result));
        }
    }

    /**
     * Wraps a double array so that a color can act as a dictionary key by value; arrays alone
     * compare by identity.
     */
    static class ColorKey {
        private double[] components;

        public ColorKey(double[] components)
        {
            this.components = ArrayHelper2.cloneArray(components);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // Objects for which TypeResolver reports a different type are never equal, even when
            // their components match.
            if (obj == null || TypeResolver.getTypeOf(this) != TypeResolver.getTypeOf(obj)) {
                return false;
            }

            ColorKey other = (ColorKey) obj;

            return componentsEqual(this.components, other.components);
        }

        @Override
        public int hashCode() {
            return hashComponents(components);
        }

        /**
         * Starts at 1. For each element, it folds the element's 64-bit pattern into 32 bits by XOR
         * of the high and low halves, then adds that to 31 times the running result. A null array
         * gives 0 and an empty array gives 1.
         */
        public static int hashComponents(double[] values)
        {
            if (values == null) {
                return 0;}

            int result = 1;

            for (int index = 0; index < values.length; index++) {
                long d = BitConverter2.doubleToInt64Bits(values[index]);
                result = (31 * result) + ((int) (d ^ (d >> 32)));
            }

            return result;
        }

        /**
         * Compares the same bit values that hashComponents hashes, so equal arrays always get
         * equal hashes. The same reference, including two nulls, counts as equal; a single null or
         * a length mismatch does not.
         */
        public static boolean componentsEqual(double[] obj1, double[] obj2) {
            if (!(obj1 == obj2))
            {
                if (obj1 == null || obj2 == null || obj1.length != obj2.length) {
                    return false;
                }

                for (int index = 0; index < obj1.length; index++) {
                    if (BitConverter2.doubleToInt64Bits(obj1[index]) != BitConverter2.doubleToInt64Bits(obj2[index])) {
                        return false;
                    }
                }
            }

            return true;
        }
    }
}
