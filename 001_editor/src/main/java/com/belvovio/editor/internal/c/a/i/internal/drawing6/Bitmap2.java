/*
 * Wraps a raster image held as frames that can be created empty at a given size, resized from
 * another image, or loaded from a stream, file or class resource, and can then be read, written,
 * cropped, filled and encoded. Loading goes through loadImage, which picks a codec either by
 * format or by sniffing the stream and pushes the decoded frames onto the base class. When no
 * codec is found and no format was given, it falls back to rendering a Metafile into a blank
 * bitmap. Pixel access works on the first frame's BufferedImage and throws while regionLocker
 * holds a lock, so every lockRegion must be matched by releaseRegion before getPixel or setPixel
 * is called. The pixelFormat field is set by constructors, readPixelFormat or fill, and
 * getDefaultPixelFormat consults it when the color model alone does not settle the format.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.raster.PixelConverter;
import com.sun.imageio.plugins.png.PNGMetadata;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class Bitmap2 extends BaseImage {
    /**
     * Raw pixel-format code kept next to the image. It stays 0 until a constructor,
     * readPixelFormat or fill sets it, and getDefaultPixelFormat returns it directly for some
     * codes instead of inspecting the color model.
     */
    protected int pixelFormat = 0;
    /**
     * Color that computeImageFlags uses in place of a sampled pixel when the width or height is
     * not positive.
     */
    private static final Color2 defaultColor = Color2.getEmpty().copy();
    /**
     * Tracks locked regions of this bitmap. getPixel and setPixel ask it through isLocked and
     * throw InvalidOperationException while a lock is outstanding.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.bitmaplock.BitmapLocker regionLocker = new com.belvovio.editor.internal.c.a.i.internal.bitmaplock.BitmapLocker(this);

    /**
     * Wraps an already decoded frame and does not append it to existing frames. transform uses
     * this both for temporary per-frame bitmaps and to start its result.
     */
    Bitmap2(ImageFrame imageFrame) {
        super.pushFrame(imageFrame, false);
    }

    public Bitmap2(int width, int height, Rasterizer renderContext) {
        this(width, height, 2498570);
        // The check can only run after this(...) has built the image, because Java requires the
        // delegating call to come first. On success the new frame takes the rasterizer's
        // horizontal and vertical resolution.
        if (renderContext == null || width <= 0 || height <= 0) {
            throw new ArgumentException();
        }
        getCurrentFrame().setHorizontalResolution(renderContext.getHorizontalResolution());
        getCurrentFrame().setVerticalResolution(renderContext.getVerticalResolution());
    }

    public Bitmap2(BaseImage baseImage) {
        this(baseImage, baseImage.getSizeF());
    }

    public Bitmap2(BaseImage baseImage, Extent2D extent2D) {
        this(baseImage, extent2D.getWidth(), extent2D.getHeight());
    }

    public Bitmap2(BaseImage baseImage, int width, int height) {
        // Resizing happens in a static helper because the super call must come first. The result
        // is always recorded with the in-memory bitmap format, whatever the source's raw format
        // was.
        super(resizeImage(baseImage, width, height), com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getMemoryBmp());
    }

    Bitmap2(Image image, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2 imageFormat) {
        super(image, imageFormat);
    }

    public Bitmap2(int width, int height) {
        this(width, height, 2498570);
    }

    Bitmap2(int width, int height, boolean filled) {
        this(width, height, 2498570, filled);
    }

    public Bitmap2(int width, int height, int pixelFormat) {
        this(width, height, pixelFormat, false);
    }

    private Bitmap2(int width, int height, int pixelFormat, boolean filled) {
        super(createBufferedImage(width, height, pixelFormat, filled), com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getMemoryBmp());
        // Stores the requested code so that getDefaultPixelFormat can fall back on it.
        this.pixelFormat = pixelFormat;
    }

    public Bitmap2(Stream stream) {
        // requireStream rewinds the stream to position 0 before decoding, so a stream that was
        // partly read is still decoded from its start.
        this(requireStream(stream), false, null);
    }

    public Bitmap2(String fileName) {
        this(isMultiPage(fileName), false, null);
    }

    public Bitmap2(Stream stream, boolean flag) {
        this(requireStream(stream), flag, null);
    }

    public Bitmap2(String fileName, boolean flag) {
        this(isMultiPage(fileName), flag, null);
    }

    /**
     * Returns the file name unchanged or throws ArgumentNullException on null. It is a static
     * method so that the check can run inside the this(...) argument list.
     */
    private static String isMultiPage(String fileName) {
        if (fileName != null) {
            return fileName;
        }
        throw new ArgumentNullException("Value of 'filename' cannot be null");
    }

    /**
     * On null this throws ArgumentException, not ArgumentNullException. Resetting the position is
     * a side effect on the caller's stream.
     */
    private static Stream requireStream(Stream stream) {
        if (stream != null) {
            stream.setPosition(0L);
            return stream;
        }
        throw new ArgumentException("Value of null is not valid for 'stream'");
    }

    /**
     * Passes the first frame through AffineTransformOp with an identity transform and keeps the
     * source's raw format.
     */
    static Bitmap2 resample(Bitmap2 bitmap) {
        // Type 2 of AffineTransformOp is bilinear interpolation. Passing null as the destination
        // makes filter allocate a compatible image of its own.
        return new Bitmap2(new java.awt.image.AffineTransformOp(new AffineTransform(), 2).filter(toBufferedImage(bitmap), null), bitmap.getRawFormat());
    }

    public static BufferedImage createBufferedImage(int width, int height, int pixelFormat) {
        return com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImage(width, height, pixelFormat);
    }

    private static BufferedImage createBufferedImage(int width, int height, int pixelFormat, boolean filled) {
        return com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImageForType(width, height, pixelFormat, filled);
    }

    /**
     * Same factory call as the private overload, with filled forced to true.
     */
    public static BufferedImage createFilledImage(int width, int height, int pixelFormat) {
        return com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImageForType(width, height, pixelFormat, true);
    }

    Bitmap2(Stream stream, boolean flag, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2 imageFormat) {
        InputStream javaInputStream = stream.toInputStream();
        // MemoryCacheImageInputStream keeps the bytes it has read in memory, which allows seeking
        // back over them after the codec lookup has inspected the stream.
        loadImage(new MemoryCacheImageInputStream(javaInputStream), imageFormat);
    }

    Bitmap2(String fileName, boolean flag, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2 imageFormat) {
        FileStream fileStream;
        try {
            // A missing file is reported as ArgumentException carrying the file name.
            fileStream = new FileStream(fileName, 3, 1);
        } catch (FileNotFoundException e) {
            throw new ArgumentException("Parameter value is not valid <" + fileName + ">");
        }
        try {
            loadImage(new MemoryCacheImageInputStream(fileStream.toInputStream()), imageFormat);
        } finally {
            // The file stream is closed whether decoding succeeds or throws.
            fileStream.close();
        }
    }

    public Bitmap2(ManagedType managedType, String resourceName) {
        if (resourceName != null) {
            // The resource is looked up relative to the native class of managedType. A missing
            // resource gives an ArgumentException that names that class, and a null name gives
            // ArgumentNullException.
            Class cls = managedType.getNativeClass();
            InputStream resourceAsStream = cls.getResourceAsStream(resourceName);
            if (resourceAsStream != null) {
                loadImage(new MemoryCacheImageInputStream(resourceAsStream), null);
                return;
            }
            throw new ArgumentException("Resource '" + resourceName + "' could not be found in class '" + cls.toString() + "'");
        }
        throw new ArgumentNullException("resource");
    }

    private void loadImage(MemoryCacheImageInputStream memoryCacheImageInputStream, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2 imageFormat) {
        // With no format given, the codec is found by sniffing the stream; otherwise it is found
        // by format.
        com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance codec = imageFormat == null ? com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance.findByStream(memoryCacheImageInputStream) : com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance.findByFormat(imageFormat);
        // There are three cases. A codec was found, so decode. A format was given but has no
        // codec, so throw. Neither, so try loadRaw as a metafile.
        if (codec != null || imageFormat != null) {
            if (codec != null) {
                try {
                    codec.setStream((Object) memoryCacheImageInputStream);
                    if (codec.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getIcon()) && imageFormat == null) {
                        // icons keep only their last frame
                        ImageFrame frame = codec.readFirstFrame();
                        // lastFrame starts at the first frame, so a single-frame icon keeps that
                        // frame. If readFirstFrame returns null, readPixelFormat ignores the null
                        // frame.
                        ImageFrame lastFrame = frame;
                        while (frame != null) {
                            lastFrame = frame;
                            frame = codec.readNextFrame();
                        }
                        readPixelFormat(lastFrame);
                        super.pushFrame(lastFrame, false);
                    } else {
                        // The pixel format is read from the first frame only. That frame replaces
                        // the frames, and later frames are appended with the true flag.
                        ImageFrame firstFrame = codec.readFirstFrame();
                        readPixelFormat(firstFrame);
                        super.pushFrame(firstFrame, false);
                        for (ImageFrame nextFrame = codec.readNextFrame(); nextFrame != null; nextFrame = codec.readNextFrame()) {
                            super.pushFrame(nextFrame, true);
                        }
                    }
                    // Sets the state bits only after every frame has been pushed. If decoding
                    // throws, the finally block only disposes the codec.
                    this.stateFlags |= 73728;
                } finally {
                    codec.dispose();
                }
            } else {
                // Reached only when a format was given and findByFormat returned null.
                throw new ArgumentNullException("ImageCodec was not found for format: " + imageFormat.toString());
            }
        } else if (!loadRaw(memoryCacheImageInputStream)) {
            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        }
    }

    /**
     * Any exception, such as data that is not a metafile, becomes false, so that loadImage can
     * report a single unsupported-format error.
     */
    private boolean loadRaw(MemoryCacheImageInputStream memoryCacheImageInputStream) {
        try {
            Metafile metafile = new Metafile(Stream.fromJava(toInputStream((ImageInputStream) memoryCacheImageInputStream)));
            int width = metafile.getWidth11();
            int height = metafile.getHeight7();
            BufferedImage image = com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImage(width, height, 2498570);
            // The blank frame uses the metafile's size and the default DPI. It must be pushed
            // before createContext(this), so that drawing targets this buffer.
            pushFrame(new ImageFrame(image, null, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getMemoryBmp(), com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper.getDefaultDpiX(), com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper.getDefaultDpiY(), com.belvovio.editor.internal.imaging3.FrameDimension2.getPage()), false);
            Rasterizer.createContext(this).drawImage(metafile, 0, 0, width, height);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies an Integer "pixelFormat" frame property into the field. A null frame or an absent
     * property leaves the previous value in place.
     */
    private void readPixelFormat(ImageFrame imageFrame) {
        if (!(imageFrame == null || imageFrame.getProperty("pixelFormat") == null)) {
            this.pixelFormat = ((Integer) imageFrame.getProperty("pixelFormat")).intValue();
        }
    }

    private boolean isPointInBounds(int x, int y) {
        // Uses half-open ranges: 0 <= x < width and 0 <= y < height. For example, on a 10x5 image
        // (9,4) passes while (10,0) and (0,5) fail.
        return isWithinBounds(x, y, getWidth11(), getHeight7());
    }

    private boolean isWithinBounds(int x, int y, int width, int height) {
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    @Override
    protected void encode(ImageOutputStream imageOutputStream, Stream stream, com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance encoderInstance, EncoderParams encoderParams) {
        ImageFrame currentFrame = getCurrentFrame();
        currentFrame.getImage().flush();
        fillMetadata(encoderParams, currentFrame);
        if (encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getGif()) || encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getTiff()) || encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getJpeg()) || encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getPng())) {
            encoderInstance.setStream(stream);
        } else {
            encoderInstance.setStream((Object) imageOutputStream);
        }
        if (encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getTiff())) {
            // With keepStreamOpen set, TIFF and GIF start a sequence and write only the current
            // frame, leaving later frames to further calls. Without it, TIFF writes the current
            // frame alone.
            if (this.keepStreamOpen) {
                encoderInstance.beginSequence();
                encoderInstance.writeFrame(currentFrame);
                return;
            }
            encoderInstance.writeSingleFrame(currentFrame);
        } else if (encoderInstance.getFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getGif())) {
            if (this.keepStreamOpen) {
                encoderInstance.beginSequence();
                encoderInstance.writeFrame(currentFrame);
                return;
            }
            // Non-sequenced GIF and every format other than TIFF write all frames, not just the
            // current one.
            encoderInstance.writeFrames(getFrames());
        } else {
            encoderInstance.writeFrames(getFrames());
        }
    }

    /**
     * Both paths build a new image in the default format. A size change goes through
     * ImageConverter into a buffer of the target size. An equal size is copied by drawing the
     * current frame at 0,0. A null source throws ArgumentNullException("original").
     */
    private static Image resizeImage(BaseImage baseImage, int width, int height) {
        if (baseImage != null) {
            if (!(baseImage.getWidth11() == width && baseImage.getHeight7() == height)) {
                BufferedImage image = com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImage(width, height, 2498570);
                new com.belvovio.editor.internal.c.a.s.internal.imaging2.ImageConverter().convert((BufferedImage) baseImage.getCurrentFrame().getImage(), image);
                return image;
            }
            BufferedImage image = com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2.createImage(width, height, 2498570);
            Graphics2D graphics = image.createGraphics();
            graphics.drawImage(baseImage.getCurrentFrame().getImage(), 0, 0, null);
            graphics.dispose();
            return image;
        }
        throw new ArgumentNullException("original");
    }

    protected Color2 getPixelColor(int x, int y) {
        // BufferedImage.getRGB converts the pixel to ARGB in the default sRGB model, whatever the
        // image's own layout is.
        return Color2.fromArgb(getSupportedFormats().getRGB(x, y));
    }

    public Color2 getPixel(int x, int y) {
        // Bounds are checked before the lock, so an out-of-range point reports
        // ArgumentOutOfRangeException even while a region is locked.
        if (isPointInBounds(x, y)) {
            if (!isLocked()) {
                int format = getPixelFormat();
                if (format == 397319) {
                    // These 16-bit formats read the raw short and mask it with 65535 to get an
                    // unsigned value. For example, a stored short of -1 becomes 65535 rather than
                    // a negative int.
                    return Color2.fromArgb(PixelConverter.rgb555ToArgb(((short[]) (short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 65535));
                }
                if (format == 135173) {
                    return Color2.fromArgb(PixelConverter.rgb555ToOpaqueArgb(((short[]) (short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 65535));
                }
                if (format == 135174) {
                    return Color2.fromArgb(PixelConverter.rgb565ToArgb(((short[]) (short[]) getSupportedFormats().getRaster().getDataElements(x, y, null))[0] & 65535));
                } else if (format == 925707) {
                    // premultiplied BGRA: undo the alpha scaling of each channel
                    byte[] bytes = (byte[]) (byte[]) getPixelData(x, y, getPixelFormat()).getBuffer().getBuffer().getArray();
                    // The channel bytes sit in order blue, green, red, alpha. For example, alpha
                    // 128 gives f = 255/128 ≈ 1.992, so a stored red of 64 becomes (int) 127.5 =
                    // 127.
                    int alpha = bytes[3] & 255;
                    float f = 255.0f / alpha;
                    return Color2.fromArgb((alpha << 24) | (((int) (f * (bytes[2] & 255))) << 16) | (((int) (f * (bytes[1] & 255))) << 8) | ((int) (f * (bytes[0] & 255))));
                } else if (format == 139273) {
                    // OR with the sign-extended mask forces alpha to 255 and keeps the low 24
                    // bits. For example, 0x00123456 becomes 0xFF123456.
                    return Color2.fromArgb((int) (0xffffffffff000000L | getPixelColor(x, y).getArgb()));
                } else {
                    if (isReadOnly(format) && format == 198659) {
                        return getPixelColor(x, y);
                    }
                    if (format == 197634) {
                        return Color2.fromArgb((int) (0xffffffffff000000L | getPixelColor(x, y).getArgb()));
                    }
                    return getPixelColor(x, y);
                }
            } else {
                throw new InvalidOperationException("Bitmap region is already locked");
            }
        } else {
            throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height(" + getWidth11() + "," + getHeight7() + ")");
        }
    }

    public void setPixel(int x, int y, Color2 color) {
        // Checks run in a fixed order: the read-only format first, then bounds, then the lock. A
        // read-only image therefore reports the indexed-format error even for an out-of-range
        // point.
        if (!isReadOnly(getPixelFormat())) {
            if (isPointInBounds(x, y)) {
                if (!isLocked()) {
                    int format = getPixelFormat();
                    BufferedImage image = getSupportedFormats();
                    int argb = color.toArgb();
                    // Type 1 is BufferedImage.TYPE_INT_RGB. For it, the packed int is written
                    // straight into the raster instead of going through setRGB.
                    if (image.getType() == 1) {
                        image.getRaster().setDataElements(x, y, new int[]{argb});
                    } else if (format == 397319) {
                        // The 16-bit formats store a converted short via setDataElements. Every
                        // other format falls through to setRGB, which converts from ARGB.
                        image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb555(argb)});
                    } else if (format == 135173) {
                        image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.rgbToRgb555(argb)});
                    } else if (format == 135174) {
                        image.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb565(argb)});
                    } else {
                        image.setRGB(x, y, argb);
                    }
                } else {
                    throw new InvalidOperationException("Bitmap region is already locked");
                }
            } else {
                throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
            }
        } else {
            throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }
    }

    @Override
    public Object deepClone() {
        // Copies every frame at full size in the current pixel format, by way of crop and
        // transform.
        return crop(new Rectangle2(0, 0, getWidth11(), getHeight7()));
    }

    public Bitmap2 crop(Rectangle2 rect) {
        return crop(rect, getPixelFormat());
    }

    public Bitmap2 crop(Rectangle2 rect, int targetFormat) {
        // Integer rectangle fields are passed on as float bounds. transform truncates them back
        // with int casts.
        return transform(new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), targetFormat);
    }

    public Bitmap2 transform(RectangleF2 bounds, int targetFormat) {
        boolean samePixelFormat;
        Bitmap2 result = null;
        // The path is chosen once for all frames. With matching formats each frame is cropped
        // directly. Otherwise each frame goes through a lock and release on temporary bitmaps.
        if (getPixelFormat() == targetFormat) {
            samePixelFormat = true;
        } else {
            samePixelFormat = false;
        }
        for (ImageFrame frame : getFrames()) {
            ImageFrame transformed;
            if (samePixelFormat) {
                transformed = transformFrame(bounds, frame);
            } else {
                // Locks the bounds region of a temporary bitmap over this frame, in the target
                // format. The new target has the size of the bounds, and locking the same
                // rectangle on it before releasing it with the source data yields its first frame.
                com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 sourceData = new Bitmap2(frame).lockRegion(Rectangle2.fromRectangleF(bounds), 1, targetFormat);
                Bitmap2 target = new Bitmap2((int) bounds.getWidth(), (int) bounds.getHeight(), targetFormat);
                target.lockRegion(Rectangle2.fromRectangleF(bounds), 1, targetFormat);
                target.releaseRegion(sourceData);
                transformed = target.getFrames().get(0);
            }
            // The first transformed frame starts the result, and later frames are appended. With
            // no frames the method returns null.
            if (result == null) {
                result = new Bitmap2(transformed);
            } else {
                result.pushFrame(transformed, true);
            }
        }
        return result;
    }

    private ImageFrame transformFrame(RectangleF2 bounds, ImageFrame imageFrame) {
        // The int casts truncate toward zero. For example, bounds at x 2.9 and width 10.6 crop
        // from column 2 for 10 columns.
        BufferedImage cropped = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper.crop((BufferedImage) imageFrame.getImage(), (int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(), (int) bounds.getHeight());
        // Copies the frame with false and swaps in the cropped image, so the copy keeps the source
        // frame's other settings.
        ImageFrame copy = imageFrame.copy(false);
        copy.setImage(cropped);
        return copy;
    }

    public synchronized com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 lockRegion(Rectangle2 rect, int lockMode, int format) {
        // Delegates with the extra flag set to false. Both overloads are synchronized on this
        // bitmap.
        return lockRegion(rect, lockMode, format, false);
    }

    protected synchronized com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 lockRegion(Rectangle2 rect, int lockMode, int format, boolean flag) {
        return this.regionLocker.lockBits(rect, lockMode, format, flag);
    }

    private com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 getPixelData(int x, int y, int format) {
        // Locks a 1x1 region at the point and releases it at once. getPixel reads the returned
        // buffer after this release.
        com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 data = lockRegion(new Rectangle2(x, y, 1, 1), 1, format);
        releaseRegion(data);
        return data;
    }

    protected synchronized com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 unlockRegion(Rectangle2 rect, int lockMode, int format, com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 bitmapData) {
        throw new NotImplementedException();
    }

    public void computeImageFlags() {
        Color2 color;
        // Samples the bottom-left pixel (x 0, y height-1). A sample that is not fully opaque
        // (alpha below 255) leaves the image untouched.
        if (getWidth11() <= 0 || getHeight7() <= 0) {
            color = defaultColor;
        } else {
            color = getPixel(0, getHeight7() - 1);
        }
        if ((color.getAlpha() & 255) < 255) {
            return;
        }
        // getPixel throws here if a region is locked, so callers must release any lock first.
        fill(color);
    }

    public void fill(Color2 color) {
        // Icon raw formats are rejected by comparing GUIDs.
        if (!com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getIcon().getGuid().equals(getRawFormat().getGuid())) {
            int width = getWidth11();
            int height = getHeight7();
            // Builds a new default-format bitmap, paints it white, and draws this image over it
            // through a palette whose color range is the given color at both ends.
            Bitmap2 bitmap = new Bitmap2(width, height, 2498570);
            try {
                Rasterizer context = Rasterizer.createContext(bitmap);
                try {
                    context.fill(Color2.getWhite());
                    Rectangle2 rect = new Rectangle2(0, 0, width, height);
                    Palette palette = new Palette();
                    try {
                        palette.setColorRange(color, color);
                        context.drawImage(this, rect, 0, 0, width, height, 2, palette);
                    } finally {
                        palette.dispose();
                    }
                } finally {
                    context.dispose();
                }
                // The redrawn frame replaces the frames of this bitmap. pixelFormat is reset
                // afterwards so that getDefaultPixelFormat stops reporting the old code. The
                // temporary bitmap is disposed in finally, even if drawing fails.
                pushFrame(bitmap.getCurrentFrame(), false);
                this.pixelFormat = 2498570;
            } finally {
                bitmap.dispose();
            }
        } else {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }
    }

    private boolean isLocked() {
        return this.regionLocker.isLocked();
    }

    public synchronized void releaseRegion(com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2 bitmapData) {
        this.regionLocker.unlockBits(bitmapData);
    }

    public BufferedImage getSupportedFormats() {
        // Always returns frame 0 cast to BufferedImage, whatever the current frame is. getPixel
        // and setPixel therefore act on the first frame.
        return (BufferedImage) getFrames().get(0).getImage();
    }

    @Override
    protected Image[] convertFrames(Image[] images) {
        // A null array gives null. Each BufferedImage is copied with copyData(null) into a new
        // raster that shares its color model and premultiplied flag. Any other image type throws.
        if (images == null) {
            return null;
        }
        Image[] copies = new Image[images.length];
        for (int i = 0; i < copies.length; i++) {
            Image image = images[i];
            BufferedImage bufferedImage = image instanceof BufferedImage ? (BufferedImage) image : null;
            if (bufferedImage != null) {
                copies[i] = new BufferedImage(bufferedImage.getColorModel(), bufferedImage.copyData(null), bufferedImage.isAlphaPremultiplied(), null);
            } else {
                throw new ArgumentNullException("src", StringHelper.format("Unsupported image type '{0}'", new Object[]{image.toString()}));
            }
        }
        return copies;
    }

    @Override
    protected int getDefaultPixelFormat() {
        // Order matters: indexed models come first, then CMYK, then overrides from the pixelFormat
        // field, then the detected type, then sRGB component sizes.
        ColorModel colorModel = ((BufferedImage) getCurrentFrame().getImage()).getColorModel();
        int pixelSize = colorModel.getPixelSize();
        if (colorModel instanceof IndexColorModel) {
            // GIF palettes below 8 bits are treated as 8 bits. For example, a 4-bit GIF continues
            // as pixelSize 8 into toPixelFormat further down.
            if (getRawFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getGif()) && pixelSize < 8) {
                pixelSize = 8;
            } else if (getRawFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getPng())) {
                ImageFrame currentFrame = getCurrentFrame();
                // For PNG with PNGMetadata, only IHDR bit depths 1, 4 and 8 map to a code. Depth
                // 2, or other metadata, falls through.
                if (currentFrame.getMetadata() instanceof PNGMetadata) {
                    int bitDepth = ((PNGMetadata) currentFrame.getMetadata()).IHDR_bitDepth;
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
        if (colorModel.getColorSpace() instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace) {
            return 8207;
        }
        // The detected format is computed here but is returned only after the pixelFormat
        // overrides below have had a chance.
        int detectedFormat = toPixelFormat(getSupportedFormats().getType(), pixelSize);
        // The stored field wins over detection when it has more than 32 bits per pixel or is one
        // of the two codes checked next.
        if (getBitsPerPixel(this.pixelFormat) > 32) {
            return this.pixelFormat;
        }
        if (this.pixelFormat == 397319) {
            return this.pixelFormat;
        }
        if (this.pixelFormat == 139273) {
            return this.pixelFormat;
        }
        if (detectedFormat != 0) {
            return detectedFormat;
        }
        // From this point on detectedFormat is 0. PNG gets the default code, and a non-sRGB color
        // space returns 0.
        if (getRawFormat().equals(com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getPng())) {
            return 2498570;
        }
        if (!colorModel.getColorSpace().isCS_sRGB()) {
            return detectedFormat;
        }
        int[] componentSize = colorModel.getComponentSize();
        // sRGB models are classified by component count and first component size. For example,
        // four 8-bit components without premultiplied alpha give 2498570, and three 16-bit
        // components give 1060876.
        if (colorModel.getNumComponents() == 3) {
            return componentSize[0] == 16 ? 1060876 : 137224;
        }
        if (colorModel.getNumComponents() == 4) {
            if (componentSize[0] == 16) {
                return colorModel.isAlphaPremultiplied() ? 1851406 : 3424269;
            }
            if (colorModel.isAlphaPremultiplied()) {
                return 925707;
            }
            return 2498570;
        }
        // Any other component count returns the 0 from detection.
        return detectedFormat;
    }

    public static BufferedImage toBufferedImage(Bitmap2 bitmap) {
        // A null bitmap passes through as null. Otherwise this returns the first frame's image.
        if (bitmap == null) {
            return null;
        }
        return bitmap.getSupportedFormats();
    }

    /**
     * A null image gives null. Otherwise the image is wrapped as-is and tagged with the BMP
     * format.
     */
    public static Bitmap2 fromBufferedImage(BufferedImage bufferedImage) {
        if (bufferedImage == null) {
            return null;
        }
        return new Bitmap2(bufferedImage, com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2.getBmp());
    }
}
