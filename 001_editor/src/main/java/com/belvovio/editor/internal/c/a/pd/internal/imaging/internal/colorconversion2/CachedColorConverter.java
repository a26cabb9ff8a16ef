/*
 * Converts pixels between colour profiles through a ColorTransform, and can remember each
 * converted pixel in a dictionary keyed by its normalized channel values. setProfiles must run
 * first, because both row converters throw when no transform exists. Each converter turns every
 * channel byte into a 0..1 double and passes the pixel arrays to the delegate from getDelegate. It
 * then writes the result back as bytes scaled by 255. Depending on cacheEnabled, the delegate
 * either goes through convertCached or calls the transform directly, and it is held only weakly,
 * so it is rebuilt whenever it has been collected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;

import java.lang.ref.WeakReference;

public class CachedColorConverter extends ColorConverterBase {
    /**
     * Keys are compared by content through DoubleArrayComparer, so two separately allocated arrays
     * with the same channel values find the same entry.
     */
    private final Dictionary2<double[], double[]> converterCache = new Dictionary2<double[], double[]>(new DoubleArrayComparer());

    private boolean cacheEnabled = true;

    private ColorTransform colorConverter;
    /**
     * Held weakly so the delegate may be collected between calls; getDelegate recreates it on
     * demand.
     */
    private WeakReference<Action2<double[], double[]>> delegateRef;

    public CachedColorConverter() {
        delegateRef = new WeakReference(null);
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final void setCacheEnabled(boolean value) {
        cacheEnabled = value;
        // Dropping the stored delegate forces the next getDelegate call to build one for the new
        // mode; otherwise an earlier delegate could keep using the previous mode until it is
        // collected.
        delegateRef = new WeakReference(null);
    }

    /**
     * Returns the delegate if it is still reachable; otherwise builds one that matches
     * cacheEnabled at this moment and stores it weakly.
     */
    protected final Action2<double[], double[]> getDelegate() {
        Action2<double[], double[]> delegate = (Action2<double[], double[]>) delegateRef.get();
        if (delegate != null) {
            return delegate;
        }

        if (cacheEnabled) {
            delegate = new Action2<double[], double[]>() {
                @Override
                public void invoke(double[] in, double[] out) {
                    convertCached(in, out);
                }
            };
        } else {
            delegate = new Action2<double[], double[]>() {
                @Override
                public void invoke(double[] in, double[] out) {
                    colorConverter.transformDoubles(in, out);
                }
            };
        }

        delegateRef = new WeakReference(delegate);
        return delegate;
    }

    /**
     * Adds the source profile stream and then the target one. If a stream raises
     * InvalidTagTypeException, a built-in CMYK profile replaces the source or a built-in sRGB
     * profile replaces the target.
     */
    public final void setProfiles(StreamContainer2 sourceProfile, StreamContainer2 targetProfile, boolean keepDeviceBlackPoint, boolean softProofing) {
        colorConverter = new ColorTransform(true, keepDeviceBlackPoint, softProofing);
        try {
            colorConverter.addProfileStream(sourceProfile.getBaseStream());
        } catch (InvalidTagTypeException ex) {
            colorConverter.addProfileStream(ColorProfiles.getCmykProfile().getStream());
        }

        try {
            colorConverter.addProfileStream(targetProfile.getBaseStream());
        } catch (InvalidTagTypeException ex) {
            colorConverter.addProfileStream(ColorProfiles.getSrgbProfile().getStream());
        }

        cacheEnabled = true;
    }

    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride) {
        if (colorConverter == null) {
            throw new ArgumentNullException("converter");
        }

        // Channel counts set the sizes of the two per-pixel buffers, which are reused for every
        // pixel of the call.
        int sourcePixelSize = sourceFormat.getChannelsCount();
        int destPixelSize = destinationFormat.getChannelsCount();
        double[] sourcePixel = new double[sourcePixelSize];
        double[] destPixel = new double[destPixelSize];

        int srcRowOffset = offset;
        int destRowOffset = destOffset;

        Action2<double[], double[]> delegate = getDelegate();

        // Processes sourceWidth rows of count interleaved pixels each; rows advance by
        // sourceLineSize in the source and by destStride in the destination.
        for (int y = 0; y < sourceWidth; y++) {
            int r1Offset = srcRowOffset;
            int r2Offset = destRowOffset;

            for (int x = 0; x < count; ++x) {
                for (int i = 0; i < sourcePixelSize; ++i) {
                    // Each byte is masked to 0..255 and scaled to 0..1; for example, 0x80 becomes
                    // 128 / 255 ≈ 0.502.
                    sourcePixel[i] = (pixelData[r1Offset++ + 0] & 0xFF) / 255.0;
                }

                delegate.invoke(sourcePixel, destPixel);

                for (int i = 0; i < destPixelSize; ++i) {
                    // The converted value is scaled back by 255 (0.502 gives about 128) and
                    // narrowed through TypeHelper.toByte.
                    destPixels[r2Offset++ + 0] = TypeHelper.toByte(destPixel[i] * 255);
                }
            }

            srcRowOffset += sourceLineSize;
            destRowOffset += destStride;
        }
    }

    /**
     * Reads planar data, where planarRegion[i] holds channel i for all pixels, and writes
     * interleaved pixels to destPixels. Source rows start region.getTop() rows below offset, and
     * each row covers columns from left up to, but not including, right.
     */
    @Override
    protected void convertPlanarRegion(Rectangle2 region, byte[][] planarRegion, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride, int sourceStride) {
        if (colorConverter == null) {
            throw new ArgumentNullException("The converter is null");
        }

        int sourcePixelSize = sourceFormat.getChannelsCount();
        int destPixelSize = destinationFormat.getChannelsCount();
        double[] sourcePixel = new double[sourcePixelSize];
        double[] destPixel = new double[destPixelSize];

        int srcRowOffset = offset + region.getTop() * sourceStride;
        int destRowOffset = destOffset;
        int right = region.getRight();
        int left = region.getLeft();

        Action2<double[], double[]> delegate = getDelegate();

        for (int y = 0; y < sourceWidth; y++) {
            int r2Offset = destRowOffset;
            for (int x = left; x < right; ++x) {
                // In a channel plane each pixel is one byte, so the column adds directly to the
                // row offset; with sourceStride 100, top 2 and offset 0, column 5 of the first row
                // is byte 205 of every plane.
                int r1Offset = srcRowOffset + x;

                for (int i = 0; i < sourcePixelSize; ++i) {
                    sourcePixel[i] = (planarRegion[i][r1Offset + 0] & 0xFF) / 255.0;
                }

                delegate.invoke(sourcePixel, destPixel);

                for (int i = 0; i < destPixelSize; ++i) {
                    destPixels[r2Offset++ + 0] = TypeHelper.toByte(destPixel[i] * 255);
                }
            }

            srcRowOffset += sourceStride;
            destRowOffset += destStride;
        }
    }

    // Converts one pixel, reusing the result of an earlier conversion of the same input.
    private void convertCached(double[] source, double[] dest) {
        double[][] cachedValues = new double[1][];
        // The one-element array serves as the out parameter of tryGetValue.
        boolean result = converterCache.tryGetValue(source, (double[][]) cachedValues);
        double[] cached = (double[]) cachedValues[0];

        if (result) {
            // Copies only cached.length entries, so dest must be at least that long.
            System.arraycopy(cached, 0, dest, 0, cached.length);
        } else {
            colorConverter.transformDoubles(source, dest);
            // Both arrays are cloned because the callers reuse the same sourcePixel and destPixel
            // buffers for every pixel; storing them directly would let the next pixel overwrite a
            // key and value already in the dictionary.
            converterCache.set_Item(source.clone(), dest.clone());
        }
    }

    /**
     * Compares and hashes double arrays by their elements rather than by identity, which gives the
     * cache value semantics.
     */
    private static class DoubleArrayComparer implements IGenericEqualityComparer<double[]> {
        @Override
        public boolean equals(Object x, Object y) {
            return contentEquals((double[]) x, (double[]) y);
        }

        @Override
        public int hashCode(Object obj) {
            return contentHash((double[]) obj);
        }

        /**
         * Compares raw bit patterns from Double.doubleToLongBits, so NaN matches NaN while 0.0 and
         * -0.0 count as different; arrays of different lengths never match.
         */
        public final boolean contentEquals(double[] x, double[] y) {
            if (x.length != y.length) {
                return false;
            }

            for (int i = 0; i < x.length; ++i)
                if (Double.doubleToLongBits(x[i]) != Double.doubleToLongBits((y[i]))) {
                    return false;
                }

            return true;
        }

        /**
         * Folds the elements in order as hash = 31 * hash + element hash, starting from 1, so the
         * same values in a different order usually hash differently.
         */
        public final int contentHash(double[] obj) {
            int hash = 1;
            for (double d : obj) {
                hash = 31 * hash + DoubleUtils.getHashCode(d);
            }

            return hash;
        }
        @Override
        public int hashCodeT(double[] obj) { return contentHash(obj);}

        @Override
        public boolean equalsT(double[] x, double[] y) {return contentEquals(x, y); }
    }
}
