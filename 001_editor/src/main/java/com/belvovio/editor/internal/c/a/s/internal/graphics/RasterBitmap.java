/*
 * Wraps a raster image kept as frames of the base image class. The image is loaded through a codec
 * chosen by an explicit format or by sniffing the stream, created blank at a given size and pixel
 * format code, or copied from another image. Loading installs the first frame and passes each
 * later frame with replaceFrame(…, true), keeping any pixel format code a frame reports.
 * computePixelFormat otherwise derives a code from the color model. Pixel reads and writes work on
 * the current frame's BufferedImage and fail while regionLock holds a lock. Copies, crops,
 * conversions and color keying all build new images.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.sun.imageio.plugins.png.PNGMetadata;
import com.belvovio.editor.internal.imageio.ImageCodec2;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.raster.BitmapLocker;
import com.belvovio.editor.internal.c.a.s.internal.imaging2.ImageConverter;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ImageFrame;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.drawing5.ImageUtils;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.CmykColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.deferred.DeferredImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.BufferedImageFactory2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.FilteredImageSource;
import java.awt.image.IndexColorModel;
import java.awt.image.RGBImageFilter;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class RasterBitmap extends ImageBase {
    /**
     * Default color key for makeTransparent, used when the image has no pixels.
     */
    private static final Color2 emptyColor = Color2.getEmpty().copy();
    /**
     * Pixel format code set by the blank-image constructor, by readPixelFormat during loading, and
     * by setColorKey. computePixelFormat lets some codes stored here override the one derived from
     * the color model.
     */
    protected int pixelFormat = 0;
    /**
     * Tracks the region locked by lockRegion. getPixel and setPixel refuse to run while it reports
     * a lock.
     */
    private final BitmapLocker regionLock = new BitmapLocker(this);

    public RasterBitmap(ImageBase original) {
        this(original, original.getSize());
    }

    public RasterBitmap(SeekableStream stream) {
        this(requireStream(stream), false, null);
    }

    public RasterBitmap(String filename) {
        // isRasterFile only rejects null and returns the name unchanged, so loading picks its
        // codec from the file contents.
        this(isRasterFile(filename), false, null);
    }

    public RasterBitmap(ImageBase original, Size2 newSize) {
        this(original, newSize.getWidth(), newSize.getHeight());
    }

    public RasterBitmap(int width, int height) {
        // Blank images default to format code 2498570, the same code that setColorKey assigns and
        // copyResized uses.
        this(width, height, 2498570);
    }

    public RasterBitmap(SeekableStream stream, boolean useHandlerForJpeg) {
        this(requireStream(stream), useHandlerForJpeg, null);
    }

    public RasterBitmap(String filename, boolean useHandlerForJpeg) {
        this(isRasterFile(filename), useHandlerForJpeg, null);
    }

    public RasterBitmap(ImageBase original, int width, int height) {
        // copyResized builds a new BufferedImage before the superclass constructor runs, so the
        // new bitmap never shares pixels with original's current frame.
        super(copyResized(original, width, height), ImageFormat2.getMemoryBmp());
    }

    public RasterBitmap(int width, int height, int pixelFormat) {
        this(width, height, pixelFormat, false);
    }

    RasterBitmap(ImageFrame frame) {
        // Package-private wrapper used by the copy and transform methods. It installs an existing
        // frame as the only frame.
        super.replaceFrame(frame, false);
    }

    public RasterBitmap(Image bitmap, ImageFormat2 rawFormat) {
        super(bitmap, rawFormat);
    }

    RasterBitmap(int width, int height, boolean useHandlerForJpeg) {
        this(width, height, 2498570, useHandlerForJpeg);
    }

    private RasterBitmap(int width, int height, int pixelFormat, boolean useHandlerForJpeg, ImageFormat2 rawFormat) {
        super(newBufferedImage(width, height, pixelFormat, useHandlerForJpeg), rawFormat);
        // Must follow the super call: field initializers, including pixelFormat = 0, run after
        // super returns and would overwrite an earlier assignment.
        this.pixelFormat = pixelFormat;
    }

    private RasterBitmap(int width, int height, int pixelFormat, boolean useHandlerForJpeg) {
        this(width, height, pixelFormat, useHandlerForJpeg, ImageFormat2.getMemoryBmp());
    }

    RasterBitmap(SeekableStream stream, boolean useHandlerForJpeg, ImageFormat2 format) {
        // The stream is read from its current position; the public constructors reach this through
        // requireStream, which rewinds it to 0 first.
        loadImage(new MemoryCacheImageInputStream(stream.toInputStream()), format);
    }

    RasterBitmap(String filename, boolean useHandlerForJpeg, ImageFormat2 format) {
        FileStream2 stream = null;
        try {
            try {
                // FileNotFoundException here is turned into an ArgumentException that names the
                // file. The finally block closes the stream whether loading succeeds or throws.
                stream = new FileStream2(filename, 3, 1);
            }
            catch (FileNotFoundException ex) {
                throw new ArgumentException("Parameter value is not valid <" + filename + ">");
            }
            loadImage(new MemoryCacheImageInputStream(stream.toInputStream()), format);
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static String isRasterFile(String filename) {
        if (filename == null) {
            throw new ArgumentNullException("Value of 'filename' cannot be null");
        }
        return filename;
    }

    private static SeekableStream requireStream(SeekableStream stream) {
        if (stream == null) {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }
        // Rewinds so that codec sniffing in loadImage sees the stream from its first byte, even if
        // the caller has already read from it.
        stream.setPosition(0L);
        return stream;
    }

    private static BufferedImage newBufferedImage(int width, int height, int pixelFormat, boolean toHandlerForJpeg) {
        // The product is computed in long so a large size cannot wrap around. For example, 50000 x
        // 50000 = 2,500,000,000, which is at least Integer.MAX_VALUE and is rejected; in int
        // arithmetic it would overflow to a negative number.
        if ((long) width * height >= Integer.MAX_VALUE) {
            throw new ArgumentException("Parameter is not valid.");
        }
        return BufferedImageFactory2.createImageWithFlag(width, height, pixelFormat, toHandlerForJpeg);
    }

    /**
     * Picks a codec, reads every frame into the base class, then disposes the codec. If any step
     * throws, the bitmap itself is disposed as well.
     */
    private void loadImage(MemoryCacheImageInputStream inputStream, ImageFormat2 format) {
        boolean success = false;
        ImageCodec2 codec;
        if (format == null) {
            codec = ImageCodec2.createForStream(inputStream);
        } else {
            codec = ImageCodec2.createForFormatInfo(format);
        }


        // Without a format and without a codec that recognizes the stream, a raw-image decode is
        // the last attempt before the unsupported-format error. With an explicit format but no
        // codec, the error names that format.
        if (codec == null && format == null) {
            if (tryLoadRaw(inputStream)) {
                return;
            }
            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        } else if (codec == null) {
            throw new ArgumentNullException("ImageCodec was not found for format: " + format.toString());
        }

        try {
            codec.setInput3(inputStream);

            // Only icons whose format was sniffed take this branch. An icon loaded with an
            // explicit format goes through the multi-frame branch below and keeps all of its
            // frames.
            if (codec.getFormatInfo().equals(ImageFormat2.getIcon()) && format == null) {
                // only the last icon frame is kept
                ImageFrame frame = codec.readCurrentFrame();
                ImageFrame last = frame; // fallback
                while (frame != null) {
                    last = frame;
                    frame = codec.nextFrame();
                }
                readPixelFormat(last);
                // Passing false installs this frame as the only frame, dropping any earlier ones.
                super.replaceFrame(last, false);
            } else {
                ImageFrame frame = codec.readCurrentFrame();
                readPixelFormat(frame);
                super.replaceFrame(frame, false);

                frame = codec.nextFrame();
                while (frame != null) {
                    // Each frame after the first is passed with true, the same way
                    // transformAllFrames builds a multi-frame copy.
                    super.replaceFrame(frame, true);
                    frame = codec.nextFrame();
                }
            }

            // These flag bits are set only after all frames have loaded without throwing.
            flags |= 0x12000;
            success = true;
        } catch (IOException e) {
            throw e;
        } finally {
            if (codec != null) {
                codec.dispose();
            }
            if (!success) {
                dispose();
            }
        }
    }

    /**
     * Fallback decoder. It creates a blank image of the raw image's size in format 2498570,
     * installs it as the only frame, and draws the raw image onto it. Any exception, even one
     * thrown after the frame was installed, makes it return false.
     */
    private boolean tryLoadRaw(MemoryCacheImageInputStream inputStream) {
        try {
            ImageFile rawImage = new ImageFile(SeekableStream.fromJava(com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.ImageInputStreamToInputStream(inputStream)));
            int width = rawImage.getWidth32();
            int height = rawImage.getHeight20();
            BufferedImage image = BufferedImageFactory2.createImage(width, height, 2498570);
            replaceFrame(new ImageFrame(image, null, ImageFormat2.getMemoryBmp(),
                    GraphicsHelper.getScaleX(), GraphicsHelper.getScaleY(), FrameDimension2.getPage()), false);
            RenderContext2
                    .forImage(this)
                    .drawImageRect(rawImage, 0, 0, width, height);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void readPixelFormat(ImageFrame frame) {
        if (frame != null && frame.getProperty("pixelFormat") != null) {
            // Keeps the previous pixelFormat when the frame has no such property.
            pixelFormat = (Integer) frame.getProperty("pixelFormat");
        }
    }

    /*
     * Returns true if the pixel is within range
     */
    private boolean containsPoint(int x, int y) {
        return inRange(x, y, getWidth32(), getHeight20());
    }

    private boolean inRange(int x, int y, int width, int height) {
        // Half-open ranges: with width 10, x may be 0 through 9.
        return x >= 0 && x < width
                && y >= 0 && y < height;
    }


    @Override
    protected void writeImage(ImageOutputStream imageStream, SeekableStream randomAccessStream, ImageCodec2 writer, ResourceArray properties) {
        ImageFrame frame = getFrame();

        // Flushes the current frame's image before its options and data are handed to the writer.
        frame.getImage2().flush();

        setSaveOptions(properties, frame);

        // GIF, TIFF, JPEG and PNG writers receive the seekable stream; every other format is
        // written to the ImageOutputStream.
        if (writer.getFormatInfo().equals(ImageFormat2.getGif())
                || writer.getFormatInfo().equals(ImageFormat2.getTiff())
                || writer.getFormatInfo().equals(ImageFormat2.getJpeg())
                || writer.getFormatInfo().equals(ImageFormat2.getPng())) {

            writer.setInput3(randomAccessStream);
        } else {
            writer.setInput3(imageStream);
        }

        if (writer.getFormatInfo().equals(ImageFormat2.getTiff())) {
            // For multi-frame TIFF and GIF output, a sequence is started and only the current
            // frame is appended. Single TIFF writes just the current frame, while single GIF and
            // every other format write the whole frame collection.
            if (multiFrame) {
                writer.startSequence();
                writer.appendFrame(frame);
            } else {
                writer.writeFrame(frame);
            }
        } else if (writer.getFormatInfo().equals(ImageFormat2.getGif())) {
            if (multiFrame) {
                writer.startSequence();
                writer.appendFrame(frame);
            } else {
                writer.writeFrames(getFrames());
            }
        } else {
            writer.writeFrames(getFrames());
        }
    }

    private static Image copyResized(ImageBase original, int width, int height) {
        if ((long) width * height >= Integer.MAX_VALUE) {
            throw new ArgumentException("Parameter is not valid.");
        }

        if (original == null) {
            throw new ArgumentNullException("original");
        }

        // Both branches create a new image in format 2498570 at the requested size. When the size
        // differs, ImageConverter fills it; at the same size, the source is drawn onto it at the
        // origin.
        boolean resize = original.getWidth32() != width || original.getHeight20() != height;

        if (resize) {
            BufferedImage image = BufferedImageFactory2.createImage(width, height, 2498570);
            new ImageConverter().convert((BufferedImage) original.getFrame().getImage2(), image);
            return image;
        } else {
            BufferedImage image = BufferedImageFactory2.createImage(width, height, 2498570);
            Graphics2D g = image.createGraphics();
            g.drawImage(original.getFrame().getImage2(), 0, 0, null);
            g.dispose();
            return image;
        }
    }

    protected Color2 getRawPixel(int x, int y) {
        // getRGB converts through the image's color model, so the result is a default ARGB value
        // whatever the storage layout.
        return Color2.fromArgb(getBufferedImage().getRGB(x, y));
    }

    public Color2 getPixel(int x, int y) {
        if (!containsPoint(x, y)) {
            throw new ArgumentOutOfRangeException(
                    "x/y (" + x + ", " + y + ")" +
                            " must be non-negative and less than width/height(" + getWidth32() + "," + getHeight20() + ")"
            );
        }

        // The order of checks decides which exception wins: bounds first, then format 1052676,
        // then the lock.
        if (getPixelFormat() == 1052676) {
            throw new ArgumentException("Parameter is not valid");
        }

        if (isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }

        int pixelFormat = getPixelFormat();

        if (pixelFormat == 397319) {
            // For the 16-bit codes 397319, 135173 and 135174, the single short element is read and
            // masked with 0xFFFF to an unsigned value before the matching ColorConverter2 unpacker
            // widens it to ARGB.
            return Color2.fromArgb(ColorConverter2.argb1555ToArgb(
                    ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF
            ));
        } else if (pixelFormat == 135173) {
            return Color2.fromArgb(ColorConverter2.rgb555ToArgb(
                    ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF
            ));
        } else if (pixelFormat == 135174) {
            return Color2.fromArgb(ColorConverter2.rgb565ToArgb(
                    ((short[]) getBufferedImage().getRaster().getDataElements(x, y, null))[0] & 0xFFFF
            ));
        } else if (pixelFormat == 925707) {
            // un-premultiply the color channels by alpha
            byte[] bytes = (byte[]) lockSinglePixel(x, y, getPixelFormat()).getPixelData().getUuid().getData();
            int a = bytes[3] & 0xFF;
            // Each color byte is scaled by 255/a and truncated. For example, a = 128 and a stored
            // red of 64 give 64 × 1.992 = 127.5, which becomes 127.
            float ratio = 255.0f / a;
            return Color2.fromArgb(
                    ((a << 24) |
                            (((int) (ratio * (bytes[2] & 0xFF))) << 16) |
                            (((int) (ratio * (bytes[1] & 0xFF))) << 8) |
                            (((int) (ratio * (bytes[0] & 0xFF))))));
        } else if (pixelFormat == 139273) {
            // ORing with the long mask and casting back to int forces the top byte to 0xFF, so
            // codes 139273 and 197634 always report opaque pixels. For example, 0x00123456 becomes
            // 0xFF123456.
            return Color2.fromArgb((int) (0xFFFFFFFFFF000000L | getRawPixel(x, y).getArgb()));
        } else if (pixelFormat == 198659){
            return getRawPixel(x, y);
        } else if (pixelFormat == 197634){
            return Color2.fromArgb((int) (0xFFFFFFFFFF000000L | getRawPixel(x, y).getArgb()));
        }

        return getRawPixel(x, y);
    }

    public void setPixel(int x, int y, Color2 color) {
        // Indexed formats are rejected before bounds and lock checks, so an out-of-range call on
        // an indexed image reports the indexed-format error.
        if (ImageBase.isIndexed(getPixelFormat())) {
            throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }

        if (!containsPoint(x, y)) {
            throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }

        if (isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }

        int format = getPixelFormat();
        BufferedImage bufferedImage = getBufferedImage();
        int argb = color.getValue();

        // For TYPE_INT_RGB the color int is stored directly as the pixel's data element, without
        // going through the color model.
        if (bufferedImage.getType() == BufferedImage.TYPE_INT_RGB) {
            bufferedImage.getRaster().setDataElements(x, y, new int[]{argb});
        } else if (format == 397319) {
            // The three 16-bit codes store a packed short built by ColorConverter2, mirroring the
            // unpacking in getPixel. All other layouts go through setRGB and the color model.
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToArgb1555(argb)});
        } else if (format == 135173) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToRgb555(argb)});
        } else if (format == 135174) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToRgb565(argb)});
        } else {
            bufferedImage.setRGB(x, y, argb);
        }
    }

    @Override
    public Object deepClone() {
        // A full-size rectangle makes transformTo take the all-frames path, so the clone keeps
        // every frame.
        return copyRect(new Rectangle2(0, 0, getWidth32(), getHeight20()));
    }

    public RasterBitmap copyRect(Rectangle2 rectangle) {
        return copyRectAs(rectangle, getPixelFormat());
    }

    public RasterBitmap copyRectAs(Rectangle2 rectangle, int format) {
        return transformTo(
                new RectangleF2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()),
                format);
    }

    public RasterBitmap transformTo(RectangleF2 srcRectangle, int dstPixelFormat) {
        // Only an exact full-image rectangle at the origin copies all frames. Any other rectangle
        // copies just the current frame.
        boolean copyingWholeImage = srcRectangle.getX() == 0 && srcRectangle.getY() == 0
                && srcRectangle.getWidth() == getWidth32() && srcRectangle.getHeight() == getHeight20();

        return copyingWholeImage
                ? transformAllFrames(srcRectangle, dstPixelFormat)
                : transformSingleFrame(srcRectangle, dstPixelFormat);
    }

    private RasterBitmap transformAllFrames(RectangleF2 srcRectangle, int dstPixelFormat) {
        RasterBitmap copy = null;

        for (ImageFrame src : getFrames()) {
            ImageFrame transformedFrame;
            Image image = src.getImage2();

            // A deferred frame is converted through its own convertTo on a clone of the frame's
            // properties. The rectangle is ignored, which matches this path only being used for
            // whole-image copies.
            if (image instanceof DeferredImage) {
                DeferredImage deferredImage = (DeferredImage) image;

                transformedFrame = src.cloneFrame(false);
                transformedFrame.setImage2(deferredImage.convertTo(dstPixelFormat));
            } else {
                transformedFrame = transformFrame(srcRectangle, dstPixelFormat, src);
            }

            if (copy == null) {
                // The first frame creates the copy; each later frame is added with true, keeping
                // the source frame order.
                copy = new RasterBitmap(transformedFrame);
            } else {
                copy.replaceFrame(transformedFrame, true);
            }
        }

        // Frame dimension information is copied only when no format change happened. The method
        // returns null when there are no frames.
        boolean sameFormat = getPixelFormat() == dstPixelFormat;
        if (copy != null && sameFormat) {
            copy.getFrames().copyFrom(getFrames().getDimensions());
        }

        return copy;
    }

    private RasterBitmap transformSingleFrame(RectangleF2 srcRectangle, int dstPixelFormat) {
        ImageFrame copy = transformFrame(srcRectangle, dstPixelFormat, getFrame());
        return new RasterBitmap(copy);
    }

    private ImageFrame transformFrame(RectangleF2 srcRectangle, int dstPixelFormat, ImageFrame srcFrame) {
        if (getPixelFormat() == dstPixelFormat) {
            // With no format change, the copy is a plain crop of the source raster.
            return cropFrame(srcRectangle, srcFrame);
        }

        // Handle partial copy and pixel format conversion:
        return ImageUtils.copyRegion(new RasterBitmap(srcFrame), dstPixelFormat, Rectangle2.round(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(srcRectangle.getX(), srcRectangle.getY(), srcRectangle.getWidth(), srcRectangle.getHeight()))).getFrame();
    }

    private ImageFrame cropFrame(RectangleF2 srcRectangle, ImageFrame srcFrame) {
        BufferedImage source = (BufferedImage) srcFrame.getImage2();
        // getSubimage shares the source raster, so copyData(null) copies the region into a new
        // raster. The color model and premultiplied flag carry over, and the float bounds are
        // truncated by the int casts.
        BufferedImage image = new BufferedImage(source.getColorModel(), source.getSubimage((int) srcRectangle.getX(), (int) srcRectangle.getY(), (int) srcRectangle.getWidth(), (int) srcRectangle.getHeight()).copyData(null), source.isAlphaPremultiplied(), null);

        // cloneFrame(false) copies the frame's other properties, and the cropped pixels then
        // replace its image.
        ImageFrame copiedFrame = srcFrame.cloneFrame(false);
        copiedFrame.setImage2(image);
        return copiedFrame;
    }

    public synchronized RawBitmap lockRegion(Rectangle2 region, int access, int pixelFormat) {
        return lockRegion(region, access, pixelFormat, false);
    }

    public synchronized RawBitmap lockRegion(Rectangle2 region, int access, int pixelFormat, boolean useHandlerForJpeg) {
        // Both overloads are synchronized and delegate to regionLock. A locked region blocks
        // getPixel and setPixel until unlockRegion is called with the returned RawBitmap.
        return regionLock.lockBits(region, access, pixelFormat, useHandlerForJpeg);
    }

    private RawBitmap lockSinglePixel(int x, int y, int pixelFormat) {
        // Locks a 1x1 region with access mode 1 and releases the lock before returning, so
        // getPixel does not leave the bitmap locked.
        RawBitmap raw = lockRegion(new Rectangle2(x, y, 1, 1), 1, pixelFormat);
        unlockRegion(raw);
        return raw;
    }

    private boolean isLocked() {
        return regionLock.isLocked();
    }

    public synchronized void unlockRegion(RawBitmap raw) {
        regionLock.unlockBits(raw);
    }

    /*
     * Makes the color of the bottom-left pixel transparent,
     * unless that pixel is already not fully opaque.
     */
    public void makeTransparent() {
        // check for transparency
        Color2 colorKey = emptyColor;

        // With zero width or height no pixel is read; the key stays the empty-color copy, and its
        // alpha alone decides whether the method returns early.
        if (getWidth32() > 0 && getHeight20() > 0) {
            colorKey = getPixel(0, getHeight20() - 1); // bottom-left pixel
        }

        if ((colorKey.getAlpha() & 0xFF) < 255) {
            return;
        }

        setColorKey(colorKey);

    }

    public void setColorKey(Color2 color) {
        // Formats are compared by GUID; icon images are rejected before any pixel work.
        if (ImageFormat2.getIcon().getGuid().equals(getImageFormat().getGuid())) {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }

        final java.awt.Color keyColor = color.toAwtColor();
        RGBImageFilter transparentColorFilter = new RGBImageFilter() {
            // the color we are looking for... Alpha bits are set to opaque
            public final int keyArgb = keyColor.getRGB() | 0xff000000;

            @Override
            public final int filterRGB(int x, int y, int rgb) {
                if ((rgb | 0xff000000) == keyArgb) {
                    return 0x00ffffff & rgb; // transparent
                } else {
                    return rgb; // nothing to do
                }
            }
        };

        BufferedImage bufferedImage = toBufferedImage(this);
        final int width = bufferedImage.getWidth();
        final int height = bufferedImage.getHeight();
        BufferedImage transparentImage;

        // When the code is 2498570 and the storage is 4-byte ABGR, the bytes are scanned directly.
        // That path zeroes every channel of matching pixels. Other images go through the filter,
        // which keeps RGB and clears only alpha, and are redrawn into a TYPE_INT_ARGB image.
        if (getPixelFormat() == 2498570 && bufferedImage.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
            transparentImage = removeColorKey(bufferedImage, width, height, keyColor);
        } else {
            FilteredImageSource fis = new FilteredImageSource(bufferedImage.getSource(), transparentColorFilter);
            Image transparentInMemoryImage = Toolkit.getDefaultToolkit().createImage(fis);
            transparentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = transparentImage.createGraphics();
            g.drawImage(transparentInMemoryImage, 0, 0, null);
            g.dispose();
        }

        // The keyed image replaces all frames with a single frame, and the stored code is then set
        // to 2498570.
        replaceFrame(fromBufferedImage(transparentImage).getFrame(), false);
        pixelFormat = 2498570;
    }

    // Reads the raster's bytes as A, B, G, R per pixel
    private BufferedImage removeColorKey(BufferedImage image, final int width, final int height, Color color) {
        // Assumes a tightly packed buffer of 4 bytes per pixel from index 0. For example, the
        // bytes FF 00 00 FF give a=255, b=0, g=0, r=255, which packs to 0xFFFF0000.
        byte[] currentBytes = (byte[]) (((DataBufferByte) image.getRaster().getDataBuffer()).getData());
        int[] destinationBytes = new int[width * height];
        for (int arrayIdx = 0, pixelIdx = 0; pixelIdx < destinationBytes.length; pixelIdx += 1) {
            int a = currentBytes[arrayIdx++] & 0xFF;
            int b = currentBytes[arrayIdx++] & 0xFF;
            int g = currentBytes[arrayIdx++] & 0xFF;
            int r = currentBytes[arrayIdx++] & 0xFF;
            // The key's alpha is not compared; a matching pixel becomes 0x00000000.
            if (b == color.getBlue() &&
                    g == color.getGreen() &&
                    r == color.getRed()) {
                a = 0x00;
                b = 0x00;
                g = 0x00;
                r = 0x00;
            }
            destinationBytes[pixelIdx] = (a << 24) | (r << 16) | (g << 8) | (b);
        }

        BufferedImage transparentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        transparentImage.setRGB(0, 0, width, height, destinationBytes, 0, width);
        return transparentImage;
    }

    @Override
    protected int computePixelFormat() {
        BufferedImage bufferedImage = (BufferedImage) getFrame().getImage2();
        ColorModel colorModel = bufferedImage.getColorModel();
        int bpp = colorModel.getPixelSize();
        // Indexed models are handled first. PNG metadata bit depths 1, 4 and 8 map straight to
        // codes, and other 8-bit indexed images map to 198659. A GIF below 8 bits is raised to 8
        // bpp and falls through to the general mapping.
        if (colorModel instanceof IndexColorModel) {
            if (getImageFormat().equals(ImageFormat2.getGif()) && bpp < 8) {
                bpp = 8;
            } else if (getImageFormat().equals(ImageFormat2.getPng())) {
                ImageFrame imageFrame = getFrame();
                if (imageFrame.getMetadata() instanceof PNGMetadata) {
                    int bitDepth = ((PNGMetadata) imageFrame.getMetadata()).IHDR_bitDepth;
                    if (bitDepth == 1) {
                        return 196865;
                    } else if (bitDepth == 4) {
                        return 197634;
                    } else if (bitDepth == 8) {
                        return 198659;
                    }
                }
            } else if (bpp == 8) {
                return 198659;
            }
        }

        // A CMYK color space wins over the type-based mapping below.
        if (colorModel.getColorSpace() instanceof CmykColorSpace) {
            return 8207;
        }

        int javaPixelFmt = ImageBase.toPixelFormat(getBufferedImage().getType(), bpp);
        // some formats read from the frame take precedence over the computed one
        if (ImageBase.getBitsPerPixel(pixelFormat) > 32) {
            return pixelFormat;
        } else if (pixelFormat == 397319) {
            return pixelFormat;
        } else if (pixelFormat == 139273) {
            return pixelFormat;
        } else if (javaPixelFmt == 0) {
            if (getImageFormat().equals(ImageFormat2.getPng())) {
                return 2498570;
            } else {
                // java image format couldn't be mapped to pixel format by internal formula
                int[] bitsPerSample = colorModel.getComponentSize();
                if (colorModel.getNumComponents() == 3) {
                    return (bitsPerSample[0] == 16) ? 1060876 : 137224;
                } else if (colorModel.getNumComponents() == 4) {
                    if (bitsPerSample[0] == 16) {
                        return colorModel.isAlphaPremultiplied() ? 1851406 : 3424269;
                    } else {
                        return colorModel.isAlphaPremultiplied() ? 925707 : 2498570;
                    }
                }
            }
        }
        return javaPixelFmt;
    }

    public BufferedImage getBufferedImage() {
        // Reads the current frame each time, so the result follows any later replaceFrame.
        return (BufferedImage) getFrame().getImage2();
    }

    public static BufferedImage toBufferedImage(RasterBitmap bitmap) {
        // A null bitmap gives null instead of throwing.
        if (bitmap == null) {
            return null;
        }
        return bitmap.getBufferedImage();
    }

    public static RasterBitmap fromBufferedImage(BufferedImage image) {
        return fromBufferedImage(image, ImageFormat2.getMemoryBmp());
    }

    public static RasterBitmap fromBufferedImage(BufferedImage image, ImageFormat2 format) {
        if (image == null) {
            return null;
        }
        // A null image gives null; otherwise the image is wrapped with the given format, and
        // pixelFormat stays 0 until something sets it.
        return new RasterBitmap(image, format);
    }
}
