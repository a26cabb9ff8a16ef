package com.belvovio.editor.internal.c.a.i.internal.eh;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.drawing.i;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.G;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Utility class for converting bitmap formats.
 */

public final class c {

    /**
     * Converts the specified raster image to device independent bitmap format.
     *
     * @param image the raster image to convert
     * @return raster image converted
     */
    public static WmfDeviceIndependentBitmap a(RasterImage image) {
        // Converts the whole image, using its own bounds as the crop rectangle.
        return a(image, RectangleF.to_RectangleF(image.getBounds()));
    }

    /**
     * Converts the specified raster image to device independent bitmap format.
     *
     * @param image  the image to convert
     * @param rectangle the rectangle to crop the image
     * @return raster image converted to device independent bitmap format
     */
    public static WmfDeviceIndependentBitmap a(Image image, RectangleF rectangle) {
        // A non-raster image throws here, before any stream is opened.
        RasterImage rasterImage = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(image, RasterImage.class);
        if (rasterImage == null) {
            throw new NotSupportedException("Support only raster images.");
        }

        Rectangle bounds = new Rectangle(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(rectangle.getX()),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(rectangle.getY()),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(rectangle.getWidth()),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(rectangle.getHeight()));

        WmfDeviceIndependentBitmap dibMetafile = new WmfDeviceIndependentBitmap();
        MemoryStream encodeStream = null;

        try {
            encodeStream = i.a(rasterImage, bounds, G.e());
            // Rewinds so the second conversion reads the encoded data from its first byte.
            encodeStream.setPosition(0L);
            // The encoded length is only the starting capacity. The int cast assumes that length
            // fits in an int.
            MemoryStream dibStream = new MemoryStream((int) encodeStream.getLength());
            try {
                i.a(encodeStream, dibStream, 137224);
                dibMetafile.setCachedImage(dibStream.toArray());
            }
            finally {
                // Disposed even when the conversion throws. The outer finally then disposes
                // encodeStream, which is null only if encoding itself failed.
                dibStream.dispose();
            }
        }
        finally {
            if (encodeStream != null) {
                encodeStream.dispose();
            }
        }

        return dibMetafile;
    }

    private c() {
    }
}
