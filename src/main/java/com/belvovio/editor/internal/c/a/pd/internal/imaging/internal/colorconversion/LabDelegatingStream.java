package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/// <summary>
/// Class LabDelegatingStream.
/// </summary>
public class LabDelegatingStream extends PixelStreamBase {
    /// <summary>
    /// The xyz buffer
    /// </summary>
    private double[] xyzBuffer;

    /**
     * Reads every pixel, skipped ones included, and is flushed at each row start.
     */
    private final ByteBlockDecoder decoder;

    /// <summary>
    /// Initializes a new instance of the <see cref="LabDelegatingStream"/> class.
    /// </summary>
    /// <param name="bitsPerPixel">The bits per pixel.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="area">The area.</param>
    /// <param name="decoder">The decoder.</param>
    public LabDelegatingStream(int bitsPerPixel, int width, int height, Rectangle2 area, ByteBlockDecoder decoder) {
        super(bitsPerPixel, width, height, area.Clone());
        this.decoder = decoder;
    }

    /// <summary>
    /// Converts the specified destination buffer.
    /// </summary>
    /// <param name="destinationBuffer">The destination buffer.</param>
    /// <param name="destinationBufferIndex">Index of the destination buffer.</param>
    /// <param name="sourceBuffer">The source buffer.</param>
    /// <param name="sourceBufferIndex">Index of the source buffer.</param>
    /// <param name="pendingShift">The pending shift.</param>
    /// <param name="numberOfElements">The number of elements.</param>
    @Override
    protected void convertRun(Object destinationBuffer, /*ref*/ int[] destinationBufferIndex,
                              ByteRasterBuffer sourceBuffer, int sourceBufferIndex, int pendingShift, int numberOfElements) {
        // The destination must be an int[] of ARGB values.
        int[] data = TypeHelper.cast(destinationBuffer, int[].class);
        for (int k = 0; k < numberOfElements; k++) {
            int[] indexRef = {sourceBufferIndex};
            // The decoder moves the source index itself, so pendingShift is not used.
            byte[] converted = decoder.decodeBlock(sourceBuffer, /*ref*/ indexRef);
            sourceBufferIndex = indexRef[0];
            //normalize L for LabColor in CieLab Pdf type
            converted[0] = TypeHelper.toByte(0.5 + (100.0 * ((int) converted[0] & 0xFF) / 255.0));
            int rgb = labToRgb(converted[0], converted[1], converted[2]);

            data[destinationBufferIndex[0]++] = rgb;
        }
    }

    @Override
    protected void onPendingFlush() {
        decoder.reset();
    }

    @Override
    protected void writeBits(ByteRasterBuffer source, int pendingOffset, int pendingShift, int number) {
        decoder.writeBits(source, pendingOffset, pendingShift, number);
    }

    /// <summary>
    /// Lab to RGB
    /// </summary>
    /// <param name="l">L value</param>
    /// <param name="a">A value</param>
    /// <param name="b">B value</param>
    /// <returns>RGB data</returns>
    private int labToRgb(double l, double a, double b) {
        // labToXyz must run first, since it fills the xyzBuffer read here.
        labToXyz(l, a, b);
        return xyzToRgb(xyzBuffer[0], xyzBuffer[1], xyzBuffer[2]);
    }

    /// <summary>
    /// Convert Lab to Xyz
    /// </summary>
    /// <param name="l">L value</param>
    /// <param name="a">A value</param>
    /// <param name="b">B value</param>
    private void labToXyz(double l, double a, double b) {
        // CIE L*a*b* to XYZ. Example: L = 100 with a = b = 0 gives y = 1 and Y = 100.
        double y = (l + 16.0) / 116.0;
        double x = (a / 500.0) + y;
        double z = y - b / 200.0;

        // Below the 0.008856 threshold the linear segment applies. L = 0 gives y = 16 / 116 and so
        // 0.
        double y1 = ExtendedMath.pow(y, 3.0) > 0.008856 ? ExtendedMath.pow(y, 3.0) : ((y - 16.0 / 116.0) / 7.787);
        double x1 = ExtendedMath.pow(x, 3.0) > 0.008856 ? ExtendedMath.pow(x, 3.0) : ((x - 16.0 / 116.0) / 7.787);
        double z1 = ExtendedMath.pow(z, 3.0) > 0.008856 ? ExtendedMath.pow(z, 3.0) : ((z - 16.0 / 116.0) / 7.787);

        double xValue = 95.047; //Observer= 2, Illuminant= D65

        xyzBuffer = new double[] {
                xValue * x1,
                100.0 * y1,
                108.883 * z1
        };
    }

    /// <summary>
    /// Xyzs to RGB.
    /// </summary>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <param name="z">The z.</param>
    /// <returns>RGB data.</returns>
    private int xyzToRgb(double x, double y, double z) {
        // Applies the XYZ to linear sRGB matrix, then the sRGB gamma curve. The D65 white (95.047,
        // 100, 108.883) comes out at about 1.0 per channel, which is 255.
        double var_X = x / 100.0;
        double var_Y = y / 100.0;
        double var_Z = z / 100.0;

        double var_R = 3.2406 * var_X + -1.5372 * var_Y + -0.4986 * var_Z;
        double var_G = -0.9689 * var_X + 1.8758 * var_Y + 0.0415 * var_Z;
        double var_B = 0.0557 * var_X + -0.2040 * var_Y + 1.0570 * var_Z;

        double r = var_R > 0.0031308 ? 1.055 * ExtendedMath.pow(var_R, (1 / 2.4)) - 0.055 : 12.92 * var_R;
        double g = var_G > 0.0031308 ? 1.055 * ExtendedMath.pow(var_G, (1 / 2.4)) - 0.055 : 12.92 * var_G;
        double b = var_B > 0.0031308 ? 1.055 * ExtendedMath.pow(var_B, (1 / 2.4)) - 0.055 : 12.92 * var_B;

        double red = r * 255.0;
        double green = g * 255.0;
        double blue = b * 255.0;

        // Clamping keeps each channel within 0 to 255, so it cannot spill into its neighbour when
        // packed.
        if (red >= 255.0) {
            red = 255.0;
        }

        if (green >= 255.0) {
            green = 255.0;
        }

        if (blue >= 255.0) {
            blue = 255.0;
        }

        if (red < 0.0) {
            red = 0.0;
        }

        if (green < 0.0) {
            green = 0.0;
        }

        if (blue < 0.0) {
            blue = 0.0;
        }

        // Packed as opaque ARGB with alpha 0xFF.
        return 0xFF000000 | (TypeHelper.toInt(red) << 16) | (TypeHelper.toInt(green) << 8) | TypeHelper.toInt(blue);
    }
}
