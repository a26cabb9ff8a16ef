/*
 * Moves pixels between java.awt.image.BufferedImage and the library's RasterImage in both
 * directions. fromJava copies ARGB ints from a region of a BufferedImage into a new in-memory
 * raster image. toJava first turns a non-raster Image into a raster through a temporary file, then
 * streams ARGB tiles into a new BufferedImage through BufferedImageLoader. Both directions pick an
 * image options class by reflection, trying PNG first and BMP second.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

import java.awt.image.BufferedImage;
import java.io.File;

public final class ImageExtensions
{
    private ImageExtensions() {
    }

    public static RasterImage fromJava(final BufferedImage source, final Rectangle selection) {
        // getRGB returns default-model ARGB ints row by row with a scan size equal to the
        // selection width, which is the layout saveArgb32Pixels receives below.
        final int[] argbPixels = source.getRGB(selection.getX(), selection.getY(), selection.getWidth(), selection.getHeight(), null, 0, selection.getWidth());
        Class<?> imageOptionsClass;
        try {
            // The options class is looked up by name in the imageoptions subpackage of Image's
            // package. If the PNG class is absent the BMP class is tried, and if both are absent a
            // FrameworkException is thrown.
            imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.PngOptions");
        }
        catch (ClassNotFoundException e) {
            try {
                imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.BmpOptions");
            }
            catch (ClassNotFoundException notPossible) {
                throw new FrameworkException("PNG/BMP image is unsupported.");
            }
        }
        try {
            final ImageOptionsBase iob = (ImageOptionsBase)imageOptionsClass.newInstance();
            iob.setSource(new StreamSource());
            final RasterImage result = (RasterImage)Image.create(iob, selection.getWidth(), selection.getHeight());
            // The flag stays true if saving the pixels throws, so the finally block closes the
            // half-filled image. On success the image is returned open, and the caller must close
            // it.
            boolean b$1 = true;
            try {
                result.saveArgb32Pixels(new Rectangle(0, 0, selection.getWidth(), selection.getHeight()), argbPixels);
                b$1 = false;
            }
            finally {
                if (b$1) {
                    result.close();
                }
            }
            return result;
        }
        catch (IllegalAccessException e) {
            throw new FrameworkException("PNG/BMP image is unsupported.", e);
        }
        catch (InstantiationException e2) {
            throw new FrameworkException("PNG/BMP image is unsupported.", e2);
        }
    }

    public static RasterImage fromJava(final BufferedImage source) {
        return fromJava(source, new Rectangle(0, 0, source.getWidth(), source.getHeight()));
    }

    public static BufferedImage toJava(final Image source) {
        // Pixel format 2 is BufferedImage.TYPE_INT_ARGB, which keeps the alpha channel of the ARGB
        // ints that the loader writes.
        return toJava(source, source.getBounds(), 2);
    }

    public static BufferedImage toJava(final Image source, final int pixelFormat) {
        return toJava(source, source.getBounds(), pixelFormat);
    }

    public static BufferedImage toJava(final Image source, final Rectangle selection) {
        return toJava(source, selection, 2);
    }

    public static BufferedImage toJava(Image source, final Rectangle selection, final int pixelFormat) {
        if (source == null) {
            throw new NullPointerException("Parameter image must be not null!");
        }
        RasterImage tmpRi = null;
        String tmpTiff = null;
        try {
            // Only non-raster images take this detour. They are saved with default vector
            // rasterization options at their own width, height and background color. The saved
            // file is then loaded back as a RasterImage, which replaces source for the rest of the
            // method.
            if (!(source instanceof RasterImage)) {
                tmpTiff = PathUtils.getTempFileName();
                Class<?> imageOptionsClass;
                try {
                    imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.PngOptions");
                }
                catch (ClassNotFoundException e) {
                    try {
                        imageOptionsClass = Class.forName(Image.class.getPackage().getName() + ".imageoptions.BmpOptions");
                    }
                    catch (ClassNotFoundException notPossible) {
                        throw new FrameworkException("Non-rastered images is unsupported.", notPossible);
                    }
                }
                try {
                    final ImageOptionsBase iob = (ImageOptionsBase)imageOptionsClass.newInstance();
                    iob.setVectorRasterizationOptions((VectorRasterizationOptions)source.getDefaultOptions(new Object[] { source.getBackgroundColor(), source.getWidth(), source.getHeight() }));
                    source.save(tmpTiff, iob);
                    // tmpRi is set only when loading succeeds, and the finally block relies on it
                    // to decide whether to dispose the raster and delete the file.
                    source = (tmpRi = (RasterImage)Image.load(tmpTiff));
                }
                catch (RuntimeException re) {
                    final File tmpTiffFile = new File(tmpTiff);
                    if (tmpTiffFile.exists() && !tmpTiffFile.delete()) {
                        Trace.writeLine("File could not be deleted: " + tmpTiff);
                    }
                    throw re;
                }
                catch (IllegalAccessException e2) {
                    throw new FrameworkException("Non-rastered images is unsupported.", e2);
                }
                catch (InstantiationException e3) {
                    throw new FrameworkException("Non-rastered images is unsupported.", e3);
                }
            }
            // The target has the selection's size, so the selection's top-left corner lands at (0,
            // 0) of the result.
            final BufferedImage result = new BufferedImage(selection.getWidth(), selection.getHeight(), pixelFormat);
            ((RasterImage)source).loadPartialArgb32Pixels(selection, new BufferedImageLoader(result));
            return result;
        }
        finally {
            // This runs on both return and exception, releasing the temporary raster and its file.
            // A failed delete is only traced.
            if (tmpRi != null) {
                tmpRi.dispose();
                final File tmpTiffFile2 = new File(tmpTiff);
                if (tmpTiffFile2.exists() && !tmpTiffFile2.delete()) {
                    Trace.writeLine("File could not be deleted: " + tmpTiff);
                }
            }
        }
    }

    /**
     * Receives ARGB tiles from loadPartialArgb32Pixels and writes each one into the wrapped
     * BufferedImage with setRGB. Tile pixels are read as rows as wide as the visible tile.
     */
    static class BufferedImageLoader implements IPartialArgb32PixelLoader
    {
        private final BufferedImage image;

        public BufferedImageLoader(final BufferedImage image) {
            this.image = image;
        }

        @Override
        public void process(final Rectangle tileRectangle, final int[] tilePixels, final Point tileRectangleInImage, final Point visibleTileRectangleInImage) {
            final int width = image.getWidth();
            final int height = image.getHeight();
            // Fast path: when the tile's image position equals the requested origin and its
            // visible extent equals the whole target size, the tile covers the target and is
            // copied in one call.
            if (tileRectangleInImage.getY() == tileRectangle.getY() && tileRectangleInImage.getX() == tileRectangle.getX() && visibleTileRectangleInImage.getX() - tileRectangleInImage.getX() == width && visibleTileRectangleInImage.getY() - tileRectangleInImage.getY() == height) {
                image.setRGB(0, 0, width, height, tilePixels, 0, width);
            }
            else {
                // The target offset is the tile's image position minus the requested origin, and
                // the size is the visible corner minus the tile position. For example, origin x
                // 10, tile x 74 and visible x 138 give x 64 and w 64.
                final int x = tileRectangleInImage.getX() - tileRectangle.getX();
                final int y = tileRectangleInImage.getY() - tileRectangle.getY();
                final int w = visibleTileRectangleInImage.getX() - tileRectangleInImage.getX();
                final int h = visibleTileRectangleInImage.getY() - tileRectangleInImage.getY();
                image.setRGB(x, y, w, h, tilePixels, 0, w);
            }
        }
    }
}
