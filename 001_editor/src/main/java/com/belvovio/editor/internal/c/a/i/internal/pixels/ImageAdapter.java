package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.FileFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pdf.writer.ImageSource;
import com.belvovio.editor.internal.pdf.writer.PixelConsumer;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Adapts a raster image as an image source
 */
public class ImageAdapter implements ImageSource {
    private RasterImage image;
    /**
     * Decides ownership of both the image and any stream passed to load; only owned ones are
     * disposed.
     */
    private final boolean disposeSource;
    private Stream stream;
    private boolean grayscale;

    /**
     * Height of image in pixels
     *
     * @return height
     */
    @Override
    final public int getHeight() {
        return image.getHeight();
    }

    /**
     * Width of image in pixels
     *
     * @return width
     */
    @Override
    final public int getWidth() {
        return image.getWidth();
    }

    /**
     * Horizontal resolution of image
     *
     * @return horizontal resolution
     */
    @Override
    final public double getHorizontalResolution() {
        return image.getHorizontalResolution();
    }

    /**
     * Vertical resolution of image
     *
     * @return image vertical resolution
     */
    @Override
    final public double getVerticalResolution() {
        return image.getVerticalResolution();
    }

    /**
     * Stream with image data. Returns null if not available.
     *
     * @return Stream with image data
     */
    @Override
    final public com.belvovio.editor.internal.c.a.ms.System.IO.Stream getDataStream() {
        // Safe to call without an image. Most other getters read image directly and need one.
        return image != null && image.getDataStreamContainer() != null ? image.getDataStreamContainer().getSystemStream() : null;
    }

    /**
     * Textual name of image format
     */
    @Override
    final public String getFormatName() {
        return StringHelper.normalize(EnumExtensions.toString(FileFormat.class, image.getFileFormat()));
    }

    /**
     * Flag indicating if image contains an alpha channel
     *
     * @return {true} if image contains an alpha channel; otherwise, {false}.
     */
    @Override
    final public boolean hasAlpha() {
        return image.hasAlpha();
    }

    /**
     * Gets RGB color palette of image.
     *
     * @return 32bppArgb color palette or null if image does not have palette
     */
    @Override
    final public int[] getPalette() {
        // A palette with no entries is reported as null, the same as no palette.
        if (image == null || image.getPalette() == null || image.getPalette().getEntriesCount() <= 0)
            return null;

        return image.getPalette().getArgb32Entries();
    }

    /**
     * Indicates if image has grayscale pixels only
     *
     * @return if image has grayscale pixels only
     */
    @Override
    final public boolean isGrayscale() {
        return grayscale;
    }

    /**
     * Instantiates a new empty instance of {@link ImageAdapter} class.
     */
    public ImageAdapter() {
        // An empty adapter owns whatever load later provides.
        this(null, true);
    }

    /**
     * Instantiates a new instance of {@link ImageAdapter} class.
     *
     * @param image         Image
     * @param disposeSource Automatically release resources of provided source
     */
    public ImageAdapter(RasterImage image, boolean disposeSource) {
        this.image = image;
        this.disposeSource = disposeSource;

        // For formats that reach the default branch of detectGrayscale, this loads every pixel.
        if (image != null) {
            detectGrayscale();
        }
    }

    /**
     * Loads image data from stream
     *
     * @param s Stream to load image data from
     */
    @Override
    final public void load(Stream s) {
        // Previous resources are disposed only when owned; otherwise the references are just
        // replaced. A loaded image that is not a RasterImage fails the cast.
        releaseIfOwned();
        stream = s;
        image = (RasterImage) Image.loadFromStream(s);
        detectGrayscale();
    }

    /**
     * Saves JPEG data to the specified stream
     *
     * @param target  Target stream to write data to
     * @param bounds  Area to save, in image's pixel units
     * @param quality JPEG quality
     */
    @Override
    final public void saveJpegRegion(Stream target, Rectangle2 bounds, int quality) {
        JpegOptions options = new JpegOptions();
        options.setQuality(quality);

        // The color type is changed only for images detected as grayscale; otherwise the
        // JpegOptions default is kept.
        if (grayscale) {
            options.setColorType(0);
        }

        image.saveToStream(target, options, new Rectangle(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight()));
    }

