/*
 * Converts pictures between java.awt BufferedImage and the library's Image/RasterImage in both
 * directions. fromJava reads ARGB ints from a rectangle of a BufferedImage, creates a new image
 * from PNG options that are looked up by class name under Image's package, and writes the pixels
 * at its origin. toJava first turns a non-raster image into a raster one by saving it to a
 * temporary path and loading it back. It then has the raster image load the source rectangle's
 * ARGB pixels part by part, and BufferedImagePixelLoader copies each part into a new TYPE_INT_ARGB
 * BufferedImage; the temporary copy is disposed and its file deleted in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p442.z24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.sources.StreamSource;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Extension methods for the {@link Image} class.
 */
public final class ImageExtensions {
    private ImageExtensions() {
    }

    /**
     * destRect picks the area read from the source, and the result has destRect's size with that
     * area at (0,0); for example, destRect (10,20,30,40) gives a 30x40 image whose pixel (0,0) is
     * source pixel (10,20).
     */
    public static RasterImage fromJava(BufferedImage image, Rectangle destRect) {
        Image result = null;
        // With offset 0 and scansize equal to the width, getRGB returns width*height ints in
        // row-major order, which is the layout saveArgb32Pixels expects for the full rectangle
        // below.
        int[] pixels = image.getRGB(destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight(), null, 0, destRect.getWidth());
        try {
            Class imageOptionsClass = null;
            // The options class is resolved by name relative to Image's package, so a missing
            // class surfaces as ClassNotFoundException and is rethrown below as a
            // FrameworkException.
            imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.PngOptions");
            if (imageOptionsClass == null) {
                imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.BmpOptions");
            }
            if (imageOptionsClass == null) {
                throw new FrameworkException("PNG/BMP image is unsupported.");
            }
            // newInstance needs an accessible no-arg constructor; failures arrive as
            // IllegalAccessException or InstantiationException and are wrapped in
            // FrameworkException.
            ImageOptionsBase saveOptions = (ImageOptionsBase) imageOptionsClass.newInstance();
            saveOptions.setSource(new StreamSource());
            // The created image is cast to RasterImage, and the pixels are written over its whole
            // area starting at (0,0).
            result = Image.create(saveOptions, destRect.getWidth(), destRect.getHeight());
            ((RasterImage) result).saveArgb32Pixels(new Rectangle(0, 0, destRect.getWidth(), destRect.getHeight()), pixels);
        } catch (IllegalAccessException e) {
            throw new FrameworkException("PNG/BMP image is unsupported.", e);
        } catch (InstantiationException e) {
            throw new FrameworkException("PNG/BMP image is unsupported.", e);
        } catch (ClassNotFoundException e) {
            throw new FrameworkException("PNG/BMP image is unsupported.", e);
        }
        return (RasterImage) result;
    }

    /**
     * Copies the whole BufferedImage, so the result has the same width and height.
     */
    public static RasterImage fromJava(BufferedImage image) {
        return fromJava(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }

    /**
     * Converts the full image bounds; the image is dereferenced here before the two-argument
     * overload's null check runs.
     */
    public static BufferedImage toJava(Image image) {
        return toJava(image, image.getBounds());
    }

    /**
     * srcRect is in source-image coordinates, and the result is srcRect-sized with pixel (0,0)
     * taken from srcRect's top-left corner.
     */
    public static BufferedImage toJava(Image image, Rectangle srcRect) {
        if (image == null) {
            throw new NullPointerException("Parameter image must be not null!");
        }
        // Temporary raster copy of a non-raster image; disposed and its file deleted after use
        RasterImage bitmap = null;
        String tempPath = null;
        if (!(image instanceof RasterImage)) {
            // The path from z24.m5 is used for the save and the reload below, and the file at that
            // path is deleted afterwards.
            tempPath = z24.m5();
            try {
                Class imageOptionsClass = null;
                imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.PngOptions");
                if (imageOptionsClass == null) {
                    imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.BmpOptions");
                }
                if (imageOptionsClass == null) {
                    throw new FrameworkException("Non-rastered images is unsupported.");
                }
                // Saving and reloading yields a RasterImage; image is then reassigned so the code
                // below treats raster and converted images the same way.
                image.save(tempPath, (ImageOptionsBase) imageOptionsClass.newInstance());
                bitmap = (RasterImage) Image.load(tempPath);
                image = bitmap;
            } catch (RuntimeException e) {
                File toBeDeleted = new File(tempPath);
                if (toBeDeleted.exists())
                    toBeDeleted.delete();
                throw e;
            } catch (IllegalAccessException e) {
                throw new FrameworkException("Non-rastered images is unsupported.", e);
            } catch (InstantiationException e) {
                throw new FrameworkException("Non-rastered images is unsupported.", e);
            } catch (ClassNotFoundException e) {
                throw new FrameworkException("Non-rastered images is unsupported.", e);
            }
        }
        BufferedImage targetImage = null;
        try {
            RasterImage rasterImage = (RasterImage) image;
            targetImage = new BufferedImage(srcRect.getWidth(), srcRect.getHeight(), BufferedImage.TYPE_INT_ARGB);
            // The loader receives every part that loadPartialArgb32Pixels produces and writes it
            // into targetImage.
            rasterImage.loadPartialArgb32Pixels(srcRect, new BufferedImagePixelLoader(targetImage, srcRect));
        } finally {
            // bitmap is non-null only when a temporary copy was made, so an image passed in by the
            // caller is never disposed here.
            if (bitmap != null) {
                bitmap.dispose();
                File toBeDeleted = new File(tempPath);
                if (toBeDeleted.exists())
                    toBeDeleted.delete();
            }
        }
        return targetImage;
    }

    /**
     * Writes ARGB parts into the target BufferedImage, placing each part by its offset from
     * imageRectangle's origin.
     */
    static class BufferedImagePixelLoader implements IPartialArgb32PixelLoader {
        private BufferedImage image;
        private Rectangle bounds;

        public BufferedImagePixelLoader(BufferedImage image, Rectangle bounds) {
            this.image = image;
            this.bounds = bounds;
        }

        @Override
        public void process(Rectangle imageRectangle, int[] argb32PixelData, Point startPoint, Point endPoint) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            // When a single part starts at the rectangle's origin and spans the target's full
            // width and height, one setRGB call fills the whole image.
            if (startPoint.getY() == imageRectangle.getY() &&
                    startPoint.getX() == imageRectangle.getX() &&
                    endPoint.getX() - startPoint.getX() == imageWidth &&
                    endPoint.getY() - startPoint.getY() == imageHeight) {
                image.setRGB(0, 0, imageWidth, imageHeight, argb32PixelData, 0, imageWidth);
            } else {
                // Copy only the loaded part into its place within the target image
                int patchX = startPoint.getX() - imageRectangle.getX();
                int patchY = startPoint.getY() - imageRectangle.getY();
                int patchWidth = endPoint.getX() - startPoint.getX();
                int patchHeight = endPoint.getY() - startPoint.getY();
                // A scansize of patchWidth assumes each part's rows are packed back to back; for
                // example, imageRectangle at (100,50) with startPoint (100,60) and endPoint
                // (300,70) writes a 200x10 block at (0,10).
                image.setRGB(patchX, patchY, patchWidth, patchHeight, argb32PixelData, 0, patchWidth);
            }
        }
    }
}
