/*
 * Converts between a colour-space record and an RGB Color2. parse reads an unsigned 16-bit
 * colour-space code at offset 0 and dispatches on it to one reader per supported space (0, 1, 2,
 * 7, 8). Each reader decodes the 16-bit components that follow and routes them through
 * ColorConverter3 to RGB, and parse then wraps the code and the colour in a
 * BackgroundColorResource. encodeColorSpace goes the other way: it converts an RGB colour into the
 * chosen space and writes the scaled components into a new 8-byte buffer, starting at offset 0.
 * Both directions reject any other code with ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormode.ColorMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.BackgroundColorResource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The colorspace resource loader
 */
public class ColorSpaceLoader implements ImageResourceParser
{
    @Override
    public final int getResourceId()
    {
        return 1010;
    }

    @Override
    public final EncodedRecord parse(byte[] dataBytes)
    {
        // Read the color space
        final int colorSpace = ByteConverter.readUInt16(dataBytes, 0) & 0xFFFF;

        final Color2 backgroundColor = new Color2();
        // Each branch builds a fresh colour and copies it into backgroundColor with CloneTo, so
        // backgroundColor holds the decoded RGB after the switch. Readers take their components
        // from offset 2, directly after the code. CMYK reads up to offset 9 and so needs at least
        // 10 bytes; RGB, HSB and Lab need 8, and grayscale needs 4.
        switch (colorSpace)
        {
            case 0:
                parseRgb(dataBytes).CloneTo(backgroundColor);
                break;
            case 1:
                parseHsb(dataBytes).CloneTo(backgroundColor);
                break;
            case 2:
                parseCmyk(dataBytes).CloneTo(backgroundColor);
                break;
            case 7:
                parseLab(dataBytes).CloneTo(backgroundColor);
                break;
            case 8:
                parseGrayscale(dataBytes).CloneTo(backgroundColor);
                break;
            default:
                // Any code other than 0, 1, 2, 7 and 8 ends here, and the message names the code
                // through the ColorMode enum.
                throw new ArgumentOutOfRangeException("colorSpace", StringExtensions.concat(new String[] {"The color space type is not supported. Actual value is ", EnumBase.getName(ColorMode.class, colorSpace)}));
        }

        // The resource keeps the raw code beside the RGB colour, so a caller can still tell which
        // space the colour was decoded from.
        final BackgroundColorResource colorSpaceResource = new BackgroundColorResource();
        colorSpaceResource.setColorSpace(colorSpace);
        colorSpaceResource.setBackgroundColor(backgroundColor.Clone());

        return colorSpaceResource;
    }

    /**
     * Encodes the color with specified colorspace.
     */
    public static byte[] encodeColorSpace(int colorSpace, Color2 color)
    {
        // Length of the color space data is 8 bytes
        final byte[] result = new byte[8];

        // Each writer receives color.Clone() and fills only the bytes it needs, starting at offset
        // 0. The rest of the 8-byte array keeps Java's zero initialisation: RGB leaves bytes 6 and
        // 7 at zero, and grayscale leaves bytes 2 to 7 at zero.
        switch (colorSpace)
        {
            case 0:
                writeRgb(result, color.Clone());
                break;
            case 1:
                writeHsb(result, color.Clone());
                break;
            case 2:
                writeCmyk(result, color.Clone());
                break;
            case 7:
                writeLab(result, color.Clone());
                break;
            case 8:
                writeGrayscale(result, color.Clone());
                break;
            default:
                throw new ArgumentOutOfRangeException("colorSpace", StringExtensions.concat(new String[] {"The color space type is not supported. Actual value is ", EnumBase.getName(ColorMode.class, colorSpace)}));
        }

        return result;
    }

    /**
     * Reads an unsigned 16-bit value at offset, maps 0..65535 linearly onto 0..scale and rounds to
     * two decimals. For example, a raw 32768 with scale 255 gives 32768 / 65535 * 255 =
     * 127.5019..., which is returned as 127.5, while a raw 65535 gives exactly scale.
     */
    private static double readScaledUInt16(byte[] dataBytes, int offset, double scale)
    {
        // Value is stored as uint in range 0-65535
        final double rawValue = ByteConverter.readUInt16(dataBytes, offset) & 0xFFFF;

        // Scale to the range 0-scale and round to 2 decimals
        return ExtendedMath.round(rawValue / 0xFFFF * scale, 2);
    }

