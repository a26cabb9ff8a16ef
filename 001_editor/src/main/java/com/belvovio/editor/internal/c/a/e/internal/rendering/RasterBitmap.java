package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.e.internal.imagecodec.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.BufferedImageFactory2;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.ProfilePairColorSpace;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionKind;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionArray;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrame;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.BitmapLocker;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngmetadata.PngHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.raster.PixelConverter;
import com.belvovio.editor.internal.c.a.s.internal.imaging2.ImageConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * The Class <code>RasterBitmap</code> that implements the bitmap raster image.
 */
public final class RasterBitmap extends SourceImage {

    /**
     * The Pixel format.
     */
    protected int pixelFormat = 0;


    /**
     * The default color.
     */
    private static final Color32 defaultColor = Color32.EMPTY.duplicate();


    /**
     * The color model.
     */
    private ColorModel colorModel = null;

    /**
     * The region lock.
     */
    private BitmapLocker regionLock = new BitmapLocker(this);

    /**
     * Instantiates a new raster bitmap.
     *
     * @param frame the frame
     */
    RasterBitmap(ImageFrame frame) {
        // A frame added with false becomes the primary frame; later frames are appended with true,
        // as in loadImage.
        super.setFrame(frame, false);
    }

    /**
     * Calls {@link RasterBitmap#RasterBitmap(ImageBase, IntSize)} constructor.
     *
     * @param original the original
     */
    public RasterBitmap(SourceImage original) {
        // The size comes from the original, so scaledCopy takes its unscaled path but still draws
        // into a new bitmap.
        this(original, original.intSize());
    }

    /**
     * Calls {@link RasterBitmap#RasterBitmap(ImageBase, int, int)} constructor.
     * @param original {@link ImageBase} to use a source.
     * @param size The desired width and height of the new {@link RasterBitmap}.
     */
    public RasterBitmap(SourceImage original, Size2 size) {
        this(original, size.getWidth(), size.getHeight());
    }

    /**
     * Instantiates a new raster bitmap by scaling the specified image to size specified by <b>width</b> and <b>height</b>.
     *
     * @param original The image to scale.
     * @param width    The width of the new image.
     * @param height   The height of the new image.
     */
    public RasterBitmap(SourceImage original, int width, int height) {
        // The result is always pixel format 2498570 at width by height, whatever the original's
        // format; a null original throws ArgumentNullException from scaledCopy.
        super(scaledCopy(original, width, height), ImageFormat2.getMemoryBmp());
    }

    /**
     * Instantiates a new raster bitmap.
     *
     * @param source the source
     * @param format the format
     */
    RasterBitmap(Image source, ImageFormat2 format) {
        super(source, format);
    }

    /**
     * Instantiates a new raster bitmap.
     *
     * @param width  the width
     * @param height the height
     */
    public RasterBitmap(int width, int height) {
        // Pixel format 2498570 is the default for size-only construction and for every newly drawn
        // bitmap in this class.
        this(width, height, 2498570);
    }

    /**
     * Instantiates a new raster bitmap.
     *
     * @param width    the width
     * @param height   the height
     * @param vertical the vertical
     */
    RasterBitmap(int width, int height, boolean vertical) {
        this(width, height, 2498570, vertical);
    }

    /**
     * Instantiates a new raster bitmap.
     *
     * @param width       the width
     * @param height      the height
     * @param pixelFormat the pixel format
     */
    public RasterBitmap(int width, int height, int pixelFormat) {
        this(width, height, pixelFormat, false);
    }

