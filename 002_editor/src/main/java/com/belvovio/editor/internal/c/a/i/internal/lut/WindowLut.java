/*
 * Converts stored pixel samples into display values. computeLut first settles a window width and
 * center, either from the image info or derived from the sample range. buildLut then fills a
 * 65536-entry table by passing each pixel value from minimum to maximum through rescale, window
 * and palette steps. Finally each sample is decoded from the byte buffer and looked up by its
 * offset from the minimum pixel value. The info, buffer and sample width are fixed at construction
 * and shared by every step.
 */
package com.belvovio.editor.internal.c.a.i.internal.lut;

import com.belvovio.editor.internal.embedded.vendor.imaging.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.enumeration.BufferIterable;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.runtime.FloatMath;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class WindowLut {
    private final DicomImageInfo info;
    private final byte[] pixels;
    /**
     * True means each sample takes two bytes. It also gates signed decoding, which applies only to
     * two-byte samples.
     */
    private final boolean twoByteSamples;

    public WindowLut(DicomImageInfo info, byte[] pixels) {
        this(info, pixels, true);
    }

    public WindowLut(DicomImageInfo info, byte[] pixels, boolean twoByteSamples) {
        this.info = info;
        this.pixels = pixels;
        this.twoByteSamples = twoByteSamples;
    }

    public WindowLut(DicomImageInfo info, int[] pixels) {
        this(info, pixels, true);
    }

    /**
     * Only the low byte of each int is kept, so int values above 255 lose their high bits before
     * any decoding.
     */
    public WindowLut(DicomImageInfo info, int[] pixels, boolean twoByteSamples) {
        this(info, toBytes(pixels), twoByteSamples);
    }

    /**
     * Entry i holds the display value for pixel value minValue + i, and filling stops at maxValue
     * or at 65536 entries. Example: min 0 and max 4095 compute entries 0..4095, and entry 4095 is
     * copied into the rest. If minValue exceeds maxValue, nothing is computed and the table is all
     * zeros.
     */
    private static int[] buildLut(DicomImageInfo info, double windowWidth, double windowCenter) {
        // Order matters: the window works on rescaled values, and the palette expects the window's
        // 0..255 output.
        List<LutTransform> lutTransforms = new List<>();
        lutTransforms.addItem(new RescaleTransform(info));
        // WindowTransform's constructor throws when the width is at most 1e-3 or the center is at
        // most 0.
        lutTransforms.addItem(new WindowTransform(windowCenter, windowWidth));
        lutTransforms.addItem(new MonochromeLut(info));

        int minValue = info.getMinPixelValue();
        int maxValue = info.getMaxPixelValue();

        int[] lut = new int[65536];

        int lutSize = 0;
        for (int v = minValue; v <= maxValue && lutSize < lut.length; v = (v + 1)) {
            double value = v;

            for (LutTransform transform : lutTransforms) {
                value = transform.transform(value);
            }

            lut[lutSize++] = TypeHelper.toInt(value);
        }

        // the rest of the table repeats the last computed entry
        int lastValue = lutSize > 0 ? lut[lutSize - 1] : 0;
        for (int i = lutSize; i < lut.length; i = (i + 1)) {
            lut[i] = lastValue;
        }

        return lut;
    }

    private static byte[] toBytes(int[] pixels) {
        byte[] result = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i = (i + 1)) {
            result[i] = (byte)(pixels[i] & 0xFF);
        }
        return result;
    }

    /**
     * Results come back through single-element arrays. With no samples, the minimum stays
     * Integer.MAX_VALUE and the maximum stays Integer.MIN_VALUE.
     */
    private static void findMinMax(Iterable<int[]> samples, int[] minVal, int[] maxVal) {
        minVal[0] = Integer.MAX_VALUE;
        maxVal[0] = Integer.MIN_VALUE;
        for (int[] sample : samples) {
            minVal[0] = FloatMath.min(minVal[0], sample[0]);
            maxVal[0] = FloatMath.max(maxVal[0], sample[0]);
        }
    }

    private boolean isSignedPixels() {
        return info.getPixelRepresentation() == 1 && twoByteSamples;
    }

    /**
     * Each reader fills a single-element array and returns the position advanced by the sample
     * width. Pixel representation 1 with two-byte samples reads signed 16-bit values. Other
     * two-byte data reads unsigned 16-bit values, and one-byte data reads 0..255.
     */
    private Iterable<int[]> samples() {
        final int step = (this.twoByteSamples ? 2 : 1);
        return (this.info.getPixelRepresentation() == 1 && this.twoByteSamples)
                ? new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = BitConverter.toInt16(pixels, pos);
                return pos + step;
            }

            @Override
            public Object createItem() {
                return this.create();
            }
        })
                : this.twoByteSamples
                ? new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = BitConverter.toUInt16(pixels, pos) & 0xFFFF;
                return pos + step;
            }

            public Object createItem() {
                return create();
            }
        })
                : new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = pixels[pos] & 0xFF;
                return pos + step;
            }

            public Object createItem() {
                return create();
            }
        });
    }

    /**
     * The result holds one display value per decoded sample; the table from buildLut is used only
     * for lookups.
     */
    public final int[] computeLut() {
        double[] windowWidth = new double[]{0.0};
        double[] windowCenter = new double[]{0.0};
        computeWindow(windowWidth, windowCenter);
        int[] lut = buildLut(info, windowWidth[0], windowCenter[0]);
        // Negated so that adding it to a sample gives that sample's table index. The long sum
        // cannot overflow int arithmetic.
        long windowMinValue = -(long) info.getMinPixelValue();

        int[] result = new int[twoByteSamples ? pixels.length / 2 : pixels.length];
        int pos = 0;
        for (int[] sample : samples()) {
            // Keeps writes inside result if the iteration yields more samples than there are
            // slots.
            if (pos >= result.length) {
                break;
            }
            // Example: a minimum pixel value of -1024 and a sample of -1000 give index 24, which
            // is the entry computed for -1000. Indexes outside the table are clamped to its ends.
            long index = sample[0] + windowMinValue;
            if (index < 0) {
                index = 0;
            } else if (index >= lut.length) {
                index = lut.length - 1;
            }
            result[pos++] = lut[(int) index];
        }

        return result;
    }

    private Iterable<int[]> createSamples() {
        final int step = (this.twoByteSamples ? 2 : 1);
        return (this.info.getPixelRepresentation() == 1 && this.twoByteSamples)
                ? new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = BitConverter.toInt16(pixels, pos);
                return pos + step;
            }

            @Override
            public Object createItem() {
                return create();
            }
        })
                : this.twoByteSamples
                ? new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = BitConverter.toUInt16(pixels, pos) & 0xFFFF;
                return pos + step;
            }

            public Object createItem() {
                return create();
            }
        })
                : new BufferIterable<>(pixels, 0, pixels.length, new BufferIterable.ItemReader<byte[], int[]>() {
            public int[] create() {
                return new int[1];
            }

            @Override
            public int read(byte[] pixels, int pos, int[] val) {
                val[0] = pixels[pos] & 0xFF;
                return pos + step;
            }

            public Object createItem() {
                return create();
            }
        });
    }

    /**
     * A width below 1e-3 in magnitude, or a center at or below zero, counts as missing, and only
     * the missing value is replaced. Derived values come from the raw decoded samples, before any
     * rescale. Example: samples 100..300 give width 200 and center 200. If every sample is equal,
     * the derived width is 0 and buildLut's WindowTransform throws.
     */
    private void computeWindow(double[] windowWidth, double[] windowCenter) {
        boolean invalidWidth = FloatMath.abs(info.getWindowWidth()) < 1e-3;
        boolean invalidCenter = info.getWindowCentre() <=0d;

        // missing window values are derived from the sample range
        if (invalidWidth || invalidCenter) {
            int[] minValue = new int[]{0};
            int[] maxValue = new int[]{0};
            findMinMax(samples(), minValue, maxValue);
            windowWidth[0] = invalidWidth ? (double)(maxValue[0] - minValue[0]) : info.getWindowWidth();
            windowCenter[0] = invalidCenter ? (double)(minValue[0] + maxValue[0]) / 2.0 : info.getWindowCentre();
        } else {
            windowWidth[0] = info.getWindowWidth();
            windowCenter[0] = info.getWindowCentre();
        }
    }
}
