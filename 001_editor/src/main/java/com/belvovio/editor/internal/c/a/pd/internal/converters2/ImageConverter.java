/*
 * Moves pixels between AWT BufferedImage objects and the library's raster images.
 * createRasterImage copies an ARGB region of a BufferedImage into a new raster image, looking up
 * its options type by reflection and trying BmpOptions when PngOptions cannot be loaded.
 * toBufferedImage goes the other way. Raster images are read directly, while other images are
 * first saved to a temporary file with rasterization options and loaded back. PixelWriter then
 * receives the pixel chunks and writes them into the destination, and any temporary raster and
 * file last only for one call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

import java.awt.image.BufferedImage;
import java.io.File;

public final class ImageConverter {
    private ImageConverter() {
    }

    public static RasterImage4 createRasterImage(BufferedImage bufferedImage, Rectangle2 visibleRect) {
        ImageOptionsBase2 options = null;


        // getRGB reads the region row by row with the region's width as scan size, so pixels holds
        // width times height ARGB values from index 0. For a 100 by 50 region that is 5000 ints.
        int[] pixels = bufferedImage.getRGB(visibleRect.getX(), visibleRect.getY(), visibleRect.getWidth(), visibleRect.getHeight(), null, 0, visibleRect.getWidth());
        // PNG options are preferred, BMP options are the fallback
        Class<?> pngOptionsType;
        try {
            pngOptionsType = Class.forName(RasterImage2.class.getPackage().getName() + ".imageoptions.PngOptions");
        } catch (ClassNotFoundException e) {
            try {
                pngOptionsType = Class.forName(RasterImage2.class.getPackage().getName() + ".imageoptions.BmpOptions");
            } catch (ClassNotFoundException e1) {
                throw new ArgumentFormatException("PNG/BMP image is unsupported.");
            }
        }
        try {
            // newInstance needs an accessible no-argument constructor; access and instantiation
            // failures are both reported as ArgumentFormatException with the cause attached.
            options = (ImageOptionsBase2) pngOptionsType.newInstance();
            options.setSource(new StreamHolder());
        } catch (IllegalAccessException e) {
            throw new ArgumentFormatException("PNG/BMP image is unsupported.", e);
        } catch (InstantiationException e) {
            throw new ArgumentFormatException("PNG/BMP image is unsupported.", e);
        }

        RasterImage4 drawing = (RasterImage4) RasterImage2.create(options, visibleRect.getWidth(), visibleRect.getHeight());
        // ownException stays true until saving succeeds, so the finally block closes the new
        // raster image only when saveArgb32Pixels throws. On success the returned image is left
        // open for the caller.
        boolean ownException = true;
        try {
            // The pixels land at the origin of the new image, so the visible region's offset in
            // the source is dropped.
            drawing.saveArgb32Pixels(new Rectangle2(0, 0, visibleRect.getWidth(), visibleRect.getHeight()), pixels);
            ownException = false;
        } finally {
            if (ownException) {
                drawing.close();
            }
        }
        return drawing;
    }

    public static RasterImage4 createRasterImage(BufferedImage bufferedImage) {
        return createRasterImage(bufferedImage, new Rectangle2(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight()));
    }

    /**
     * These overloads fill in the image's own bounds and TYPE_INT_ARGB for whichever arguments are
     * left out.
     */
    public static BufferedImage toBufferedImage(RasterImage2 image) {
        return toBufferedImage(image, image.getBounds(), BufferedImage.TYPE_INT_ARGB);
    }

    public static BufferedImage toBufferedImage(RasterImage2 image, int rasterImageOptionsType) {
        return toBufferedImage(image, image.getBounds(), rasterImageOptionsType);
    }

    public static BufferedImage toBufferedImage(RasterImage2 image, Rectangle2 visibleRect) {
        return toBufferedImage(image, visibleRect, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * visibleRect is in source-image coordinates and sets the size of the returned image;
     * rasterImageOptionsType is used as the BufferedImage type constant.
     */
    public static BufferedImage toBufferedImage(RasterImage2 image, Rectangle2 visibleRect, int rasterImageOptionsType) {
        if (image == null) {
            throw new NullPointerException("Parameter image must be not null!");
        }
        final RasterImage4 drawing;
        String tmpFile;

        RasterImage2 textureBrushRasterImage_;
        // drawing stays null for an image that is already a RasterImage4, which tells the finally
        // block that there is no temporary raster or file to clean up.
        if (image instanceof RasterImage4) {
            drawing = null;
            tmpFile = null;
            textureBrushRasterImage_ = image;
        } else {
            // a non-raster image is rasterized through a temporary file
            tmpFile = PathUtils.getTempFileName();
            Class<?> pngOptionsType;
            try {
                pngOptionsType = Class.forName(RasterImage2.class.getPackage().getName() + ".imageoptions.PngOptions");
            } catch (ClassNotFoundException e) {
                try {
                    pngOptionsType = Class.forName(RasterImage2.class.getPackage().getName() + ".imageoptions.BmpOptions");
                } catch (ClassNotFoundException e1) {
                    throw new ArgumentFormatException("Non-rastered images is unsupported.", e1);
                }
            }
            try {
                ImageOptionsBase2 options = (ImageOptionsBase2) pngOptionsType.newInstance();
                // The default options are built from the image's background color, width and
                // height, and serve as the vector rasterization options for the saved file.
                options.setVectorRasterizationOptions((PageOptions) image.getDefaultOptions(new Object[]{image.getBackgroundColor(), image.getWidth(), image.getHeight()}));
                image.save(tmpFile, options);
                drawing = (RasterImage4) RasterImage2.load(tmpFile);
                textureBrushRasterImage_ = drawing;
            } catch (RuntimeException e) {
                File tmp = new File(tmpFile);
                if (tmp.exists()) {
                    if (!tmp.delete()) {
                        Diagnostics.warn("File could not be deleted: " + tmpFile);
                    }
                }
                throw e;
            } catch (IllegalAccessException e) {
                throw new ArgumentFormatException("Non-rastered images is unsupported.", e);
            } catch (InstantiationException e) {
                throw new ArgumentFormatException("Non-rastered images is unsupported.", e);
            }
        }
        try {
            RasterImage4 info = (RasterImage4) textureBrushRasterImage_;
            BufferedImage dest = new BufferedImage(visibleRect.getWidth(), visibleRect.getHeight(), rasterImageOptionsType);
            PixelWriter processor = new PixelWriter(dest);
            info.loadPartialArgb32Pixels(visibleRect, processor);
            return dest;
        } finally {
            // The loaded raster is disposed and its temporary file removed after the pixels have
            // been copied, whether or not copying succeeded.
            if (drawing != null) {
                drawing.dispose();
                File tmp = new File(tmpFile);
                if (tmp.exists()) {
                    if (!tmp.delete()) {
                        Diagnostics.warn("File could not be deleted: " + tmpFile);
                    }
                }
            }
        }
    }

    static class PixelWriter implements ImageProcessor {
        private final BufferedImage image;

        public PixelWriter(BufferedImage image) {
            this.image = image;
        }

        @Override
        public void process(Rectangle2 rectangle, int[] pixels, Point2 topLeft, Point2 bottomRight) {
            int bitmapWidth = image.getWidth();
            int bitmapHeight = image.getHeight();
            // The fast path writes the whole bitmap at 0,0 only when the chunk starts at the
            // rectangle's corner and spans exactly the bitmap size. Otherwise the chunk is placed
            // relative to the rectangle. With rectangle corner (10,20) and chunk corners (10,30)
            // and (110,40), it goes to x 0, y 10 as 100 by 10 pixels.
            if (topLeft.getY() != rectangle.getY() || topLeft.getX() != rectangle.getX() ||
                    bottomRight.getX() - topLeft.getX() != bitmapWidth ||
                    bottomRight.getY() - topLeft.getY() != bitmapHeight) {
                int x = topLeft.getX() - rectangle.getX();
                int y = topLeft.getY() - rectangle.getY();
                int width = bottomRight.getX() - topLeft.getX();
                int height = bottomRight.getY() - topLeft.getY();

                image.setRGB(x, y, width, height, pixels, 0, width);
            } else {
                image.setRGB(0, 0, bitmapWidth, bitmapHeight, pixels, 0, bitmapWidth);
            }
        }
    }
}