    /**
     * Instantiates a new raster bitmap.
     *
     * @param width       the width
     * @param height      the height
     * @param pixelFormat the pixel format
     * @param vertical    the vertical
     */
    private RasterBitmap(int width, int height, int pixelFormat, boolean vertical) {
        // The pixel format is stored after the bitmap is built because detectPixelFormat consults
        // this field for several formats.
        super(createBitmap(width, height, pixelFormat, vertical), ImageFormat2.getMemoryBmp());
        this.pixelFormat = pixelFormat;
        int[] bitMask = PixelConverter.getBitMasks(pixelFormat);
        // Masks missing from the array become 0; for example, a format with three masks gets a
        // DirectColorModel with alpha mask 0.
        colorModel = new DirectColorModel(SourceImage.bitsPerPixel(pixelFormat), bitMask[0], bitMask.length > 1 ? bitMask[1] : 0, bitMask.length > 2 ? bitMask[2] : 0, bitMask.length > 3 ? bitMask[3] : 0);
    }

    /**
     * Calls {@link RasterBitmap#RasterBitmap(Stream, boolean, ImageFormat2)} constructor.
     *
     * @param stream the stream
     */
    public RasterBitmap(Stream stream) {
        // A null stream throws ArgumentException, not ArgumentNullException, and the stream is
        // rewound before reading.
        this(requireStream(stream), false, null);
    }

    /**
     * Calls {@link RasterBitmap#RasterBitmap(Stream, boolean, ImageFormat2)} constructor.
     * @param stream A stream containing image data.
     * @param useImageColorSpace true to use image colorspace; otherwise, false.
     */
    public RasterBitmap(Stream stream, boolean useImageColorSpace) {
        this(requireStream(stream), useImageColorSpace, null);
    }

    private static Stream requireStream(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }
        // Reading starts at offset 0 even when the caller's stream was already read or positioned;
        // the package constructor taking a format does not rewind.
        stream.setPosition(0L);