    /**
     * Red, green and blue sit at offsets 2, 4 and 6, and each is scaled to 0..255 before
     * conversion to int, so a raw 65535 red becomes 255.
     */
    private static Color2 parseRgb(byte[] dataBytes)
    {
        final int red = TypeHelper.toInt32(readScaledUInt16(dataBytes, 2, 255));
        final int green = TypeHelper.toInt32(readScaledUInt16(dataBytes, 4, 255));
        final int blue = TypeHelper.toInt32(readScaledUInt16(dataBytes, 6, 255));

        return Color2.fromArgb(red, green, blue).Clone();
    }

    /**
     * Hue is scaled to 0..360 degrees, and saturation and brightness to 0..100, before hsvToRgb.
     * For example, raw values 32768, 65535 and 65535 give hue 180.01, saturation 100 and
     * brightness 100.
     */
    private static Color2 parseHsb(byte[] dataBytes)
    {
        final double hue = readScaledUInt16(dataBytes, 2, 360); // 360
        final double saturation = readScaledUInt16(dataBytes, 4, 100); // 100
        final double brightness = readScaledUInt16(dataBytes, 6, 100); // 100

        int red = 0;
        int green = 0;
        int blue = 0;
        // One-element arrays serve as out parameters for the converter. The bytes it writes are
        // masked with 0xFF below, so channel values 128..255 are not read back as negative ints.
        final byte[] outRed = new byte[] {0};
        final byte[] outGreen = new byte[] {0};
        final byte[] outBlue = new byte[] {0};
        ColorConverter3.hsvToRgb(
            hue,
            saturation,
            brightness,
            outRed,
            outGreen,
            outBlue);
        red = outRed[0] & 0xFF;
        green = outGreen[0] & 0xFF;
        blue = outBlue[0] & 0xFF;

        return Color2.fromArgb(red, green, blue).Clone();
    }

    /**
     * The stored value counts down from no ink, so 100 minus the scaled value gives the ink
     * percentage: a raw 0 yields 100 and a raw 65535 yields 0. Black comes from offset 8, after
     * the three colour channels.
     */
    private static Color2 parseCmyk(byte[] dataBytes)
    {
        final double cyan = 100 - readScaledUInt16(dataBytes, 2, 100); // 0-100
        final double magenta = 100 - readScaledUInt16(dataBytes, 4, 100); // 0-100
        final double yellow = 100 - readScaledUInt16(dataBytes, 6, 100); // 0-100
        final double black = 100 - readScaledUInt16(dataBytes, 8, 100); // 0-100

        int red = 0;
        int green = 0;
        int blue = 0;
        final byte[] outRed = new byte[] {0};
        final byte[] outGreen = new byte[] {0};
        final byte[] outBlue = new byte[] {0};
        ColorConverter3.cmykToRgb(
            cyan,
            magenta,
            yellow,
            black,
            outRed,
            outGreen,
            outBlue);
        red = outRed[0] & 0xFF;
        green = outGreen[0] & 0xFF;
        blue = outBlue[0] & 0xFF;

        return Color2.fromArgb(red, green, blue).Clone();
    }

    /**
     * Lab components are signed 16-bit values holding hundredths, so a raw 5000 gives L = 50.0 and
     * a raw -2000 gives a = -20.0. The colour then passes through XYZ on its way from Lab to RGB.
     */
    private static Color2 parseLab(byte[] dataBytes)
    {
        final double lab_L = com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter.readInt16(dataBytes, 2) / 100D;
        final double lab_A = ByteConverter.readInt16(dataBytes, 4) / 100D;
        final double lab_B = ByteConverter.readInt16(dataBytes, 6) / 100D;

        double x = 0;
        double y = 0;
        double z = 0;
        final double[] outX = new double[] {0};
        final double[] outY = new double[] {0};
        final double[] outZ = new double[] {0};
        ColorConverter3.labToXyz(
            lab_L,
            lab_A,
            lab_B,
            outX,
            outY,
            outZ);
        x = outX[0];
        y = outY[0];
        z = outZ[0];

        int red = 0;
        int green = 0;
        int blue = 0;
        final byte[] outRed = new byte[] {0};
        final byte[] outGreen = new byte[] {0};
        final byte[] outBlue = new byte[] {0};
        ColorConverter3.xyzToRgb(
            x,
            y,
            z,
            outRed,
            outGreen,
            outBlue);
        red = outRed[0] & 0xFF;
        green = outGreen[0] & 0xFF;
        blue = outBlue[0] & 0xFF;

        return Color2.fromArgb(red, green, blue).Clone();
    }

