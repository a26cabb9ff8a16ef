package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/// <summary>
/// Class LabToRgbStream.
/// </summary>
public class LabToRgbStream extends PixelStreamBase {
    /// <summary>
    /// The xyz buffer
    /// </summary>
    private double[] xyzBuffer;
    /// <summary>
    /// The bytes per pixel
    /// </summary>
    protected final int bytesPerPixel;

    /// <summary>
    /// Initializes a new instance of the <see cref="LabToRgbStream"/> class.
    /// </summary>
    /// <param name="bitsPerPixel">The bits per pixel.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="area">The area.</param>
    public LabToRgbStream(int bitsPerPixel, int width, int height, Rectangle2 area) {
        super(bitsPerPixel, width, height, area.Clone());
        // Example: 24 bpp gives 3. Each pixel needs at least 3 bytes, because L, a and b are read
        // at index + 0 to 2.
        bytesPerPixel = bitsPerPixel / 8;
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
                              ByteRasterBuffer sourceBuffer, int sourceBufferIndex,
                              int pendingShift, int numberOfElements) {
        int[] data = TypeHelper.cast(destinationBuffer, int[].class);
        int length = bytesPerPixel;
        for (int k = 0; k < numberOfElements; k++) {
            //normalize L for LabColor in CieLab Pdf type
            sourceBuffer.setByteAt(sourceBufferIndex,
                    TypeHelper.toByte(0.5 + (100.0 * (sourceBuffer.getByteAt(sourceBufferIndex) & 0xFF) / 255.0)));
            // a and b are signed bytes, -128 to 127. pendingShift is ignored, so pixels must start
            // on a byte.
            int rgb = labToRgb(sourceBuffer.getByteAt(sourceBufferIndex),
                    sourceBuffer.getByteAt(sourceBufferIndex + 1),
                    sourceBuffer.getByteAt(sourceBufferIndex + 2));
            data[destinationBufferIndex[0]++] = rgb;

            sourceBufferIndex += length;
        }
    }

    /// <summary>
    /// Lab to RGB
    /// </summary>
    /// <param name="l">L value</param>
    /// <param name="a">A value</param>
    /// <param name="b">B value</param>
    /// <returns>RGB data</returns>
    protected int labToRgb(double l, double a, double b) {
        // labToXyz fills xyzBuffer, which is read next. The method is protected so subclasses can
        // reuse the conversion.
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
        // CIE L*a*b* to XYZ with the D65 white. L = 0 gives y = 16 / 116 and so Y = 0 through the
        // linear branch.
        double y = (l + 16.0) / 116.0;
        double x = (a / 500.0) + y;
        double z = y - b / 200.0;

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
        // XYZ to sRGB: a matrix, then the gamma curve, then clamping to 0 to 255. D65 white maps
        // to about 255 in every channel.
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
