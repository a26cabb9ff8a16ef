/*
 * Holds a raster bitmap whose pixels live in a BufferedImage kept in the inherited image data, and
 * loads, scales, crops, reads, writes and saves it. Loading finds a codec, records the decoded
 * pixel format code, then stores the first frame and any further frames; a GIF keeps its codec for
 * later frame reads. Saving chooses the stream kind and the write call by codec format. Per-pixel
 * reads and writes pick a conversion from the stored format code and refuse to run while the
 * shared region lock is held. ScanState carries a cursor through a locked buffer, and beginRead
 * must run before hasNext and readPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.codec.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.codec.ImageCropper;
import com.belvovio.editor.internal.c.a.pd.internal.codec.ImageInputStream2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorSpaceInfo;
import com.belvovio.editor.internal.drawing5.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.factory.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageData2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.locking.RegionLock;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.png.IndexedPalette;
import java.awt.image.AffineTransformOp;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

public final class BitmapImage extends Bitmap2 {
    /**
     * Cursor state for walking a rectangle of a BitmapBuffer one pixel at a time; beginRead fills
     * it and readPixel advances it.
     */
    class ScanState {
        BitmapBuffer source;
        /**
         * Rectangle being read; x and y move inside it and wrap to its left edge at each row end.
         */
        Rectangle3 cursor = new Rectangle3();
        int x;
        int y;
        /**
         * Holds the packed byte being unpacked, shifted left by bitShift before each pixel so the
         * wanted bits reach bits 8 and up.
         */
        short currentShort;
        /**
         * Number of pixels already taken from the current packed byte; -1 means the next readPixel
         * call loads a new byte.
         */
        int bitOffset;
        int bitMask;
        int bitShift;
        /**
         * Positive values give pixels per byte (8, 2 or 1); negative values give the negated bytes
         * per pixel, for example -4 for four-byte pixels.
         */
        int bitCount;
        /**
         * Copy of the buffer's bytes from the current read position to the end of the storage
         * array.
         */
        byte[] data;

        ScanState() {
        }
    }

    /**
     * Maps pixels that match a key color to 0, which is transparent black in ARGB, and passes
     * every other pixel through unchanged.
     */
    class TransparencyFilter extends RGBImageFilter {
        private Color2 key;
        private boolean matchAllAlpha;

        /**
         * After the constructor finishes, the key and the flag are the values passed in.
         */
        public TransparencyFilter(Color2 key, boolean matchAllAlpha) {
            this.key = Color2.getTransparent();
            this.matchAllAlpha = true;
            this.key = key;
            this.matchAllAlpha = matchAllAlpha;
            // Lets RGBImageFilter filter the palette entries of an IndexColorModel once rather
            // than every pixel.
            this.canFilterIndexColorModel = true;
        }

        /**
         * A pixel is cleared only when its ARGB equals the key and either the key is not fully
         * transparent or matchAllAlpha is set; with a transparent key and the flag off, nothing
         * changes.
         */
        @Override
        public final int filterRGB(int x, int y, int rgb) {
            return rgb == this.key.toArgb() && (this.key.getAlpha() != 0 || this.matchAllAlpha) ? 0 : rgb;
        }
    }

    /**
     * Format code set by the sized constructor or by readPixelFormat during loading;
     * detectPixelFormat returns it instead of its own guess for some codes.
     */
    protected int pixelFormat = 0;
    /**
     * Built only by the width, height and format constructor, from the channel masks of the
     * format.
     */
    private ColorModel colorModel = null;
    /**
     * Shared by lockRegion, unlock and isRegionLocked; getPixel and setPixel refuse to run while
     * it holds a region.
     */
    private RegionLock regionLock = new RegionLock(this);

    /**
     * Wraps one already decoded frame; cropFrames uses it to start the result from the first
     * cropped frame.
     */
    BitmapImage(ImageData2 imageData) {
        super.addImageData(imageData, false);
    }

    public BitmapImage(int width, int height, Canvas canvas) {
        // The buffer is allocated before the canvas and size check below, so invalid arguments are
        // rejected only after creation.
        this(width, height, 2498570);
        // A null canvas or a width or height of zero or less throws ArgumentException2; otherwise
        // the canvas DPI is copied onto the new image.
        if (canvas != null && width > 0 && height > 0) {
            this.getImageData().setHorizontalDpi(canvas.getDpiX());
            this.getImageData().setVerticalDpi(canvas.getDpiY());
        } else {
            throw new ArgumentException2();
        }
    }

    public BitmapImage(Bitmap2 original) {
        this(original, original.getSize());
    }

    public BitmapImage(Bitmap2 original, Extent size) {
        this(original, size.getWidth(), size.getHeight());
    }

    /**
     * The pixels come from scaleImage, so a differing size yields a resampled copy and the result
     * is tagged as an in-memory bitmap.
     */
    public BitmapImage(Bitmap2 original, int width, int height) {
        super(scaleImage(original, width, height), ImageFormat2.getMemoryBmp());
    }

    BitmapImage(Image image, ImageFormat2 format) {
        super(image, format);
    }

    /**
     * Throws when the wrapped image does not already report the requested format, since no
     * conversion is done here.
     */
    private BitmapImage(Image image, ImageFormat2 format, int requestedFormat) {
        this(image, format);
        if (requestedFormat != this.getPixelFormat()) {
            throw new NotSupportedException3("Converting PixelFormat is not implemented yet.");
        }
    }

    public BitmapImage(int width, int height) {
        this(width, height, 2498570);
    }

    /**
     * Allocates the buffer through ImageFactory and keeps the format code so detectPixelFormat and
     * the pixel accessors see it.
     */
    public BitmapImage(int width, int height, int pixelFormat) {
        super(createBufferedImage(width, height, pixelFormat), ImageFormat2.getMemoryBmp());
        this.pixelFormat = pixelFormat;
        int[] masks = PixelFormat2.getChannelMasks(pixelFormat);
        // Missing masks default to 0; a format with three masks, for example, gets a color model
        // with no alpha mask.
        this.colorModel = new DirectColorModel(com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.getPixelFormatSize(pixelFormat), masks[0], masks.length > 1 ? masks[1] : 0, masks.length > 2 ? masks[2] : 0, masks.length > 3 ? masks[3] : 0);
    }

    /**
     * The stream is rewound to position 0 before decoding, so decoding starts from the first byte
     * whatever was read earlier.
     */
    public BitmapImage(Stream stream) {
        this(rewindStream(stream), false, (ImageFormat2) null);
    }

    public BitmapImage(String fileName) {
        this(validateFileName(fileName), false, (ImageFormat2) null);
    }

    public BitmapImage(Stream stream, boolean flag) {
        this(rewindStream(stream), flag, (ImageFormat2) null);
    }

    public BitmapImage(String fileName, boolean flag) {
        this(validateFileName(fileName), flag, (ImageFormat2) null);
    }

    /**
     * Rejects a null name before any file is opened.
     */
    private static String validateFileName(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException2("Value of 'filename' cannot be null");
        } else {
            return fileName;
        }
    }

    /**
     * Null throws; otherwise the position is reset to 0 and the same stream is returned for
     * chaining into the loading constructor.
     */
    private static Stream rewindStream(Stream stream) {
        if (stream == null) {
            throw new ArgumentException2("Value of null is not valid for 'stream'");
        } else {
            stream.setPosition(0L);
            return stream;
        }
    }

    /**
     * An identity transform with bilinear interpolation (type 2) and a null destination makes
     * filter allocate a new image, so the result has its own pixel storage and the source's raw
     * format.
     */
    static BitmapImage copyImage(BitmapImage source) {
        BufferedImage image = toBufferedImage(source);
        AffineTransformOp scaler = new AffineTransformOp(new AffineTransform(), 2);
        image = scaler.filter(image, (BufferedImage) null);
        return new BitmapImage(image, source.getRawFormat());
    }

    /**
     * Builds an image with 32-bit packed int pixels using masks 0x00FF0000, 0x0000FF00, 0x000000FF
     * and 0xFF000000 for red, green, blue and alpha.
     */
    private static BufferedImage createBuffer(int width, int height, int pixelFormat) {
        Object unused = null;
        Object unused2 = null;
        DirectColorModel model;
        int[] masks;
        if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isAlphaPixelFormat(pixelFormat)) {
            model = new DirectColorModel(32, 16711680, '\uff00', 255, -16777216);
            masks = new int[]{model.getRedMask(), model.getGreenMask(), model.getBlueMask(), model.getAlphaMask()};
        } else {
            model = new DirectColorModel(32, 16711680, '\uff00', 255, -16777216);
            masks = new int[]{model.getRedMask(), model.getGreenMask(), model.getBlueMask(), model.getAlphaMask()};
        }

        // One int per pixel, so a 4 by 3 image gets an array of 12 ints starting at offset 0.
        DataBufferInt buffer = new DataBufferInt(new int[width * height], width * height, 0);
        // Data type 3 is DataBuffer.TYPE_INT, matching the int buffer above.
        WritableRaster raster = Raster.createWritableRaster(new SinglePixelPackedSampleModel(3, width, height, masks), buffer, new Point(0, 0));
        // The premultiplied flag follows the requested format code, while the masks stay the same.
        return new BufferedImage(model, raster, com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isPAlphaPixelFormat(pixelFormat), null);
    }

    /**
     * Delegates to ImageFactory, which decides the layout for each format code.
     */
    public static BufferedImage createBufferedImage(int width, int height, int pixelFormat) {
        return ImageFactory.create(width, height, pixelFormat);
    }

    /**
     * The flag is accepted but the load path here does not read it; format null means the codec is
     * found by sniffing the stream.
     */
    BitmapImage(Stream stream, boolean flag, ImageFormat2 format) {
        ImageInputStream2 input = new ImageInputStream2(stream);
        this.loadImage(input, format);
    }

    /**
     * Opens the file, decodes it, and closes the file stream in the finally block whether loading
     * succeeds or throws.
     */
    BitmapImage(String fileName, boolean flag, ImageFormat2 format) {
        Object unused = null;

        FileStream2 fileStream;
        try {
            fileStream = new FileStream2(fileName, 3, 1);
        } catch (FontException e) {
            // A FontException while opening is reported as an invalid argument naming the file.
            throw new ArgumentException2("Parameter value is not valid <" + fileName + ">");
        }

        try {
            ImageInputStream2 input = new ImageInputStream2(fileStream);
            this.loadImage(input, format);
        } finally {
            if (fileStream != null) {
                fileStream.close();
            }

        }

    }

    /**
     * Loads an image from a class-path resource resolved through the underlying class of the given
     * runtime type.
     */
    public BitmapImage(RuntimeType type, String resource) {
        Class resourceClass = type.getUnderlyingClass();
        // A null name fails with the same message as a missing resource.
        if (resource == null) {
            throw new ArgumentException2("Resource '" + resource + "' could not be found in class '" + resourceClass.toString() + "'");
        } else {
            // Class.getResourceAsStream returns null when the resource is absent, which the next
            // check turns into ArgumentException2.
            InputStream resourceStream = resourceClass.getResourceAsStream(resource);
            resourceClass.getResourceAsStream(resource);
            if (resourceStream == null) {
                throw new ArgumentException2("Resource '" + resource + "' could not be found in class '" + resourceClass.toString() + "'");
            } else {
                // The Java stream is wrapped into the editor's Stream type, then into an image
                // input stream for codec lookup.
                ImageInputStream2 input = new ImageInputStream2(Stream.fromJava(resourceStream));
                this.loadImage(input, (ImageFormat2) null);
            }
        }
    }

    /**
     * Picks a codec by sniffing the input when no format is given, otherwise by the given format,
     * then decodes frames into this bitmap.
     */
    private void loadImage(MemoryCacheImageInputStream input, ImageFormat2 format) {
        Object codec = null;
        if (format == null) {
            codec = ImageCodec2.findCodec(input);
        } else {
            codec = ImageCodec2.findCodec(format);
        }

        // Two distinct errors: an unrecognized stream when sniffing was used, or a missing codec
        // for an explicitly named format.
        if (codec == null && format == null) {
            throw new ArgumentException2("Error loading file: Unsupported file format", "input");
        } else if (codec == null) {
            throw new ArgumentNullException2("ImageCodec was not found for format: " + format.toString());
        } else {
            try {
                ((ImageCodec2) codec).setStream((Object) input);
                // The last-frame rule applies only to sniffed icons; an icon loaded with an
                // explicit format takes the general path below.
                if (((ImageCodec2) codec).getFormat().equals(ImageFormat2.getIcon()) && format == null) {
                    // Icons keep only their last frame
                    ImageData2 frame = ((ImageCodec2) codec).readFrame();
                    ImageData2 lastFrame = frame;

                    // Reads until the codec returns null; a single-frame icon leaves lastFrame
                    // equal to the first frame.
                    for (; frame != null; frame = ((ImageCodec2) codec).readNextFrame()) {
                        lastFrame = frame;
                    }

                    // The pixel format property is taken from the same frame that is stored, so
                    // the two agree.
                    this.readPixelFormat(lastFrame);
                    super.addImageData(lastFrame, false);
                } else {
                    ImageData2 frame = ((ImageCodec2) codec).readFrame();
                    this.readPixelFormat(frame);
                    super.addImageData(frame, false);
                    // Keeping the codec in animatedCodec also stops the finally block below from
                    // disposing it.
                    if (((ImageCodec2) codec).getFormat().equals(ImageFormat2.getGif())) {
                        // GIF frames are read later through the kept codec
                        this.animatedCodec = (ImageCodec2) codec;
                    } else {
                        // Every frame after the first is added with true, while the first was
                        // added with false.
                        for (frame = ((ImageCodec2) codec).readNextFrame(); frame != null; frame = ((ImageCodec2) codec).readNextFrame()) {
                            super.addImageData(frame, true);
                        }
                    }
                }

                // Flags are set only after all frames were stored; an exception skips this line.
                this.loadFlags |= 0x12000;
            } catch (IOException2 e) {
                throw e;
            } finally {
                // The codec is disposed unless it was kept for animated GIF reading.
                if (codec != null && this.animatedCodec == null) {
                    ((ImageCodec2) codec).dispose();
                }

            }

        }
    }

    /**
     * Copies the decoder's "pixelFormat" property into the field; a missing frame or property
     * leaves the field unchanged.
     */
    private void readPixelFormat(ImageData2 imageData) {
        if (imageData != null && imageData.getProperty("pixelFormat") != null) {
            this.pixelFormat = (Integer) imageData.getProperty("pixelFormat");
        }

    }

    /**
     * For a 10 by 5 bitmap, (9, 4) is inside and (10, 0) or (-1, 2) is outside, since the upper
     * bounds are exclusive.
     */
    private boolean isInBounds(int x, int y) {
        return this.inRange(x, y, this.getWidth(), this.getHeight());
    }

    private boolean inRange(int x, int y, int width, int height) {
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    /**
     * Re-wraps the current image's data buffer as a three-band RGB image and writes it as one
     * frame with the source frame's thumbnails and DPI.
     */
    private void addFrame(ImageOutputStream output, ImageCodec2 codec, ImageFormat2 format, ImageData2 source) {
        int currentFormat = this.getPixelFormat();
        ColorModel sourceModel = ((BufferedImage) this.getImageData().getImage()).getColorModel();
        DataBuffer dataBuffer = ((BufferedImage) this.getImageData().getImage()).getRaster().getDataBuffer();
        // Requires the current image to use a DirectColorModel; any other model makes this cast
        // throw ClassCastException.
        DirectColorModel directModel = (DirectColorModel) sourceModel;
        Object unused = null;
        Object unused2 = null;
        Object unused3 = null;
        // A 32-bit model with red, green and blue masks and no alpha mask.
        DirectColorModel rgbModel = new DirectColorModel(32, 16711680, '\uff00', 255);
        int[] masks = new int[]{rgbModel.getRedMask(), rgbModel.getGreenMask(), rgbModel.getBlueMask()};
        PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(dataBuffer.getDataType(), this.getWidth(), this.getHeight(), 32, 32 * this.getWidth(), new int[]{16, 8, 0});
        // The new raster reads the existing data buffer directly, so no pixels are copied before
        // writing.
        WritableRaster raster = Raster.createBandedRaster(dataBuffer, this.getWidth(), this.getHeight(), 32 * this.getWidth(), new int[]{0, 1, 2}, new int[]{16, 8, 0}, (Point) null);
        // Premultiplication follows the current format code rather than the source image.
        BufferedImage image = new BufferedImage(rgbModel, raster, com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isPAlphaPixelFormat(currentFormat), null);
        ImageData2 frame = new ImageData2(image, source.getThumbnails(), format, source.getHorizontalDpi(), source.getVerticalDpi(), source.getFormat());
        frame.setMetadata(frame.getMetadata());
        // The codec writes to the image output stream passed in, not the raw stream used by
        // saveTo.
        codec.setStream((Object) output);
        codec.writeImage(frame);
    }

    /**
     * Writes the current frame through the given codec after flushing cached image resources and
     * applying the caller's codec parameters.
     */
    @Override
    protected void saveTo(ImageOutputStream output, ImageCodec2 codec, CodecParameters parameters, Stream stream) {
        ImageData2 imageData = this.getImageData();
        imageData.getImage().flush();
        this.applyParameters(parameters, imageData);
        // GIF, TIFF, JPEG and PNG codecs write to the raw Stream; every other codec writes to the
        // ImageOutputStream.
        if (!codec.getFormat().equals(ImageFormat2.getGif()) && !codec.getFormat().equals(ImageFormat2.getTiff()) && !codec.getFormat().equals(ImageFormat2.getJpeg()) && !codec.getFormat().equals(ImageFormat2.getPng())) {
            codec.setStream((Object) output);
        } else {
            codec.setStream(stream);
        }

        if (codec.getFormat().equals(ImageFormat2.getTiff())) {
            // In direct-copy mode the stored frame is written as is through beginWrite and
            // writeFrame.
            if (this.useDirectCopy) {
                codec.beginWrite();
                codec.writeFrame(imageData);
            } else {
                // Otherwise a one-entry parameter set with the COMPRESSION tag and value 2 is
                // applied before the image is written.
                CodecParameters tiffParameters = new CodecParameters(1);
                tiffParameters.getFrames()[0] = new ImageFrame(CodecParameterTag.COMPRESSION, 2);
                this.applyParameters(tiffParameters, imageData);
                codec.writeImage(imageData);
            }
        } else if (codec.getFormat().equals(ImageFormat2.getGif())) {
            if (this.useDirectCopy) {
                codec.beginWrite();
                codec.writeFrame(imageData);
            } else {
                // Without direct copy, GIF writing hands the whole bitmap to the codec, as every
                // non-TIFF, non-GIF format does below.
                codec.writeBitmap(this);
            }
        } else {
            codec.writeBitmap(this);
        }

    }

    /**
     * Draws the original into a new buffer of format code 2498570, scaling first with
     * getScaledInstance when the size differs.
     */
    private static Image resizeImage(Bitmap2 original, int width, int height) {
        if (original == null) {
            throw new ArgumentNullException2("original");
        } else {
            Object unused = null;
            Object unused2 = null;
            Image source;
            BufferedImage target;
            // Same size: the original image is drawn as is into a fresh buffer of that size.
            if (original.getWidth() == width && original.getHeight() == height) {
                source = original.getImageData().getImage();
                target = ImageFactory.create(width, height, 2498570);
            } else {
                // Hint 4 is Image.SCALE_SMOOTH; the target size is read back from the scaled
                // image.
                source = original.getImageData().getImage().getScaledInstance(width, height, 4);
                target = ImageFactory.create(source.getWidth(null), source.getHeight(null), 2498570);
            }

            Graphics2D graphics = target.createGraphics();
            graphics.drawImage(source, 0, 0, null);
            graphics.dispose();
            return target;
        }
    }

    /**
     * Produces the pixels for the resizing constructors; non-indexed images are scaled with
     * getScaledInstance, indexed ones with a bilinear transform after redrawing.
     */
    private static Image scaleImage(Bitmap2 original, int width, int height) {
        if (original == null) {
            throw new ArgumentNullException2("original");
        } else {
            Object unused = null;
            Object unused2 = null;
            Object unused3 = null;
            // Scale factors per axis; a 200 by 100 original scaled to 100 by 50 gives 0.5 and 0.5.
            double scaleX = (double) width / (double) original.getWidth();
            double scaleY = (double) height / (double) original.getHeight();
            boolean resized = !(original.getWidth() == width && original.getHeight() == height);
            // The indexed check uses the original's format code and decides which scaling path
            // runs.
            boolean indexed = com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isIndexedPixelFormat(original.getPixelFormat());
            Image source;
            BufferedImage target;
            // Non-indexed and resized: smooth scaling happens before drawing, so target already
            // has the final size.
            if (resized && !indexed) {
                source = original.getImageData().getImage().getScaledInstance(width, height, 4);
                target = ImageFactory.create(source.getWidth(null), source.getHeight(null), 2498570);
            } else {
                // Indexed or same size: the original is drawn unscaled into a buffer of the
                // original size.
                source = original.getImageData().getImage();
                target = ImageFactory.create(original.getWidth(), original.getHeight(), 2498570);
            }

            Graphics2D graphics = target.createGraphics();
            graphics.drawImage(source, 0, 0, null);
            graphics.dispose();
            // Only indexed images that change size reach the transform; the others return the
            // drawn target.
            if (resized && indexed) {
                // Indexed images are scaled by transform instead of getScaledInstance
                AffineTransformOp scaler = new AffineTransformOp(AffineTransform.getScaleInstance(scaleX, scaleY), 2);
                BufferedImage scaled = scaler.filter(target, (BufferedImage) null);
                // Shrinking in either axis, such as a scale of 0.5 by 2.0, sends the result
                // through ImageConverter.convert.
                if (scaleX < 1.0D || scaleY < 1.0D) {
                    BitmapImage scaledBitmap = new BitmapImage(scaled, ImageFormat2.getMemoryBmp());
                    scaled = (BufferedImage) ImageConverter.convert(scaledBitmap).getImageData().getImage();
                }

                return scaled;
            } else {
                return target;
            }
        }
    }

    /**
     * True while a packed byte is partly consumed or the cursor is still inside the rectangle; a
     * null state returns false.
     */
    static boolean hasNext(ScanState scan) {
        if (scan != null) {
            return scan.bitOffset >= 0 || scan.y < scan.cursor.getY() + scan.cursor.getHeight() && scan.x < scan.cursor.getX() + scan.cursor.getWidth();
        } else {
            return false;
        }
    }

    /**
     * Returns the next pixel value and advances the cursor, wrapping to the next row at the
     * rectangle's right edge; the value's meaning depends on bitCount.
     */
    int readPixel(ScanState scan) {
        int unused = 0;
        int index = 0;
        int offset = 0;
        // A null state yields opaque magenta as a marker value rather than throwing.
        if (scan == null) {
            return Color2.fromArgb(255, 255, 0, 255).toArgb();
        } else {
            // One pixel per byte: the byte value, 0 to 255, is returned directly.
            if (scan.bitCount == 1) {
                int value = scan.data[index++] & 255;
                ++scan.x;
                // At the right edge the cursor moves to the left edge of the next row.
                if (scan.x >= scan.cursor.getX() + scan.cursor.getWidth()) {
                    scan.x = scan.cursor.getX();
                    ++scan.y;
                    // Row start is y times the stride plus x, one byte per pixel; data is replaced
                    // only when that offset lies inside the storage.
                    offset = scan.y * scan.source.getStride() + scan.x;
                    byte[] bytes = (byte[]) ((byte[]) scan.source.getBuffer().getStorage().getArray());
                    if (bytes.length > offset) {
                        scan.data = new byte[bytes.length - offset];
                        Array2.copyElements(Array2.wrap(bytes), offset, Array2.wrap(scan.data), 0, bytes.length - offset);
                    }

                    int cleared = 0;
                }

                return value;
            } else {
                int value;
                if (scan.bitCount > 0) {
                    // Several pixels packed into one byte
                    if (scan.bitOffset < 0) {
                        // A new byte is loaded; the byte's sign extension into the short does not
                        // affect the bits that bitMask keeps below.
                        scan.currentShort = (short) scan.data[index++];
                        scan.bitOffset = 0;
                        // When the row starts mid-byte, the bits of pixels left of the cursor are
                        // shifted out first; at 1 bit per pixel and x 3, three bits are skipped
                        // and bitOffset becomes 3.
                        if (scan.x == scan.cursor.getX()) {
                            offset = scan.x & scan.bitCount - 1;
                            if (offset != 0) {
                                scan.currentShort <<= offset * scan.bitShift;
                                scan.bitOffset = offset;
                            }
                        }
                    }

                    // Shifting by bitShift moves the next pixel's bits to positions 8 and up; at 4
                    // bits per pixel, byte 0xAB gives 0xA and then 0xB.
                    scan.currentShort <<= scan.bitShift;
                    value = scan.currentShort >> 8 & scan.bitMask;
                    ++scan.x;
                    ++scan.bitOffset;
                    // After bitCount pixels the byte is used up and bitOffset returns to -1, so
                    // the next call loads another byte.
                    if (scan.bitOffset >= scan.bitCount) {
                        scan.bitOffset = -1;
                    }

                    if (scan.x >= scan.cursor.getX() + scan.cursor.getWidth()) {
                        scan.x = scan.cursor.getX();
                        ++scan.y;
                        // The new row's byte offset is recomputed from y and the buffer width plus
                        // x times bits per pixel divided by 8.
                        offset = scan.y * scan.source.getWidth() + scan.x * bitsPerPixel(scan.source.getBitsPerPixel()) / 8;
                        byte[] bytes = (byte[]) ((byte[]) scan.source.getBuffer().getStorage().getArray());
                        scan.data = new byte[bytes.length - offset];
                        Array2.copyElements(Array2.wrap(bytes), offset, Array2.wrap(scan.data), 0, bytes.length - offset);
                        int cleared = 0;
                        scan.bitOffset = -1;
                    }

                    return value;
                } else {
                    // Four-byte pixels are read as one unsigned 32-bit value; other negative
                    // counts assemble three bytes with an opaque alpha.
                    if (scan.bitCount == -4) {
                        value = BitConverter2.toInt32Unsigned(scan.data, 0);
                    } else {
                        // The three bytes are taken low to high, and the 0xFF000000 term sets
                        // alpha to 255.
                        value = scan.data[0] | scan.data[1] << 8 | scan.data[2] << 16 | -16777216;
                    }

                    index -= scan.bitCount;
                    ++scan.x;
                    if (scan.x >= scan.cursor.getX() + scan.cursor.getWidth()) {
                        scan.x = scan.cursor.getX();
                        ++scan.y;
                        // Multiplying x by the negated bitCount gives bytes per pixel, for example
                        // x times 3 for three-byte pixels.
                        offset = scan.y * scan.source.getWidth() + scan.x * -scan.bitCount;
                        byte[] bytes = (byte[]) ((byte[]) scan.source.getBuffer().getStorage().getArray());
                        scan.data = new byte[bytes.length - offset];
                        Array2.copyElements(Array2.wrap(bytes), offset, Array2.wrap(scan.data), 0, bytes.length - offset);
                        int cleared = 0;
                    }

                    return value;
                }
            }
        }
    }

    /**
     * Prepares the cursor for a rectangle of the buffer and copies the bytes from the rectangle's
     * first pixel; it returns true or throws.
     */
    boolean beginRead(ScanState scan, BitmapBuffer bitmapData, int x, int y, int width, int height) {
        if (scan != null && bitmapData != null && bitmapData.getBuffer() != null) {
            // The rectangle must lie fully inside the buffer; x 0, width 10 on a buffer 10 wide
            // passes, x 1, width 10 fails.
            if (x >= 0 && y >= 0 && x + width <= bitmapData.getWidth() && y + height <= bitmapData.getHeight()) {
                scan.cursor.setX(x);
                scan.cursor.setY(y);
                scan.cursor.setWidth(width);
                scan.cursor.setHeight(height);
                scan.x = x;
                scan.y = y;
                // Marks no packed byte as loaded, so the first packed read fetches one.
                scan.bitOffset = -1;
                // Reads the backing storage directly; beginRead expects a byte array here and
                // makes its own copy of it.
                byte[] bytes = (byte[]) ((byte[]) bitmapData.getBuffer().getStorage().getArray());
                // Rows are addressed with the stride here, so padding at row ends is skipped.
                int rowOffset = y * bitmapData.getStride();
                int start;
                // Positive bitCount: pixels per byte; negative: bytes per pixel
                switch (bitmapData.getBitsPerPixel()) {
                    // One bit per pixel, eight pixels per byte; x 13 starts in byte 1 of the row.
                    case 196865:
                        scan.bitMask = 1;
                        scan.bitShift = 1;
                        scan.bitCount = 8;
                        start = rowOffset + (x >> 3);
                        break;
                    // Four bits per pixel, two per byte; x 5 starts in byte 2 of the row.
                    case 197634:
                        scan.bitMask = 15;
                        scan.bitShift = 4;
                        scan.bitCount = 2;
                        start = rowOffset + (x >> 1);
                        break;
                    // One byte per pixel, so x indexes the row directly.
                    case 198659:
                        scan.bitMask = 255;
                        scan.bitShift = 8;
                        scan.bitCount = 1;
                        start = rowOffset + x;
                        break;
                    // Only when the channel bit 2048 is set does this code get a three-byte pixel
                    // layout; otherwise it falls through to the default case.
                    case 137224:
                        if ((bitmapData.getChannelCount() & 2048) != 0) {
                            scan.bitCount = -3;
                            start = rowOffset + (x * 3 >> 3);
                            break;
                        }
                    default:
                        // Other formats use whole bytes; 32 bits per pixel gives bitCount -4.
                        scan.bitCount = -(bitsPerPixel(bitmapData.getBitsPerPixel()) >> 3);
                        // Subtracting x times a negative bitCount adds x times the bytes per
                        // pixel; x 10 at four bytes starts 40 bytes into the row.
                        start = rowOffset - x * scan.bitCount;
                }

                // The copy runs from the start offset to the end of the storage, so later rows are
                // included.
                scan.data = new byte[bytes.length - start];
                Array2.copyElements(Array2.wrap(bytes), start, Array2.wrap(scan.data), 0, bytes.length - start);
                // Keeping the source lets readPixel recompute offsets and recopy bytes when a row
                // ends.
                scan.source = bitmapData;
                return true;
            } else {
                throw new ArgumentException2();
            }
        } else {
            throw new ArgumentException2();
        }
    }

    private static int bitsPerPixel(int format) {
        return com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.getPixelFormatSize(format);
    }

    /**
     * getRGB converts the stored pixel through the image's color model into default ARGB.
     */
    protected Color2 readColor(int x, int y) {
        return Color2.fromArgb(this.getBufferedImage().getRGB(x, y));
    }

    /**
     * Picks a decoding per format code: 16-bit formats go through ColorConverter2, the
     * premultiplied format is un-premultiplied, some formats are forced opaque and the rest use
     * getRGB.
     */
    public Color2 getPixel(int x, int y) {
        // Bounds are checked before the lock state, so an out-of-range point fails even while a
        // region is locked.
        if (!this.isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException2("x/y (" + x + ", " + y + ") must be non-negative and less than width/height(" + this.getWidth() + "," + this.getHeight() + ")");
        } else if (this.isRegionLocked()) {
            throw new InvalidOperationException2("Bitmap region is already locked");
        } else {
            int format = this.getPixelFormat();
            // 16-bit formats store one short per pixel; masking with 0xFFFF gives the unsigned
            // 16-bit value to convert.
            if (format == 397319) {
                short[] elements = (short[]) ((short[]) this.getBufferedImage().getRaster().getDataElements(x, y, (Object) null));
                return Color2.fromArgb(ColorConverter2.argb1555ToArgb(elements[0] & '\uffff'));
            } else if (format == 135173) {
                short[] elements = (short[]) ((short[]) this.getBufferedImage().getRaster().getDataElements(x, y, (Object) null));
                return Color2.fromArgb(ColorConverter2.rgb555ToArgb(elements[0] & '\uffff'));
            } else if (format == 135174) {
                short[] elements = (short[]) ((short[]) this.getBufferedImage().getRaster().getDataElements(x, y, (Object) null));
                return Color2.fromArgb(ColorConverter2.rgb565ToArgb(elements[0] & '\uffff'));
            } else if (format == 925707) {
                // Premultiplied ARGB: undo the alpha scaling
                byte[] bytes = (byte[]) ((byte[]) this.lockPixel(x, y, this.getPixelFormat()).getBuffer().getStorage().getArray());
                // Bytes are read as blue, green, red, alpha from the one-pixel locked buffer.
                int alpha = bytes[3] & 255;
                // Each color channel is divided back by alpha; alpha 128 and a stored red of 64
                // give 255 / 128 * 64 = 127.5, truncated to 127.
                float scale = 255.0F / (float) alpha;
                // The 1 by 1 lock was released inside lockPixel, yet its buffer storage is still
                // read here.
                return Color2.fromArgb(alpha << 24 | (int) (scale * (float) (bytes[2] & 255)) << 16 | (int) (scale * (float) (bytes[1] & 255)) << 8 | (int) (scale * (float) (bytes[0] & 255)));
            } else {
                // Codes 139273 and 197634 get alpha forced to 255 by OR-ing 0xFF000000; every
                // other code returns getRGB's result unchanged.
                return format == 139273 ? Color2.fromArgb((int) (-16777216L | this.readColor(x, y).toArgb())) : (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isIndexedPixelFormat(format) && format == 198659 ? this.readColor(x, y) : (format == 197634 ? Color2.fromArgb((int) (-16777216L | this.readColor(x, y).toArgb())) : this.readColor(x, y)));
            }
        }
    }

    /**
     * Writes one pixel, choosing raw int storage, a 16-bit conversion or setRGB from the image
     * type and format code.
     */
    public void setPixel(int x, int y, Color2 color) {
        // Indexed images are rejected before the bounds and lock checks, so they fail even for
        // valid points.
        if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isIndexedPixelFormat(this.getPixelFormat())) {
            throw new InvalidOperationException2("SetPixel is not supported for images with indexed pixel formats.");
        } else if (!this.isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException2("x/y must be non-negative and less than width/height");
        } else if (this.isRegionLocked()) {
            throw new InvalidOperationException2("Bitmap region is already locked");
        } else {
            int format = this.getPixelFormat();
            BufferedImage image = this.getBufferedImage();
            int argb = color.toArgb();
            // Type 1 is BufferedImage.TYPE_INT_RGB, whose raster takes the ARGB int directly as
            // its data element.
            if (image.getType() == 1) {
                image.getRaster().setDataElements(x, y, new int[]{argb});
            } else if (format == 397319) {
                image.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToArgb1555(argb)});
            } else if (format == 135173) {
                image.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToRgb555(argb)});
            } else if (format == 135174) {
                image.getRaster().setDataElements(x, y, new short[]{(short) ColorConverter2.argbToRgb565(argb)});
            } else {
                // All other formats let setRGB convert ARGB through the image's color model.
                image.setRGB(x, y, argb);
            }

        }
    }

    /**
     * Copies the bitmap by cropping every frame to the full bounds in the current format.
     */
    @Override
    public Object deepClone() {
        return this.crop(new Rectangle3(0, 0, this.getWidth(), this.getHeight()));
    }

    public BitmapImage crop(Rectangle3 rect) {
        return this.cropWithFormat(rect, this.getPixelFormat());
    }

    /**
     * Converts the integer rectangle to doubles for cropFrames, which truncates back to ints per
     * frame.
     */
    public BitmapImage cropWithFormat(Rectangle3 rect, int format) {
        return this.cropFrames(new Rectangle2((double) rect.getX(), (double) rect.getY(), (double) rect.getWidth(), (double) rect.getHeight()), format);
    }

    /**
     * Crops every frame into one new bitmap, converting pixels to the given format code when it
     * differs from the current one.
     */
    public BitmapImage cropFrames(Rectangle2 rect, int format) {
        BitmapImage result = null;

        // The first cropped frame starts the result through the package constructor; later frames
        // are added with true.
        for (ImageData2 frame : this.getFrames()) {
            ImageData2 cropped = this.cropFrame(rect, format, frame);
            if (result == null) {
                result = new BitmapImage(cropped);
            } else {
                result.addImageData(cropped, true);
            }
        }

        // With no frames the loop never runs and null is returned.
        return result;
    }

    /**
     * Casts the rectangle values to int, so x 2.7 becomes 2, and builds a copy of the frame that
     * carries the cropped image.
     */
    private ImageData2 cropFrame(Rectangle2 rect, int format, ImageData2 frame) {
        BufferedImage source = (BufferedImage) frame.getImage();
        Object unused = null;
        BufferedImage target;
        // Matching formats crop directly; others are redrawn into a new buffer of the requested
        // format.
        if (this.getPixelFormat() == format) {
            target = ImageCropper.crop(source, (int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
        } else {
            target = createBufferedImage((int) rect.getWidth(), (int) rect.getHeight(), format);
            Graphics2D graphics = target.createGraphics();

            try {
                // Drawing at the negated origin puts the rectangle's top-left at (0, 0); pixels
                // outside the target are clipped.
                graphics.drawImage(source, -((int) rect.getX()), -((int) rect.getY()), null);
            } finally {
                graphics.dispose();
            }
        }

        // Cloning with false and then swapping the image keeps the frame's other data with the new
        // pixels.
        ImageData2 copy = frame.cloneImage(false);
        copy.setImage(target);
        return copy;
    }

    /**
     * Locks a region through the shared region lock with the extra flag false; the caller must
     * pass the buffer back to unlock.
     */
    public synchronized BitmapBuffer lockPixels(Rectangle3 rect, int lockMode, int format) {
        return this.lockRegion(rect, lockMode, format, false);
    }

    protected synchronized BitmapBuffer lockRegion(Rectangle3 rect, int lockMode, int format, boolean flag) {
        return this.regionLock.lock(rect, lockMode, format, flag);
    }

    /**
     * Locks a 1 by 1 region with lock mode 1 and releases it before returning, so callers only
     * read the returned buffer.
     */
    private BitmapBuffer lockPixel(int x, int y, int format) {
        BitmapBuffer buffer = this.lockPixels(new Rectangle3(x, y, 1, 1), 1, format);
        this.unlock(buffer);
        return buffer;
    }

    /**
     * Every call throws NotSupportedException3.
     */
    protected synchronized BitmapBuffer unlockRegion(Rectangle3 rect, int lockMode, int format, BitmapBuffer buffer) {
        throw new NotSupportedException3();
    }

    /**
     * Takes its color from the bottom-left pixel with alpha forced to 255, or light gray for an
     * empty bitmap, and runs fillColor without forced skipping.
     */
    public void fillBackground() {
        Color2 color = Color2.getLightGray();
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            Color2 corner = this.getPixel(0, this.getHeight() - 1);
            color = Color2.fromArgb(255, corner);
        }

        this.fillColor(color, false);
    }

    /**
     * With alwaysSkip true, pixels equal to the color are left out even when the color is fully
     * transparent.
     */
    public void fill(Color2 color) {
        this.fillColor(color, true);
    }

    private void fillColor(Color2 color, boolean alwaysSkip) {
        // Copies every pixel except those matching the given color into a new ARGB frame
        BitmapImage copy = new BitmapImage(this.getWidth(), this.getHeight(), 2498570);
        // Reads from this bitmap's current image and writes into the new bitmap's image, so the
        // source is not changed during the loop.
        BufferedImage source = this.getBufferedImage();
        BufferedImage target = copy.getBufferedImage();
        // Loop bounds honor a nonzero minimum X and Y; for a standard image these are 0 and the
        // width or height.
        int endX = source.getWidth() + source.getMinX();
        int endY = source.getHeight() + source.getMinY();

        for (int row = source.getMinY(); row < endY; ++row) {
            for (int column = source.getMinX(); column < endX; ++column) {
                int rgb = source.getRGB(column, row);
                // For formats without alpha, pixels are compared as opaque by setting the top byte
                // to 0xFF.
                if (!com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isAlphaPixelFormat(this.getPixelFormat())) {
                    rgb |= -16777216;
                }

                // A pixel is copied when it differs from the color, or when the color's alpha is 0
                // and alwaysSkip is false, which copies every pixel.
                if (rgb != color.toArgb() || color.getAlpha() == 0 && !alwaysSkip) {
                    target.setRGB(column, row, rgb);
                }
            }
        }

        // The new frame's data is handed to addImageData with false, the same call used for a
        // first loaded frame.
        this.addImageData(copy.getImageData(), false);
    }

    private boolean isRegionLocked() {
        return this.regionLock.isLocked();
    }

    /**
     * Synchronized like the lock methods, so locking and unlocking on one bitmap do not
     * interleave.
     */
    public synchronized void unlock(BitmapBuffer buffer) {
        this.regionLock.unlock(buffer);
    }

    public BufferedImage getBufferedImage() {
        return (BufferedImage) this.getImageData().getImage();
    }

    /**
     * Deep copies each image with its color model, a fresh raster from copyData and the same
     * premultiplied flag.
     */
    @Override
    protected Image[] copyImages(Image[] images) {
        // A null array gives null; an empty array gives an empty array.
        if (images == null) {
            return null;
        } else {
            Image[] copies = new Image[images.length];

            for (int i = 0; i < copies.length; ++i) {
                Image image = images[i];
                BufferedImage buffered = image instanceof BufferedImage ? (BufferedImage) image : null;
                if (buffered == null) {
                    // Any element that is not a BufferedImage stops the copy with an exception
                    // naming the image.
                    throw new ArgumentNullException2("src", StringUtil.format("Unsupported image type '{0}'", new Object[]{image.toString()}));
                }

                copies[i] = new BufferedImage(buffered.getColorModel(), buffered.copyData((WritableRaster) null), buffered.isAlphaPremultiplied(), null);
            }

            return copies;
        }
    }

    /**
     * Infers the format code from the image's color model, the raw file format, palette metadata
     * and the stored pixelFormat field.
     */
    @Override
    protected int detectPixelFormat() {
        ColorModel model = ((BufferedImage) this.getImageData().getImage()).getColorModel();
        int pixelSize = model.getPixelSize();
        // Indexed models: GIF below 8 bits is counted as 8, PNG uses the palette bit depth, and
        // other 8-bit palettes map to 198659.
        if (model instanceof IndexColorModel) {
            if (this.getRawFormat().equals(ImageFormat2.getGif()) && pixelSize < 8) {
                pixelSize = 8;
            } else {
                if (this.getRawFormat().equals(ImageFormat2.getPng())) {
                    ImageData2 imageData = this.getImageData();
                    if (imageData.getMetadata() instanceof IndexedPalette) {
                        int bitDepth = ((IndexedPalette) imageData.getMetadata()).getPalette().getBitDepth();
                        // Bit depths 1, 4 and 8 map to the codes that beginRead reads as 1-, 4-
                        // and 8-bit packed pixels; other depths continue below.
                        if (bitDepth == 1) {
                            return 196865;
                        }

                        if (bitDepth == 4) {
                            return 197634;
                        }

                        if (bitDepth == 8) {
                            return 198659;
                        }
                    }
                } else if (pixelSize == 8) {
                    return 198659;
                }
            }
        }

        // A ColorSpaceInfo color space returns 8207 before any other check below.
        if (model.getColorSpace() instanceof ColorSpaceInfo) {
            return 8207;
        } else {
            // The guess from image type and pixel size is made first but used only after the
            // stored-format checks.
            int detected = Bitmap2.detectFormat(this.getBufferedImage().getType(), pixelSize);
            // A stored format wider than 32 bits, or code 397319 or 139273, wins over the guessed
            // code.
            if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.getPixelFormatSize(this.pixelFormat) > 32) {
                return this.pixelFormat;
            } else if (this.pixelFormat == 397319) {
                return this.pixelFormat;
            } else if (this.pixelFormat == 139273) {
                return this.pixelFormat;
            } else if (detected == 0) {
                // PNG images with no guessed code map to 2498570.
                if (this.getRawFormat().equals(ImageFormat2.getPng())) {
                    return 2498570;
                } else if (model.getColorSpace().isCS_sRGB()) {
                    int[] componentSize = model.getComponentSize();
                    // Three components give 1060876 at 16 bits per component and 137224 otherwise;
                    // counts other than 3 and 4 keep the zero guess.
                    if (model.getNumComponents() == 3) {
                        return componentSize[0] == 16 ? 1060876 : 137224;
                    } else if (model.getNumComponents() == 4) {
                        if (componentSize[0] == 16) {
                            return model.isAlphaPremultiplied() ? 1851406 : 3424269;
                        } else {
                            return model.isAlphaPremultiplied() ? 925707 : 2498570;
                        }
                    } else {
                        return detected;
                    }
                } else if (6 == model.getColorSpace().getType() && model.getPixelSize() == 16 && model.getNumComponents() == 2) {
                    // Type 6 is ColorSpace.TYPE_GRAY; a 16-bit pixel with two components, gray and
                    // alpha, maps to 1052676.
                    return 1052676;
                } else {
                    return detected;
                }
            } else {
                return detected;
            }
        }
    }

    /**
     * Null gives null; otherwise the current frame's image object is returned, not a copy.
     */
    public static BufferedImage toBufferedImage(BitmapImage bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            return bitmap.getBufferedImage();
        }
    }

    public static BitmapImage fromBufferedImage(BufferedImage image) {
        if (image == null) {
            return null;
        } else {
            // The wrapper is tagged with the BMP format, unlike the in-memory format used by the
            // sized and scaling constructors.
            BitmapImage bitmap = new BitmapImage(image, ImageFormat2.getBmp());
            return bitmap;
        }
    }
}
