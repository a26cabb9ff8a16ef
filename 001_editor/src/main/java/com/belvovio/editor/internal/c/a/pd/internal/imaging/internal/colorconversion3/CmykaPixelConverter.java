/*
 * Turns raw CMYK or CMYKA raster data into plain CMYK bytes for RasterImageBase. The constructor
 * first converts the image's RGB background color into a CMYK backdrop. setData then either adopts
 * CMYK input as it is or flattens each five-byte CMYKA pixel onto that backdrop by its alpha, and
 * records the resulting length. Integer pixel input is not supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.formats.RasterImageBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CmykaPixelConverter extends RasterImageBase {
    /**
     * Four bytes in the order C, M, Y, K, derived once from the background color and used wherever
     * a CMYKA pixel is not fully opaque.
     */
    private final byte[] cmykBackdrop;
    private final RawDataSettings2 pixelFormat;

    public CmykaPixelConverter(ImageInfo image, int width, int height, int xResolution, RawDataSettings2 pixelFormat, MemoryManager memoryManager) {
        super(image, width, height, xResolution, pixelFormat != null ? pixelFormat.getPixelDataFormat().getBitsPerPixel() : 4, memoryManager);

        this.pixelFormat = pixelFormat;
        cmykBackdrop = cmykFromRgb(image.getBackgroundColor());
    }

    @Override
    protected void setData(byte[] inputData, int lastOffset, int width) {
        if (PixelDataFormat.op_Equality(pixelFormat.getPixelDataFormat(), PixelDataFormat.getCmyk())) {
            // CMYK input is kept by reference, not copied, so later changes to the caller's array
            // show up in data.
            data = inputData;
        } else if (PixelDataFormat.op_Equality(pixelFormat.getPixelDataFormat(), PixelDataFormat.getCmyka())) {
            // Five bytes go in and four come out: a 10-byte CMYKA buffer holding two pixels gives
            // an 8-byte CMYK buffer.
            data = new byte[(inputData.length / 5) * 4];
            convertCmykaToCmyk(inputData, data, cmykBackdrop);
        }

        dataLength = data.length;
    }

    @Override
    protected void setIntData(int[] inputData, int lastOffset, int width) {
        throw new NotImplementedException();
    }

    private static void convertCmykaToCmyk(byte[] source, byte[] cmyk, byte[] backdropColor) {
        int di = 0;

        //pc, pm, py, pk, a
        for (int si = 0; si < source.length; si += 5) {
            byte a = source[si + 4];
            byte pc = source[si];
            byte pm = source[si + 1];
            byte py = source[si + 2];
            byte pk = source[si + 3];

            switch (a) {
                // The alpha byte is signed, so 0xFF must be cast to byte to match it. Opaque
                // pixels are copied unchanged.
                case (byte) 0xFF:
                    cmyk[di++] = pc;
                    cmyk[di++] = pm;
                    cmyk[di++] = py;
                    cmyk[di++] = pk;
                    break;
                case 0:
                    //output backdrop color if pixel alpha is 0
                    cmyk[di++] = backdropColor[0];
                    cmyk[di++] = backdropColor[1];
                    cmyk[di++] = backdropColor[2];
                    cmyk[di++] = backdropColor[3];
                    break;
                default:
                    //blend backdrop color with alpha < 255 if pixel alpha is > 0 and < 255
                    double opacity = (a & 0xFF) / 255.0;
                    double backdrop = (~a & 0xFF) / 255.0;

                    cmyk[di++] = TypeHelper.toByte((pc & 0xFF) * opacity + (backdropColor[0] & 0xFF) * backdrop);
                    cmyk[di++] = TypeHelper.toByte((pm & 0xFF) * opacity + (backdropColor[1] & 0xFF) * backdrop);
                    cmyk[di++] = TypeHelper.toByte((py & 0xFF) * opacity + (backdropColor[2] & 0xFF) * backdrop);
                    cmyk[di++] = TypeHelper.toByte((pk & 0xFF) * opacity + (backdropColor[3] & 0xFF) * backdrop);
                    break;
            }
        }
    }

    private static byte[] cmykFromRgb(Color2 color) {
        double c1 = 1.0 - (color.getR() & 0xFF) / 255.0;
        double m1 = 1.0 - (color.getG() & 0xFF) / 255.0;
        double y1 = 1.0 - (color.getB() & 0xFF) / 255.0;

        // K takes the darkness the three channels share, which is the smallest of c1, m1 and y1.
        // The other inks are then rescaled by what remains, 1 - k.
        double k = ExtendedMath.min(ExtendedMath.min(c1, m1), y1);
        double c;
        double m;
        double y;
        // For near-black, where k is within 0.001 of 1, 1 - k is near zero, so the inks are set to
        // 0 instead of dividing. Black (0,0,0) therefore gives C=M=Y=0 and K=255.
        if (ExtendedMath.abs(k - 1.0) < 0.001) {
            c = 0.0;
            m = 0.0;
            y = 0.0;
        } else {
            // Example: RGB (255,128,0) gives c1=0, m1≈0.498, y1=1 and k=0, so the result is C=0,
            // M≈127, Y=255, K=0.
            c = (c1 - k) / (1.0 - k);
            m = (m1 - k) / (1.0 - k);
            y = (y1 - k) / (1.0 - k);
        }

        byte[] cmyk = new byte[4];
        cmyk[0] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * c)));
        cmyk[1] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * m)));
        cmyk[2] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * y)));
        cmyk[3] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * k)));

        return cmyk;
    }
}