        return stream;
    }
    /**
     * Creates a copy of the Bitmap with the same pixel format.
     *
     * @param source the source
     * @return the raster bitmap
     */
    static RasterBitmap copyOf(RasterBitmap source) {
        // The new bitmap takes the source's image format, as returned by getFormat.
        BufferedImage resultImage = new AffineTransformOp(new AffineTransform(), 2).filter(toBufferedImage(source), null);
        return new RasterBitmap(resultImage, source.format());
    }

    /**
     * Creates the bitmap.
     *
     * @param width       the width
     * @param height      the height
     * @param pixelFormat the pixel format
     * @param downUp      the down up
     * @return the bitmap
     */
    private static BufferedImage createBitmap(int width, int height, int pixelFormat, boolean downUp) {
        return BufferedImageFactory2.createImageWithFlag(width, height, pixelFormat, downUp);
    }

    /**
     * Create new instance of bitmap from the stream.
     *
     * @param stream             the stream
     * @param useImageColorSpace the use image color space flag
     * @param format             the image format, or null to detect it
     */
    RasterBitmap(Stream stream, boolean useImageColorSpace,
                 ImageFormat2 format) {
        // Reading starts at the stream's current position; the public constructors have reset it
        // to 0 through requireStream.
        InputStream inStream = stream.toInputStream();
        MemoryCacheImageInputStream input = new MemoryCacheImageInputStream(inStream);
        loadImage(input, format);
    }

    /**
     * Load image.
     *
     * @param input  the input
     * @param format the file format
     */
    private void loadImage(MemoryCacheImageInputStream input, ImageFormat2 format) {

        ImageCodec2 codec = null;
        // With no format the codec is chosen from the data; with a format it is chosen by that
        // format alone.
        if (format == null) {
            codec = ImageCodec2.createReader(input);
        } else {
            codec = ImageCodec2.createReaderFor(format);
        }

        // No codec for this image type but allow raw format
        if (codec == null && format == null) {
            // The raw fallback is tried only when the format was detected and nothing matched; an
            // explicit format with no codec throws ArgumentNullException.
            if (!loadRawImage(input))
                throw new ArgumentException("Error loading file: Unsupported file format", "input");
        }
        else
        {
            if (codec == null)
                throw new ArgumentNullException("ImageCodec was not found for format: " + format.toString());

            try {
                codec.setInput2(input);
                // Only the last icon image is kept, and only when the format was detected; an
                // explicitly requested icon format loads every picture as frames.
                if (codec.getFormat().equals(ImageFormat2.getIcon()) && format == null) {
                    ImageFrame currPage = codec.readPicture();
                    ImageFrame ret = currPage;
                    while (currPage != null) // Icon may have many images; the last one is used
                    {
                        if (currPage != null)
                            ret = currPage;
                        currPage = codec.nextPicture();
                    }

                    // The pixel format comes from the kept icon picture alone.
                    readPixelFormat(ret);
                    super.setFrame(ret, false);
                } else {
                    ImageFrame currPage = codec.readPicture();
                    // The pixel format comes from the first picture only; later frames do not
                    // change it.
                    readPixelFormat(currPage);

                    super.setFrame(currPage, false);

                    currPage = codec.nextPicture();
                    while (currPage != null) {
                        super.setFrame(currPage, true);
                        currPage = codec.nextPicture();
                    }
                }
                // These flags are set only after every frame has loaded, so a failed read leaves
                // them unset.
                flags |= 0x12000;
            } catch (IOException e) {
                throw e;
            } finally {
                // The codec is disposed on success and on failure alike.
                if (codec != null)
                    codec.dispose();
            }
        }
    }

    private boolean loadRawImage(MemoryCacheImageInputStream input) {
        try {
            // Any exception while reading or drawing returns false, and loadImage then throws
            // ArgumentException.
            TextEncoding image = new TextEncoding(Stream.fromJava(readAll((ImageInputStream) input)));
            final int width = image.width();
            final int height = image.height();
            BufferedImage bitmap = BufferedImageFactory2.createImage(width, height, 2498570);
            // The frame is added before the graphics context is created so the context has a frame
            // of this bitmap to draw onto.
            setFrame(new ImageFrame(bitmap, null, ImageFormat2.getMemoryBmp(), DisplayInfo.getDefaultResolution(), DisplayInfo.getDefaultResolution(), FrameDimensionKind.getPage()), false);
            Graphics2 context = Graphics2.create(this);
            context.drawImageRect(image, 0, 0, width, height);
            return true;
        } catch (Exception ex) {
            // not a readable raw image
        }
        return false;
    }

    /**
     * Reads pixel format of the image.
     *
     * @param image the image
     */
    private void readPixelFormat(ImageFrame image) {
        // Without a pixelFormat property the field keeps its previous value, which is 0 for a
        // freshly loaded bitmap.
        if (image != null && image.getProperty("pixelFormat") != null)
            pixelFormat = (Integer) image.getProperty("pixelFormat");
    }

    /**
     * Checks if x,y offset is within the image bounds.
     *
     * @param x the x
     * @param y the y
     * @return true, if successful
     */
    private boolean isInBounds(int x, int y) {
        return inBounds(x, y, width(), height());
    }

    /**
     * Checks if x,y offset is within the specified image size bounds.
     *
     * @param x     the x
     * @param y     the y
     * @param width  the width
     * @param height the height
     * @return true, if successful
     */
    private boolean inBounds(int x, int y, int width, int height) {
        // The upper bounds are exclusive; for width 10, x may be 0 to 9.
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    @Override
    protected void saveImage(ImageOutputStream stream, Stream sstream, ImageCodec2 codec, FrameDimensionArray frames) {
        ImageFrame frame = currentFrame();
        // The primary frame's image is flushed before it is handed to the codec.
        frame.getImage().flush();

        applyProperties(frames, frame);
        // GIF, TIFF, JPEG and PNG codecs write to the Stream; every other codec writes to the
        // ImageOutputStream.
        if (codec.getFormat().equals(ImageFormat2.getGif()) || codec.getFormat().equals(ImageFormat2.getTiff()) ||
                codec.getFormat().equals(ImageFormat2.getJpeg()) || codec.getFormat().equals(ImageFormat2.getPng()))
            codec.setInput2(sstream);
        else
            codec.setInput2(stream);

        if (codec.getFormat().equals(ImageFormat2.getTiff())) {
            // For multiFrame TIFF only the primary frame is appended to a sequence; otherwise the
            // primary frame is written alone.
            if (multiFrame) {
                codec.beginWriteSequence();
                codec.appendFrame(frame);
            }
            else {
                codec.writeFrame(frame);
            }
        } else if (codec.getFormat().equals(ImageFormat2.getGif())) {
            if (multiFrame) {
                // Only write the first frame if multiframe
                codec.beginWriteSequence();
                codec.appendFrame(frame);
            } else {
                // A GIF that is not multiFrame writes every frame.
                codec.writeFrames(frames());
            }
        } else {
            codec.writeFrames(frames());
        }
    }

    /**
     * Scale image
     *
     * @param original original image
     * @param width    new width
     * @param height   new height
     * @return scaled image
     */
    private static Image scaledCopy(SourceImage original, int width, int height) {
        // Both paths return a new bitmap of format 2498570, so the result never shares pixels with
        // the original.
        if (original == null)
            throw new ArgumentNullException("original");

        boolean doScale = original.width() != width || original.height() != height;
        BufferedImage bmpOut = null;
        if (doScale) {
            bmpOut = BufferedImageFactory2.createImage(width, height, 2498570);
            // Sizes differ, so ImageCopier renders the primary frame into the new size; the
            // primary image must be a BufferedImage.
            new ImageConverter().convert((BufferedImage) original.currentFrame()
                    .getImage(), bmpOut);
        } else {
            bmpOut = BufferedImageFactory2.createImage(width, height, 2498570);
            Graphics2D g2d = bmpOut.createGraphics();
            // Sizes match, so the image is drawn 1:1 at the origin.
            g2d.drawImage(original.currentFrame().getImage(), 0, 0, null);
            g2d.dispose();
        }
        return bmpOut;
    }

    /**
     * Reads pixel value.
     *
     * @param x the x
     * @param y the y
     * @return the argb color
     */
    protected Color32 readPixel(int x, int y) {
        // getRGB returns the pixel converted to default ARGB through the image's color model.
        return Color32.fromArgbValue(this.getBufferedImage()
                .getRGB(x, y));
    }

    /**
     * Returns the color of the pixel located at the coordinate specified by the x and y parameters.
     *
     * @param x the x-coordinate of the pixel to get.
     * @param y the y-coordinate of the pixel to get
     * @return pixel color
     */
    public Color32 getPixel(int x, int y) {
        // Bounds are checked before the lock, so out-of-range coordinates throw even while a
        // region is locked.
        if (!this.isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height"
                    + "(" + width() + "," + height() + ")");
        }

        // Premultiplied reads lock a region through readRegionData, so reads are refused while
        // another lock is held.
        if (this.isLocked())
            throw new InvalidOperationException("Bitmap region is already locked");

        int pixelFormat = this.pixelFormat();
        if (pixelFormat == 397319) {
            short[] pixel = (short[]) this.getBufferedImage().getRaster().getDataElements(x, y, null);
            // Masking stops sign extension of the 16-bit sample; short -1 becomes 65535, not -1.
            int rgb = pixel[0] & 0xFFFF;
            return Color32.fromArgbValue(PixelConverter.rgb555ToArgb(rgb));
        } else if (pixelFormat == 135173) {
            short[] pixel = (short[]) this.getBufferedImage().getRaster().getDataElements(x, y, null);
            int rgb = pixel[0] & 0xFFFF;
            return Color32.fromArgbValue(PixelConverter.rgb555ToOpaqueArgb(rgb));
        } else if (pixelFormat == 135174) {
            short[] pixel = (short[]) this.getBufferedImage().getRaster().getDataElements(x, y, null);
            int rgb = pixel[0] & 0xFFFF;
            return Color32.fromArgbValue(PixelConverter.rgb565ToArgb(rgb));
        } else if (pixelFormat == 925707) {
            // premultiplied pixel: scale the color channels back by alpha
            byte[] argbPixel = (byte[]) this.readRegionData(x, y, this.pixelFormat()).getPixelData().getValue().getTarget();
            // Bytes come in B, G, R, A order, so index 3 is alpha and index 0 is blue.
            int alpha = argbPixel[3] & 0xFF;

            // Example: alpha 128 gives a scale of 255/128, about 1.992, so a stored red of 64
            // yields 127.
            float scale = (float) 255 / (float) alpha;

            int r = (int) (scale * (argbPixel[2] & 0xFF));
            int g = (int) (scale * (argbPixel[1] & 0xFF));
            int b = (int) (scale * (argbPixel[0] & 0xFF));

            return Color32.fromArgbValue((alpha << 24) | r << 16 | g << 8 | b);
        } else if (pixelFormat == 139273) {
            // ORing with 0xff000000 forces full alpha; the cast keeps the low 32 bits.
            return Color32.fromArgbValue((int) (0xffffffffff000000L | this.readPixel(x, y).toArgb()));
        } else if (hasFlag16(pixelFormat) && pixelFormat == 198659) {
                return this.readPixel(x, y);
        } else if (pixelFormat == 197634) {
            return Color32.fromArgbValue((int) (0xffffffffff000000L | this.readPixel(x, y).toArgb()));
        } else {
            return this.readPixel(x, y);
        }
    }

    /**
     * Sets the color of the pixel at the location specified by the x and y parameters.
     * <p><b> This method is not supported for images with an indexed pixel format.</b></p>
     *
     * @param x     the x-coordinate of the pixel to set.
     * @param y     the y-coordinate of the pixel to set
     * @param color the color value to set
     */
    public void setPixel(int x, int y, Color32 color) {
        // Indexed formats are rejected before bounds and lock checks.
        if (hasFlag16(this.pixelFormat())) {
            throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }

        if (!this.isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }

        if (this.isLocked())
            throw new InvalidOperationException("Bitmap region is already locked");

        int uint = this.pixelFormat();
        BufferedImage image = this.getBufferedImage();
        int rgb = color.toArgb();
        // TYPE_INT_RGB is tested first, so it wins over any pixel-format match below.
        if (image.getType() == BufferedImage.TYPE_INT_RGB) {
            image.getRaster().setDataElements(x, y, new int[]{rgb});
        } else if (uint == 397319) {
            image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb555(rgb)});
        } else if (uint == 135173) {
            image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.rgbToRgb555(rgb)});
        } else if (uint == 135174) {
            image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb565(rgb)});
        } else {
            // setRGB converts the ARGB value through the image's color model.
            image.setRGB(x, y, rgb);
        }
    }


    @Override
    public Object deepClone() {
        // Cropping the full area with the same pixel format takes the transformPage path for every
        // frame.
        return crop(new Rectangle2(0, 0, this.width(), this.height()));
    }

    /**
     * Crops this instance.
     * @param cropArea The rectangle which represents the portion of the image to crop.
     * @return portion of the image
     */
    public RasterBitmap crop(Rectangle2 cropArea) {
        return cropWithFormat(cropArea, this.pixelFormat());
    }

    /**
     * Crops this instance and sets the pixel format to the specified newFormat.
     *
     * @param cropArea        The rectangle which represents the portion of the image to crop.
     * @param newPixelFormat The format of the new image.
     * @return portion of the image
     */
    public RasterBitmap cropWithFormat(Rectangle2 cropArea, int newPixelFormat) {
        // The integer rectangle is widened to float and then truncated again inside transform.
        return transform(new RectangleF2(cropArea.getX(), cropArea.getY(), cropArea.getWidth(), cropArea.getHeight()), newPixelFormat);
    }

    /**
     * Returns null when there are no frames; the first result frame becomes primary and later ones
     * are appended in order.
     */
    public RasterBitmap transform(RectangleF2 cropArea, int newPixelFormat) {
        RasterBitmap resultImage = null;
        boolean equalPixels = this.pixelFormat() == newPixelFormat;
        for (ImageFrame page : this.frames()) {
            ImageFrame secondary;
            if (equalPixels) {
                // Coordinates are truncated, so an x of 10.7 crops from 10.
                secondary = this.transformPage(cropArea, page);
            } else {
                // Source pixels are locked in the target format, and unlocking the target with
                // that buffer writes them into a bitmap of the crop size.
                RasterBitmap bitmap = new RasterBitmap(page);
                PixelBuffer locker = bitmap.lockRegion(Rectangle2.fromRectangleF(cropArea),
                        1, newPixelFormat);

                RasterBitmap blocked = new RasterBitmap((int) cropArea.getWidth(), (int) cropArea.getHeight(), newPixelFormat);
                blocked.lockRegion(Rectangle2.fromRectangleF(cropArea), 1, newPixelFormat);
                blocked.unlockRegion(locker);

                secondary = blocked.frames().getFrameAt(0);
            }

            if (resultImage == null) {
                resultImage = new RasterBitmap(secondary);
            } else {
                resultImage.setFrame(secondary, true);
            }
        }

        return resultImage;
    }

    private ImageFrame transformPage(RectangleF2 cropArea, ImageFrame page) {
        // cloneFrame(false) carries over the frame's other data, and only the image is replaced
        // with the cropped one.
        BufferedImage frameImageOut = BitmapCropper.crop((BufferedImage) page.getImage(), (int) cropArea.getX(), (int) cropArea.getY(),
                (int) cropArea.getWidth(), (int) cropArea.getHeight());

        ImageFrame newPage = page.cloneFrame(false);
        newPage.setImage(frameImageOut);
        return newPage;
    }

    /**
     * Obtains locked access to the pixel data of this image and returns the data in a {@link PixelBuffer}.
     *
     * @param rect        the rectangle locked for reading or writing.
     * @param flags       the flags specifying the type of access for the lock (to read, write, or both).
     * @param pixelFormat The pixel format for the locked pixel data.
     * @return A {@link PixelBuffer} that holds the locked pixel data.
     */
    public synchronized PixelBuffer lockRegion(Rectangle2 rect, int flags, int pixelFormat) {
        return lockRegion(rect, flags, pixelFormat, false);
    }

    /**
     * Obtains locked access to clone the pixel data of this image and returns the data in a {@link PixelBuffer}.
     *
     * @param rect          the rectangle locked for reading or writing.
     * @param flags         the flags specifying the type of access for the lock (to read, write, or both).
     * @param pixelFormat   The pixel format for the locked pixel data.
     * @param cloneBuffer   clone buffer if true
     * @return A {@link PixelBuffer} that holds the locked pixel data.
     */
    protected synchronized PixelBuffer lockRegion(Rectangle2 rect, int flags, int pixelFormat, boolean cloneBuffer) {
        // Locking state is kept by regionLock; getPixel and setPixel refuse access while it
        // reports locked.
        return this.regionLock.lockBits(rect, flags, pixelFormat, cloneBuffer);
    }

    /**
     * Read region data.
     *
     * @param x           the x
     * @param y           the y
     * @param pixelFormat the pixel format
     * @return the return type of this method
     */
    private PixelBuffer readRegionData(int x, int y, int pixelFormat) {
        // The lock is released before returning, so a single-pixel read leaves the bitmap
        // unlocked.
        PixelBuffer locker = this.lockRegion(new Rectangle2(x, y, 1, 1), 1, pixelFormat);
        this.unlockRegion(locker);
        return locker;
    }

    /**
     * Checks if bitmap region is already locked.
     *
     * @return true, if locked
     */
    private boolean isLocked() {
        return this.regionLock.isLocked();
    }

    /**
     * Releases a lock on the pixel data of this image.
     *
     * @param lockedBitmapData the pixel data to be unlocked. This must be a {@link PixelBuffer} that was previously obtained from a call to {@link #lockRegion lockRegion}.
     */
    public synchronized void unlockRegion(PixelBuffer lockedBitmapData) {
        this.regionLock.unlockBits(lockedBitmapData);
    }

    /**
     * Returns imaging object representing image part.
     *
     * @return image instance
     */
    public BufferedImage getBufferedImage() {
        // Only the first frame is used, and its image must be a BufferedImage.
        ImageFrame image = this.frames().getFrameAt(0);
        return (BufferedImage) image.getImage();
    }

    /**
     * Detects pixel format of the image.
     *
     * @return pixel format value
     */
    @Override
    protected int computePixelFormat() {
        ColorModel colorModel = ((BufferedImage) this.currentFrame().getImage()).getColorModel();

        int bits = colorModel.getPixelSize();
        if (colorModel instanceof IndexColorModel) {
            // Indexed GIFs below 8 bits are reported at 8 bits and then mapped by pixelFormatOf.
            if (this.format().equals(ImageFormat2.getGif()) && bits < 8)
                bits = 8; // get larger bit depth for image
            else if (this.format().equals(ImageFormat2.getPng())) {
                ImageFrame activeFrame = currentFrame();

                if (activeFrame.getMetadata() instanceof PngHeader) {
                    PngHeader palette = (PngHeader) activeFrame.getMetadata();
                    int numOfBits = palette.getInfo()
                            .getBitDepth();
                    // PNG palette depths other than 1, 4 and 8 fall through to the checks below.
                    if (numOfBits == 1)
                        return 196865;
                    else if (numOfBits == 4)
                        return 197634;
                    else if (numOfBits == 8)
                        return 198659;
                }
            } else {
                if (bits == 8)
                    return 198659;
            }
        }

        // This is checked after the indexed cases, so palette results take precedence.
        if (colorModel.getColorSpace() instanceof ProfilePairColorSpace) {
            return 8207;
        }

        int result = SourceImage.toPixelFormat(this.getBufferedImage().getType(), bits);
        // The stored pixel format overrides the computed one above 32 bits and for 397319 and
        // 139273.
        if (SourceImage.bitsPerPixel(this.pixelFormat) > 32)
            return this.pixelFormat; // 48bpp and 64bpp formats

        if (this.pixelFormat == 397319)
            return this.pixelFormat;

        if (this.pixelFormat == 139273)
            return this.pixelFormat;

        // When no type match is found, PNG falls back to 2498570; otherwise, if the color space is
        // not sRGB with 3 or 4 components, 0 is returned.
        if (result == 0) {
            if (this.format().equals(ImageFormat2.getPng()))
                return 2498570;

            if (colorModel.getColorSpace().isCS_sRGB()) {
                int[] componentSize = colorModel.getComponentSize();
                if (colorModel.getNumComponents() == 3) {
                    return componentSize[0] == 16 ? 1060876 : 137224;
                } else if (colorModel.getNumComponents() == 4) {
                    if (componentSize[0] == 16)
                        return colorModel.isAlphaPremultiplied() ? 1851406 : 3424269;
                    else
                        return colorModel.isAlphaPremultiplied() ? 925707 : 2498570;
                }
            }
        }

        return result;
    }

    /**
     * Convert raster bitmap to buffered image.
     *
     * @param bm the bitmap
     * @return the buffered image
     */
    public static BufferedImage toBufferedImage(RasterBitmap bm) {
        // A null bitmap gives null rather than an exception.
        return bm == null ? null : bm.getBufferedImage();
    }

}
