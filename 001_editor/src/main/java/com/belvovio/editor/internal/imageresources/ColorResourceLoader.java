package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.colormodel.ColorSpaceType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.ColorRecord;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Loader for the color values.
 */
public class ColorResourceLoader implements ImageResourceLoader {
    /// <inheritdoc/>
    @Override
    public final int getId() {
        return 0x03F2;
    }

    /// <inheritdoc/>
    @Override
    public final ResourceBlock load( byte[] data) {
        // The first two bytes hold the color space id, masked as unsigned so an id above 0x7FFF
        // stays positive and falls to the default branch.
        int colorSpaceId = ByteConverter.toUInt16(data, 0) & 0xFFFF;
        Color val = new Color();
        switch (colorSpaceId) {
            case ColorSpaceType.RGB:
                parseHsb(data).CloneTo(val);
                break;
            case ColorSpaceType.HSB:
                parseCmyk(data).CloneTo(val);
                break;
            case ColorSpaceType.CMYK:
                parseLab(data).CloneTo(val);
                break;
            case ColorSpaceType.Lab:
                parseGrayScale(data).CloneTo(val);
                break;
            case ColorSpaceType.GrayScale:
                parseGrayScaleFixed(data).CloneTo(val);
                break;
            default:
                // An unsupported id throws; the message shows the value through the enum
                // registration.
                throw new ArgumentOutOfRangeException("colorSpace", StringHelper.concat(new String[]{"The color space type is not supported. Actual value is ", EnumExtensions.toString(ColorSpaceType.class, colorSpaceId)}));
        }

        ColorRecord colorRecord = new ColorRecord();
        // The index keeps the raw color space id as read.
        colorRecord.setIndex(colorSpaceId);
        colorRecord.setColor(val);
        return colorRecord;
    }

    /**
     * Encodes the specified color.
     * @param colorSpace The color space.
     * @param val The value.
     * @return Returns encoded color value.
     */
    public static byte[] encode(int colorSpace, Color val) {
        // The buffer is always 8 bytes of 16-bit slots; a writer that fills fewer slots leaves the
        // rest zero, so grayscale uses only bytes 0-1.
        byte[] dataBytes = new byte[8];
        switch (colorSpace) {
            case ColorSpaceType.RGB:
                writeRgb(dataBytes, val);
                break;
            case ColorSpaceType.HSB:
                writeHsb(dataBytes, val);
                break;
            case ColorSpaceType.CMYK:
                writeCmyk(dataBytes, val);
                break;
            case ColorSpaceType.Lab:
                writeLab(dataBytes, val);
                break;
            case ColorSpaceType.GrayScale:
                writeGrayScale(dataBytes, val);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorSpace", StringHelper.concat(new String[]{"The color space type is not supported. Actual value is ", EnumExtensions.toString(ColorSpaceType.class, colorSpace)}));
        }

        return dataBytes;
    }

    private static Color parseHsb(byte[] data) {
        // Each channel is an unsigned 16-bit value after the 2-byte id, scaled to 0..255 and
        // rounded to a byte.
        double blue = readScaled(data, 2, 255);
        double red = readScaled(data, 4, 255);
        double green = readScaled(data, 6, 255);
        return Color.fromArgb(TypeHelper.roundToByte(blue), TypeHelper.roundToByte(red), TypeHelper.roundToByte(green));
    }

    private static Color parseCmyk(byte[] data) {
        // The first value is scaled to 0..360 and the other two to 0..100 before conversion.
        double h = readScaled(data, 2, 360);
        double s = readScaled(data, 4, 100);
        double b = readScaled(data, 6, 100);
        // Single-element arrays serve as out parameters for the converter.
        byte[] refR = {0};
        byte[] refG = {0};
        byte[] refB = {0};
        ColorConverter.hsbToRgb(h, s, b, refR, refG, refB);

        return Color.fromArgb(refR[0] & 0xFF, refG[0] & 0xFF, refB[0] & 0xFF);
    }

    private static Color parseLab(byte[] data) {
        // Each value is inverted against 100, so a stored 0 gives 100 and 65535 gives 0. Four
        // values at offsets 2 to 8 need at least 10 bytes.
        double l = 100.0 - readScaled(data, 2, 100);
        double a = 100.0 - readScaled(data, 4, 100);
        double b = 100.0 - readScaled(data, 6, 100);
        double k = 100.0 - readScaled(data, 8, 100);
        byte[] refR = {0};
        byte[] refG = {0};
        byte[] refB = {0};
        ColorConverter.cmykToRgb(l, a, b, k, refR, refG, refB);
        return Color.fromArgb(refR[0] & 0xFF, refG[0] & 0xFF, refB[0] & 0xFF);
    }