    private static Color2 parseGrayscale(byte[] dataBytes)
    {
        // Unlike in other colorspaces, the equivalent in the Color double is not
        // in range 0 to 100. In this case the Color value is in range 0 to 10000,
        // In other words this value is multiplied with 100 to provide 2 decimal digits
        // So we have to adjust this value to a value in range 0 to 255.
        final double value = readScaledUInt16(dataBytes, 2, 65535) / 10000 * 255;

        // With scale 65535, readScaledUInt16 returns the raw value itself. A raw 10000 therefore
        // gives 10000 / 10000 * 255 = 255, and a raw 5000 gives 127.5. The same level goes into
        // all three channels to form a gray.
        return Color2.fromArgb(TypeHelper.toInt32(value), TypeHelper.toInt32(value), TypeHelper.toInt32(value)).Clone();
    }

    /**
     * Each channel is stretched from 0..255 to 0..65535 by the factor 65535 / 255 = 257, so 255
     * becomes 65535 and 0 stays 0. The three values go to offsets 0, 2 and 4.
     */
    private static void writeRgb(byte[] destBuffer, Color2 color)
    {
        // Scale the channels to 0-65535 range
        final double red = ((color.getR() & 0xFF) / (double)0xFF) * (0xFFFF);
        final double green = ((color.getG() & 0xFF) / (double)0xFF) * (0xFFFF);
        final double blue = ((color.getB() & 0xFF) / (double)0xFF) * (0xFFFF);

        ByteConverter.writeInt16(TypeHelper.toInt16(red), destBuffer, 0);
        ByteConverter.writeInt16(TypeHelper.toInt16(green), destBuffer, 2);
        ByteConverter.writeInt16(TypeHelper.toInt16(blue), destBuffer, 4);
    }

    /**
     * The colour reaches HSV through its ARGB int, and each component passes through roundToEven
     * before it is scaled for storage.
     */
    private static void writeHsb(byte[] destBuffer, Color2 color)
    {
        double hue = 0;
        double saturation = 0;
        double brightness = 0;
        final double[] outHue = new double[] {0};
        final double[] outSaturation = new double[] {0};
        final double[] outBrightness = new double[] {0};
        ColorConverter3.intToHsv(
            color.toArgb(),
            outHue,
            outSaturation,
            outBrightness);
        hue = outHue[0];
        saturation = outSaturation[0];
        brightness = outBrightness[0];

        hue = ExtendedMath.roundToEven(hue);
        saturation = ExtendedMath.roundToEven(saturation);
        brightness = ExtendedMath.roundToEven(brightness);

        // Component values are stored as uints in range 0-0xffff
        hue /= 360;
        // Hue is stored as a share of 360 degrees, and saturation and brightness as shares of 100,
        // each stretched to 0..65535. For example, hue 180 gives 0.5 * 65535 = 32767.5, and
        // saturation 100 gives 65535.
        hue *= 0xFFFF;

        saturation /= 100;
        saturation *= 0xFFFF;

        brightness /= 100;
        brightness *= 0xFFFF;

        ByteConverter.writeInt16(TypeHelper.toInt16(hue), destBuffer, 0);
        ByteConverter.writeInt16(TypeHelper.toInt16(saturation), destBuffer, 2);
        ByteConverter.writeInt16(TypeHelper.toInt16(brightness), destBuffer, 4);
    }

