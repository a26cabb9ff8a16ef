/*
 * Converts RGB pixels to four-byte YCCK pixels for a JPEG pixel loader. The constructor builds a
 * ColorTransform from an input profile and then an output profile, and substitutes an IccProfiles
 * default when either stream is rejected. convert handles byte buffers with three bytes per pixel,
 * and toBytes handles one packed int per pixel. Both send each pixel through the transform and
 * then through the same YCCK arithmetic, so a change to one path needs the same change in the
 * other.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.color.InvalidBufferLengthException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * RGB to CMYK/YCCK converter.
 */
public class CmykColorConverter extends JpegPixelLoader {
    public static final int VALUE_16 = 16;
    public static final int VALUE_1280 = 1280;
    public static final int VALUE_1792 = 1792;
    public static final int VALUE_512 = 512;
    public static final int VALUE_8388608 = 8388608;
    public static final int VALUE_1024 = 1024;
    public static final int VALUE_1536 = 1536;
    public static final int VALUE_256 = 256;
    public static final int VALUE_32768 = 32768;
    public static final int VALUE_768 = 768;
    public static final int SECOND_VALUE_1280 = 1280;
    public static final int VALUE_0 = 0;
    public static final int VALUE_2048 = 2048;

    /**
     * Built once in the constructor and shared by convert and toBytes for every pixel.
     */
    private final ColorTransform transform;

    public CmykColorConverter(IPartialRawDataLoader baseLoader, Stream inputProfile, Stream outputProfile) {
        this.baseLoader = baseLoader;
        this.pixelFormat = PixelDataFormat.getYcck();
        this.transform = new ColorTransform();

        // add input profile
        try {
            transform.addProfile(inputProfile);
        } catch (ConverterException ex) {
            // A ConverterException from the supplied input profile falls back to the sRGB v4
            // profile.
            transform.addProfile(IccProfiles.getSrgbV4Profile().getStream());
        }

        // add output profile
        try {
            transform.addProfile(outputProfile);
        } catch (ConverterException ex) {
            // Likewise, a rejected output profile is replaced by the profile from
            // IccProfiles.getRswopProfile.
            transform.addProfile(IccProfiles.getRswopProfile().getStream());
        }
    }

    /**
     * Reads three bytes per pixel and writes four. The loop reads i + 1 and i + 2, so data's
     * length must be a multiple of 3, and result must hold 4 bytes for every 3 of data.
     */
    @Override
    protected void convert(byte[] data, byte[] result) {
        int j = 0;

        if ((data.length % 3 != 0) && (result.length % 4 != 0)) {
            throw new InvalidBufferLengthException();
        }

        int bandCount = 4;
        double[] sourcePixel = new double[3];
        double[] targetPixel = new double[bandCount];

        int i = 0;
        while (i < data.length) {
            // expand and normalize
            sourcePixel[0] = (data[i] & 0xFF) / 255.0;
            sourcePixel[1] = (data[i + 1] & 0xFF) / 255.0;
            sourcePixel[2] = (data[i + 2] & 0xFF) / 255.0;

            // transform
            transform.transform(sourcePixel, targetPixel);

            // scale to the byte range
            double channel0 = targetPixel[0] * 255.0;
            double channel1 = targetPixel[1] * 255.0;
            double channel2 = targetPixel[2] * 255.0;
            double channel3 = targetPixel[3] * 255.0;

            // write YCCK values: inverted CMY converted to YCbCr, then inverted again
            double Y = 0x00FF - clamp(channel0, 0, 255);
            double M = 0x00FF - clamp(channel1, 0, 255);
            double C = 0x00FF - clamp(channel2, 0, 255);

            double yi = Y * 0.29900 + M * 0.5870D + C * 0.1140D;
            double cb = 128.0 - Y * 0.16874 - M * 0.33126 + C * 0.5D;
            double cr = 128.0 + Y * 0.5D - M * 0.41869 - C * 0.08131;


            result[j] = TypeHelper.toByte(0x00FF - clamp(yi, 0, 255));
            result[j + 1] = TypeHelper.toByte(0x00FF - clamp(cb, 0, 255));
            result[j + 2] = TypeHelper.toByte(0x00FF - clamp(cr, 0, 255));

            // The fourth channel skips the YCbCr step and is only inverted.
            result[j + 3] = TypeHelper.toByte(0x00FF - clamp(channel3, 0, 255));

            j += 4;
            i += 3;
        }
    }

    /**
     * Returns a new array with four bytes per input int. The first channel comes from bits 16 to
     * 23 and the third from bits 0 to 7, and bits above 23 are ignored.
     */
    @Override
    protected byte[] toBytes(int[] data) {
        int j = 0;

        // expand and normalize
        byte[] result = new byte[data.length * 4];

        int bandCount = 4;
        double[] sourcePixel = new double[3];
        double[] targetPixel = new double[bandCount];

        for (int pixel : data) {
            sourcePixel[0] = (pixel >> 16) & 0xFF;
            sourcePixel[1] = (pixel >> 8) & 0xFF;
            sourcePixel[2] = pixel & 0xFF;

            // Brings the channels to 0 to 1, the same range convert gives the transform.
            sourcePixel[0] /= 255.0f;
            sourcePixel[1] /= 255.0f;
            sourcePixel[2] /= 255.0f;

            // transform
            transform.transform(sourcePixel, targetPixel);

            // scale to the byte range
            double channel0 = targetPixel[0] * 255.0;
            double channel1 = targetPixel[1] * 255.0;
            double channel2 = targetPixel[2] * 255.0;
            double channel3 = targetPixel[3] * 255.0;

            // write YCCK values: inverted CMY converted to YCbCr, then inverted again
            double Y = 0x00FF - clamp(channel0, 0, 255);
            double M = 0x00FF - clamp(channel1, 0, 255);
            double C = 0x00FF - clamp(channel2, 0, 255);

            double yi = Y * 0.29900 + M * 0.5870D + C * 0.1140D;
            double cb = 128.0 - Y * 0.16874 - M * 0.33126 + C * 0.5D;
            double cr = 128.0 + Y * 0.5D - M * 0.41869 - C * 0.08131;


            // Same inversion and clamping as convert, so both paths produce identical bytes for
            // the same color.
            result[j] = TypeHelper.toByte(0x00FF - clamp(yi, 0, 255));
            result[j + 1] = TypeHelper.toByte(0x00FF - clamp(cb, 0, 255));
            result[j + 2] = TypeHelper.toByte(0x00FF - clamp(cr, 0, 255));

            result[j + 3] = TypeHelper.toByte(0x00FF - clamp(channel3, 0, 255));

            j += 4;
        }
        return result;
    }

    /**
     * Limits value to the range min to max; NaN fails both comparisons and is returned unchanged.
     */
    private static double clamp(double value, double min, double max) {
        return (value < min) ? min : (value > max) ? max : value;
    }
}
