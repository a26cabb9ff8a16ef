/*
 * Builds three planes for a region, luma then blue chroma then red chroma, each one byte per pixel
 * in the order returned by loadPixels. PlanarImageWriter then encodes and writes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.planar;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class YCbCrPlanesWriter extends PlanarImageWriter {
    public YCbCrPlanesWriter(Stream stream, RasterImage image, DicomOptions options) {
        super(stream, image, options);
    }

    @Override
    protected List<byte[]> buildPlanes(Rectangle region) {
        int[] argbPixels = this.loadPixels(region);
        int pixelsCount = region.getWidth() * region.getHeight();
        byte[] yPlane = new byte[pixelsCount];
        byte[] cbPlane = new byte[pixelsCount];
        byte[] crPlane = new byte[pixelsCount];
        // Single-element arrays act as output parameters for convertRgbToYcbcr and are reused for
        // every pixel.
        byte[] y = new byte[]{0};
        byte[] cb = new byte[]{0};
        byte[] cr = new byte[]{0};
        // One input value fills one slot in each plane, so loadPixels must return exactly width
        // times height values for the region.
        for (int i2 = 0; i2 < argbPixels.length; ++i2) {
            y[0] = 0;
            cb[0] = 0;
            cr[0] = 0;
            YCbCrPlanesWriter.convertRgbToYcbcr(argbPixels[i2], y, cb, cr);
            yPlane[i2] = y[0];
            cbPlane[i2] = cb[0];
            crPlane[i2] = cr[0];
        }
        List<byte[]> planes = new List<byte[]>(3);
        planes.addItem(yPlane);
        planes.addItem(cbPlane);
        planes.addItem(crPlane);
        return planes;
    }

    // Full-range RGB to YCbCr conversion of a single ARGB pixel.
    private static void convertRgbToYcbcr(int argb, byte[] y, byte[] cb, byte[] cr) {
        // The top eight bits, the alpha channel, are dropped, so only the colour channels feed the
        // planes.
        byte r = (byte)(argb >> 16 & 0xFF);
        byte g = (byte)(argb >> 8 & 0xFF);
        byte b = (byte)(argb & 0xFF);
        // The & 0xFF undoes the sign of the byte casts so that channels read as 0 to 255. Example:
        // white gives 255.0 for luma and 128.0 for both chroma values before toByte.
        y[0] = TypeHelper.toByte(0.299 * (double)(r & 0xFF) + 0.587 * (double)(g & 0xFF) + 0.114 * (double)(b & 0xFF));
        cb[0] = TypeHelper.toByte(-0.1687 * (double)(r & 0xFF) - 0.3313 * (double)(g & 0xFF) + 0.5 * (double)(b & 0xFF) + 128.0);
        cr[0] = TypeHelper.toByte(0.5 * (double)(r & 0xFF) - 0.4187 * (double)(g & 0xFF) - 0.0813 * (double)(b & 0xFF) + 128.0);
    }
}