    /**
     * Saves whole image to JPEG format
     *
     * @param target  Target stream to write data to
     * @param quality JPEG quality
     */
    @Override
    final public void saveJpeg(Stream target, int quality) {
        JpegOptions options = new JpegOptions();
        options.setQuality(quality);

        if (grayscale) {
            options.setColorType(0);
        }

        image.saveToStream(target, options, Rectangle.getEmpty());
    }

    /**
     * Loads pixels data from specified region in Argb32 format
     *
     * @param target Target pixel consumer to forward pixels to
     * @param area   Image area to load
     */
    @Override
    final public void loadPixelRegion(PixelConsumer target, Rectangle2 area) {
        PixelForwarder forwarder = new PixelForwarder(target);
        image.loadPartialArgb32Pixels(new Rectangle(
                area.getX(),
                area.getY(),
                area.getWidth(),
                area.getHeight()), forwarder);
    }

    /**
     * Loads whole image data as Argb32 pixels.
     *
     * @param target Target pixel consumer to forward pixels to
     */
    @Override
    final public void loadAllPixels(PixelConsumer target) {
        PixelForwarder forwarder = new PixelForwarder(target);
        image.loadPartialArgb32Pixels(image.getBounds().Clone(), forwarder);
    }

    /**
     * Indicates if object has assigned image
     *
     * @return true, if object has image presented
     */
    @Override
    final public boolean hasImage() {
        return image != null;
    }

    /**
     * Releases resources used by source image
     */
    @Override
    final public void dispose() {
        releaseIfOwned();
    }

    /**
     * Fields are set to null so a second call does not dispose anything twice. Afterwards hasImage
     * returns false.
     */
    private void releaseIfOwned() {
        if (!disposeSource) {
            return;
        }

        if (image != null) {
            image.dispose();
            image = null;
        }

        if (stream != null) {
            stream.dispose();
            stream = null;
        }
    }

    private void detectGrayscale() {
        switch ((int) image.getFileFormat()) {
            case 2:
                grayscale = PixelDataFormat.op_Equality(image.getRawDataFormat(), PixelDataFormat.Grayscale);
                break;

            // This case leaves the flag as it was, including a value from a previously loaded
            // image.
            case 4:
                break;

            case 8:
                grayscale = image.getBitsPerPixel() == 8;
                break;

            case 16:
                // Images with 8 bits per pixel are excluded here even when their raw format is
                // grayscale.
                grayscale = image.getBitsPerPixel() != 8 && image.getRawDataFormat().isGrayscale();
                break;

            default:
                // Scans all pixels, which costs a full decode of the image.
                grayscale = checkGrayscalePixels();
                break;
        }
    }

    private boolean checkGrayscalePixels() {
        GrayscaleDetector detector = new GrayscaleDetector();
        image.loadPartialArgb32Pixels(image.getBounds(), detector);
        return detector.isGrayscale();
    }

    /**
     * An image counts as grayscale only if every pixel has equal red, green and blue bytes; alpha
     * is ignored. Example: 0xFF808080 is gray, 0xFF808081 is not. If no chunk is delivered, the
     * result stays false.
     */
    private static class GrayscaleDetector implements IPartialArgb32PixelLoader {
        private boolean colorFound;
        private boolean grayscale;

        public final boolean isGrayscale() {
            return grayscale;
        }

        @Override
        final public void process(Rectangle rectangleAreaSize, int[] args, Point rawDataFormat, Point processProperties) {
            // Once a colored pixel is found, later chunks are skipped so the result stays false.
            if (colorFound) {
                return;
            }

            for (int i : args) {
                byte red = (byte) (i >> 16);
                byte green = (byte) (i >> 8);
                byte blue = (byte) i;

                if (red != green || green != blue) {
                    grayscale = false;
                    colorFound = true;
                    return;
                }
            }

            grayscale = true;
        }
    }

    /**
     * Forwards pixels unchanged and converts the block rectangle to Rectangle2. The Point
     * arguments are ignored.
     */
    private static class PixelForwarder implements IPartialArgb32PixelLoader {

        private final PixelConsumer target;

        public PixelForwarder(PixelConsumer target) {
            this.target = target;
        }

        @Override
        final public void process(Rectangle rectangleAreaSize, int[] args, Point rawDataFormat, Point processProperties) {
            target.consume(args, new Rectangle2(
                    rectangleAreaSize.getX(),
                    rectangleAreaSize.getY(),
                    rectangleAreaSize.getWidth(),
                    rectangleAreaSize.getHeight()));
        }
    }
}
