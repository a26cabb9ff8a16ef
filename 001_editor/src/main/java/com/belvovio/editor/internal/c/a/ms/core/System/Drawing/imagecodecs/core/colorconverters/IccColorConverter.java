/*
 * Converts pixel rows through an ICC color management module built from a source profile and a
 * destination profile. The constructor adds the source transform first and the destination
 * transform second. If a profile is rejected as invalid, the default CMYK profile replaces the
 * source and the default RGB profile replaces the destination. convert walks each destination row,
 * scales every source byte into 0..1, passes one pixel at a time to the module and scales the
 * result back to bytes. The nested IccConvertItem lets pixel arrays act as dictionary keys by
 * value.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.CachedIccCmm;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.IccCmm;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.IccInvalidProfileException;

public class IccColorConverter extends ColorConverter {
    protected IccCmm converter;

    /**
     * Instantiates a new ICC color converter.
     *
     * @param sourceFormat         the source format
     * @param imageSize            Size of the image rectangle
     * @param destinationFormat    the destination format
     * @param srcProfile           source ICC profile
     * @param destProfile          destination ICC profile
     */
    public IccColorConverter(int srcSamplesCount, int destSamplesCount, int swapChannels, PixelDataFormat sourceFormat,
                             Rectangle imageSize, PixelDataFormat destinationFormat, int reverseChannelsCount, StreamContainer srcProfile,
                             StreamContainer destProfile) {
        super(srcSamplesCount, destSamplesCount, swapChannels, sourceFormat, imageSize.Clone(), destinationFormat,
                reverseChannelsCount);
        // Profile transforms are added to this module in the next steps, source first and
        // destination second.
        converter = new CachedIccCmm();

        // An IccInvalidProfileException for the source profile brings in the default CMYK profile
        // instead; an exception thrown by that fallback call leaves the constructor.
        try {
            converter.addXform(srcProfile.getStream());
        } catch (IccInvalidProfileException iipe) {
            converter.addXform(IccProfileHelper.getDefaultCmykProfile().getStream());
        }

        // The destination follows the same pattern with the default RGB profile, and it runs after
        // the source block, so the call order stays source then destination.
        try {
            converter.addXform(destProfile.getStream());
        } catch (IccInvalidProfileException iipe) {
            converter.addXform(IccProfileHelper.getDefaultRGBProfile().getStream());
        }

    }

    @Override
    protected void convert(byte[] srcData, int startSheight, int startSWidth, int destSWidth, int destSHeight,
                           byte[] destData, int startDheight, int startDstride) {
        int srcChannelsCount = SourceFormat.getChannelsCount();
        int destChannelsCount = DestinationFormat.getChannelsCount();
        // Each source row starts at startSheight + LineSize*y and each destination row at
        // y*startDstride + startDheight; with LineSize 30, startDstride 40 and both offsets 0, row
        // 2 reads from byte 60 and writes from byte 80.
        for (int y = 0; y < destSHeight; y++) {
            int i = startSheight + (LineSize * y);
            int m = (y * startDstride) + startDheight;

            // Both pixel buffers are allocated once per row and reused for every pixel in it;
            // srcPixel is fully overwritten before each apply call.
            double[] srcPixel = new double[srcChannelsCount];
            double[] destPixel = new double[destChannelsCount];

            int j = i;
            for (int x = 0; x < destSWidth; x++) {
                for (int k = 0; k < srcChannelsCount; k++) {
                    // Masking with 0xFF reads the byte as unsigned, so 0x80 becomes 128 and then
                    // 128/255, about 0.502.
                    srcPixel[k] = (srcData[j++] & 0xFF) / 255.0;
                }

                converter.apply(srcPixel, destPixel);

                for (int k = 0; k < destChannelsCount; k++) {
                    // The cast truncates toward zero, so an output value of 0.5 becomes 127, not
                    // 128.
                    destData[m++] = (byte) (255.0 * destPixel[k]);
                }
            }
        }
    }

    /**
     * Holds converted values keyed by source pixel values; apply adds entries, and nothing here
     * removes them.
     */
    private Dictionary<IccConvertItem, double[]> cachedConvertedItems = new Dictionary<>();

    // Converts a pixel, reusing earlier results for the same source values.
    private void apply(double[] srcPixels, double[] destPixels) {
        IccConvertItem srcItem = new IccConvertItem(srcPixels);
        double[][] destPixelsOut = new double[][]{null};

        // tryGetValue fills slot 0 of the one-element array when the key is present. On a hit
        // those values are copied into destPixels; on a miss the module computes them and the
        // result of ArrayHelper.copyDouble is stored under the key.
        boolean found = cachedConvertedItems.tryGetValue(srcItem, destPixelsOut);
        double[] tempdestPixels = destPixelsOut[0];
        if (found) {
            System.arraycopy(tempdestPixels, 0, destPixels, 0, tempdestPixels.length);
        } else {
            converter.apply(srcPixels, destPixels);
            cachedConvertedItems.set_Item(srcItem, ArrayHelper.copyDouble(destPixels));
        }
    }

    /**
     * Two items are equal when every element gives the same 64-bit value from
     * BitConverter.doubleToInt64Bits, and hashCode uses those same values, so equal items always
     * hash alike.
     */
    static class IccConvertItem {
        private double[] srcPixels;

        public IccConvertItem(double[] srcPixels) {
            this.srcPixels = ArrayHelper.copyDouble(srcPixels);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ObjectExtensions.getType(this) != ObjectExtensions.getType(o)) return false;

            IccConvertItem that = (IccConvertItem) o;

            return equalsArr(srcPixels, that.srcPixels);
        }

        @Override
        public int hashCode() {
            return hashCode(srcPixels);
        }

        public static int hashCode(double[] vaArr) {
            if (vaArr == null)
                return 0;

            int hashCode = 1;

            for (int i = 0; i < vaArr.length; i++) {
                long bits = BitConverter.doubleToInt64Bits(vaArr[i]);
                // XOR folds the high 32 bits into the low 32 bits, and the elements are combined
                // with multiplier 31; a null array hashes to 0 and an empty one to 1.
                hashCode = 31 * hashCode + (int) (bits ^ (bits >> 32));
            }

            return hashCode;
        }

        public static boolean equalsArr(double[] vaArr1, double[] vaArr2) {
            if (vaArr1 == vaArr2)
                return true;

            // The same-reference check above already covers two nulls, so one null or a length
            // mismatch is enough to mean not equal.
            if (vaArr1 == null || vaArr2 == null || (vaArr1.length != vaArr2.length))
                return false;

            for (int i = 0; i < vaArr1.length; i++) {
                long bits0 = BitConverter.doubleToInt64Bits(vaArr1[i]);
                long bits1 = BitConverter.doubleToInt64Bits(vaArr2[i]);
                if (bits0 != bits1)
                    return false;
            }

            return true;
        }
    }
}
