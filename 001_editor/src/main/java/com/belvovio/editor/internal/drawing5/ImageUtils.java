/*
 * Copies a raster bitmap, whole or by region, into a new image buffer of a chosen type, and wraps
 * any AWT image as a RasterBitmap, first drawing an image that is not a BufferedImage into a new
 * buffer.
 */
package com.belvovio.editor.internal.drawing5;

import com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.RawBitmap;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageUtils {
    public static RasterBitmap copyImage(RasterBitmap image, int targetImageType)
    {
        return copyRegion(image, targetImageType, new Rectangle2(0, 0,
            image.getWidth32(), image.getHeight20()));
    }

    public static RasterBitmap copyRegion(RasterBitmap image, int targetImageType, Rectangle2 bounds) {
        // The region is read as raw data in the target type, and the result is locked over the
        // same bounds before its unlockRegion receives that data, so keep this order.
        RawBitmap rawSrc = image.lockRegion(bounds, 1, targetImageType);
        BufferedImage result = BufferedImageFactory2.createImage(bounds.getWidth(), bounds.getHeight(), targetImageType);
        RasterBitmap resultImage = new RasterBitmap(result, image.getImageFormat());
        resultImage.lockRegion(bounds, 1, targetImageType);
        resultImage.unlockRegion(rawSrc);

        return resultImage;
    }

    public static ImageBase toRasterImage(java.awt.Image image, ImageFormat2 imageFormat, int imageType)
    {
        // A BufferedImage is wrapped as is, and imageType is then not used.
        if (image instanceof BufferedImage)
            return new RasterBitmap((Image)image, imageFormat);

        // Other images are drawn at the origin onto a new buffer of the requested type, and the
        // graphics is disposed before wrapping.
        BufferedImage bufImg = BufferedImageFactory2.createImage(image.getWidth(null), image.getHeight(null), imageType);
        Graphics2D tmpGr = bufImg.createGraphics();
        tmpGr.drawImage(image, 0, 0, null);
        tmpGr.dispose();

        return new RasterBitmap(bufImg, imageFormat);
    }
}
