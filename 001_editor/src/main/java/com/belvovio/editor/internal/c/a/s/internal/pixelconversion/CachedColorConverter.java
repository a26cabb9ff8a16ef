/*
 * Converts pixel data between color models through an ICC-profile color transform, and caches each
 * distinct converted color so repeated colors skip the transform. initialize builds the transform
 * from a source and a destination profile, and it must run before either conversion method, which
 * otherwise throws. convertLine reads interleaved bytes and convertPlanarRows reads one array per
 * channel. Both scale each channel to [0,1], pass the pixel to convertCached and write the result
 * back as bytes. convertCached looks the pixel up in colorCache by value and calls the transform
 * only on a miss.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.pixels3.ArrayCopies;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 * Base class for cached color space converions.
 */
public class CachedColorConverter extends ColorConverterBase
{

    /**
     * Null until initialize runs; both conversion methods check it before doing any work.
     */
    private ColorTransform converter;

    /**
     * Keyed by component values rather than array identity, so two separate arrays holding the
     * same color share one entry.
     */
    private final Dictionary<ColorKey, double[]> colorCache = new Dictionary<>();

    public final void initialize(StreamContainer2 sourceProfile,
                                 StreamContainer2 destinationProfile,
                                 boolean useLinearization,
                                 boolean normalizeIntent)
    {
        // Each call builds a fresh transform, which replaces any earlier one.
        converter = new ColorTransform(true, useLinearization, normalizeIntent);

        try
        {
            // The source profile is added before the destination one. If the source stream raises
            // ConfigException, a built-in CMYK profile takes its place.
            converter.addProfile(sourceProfile.getBaseStream());
        }
        catch (ConfigException exp)
        {
            converter.addProfile(IccProfiles.loadCmykProfile().getNode());
        }

        try
        {
            // In the same way, a destination stream that raises ConfigException is replaced by the
            // built-in sRGB profile.
            converter.addProfile(destinationProfile.getBaseStream());
        }
        catch (ConfigException e)
        {
            converter.addProfile(IccProfiles.loadSrgbProfile().getNode());
        }
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        if (converter == null)
        {
            throw new ArgumentNullException("converter");
        }

        // Channel counts serve as bytes per pixel, one byte per channel on both sides.
        int sourcePixelSize = this.sourceColorModel.getChannelCount();
        int targetPixelSize = this.destinationColorModel.getChannelCount();

        // These two buffers are reused for every pixel, which is why convertCached copies them
        // before caching.
        double[] sourceUnitPixel = new double[sourcePixelSize];
        double[] targetUnitPixel = new double[targetPixelSize];

        int srcLineOffset = srcOffset;
        int targetLineOffset = targetOffset;

        for (int y = 0; y < height; y++)
        {
            // Both indexes restart at the row offsets, so any padding at the end of a row is
            // skipped in either buffer.
            int srcIndex = srcLineOffset;
            int targetIndex = targetLineOffset;
            for (int x = 0; x < width; x++)
            {
                //Scale values to [0;1] range.
                for (int c = 0; c < sourcePixelSize; c++)
                {
                    // Example: a byte of 0xFF gives 1.0, and 0x80 gives 128/255, about 0.502.
                    sourceUnitPixel[c] = (src[srcIndex++] & 0xFF) / 255.0;
                }

                //Convert
                convertCached(sourceUnitPixel, targetUnitPixel);

                //Store result, back to [0;255] range.
                for (int c = 0; c < targetPixelSize; c++)
                {
                    // The [0,1] result is scaled back by 255, so 1.0 becomes 255.
                    target[targetIndex++] = TypeHelper.toByte(Double.valueOf(targetUnitPixel[c] * 255.0), 14);
                }
            }

            // The source stride is the inherited sourceLineSize, while the target stride comes in
            // as a parameter.
            srcLineOffset += sourceLineSize;
            targetLineOffset += targetLineSize;
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle2 rect, byte[][] src, int srcOffset, int srcX, int srcY,
                                     int height, byte[] target, int targetOffset, int targetLineSize, int sourceLineSize)
    {
        if (converter == null)
        {
            throw new ArgumentNullException("The converter is null");
        }

        int sourcePixelSize = this.sourceColorModel.getChannelCount();
        int targetPixelSize = this.destinationColorModel.getChannelCount();

        double[] sourceUnitPixel = new double[sourcePixelSize];
        double[] targetUnitPixel = new double[targetPixelSize];

        int srcLineOffset = srcOffset;
        int targetLineOffset = targetOffset;

        for (int y = 0; y < height; y++)
        {
            int targetIndex = targetLineOffset;
            for (int x = rect.getLeft(); x < rect.getRight(); x++)
            {
                // Each plane holds one byte per pixel, so the column x is added straight to the
                // row offset, and every plane shares that index.
                int srcIndex = srcLineOffset + x;

                //Scale values to [0;1] range.
                for (int plane = 0; plane < sourcePixelSize; plane++)
                {
                    sourceUnitPixel[plane] = (src[plane][srcIndex] & 0xFF) / 255.0;
                }

                //Convert
                convertCached(sourceUnitPixel, targetUnitPixel);

                //Store result, back to [0;255] range.
                for (int c = 0; c < targetPixelSize; c++)
                {
                    target[targetIndex++] = TypeHelper.toByte(Double.valueOf(targetUnitPixel[c] * 255.0), 14);
                }
            }

            // Here sourceLineSize is the parameter, which hides the inherited field of the same
            // name.
            srcLineOffset += sourceLineSize;
            targetLineOffset += targetLineSize;
        }
    }

    /**
     * Writes into targetUnitPixel the converted value of sourceUnitPixel, taken from colorCache
     * when this exact component set has been seen before.
     */
    protected final void convertCached(double[] sourceUnitPixel, double[] targetUnitPixel)
    {
        ColorKey key = new ColorKey(sourceUnitPixel);

        final double[][] outValue = {null};
        // The one-element array acts as an out parameter that tryGetValue fills on a hit.
        boolean containsKey = this.colorCache.tryGetValue(key, outValue);
        final double[] rgb = outValue[0];

        if (containsKey)
        {
            // On a hit the cached array is copied into the caller's buffer rather than handed out,
            // so the caller's later writes cannot change the cache.
            BufferCopy.copyDoubles(rgb, 0, targetUnitPixel, 0, rgb.length * TypeHelper.sizeOfType(14));
        }
        else
        {
            this.converter.transform(sourceUnitPixel, targetUnitPixel);
            // A copy is stored because the caller reuses targetUnitPixel for the next pixel.
            this.colorCache.set_Item(key, ArrayCopies.cloneDoubles(targetUnitPixel));
        }
    }

    /**
     * Key for colors caching
     */
    static class ColorKey
    {
        /**
         * A private copy of the pixel components that defines this key's identity.
         */
        private double[] components;

        public ColorKey(double[] components)
        {
            // Cloned so the key stays fixed once it is in the dictionary, even though the caller
            // overwrites its pixel buffer.
            this.components = ArrayCopies.cloneDoubles(components);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            // Requires the exact same runtime type, so an instance of a subclass never equals a
            // ColorKey.
            if (obj == null || TypeHelper.getType(this) != TypeHelper.getType(obj)) return false;

            final ColorKey that = (ColorKey) obj;

            return sameComponents(this.components, that.components);
        }

        @Override
        public int hashCode()
        {
            return hashOf(components);
        }

        /**
         * Combines per-element hashes as 31 * result + h, starting from 1. A one-element array
         * gives 31 + h(a[0]), and null gives 0.
         */
        public static int hashOf(double[] arr)
        {
            if (arr == null) return 0;
            int result = 1;
            for (int i = 0; i < arr.length; i++)
            {
                int elHashCode = DoubleUtils.hashOf(arr[i]);
                result = 31 * result + elHashCode;
            }
            return result;
        }

        public static boolean sameComponents(double[] a1, double[] a2)
        {
            if (a1 == a2)
                return true;
            if (a1 == null || a2 == null)
                return false;
            int length = a1.length;
            if (a2.length != length)
                return false;
            for (int i = 0; i < length; i++)
            {
                // Elements are compared through the same DoubleUtils.hashOf that hashOf uses, so
                // keys that are equal here always have equal hash codes.
                if (DoubleUtils.hashOf(a1[i]) != DoubleUtils.hashOf(a2[i]))
                    return false;
            }
            return true;
        }
    }

}
