/*
 * Converts RGB pixels into inverted YCCK bytes through an ICC colour transform. The constructor
 * loads an input profile and then an output profile into one ColorTransform. If either stream
 * raises InvalidTagTypeException, it falls back to a built-in sRGB or CMYK profile. Both
 * conversion methods push each pixel, scaled to 0..1, through that shared transform to get CMYK.
 * They then turn the inverted CMY part into luma and two chroma channels and write four inverted
 * bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconverters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.io.streams.Stream2;

public class YcckColorConverter extends ColorConverter2 {

    public static final int FLAG_0x10 = 16;
    public static final int FLAG_0x500 = 1280;
    public static final int FLAG_0x700 = 1792;
    public static final int FLAG_0x200 = 512;
    public static final int FLAG_0x800000 = 8388608;
    public static final int FLAG_0x400 = 1024;
    public static final int FLAG_0x600 = 1536;
    public static final int FLAG_0x100 = 256;
    public static final int FLAG_0x8000 = 32768;
    public static final int FLAG_0x300 = 768;
    public static final int FLAG_0x500_ALT = 1280;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_0x800 = 2048;

    /**
     * A single transform is reused for every pixel; it is built once in the constructor so each
     * conversion call only runs transformDoubles.
     */
    private final ColorTransform colorConverter;

    /**
     * Profiles are added input first, output second. A failing stream of either kind is replaced
     * on its own, so a bad input profile still keeps the given output profile. Exceptions of other
     * types propagate out of the constructor.
     */
    public YcckColorConverter(final RegionProcessor source, final Stream2 fromProfile, final Stream2 toProfile) {
        this.source = source;
        pixelFormat = PixelDataFormat.getYcck();

        colorConverter = new ColorTransform();
        try {
            colorConverter.addProfileStream(fromProfile);
        } catch (final InvalidTagTypeException e) {
            colorConverter.addProfileStream(ColorProfiles.getSrgbProfile().getStream());
        }

        try {
            colorConverter.addProfileStream(toProfile);
        } catch (InvalidTagTypeException e) {
            colorConverter.addProfileStream(ColorProfiles.getCmykProfile().getStream());
        }

    }

    /**
     * Reads three bytes per pixel and writes four, so buffer needs sourceBuffer.length / 3 * 4
     * bytes. Example: a transform result of C=M=Y=0 and K=0.2 gives inverted CMY of 255 each, so
     * Y=255 and Cb=Cr=128, and the stored bytes are 0, 127, 127, 204.
     */
    @Override
    protected void convertRows(byte[] sourceBuffer, byte[] buffer) {
        if (sourceBuffer.length % 3 != 0 && buffer.length % 4 != 0) {
            throw new InvalidOperationException();
        }

        int bufferAt = 0;
        double[] rgbPixel = new double[3];
        double[] cmykPixel = new double[4];
        for (int i = 0; i < sourceBuffer.length; i += 3) {
            // Masking with 0xFF reads the signed byte as 0..255 before scaling it to the 0..1
            // range the transform takes.
            rgbPixel[0] = (sourceBuffer[i] & 0xFF) / 255.0;
            rgbPixel[1] = (sourceBuffer[i + 1] & 0xFF) / 255.0;
            rgbPixel[2] = (sourceBuffer[i + 2] & 0xFF) / 255.0;
            // cmykPixel is overwritten for each pixel; the values are rescaled to 0..255 and
            // clamped below, so transform results outside 0..1 are cut off.
            colorConverter.transformDoubles(rgbPixel, cmykPixel);
            double c = cmykPixel[0] * 255.0;
            double m = cmykPixel[1] * 255.0;
            double y = cmykPixel[2] * 255.0;
            double k = cmykPixel[3] * 255.0;
            // convert from CMYK to YCCK: the CMY channels are inverted and then converted to YCbCr
            c = 255.0 - clamp(c, 0.0, 255.0);
            m = 255.0 - clamp(m, 0.0, 255.0);
            y = 255.0 - clamp(y, 0.0, 255.0);
            // The luma weights sum to 1, so equal inverted CMY values give that same value as Y;
            // the chroma weights sum to zero, so neutral colours land on the 128 offset.
            double Y = 0.299 * c + 0.587 * m + 0.114 * y;
            double Cb = 128.0 - 0.16874 * c - 0.33126 * m + 0.5 * y;
            double Cr = 128.0 + 0.5 * c - 0.41869 * m - 0.08131 * y;

            // all four output channels are stored inverted
            buffer[bufferAt] = TypeHelper.toByte(255.0 - clamp(Y, 0.0, 255.0));
            buffer[bufferAt + 1] = TypeHelper.toByte(255.0 - clamp(Cb, 0.0, 255.0));
            buffer[bufferAt + 2] = TypeHelper.toByte(255.0 - clamp(Cr, 0.0, 255.0));
            buffer[bufferAt + 3] = TypeHelper.toByte(255.0 - clamp(k, 0.0, 255.0));

            bufferAt += 4;
        }
    }

    /**
     * Takes packed ints with red in bits 16-23, green in 8-15 and blue in 0-7, ignoring the top
     * byte. It allocates four output bytes per int and repeats the per-pixel steps of convertRows,
     * so an empty array yields an empty buffer.
     */
    @Override
    protected byte[] convertToBytes(int[] sourceBuffer) {
        int bufferAt = 0;
        byte[] buffer = new byte[sourceBuffer.length * 4];
        double[] rgbPixel = new double[3];
        double[] cmykPixel = new double[4];
        for (int i = 0; i < sourceBuffer.length; i++) {
            int rgb = sourceBuffer[i];
            rgbPixel[0] = ((rgb >> 16) & 0xFF) / 255.0;
            rgbPixel[1] = ((rgb >> 8) & 0xFF) / 255.0;
            rgbPixel[2] = (rgb & 0xFF) / 255.0;
            colorConverter.transformDoubles(rgbPixel, cmykPixel);
            double c = cmykPixel[0] * 255.0;
            double m = cmykPixel[1] * 255.0;
            double y = cmykPixel[2] * 255.0;
            double k = cmykPixel[3] * 255.0;
            // convert from CMYK to YCCK: the CMY channels are inverted and then converted to YCbCr
            c = 255.0 - clamp(c, 0.0, 255.0);
            m = 255.0 - clamp(m, 0.0, 255.0);
            y = 255.0 - clamp(y, 0.0, 255.0);
            double Y = 0.299 * c + 0.587 * m + 0.114 * y;
            double Cb = 128.0 - 0.16874 * c - 0.33126 * m + 0.5 * y;
            double Cr = 128.0 + 0.5 * c - 0.41869 * m - 0.08131 * y;

            // all four output channels are stored inverted
            buffer[bufferAt] = TypeHelper.toByte(255.0 - clamp(Y, 0.0, 255.0));
            buffer[bufferAt + 1] = TypeHelper.toByte(255.0 - clamp(Cb, 0.0, 255.0));
            buffer[bufferAt + 2] = TypeHelper.toByte(255.0 - clamp(Cr, 0.0, 255.0));
            buffer[bufferAt + 3] = TypeHelper.toByte(255.0 - clamp(k, 0.0, 255.0));

            bufferAt += 4;
        }

        return buffer;
    }

    /**
     * Bounds a channel to min..max; NaN fails both comparisons and is returned unchanged.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

}