    private static Color parseGrayScale(byte[] data) {
        // These are signed 16-bit values divided by 100, so they can be negative: -2000 gives
        // -20.0.
        double l = ByteConverter.toInt16(data, 2) / 100.0;
        double a = ByteConverter.toInt16(data, 4) / 100.0;
        double b = ByteConverter.toInt16(data, 6) / 100.0;
        double[] refLocalVersion1 = {0.0};
        double[] refLocalVersion2 = {0.0};
        double[] refLocalVersion3 = {0.0};
        ColorConverter.labToXyz(l, a, b, refLocalVersion1, refLocalVersion2, refLocalVersion3);
        double x = refLocalVersion1[0];
        double y = refLocalVersion2[0];
        double z = refLocalVersion3[0];
        byte[] refR = {0};
        byte[] refG = {0};
        byte[] refB = {0};
        ColorConverter.xyzToRgb(x, y, z, refR, refG, refB);
        return Color.fromArgb(refR[0] & 0xFF, refG[0] & 0xFF, refB[0] & 0xFF);
    }

    private static Color parseGrayScaleFixed(byte[] data) {
        // The raw value comes back unscaled because the max is 65535. Example: 5000 / 10000 * 255
        // = 127.5 before rounding to a byte.
        double val = readScaled(data, 2, 65535) / 10000 * 255;
        return Color.fromArgb(TypeHelper.roundToByte(val), TypeHelper.roundToByte(val), TypeHelper.roundToByte(val));
    }

    private static void writeRgb(byte[] data, Color val) {
        // The masked byte is expanded in steps of 257: 255 gives 65535, 128 gives 32896.
        double r = ((int) val.getR() & 0xFF) / 255.0 * 65535;
        double g = ((int) val.getG() & 0xFF) / 255.0 * 65535;
        double b = ((int) val.getB() & 0xFF) / 255.0 * 65535;
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(r), data, 0);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(g), data, 2);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(b), data, 4);
    }

    private static void writeHsb(byte[] data, Color val) {
        double[] refH = {0.0};
        double[] refS = {0.0};
        double[] refB = {0.0};
        // The HSB components come back through the single-element arrays.
        ColorConverter.argbToHsb(val.toArgb(), refH, refS, refB);
        double h = refH[0];
        double s = refS[0];
        double b = refB[0];
        h = MathUtils.clamp01(h);
        s = MathUtils.clamp01(s);
        b = MathUtils.clamp01(b);

        double hue = h / 360.0 * 65535;
        double saturation = s / 100.0 * 65535;
        double blue = b / 100.0 * 65535;
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(hue), data, 0);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(saturation), data, 2);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(blue), data, 4);
    }

    private static void writeCmyk(byte[] data, Color val) {
        double[] refC = {0.0};
        double[] refM = {0.0};
        double[] refY = {0.0};
        double[] refK = {0.0};
        ColorConverter.rgbToCmyk(val.getR(), val.getG(), val.getB(), refC, refM, refY, refK);
        double cc = refC[0];
        double mm = refM[0];
        double yy = refY[0];
        double kk = refK[0];

        // Each component is inverted before scaling, so 0 is written as 65535 and 1 as 0.
        cc = (1 - cc) * 65535;
        mm = (1 - mm) * 65535;
        yy = (1 - yy) * 65535;
        kk = (1 - kk) * 65535;

        ByteConverter.writeInt16(TypeHelper.roundToUInt16(cc), data, 0);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(mm), data, 2);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(yy), data, 4);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(kk), data, 6);
    }

    private static void writeLab(byte[] data, Color val) {
        double[] refX = {0.0};
        double[] refY = {0.0};
        double[] refZ = {0.0};

        // Channels are masked to 0..255 before the XYZ and then Lab conversion.
        ColorConverter.rgbToXyz((int) val.getR() & 0xFF, (int) val.getG() & 0xFF, (int) val.getB() & 0xFF, refX, refY, refZ);
        double x = refX[0];
        double y = refY[0];
        double z = refZ[0];
        double[] refLocalVersion1 = {0.0};
        double[] refLocalVersion2 = {0.0};
        double[] refLocalVersion3 = {0.0};
        ColorConverter.xyzToLab(x, y, z, refLocalVersion1, refLocalVersion2, refLocalVersion3);
        double l = refLocalVersion1[0];
        double a = refLocalVersion2[0];
        double b = refLocalVersion3[0];

        l = MathUtils.clamp01(l);
        a = MathUtils.clamp01(a);
        b = MathUtils.clamp01(b);

        l *= 100.0;
        a *= 100.0;
        b *= 100.0;

        ByteConverter.writeInt16(TypeHelper.roundToUInt16(l), data, 0);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(a), data, 2);
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(b), data, 4);
    }

    private static void writeGrayScale(byte[] data, Color val) {
        // The luma weights sum to 1, so y stays within 0..255. White gives 255, which is stored as
        // 10000.
        double y = 0.2126 * ((int) val.getR() & 0xFF) + 0.7152 * ((int) val.getG() & 0xFF) + 0.0722 * ((int) val.getB() & 0xFF);
        double y100 = (y / 255.0) * 10000;
        ByteConverter.writeInt16(TypeHelper.roundToUInt16(y100), data, 0);
    }

    private static double readScaled(byte[] data, int offset, double maxValue) {
        // Maps an unsigned 16-bit value linearly onto 0..maxValue, rounded to two decimals.
        // Example: 32768 with max 100 gives 50.0.
        return MathUtils.roundTo(((int) ByteConverter.toUInt16(data, offset) & 0xFFFF) / 65535.0 * maxValue, 2);
    }
}