    private static void writeCmyk(byte[] destBuffer, Color2 color)
    {
        double cyan = 0;
        double magenta = 0;
        double yellow = 0;
        double black = 0;
        final double[] outCyan = new double[] {0};
        final double[] outMagenta = new double[] {0};
        final double[] outYellow = new double[] {0};
        final double[] outBlack = new double[] {0};
        ColorConverter3.rgbToCmyk(
            color.getR(),
            color.getG(),
            color.getB(),
            outCyan,
            outMagenta,
            outYellow,
            outBlack);
        cyan = outCyan[0];
        magenta = outMagenta[0];
        yellow = outYellow[0];
        black = outBlack[0];

        // Component values are stored as uints in range 0-0xffff
        // Value 0 represent 100% of ink and 0xffff represents 0% of ink
        cyan = 1 - cyan;
        // The converter's results are treated as fractions of 1. Each is inverted so that full ink
        // becomes 0 and then stretched to 0..65535, so cyan 0.25 gives 0.75 * 65535 = 49151.25.
        // The four components fill offsets 0 to 7, the whole buffer.
        cyan *= 0xFFFF;

        magenta = 1 - magenta;
        magenta *= 0xFFFF;

        yellow = 1 - yellow;
        yellow *= 0xFFFF;

        black = 1 - black;
        black *= 0xFFFF;

        ByteConverter.writeInt16(TypeHelper.toInt16(cyan), destBuffer, 0);
        ByteConverter.writeInt16(TypeHelper.toInt16(magenta), destBuffer, 2);
        ByteConverter.writeInt16(TypeHelper.toInt16(yellow), destBuffer, 4);
        ByteConverter.writeInt16(TypeHelper.toInt16(black), destBuffer, 6);
    }

    /**
     * The RGB channels are masked to 0..255, converted to XYZ and then to Lab. Each Lab component
     * passes through roundToEven before being multiplied by 100, so L 53 is written as 5300 and an
     * a of -20 as -2000 through writeInt16 at offsets 0, 2 and 4.
     */
    private static void writeLab(byte[] destBuffer, Color2 color)
    {
        double x = 0;
        double y = 0;
        double z = 0;
        final double[] outX = new double[] {0};
        final double[] outY = new double[] {0};
        final double[] outZ = new double[] {0};
        ColorConverter3.rgbToXyz(
            color.getR() & 0xFF,
            color.getG() & 0xFF,
            color.getB() & 0xFF,
            outX,
            outY,
            outZ);
        x = outX[0];
        y = outY[0];
        z = outZ[0];

        double lab_L = 0;
        double lab_A = 0;
        double lab_B = 0;
        final double[] outLabL = new double[] {0};
        final double[] outLabA = new double[] {0};
        final double[] outLabB = new double[] {0};
        ColorConverter3.xyzToLab(
            x,
            y,
            z,
            outLabL,
            outLabA,
            outLabB);
        lab_L = outLabL[0];
        lab_A = outLabA[0];
        lab_B = outLabB[0];

        lab_L = ExtendedMath.roundToEven(lab_L);
        lab_A = ExtendedMath.roundToEven(lab_A);
        lab_B = ExtendedMath.roundToEven(lab_B);

        // Component values are stored multiplied by 100
        lab_L *= 100;
        lab_A *= 100;
        lab_B *= 100;

        ByteConverter.writeInt16(TypeHelper.toInt16(lab_L), destBuffer, 0);
        ByteConverter.writeInt16(TypeHelper.toInt16(lab_A), destBuffer, 2);
        ByteConverter.writeInt16(TypeHelper.toInt16(lab_B), destBuffer, 4);
    }

    /**
     * Luminance uses the weights 0.2126, 0.7152 and 0.0722, which sum to 1. White therefore gives
     * 255 / 255 * 10000 = 10000, black gives 0, and pure green gives 0.7152 * 10000 = 7152.
     */
    private static void writeGrayscale(byte[] destBuffer, Color2 color)
    {
        // Component value is stored as uint in range 0-10000
        final double value = ((0.2126 * (color.getR() & 0xFF)) +
                (0.7152 * (color.getG() & 0xFF)) +
                (0.0722 * (color.getB() & 0xFF))) / 0xFF * 10000;

        // Only two bytes are written, at offset 0.
        ByteConverter.writeInt16(TypeHelper.toInt16(value), destBuffer, 0);
    }
}
