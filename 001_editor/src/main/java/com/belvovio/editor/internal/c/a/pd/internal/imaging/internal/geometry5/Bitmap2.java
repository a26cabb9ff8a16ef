/*
 * Holds a raster image as one or more ImageFrame pages inherited from Image2, and keeps a
 * pixel-format code next to them. Constructors either allocate a blank BufferedImage through
 * BufferedImageFactory2, rebuild another Image2 at a given size, or decode a stream, file or class
 * resource. Each decoding path, and loadFrom, runs through loadFromStream, which picks an
 * ImageCodec2, reads frames, records the pixel format from the frame it keeps first and applies
 * the frames as pages. Per-pixel reads and writes act on the current page's BufferedImage and are
 * refused while the shared BitmapLocker reports a lock. getDefaultPixelFormat derives a format
 * code from the color model, and writeTo chooses single-frame or all-frame output by codec format.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.raster.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.BufferedImageFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.GrayRangeColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.copying.BitmapCopier;
import com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.properties.IndexedColorSpace;
import com.belvovio.editor.internal.imaging.internal.format.BitmapLocker;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * 基本类别，用于处理表示图形图像的图素资料。
 *
 * @see Image2
 */
public class Bitmap2 extends Image2 {

    /**
     * 此位图的图素格式。
     */
    protected int pixelFormat = 0;

    /**
     * Starting color for fillBackground when the bitmap has zero width or height; it then goes
     * through the same alpha test as a sampled pixel.
     */
    private static final Color2 EMPTY_COLOR = Color2.getEmpty();
    /**
     * Single lock tracker for this bitmap: lockBits, unlockBits and the isLocked guard in getPixel
     * and setPixel all go through it.
     */
    private final BitmapLocker locker = new BitmapLocker(this);

    /**
     * Wraps an already decoded frame as the first page, with the append flag false; copyRegion
     * uses it to start its result, and the pixelFormat field keeps its default 0.
     */
    Bitmap2(ImageFrame imageFrame) {
        super.applyData(imageFrame, false);
    }

    /**
     * 初始化 Bitmap 类别的新实例，而且是依照所指定的大小、格式和影像。
     *
     * @param width       宽度，以像素为单位，结果 Bitmap 物件。
     * @param height      高度，以像素为单位，结果 Bitmap 物件。
     * @param graphic     GraphicsContext2 类别的 Image 属性的 Bitmap2。
     */
    public Bitmap2(int width, int height, GraphicsContext2 graphic) {
        // 32bpp ARGB
        this(width, height, 2498570);
        // Java requires the this(...) call first, so the 32bpp ARGB buffer is already allocated
        // when a null graphic or non-positive size is rejected; on success that buffer is replaced
        // by the context's image and base image.
        if (graphic != null && width > 0 && height > 0) {
            getCurrentPage().setImage(graphic.getImage());
            getCurrentPage().setBaseImage(graphic.getBaseImage());
        } else {
            throw new ArgumentException();
        }
    }

    /**
     * 使用 Image 类别的指定的物件，初始化 Bitmap 类别的新实例。
     *
     * @param original Bitmap 物件采用的 Image 类别的物件。
     */
    public Bitmap2(Image2 original) {
        // Keeps the original's dimensions, so resizeImage takes its same-size drawing branch.
        this(original, original.getSize());
    }


    /**
     * 依照指定的 Bitmap 物件和 Size，初始化 Bitmap 类别的新实例。
     *
     * @param original Bitmap 物件采用的 Image 类别的物件。
     * @param size     新 Bitmap 的 Size。
     */
    public Bitmap2(Image2 original, Size2 size) {
        // Unpacks the Size2 into width and height; a null size fails here with a
        // NullPointerException.
        this(original, size.getWidth(), size.getHeight());
    }


    /**
     * 依照指定的 Bitmap 物件和指定的宽度与高度，初始化 Bitmap 类别的新实例。
     *
     * @param original Bitmap 物件采用的 Image 类别的物件。
     * @param width    新 Bitmap 物件的宽度 (以像素为单位)。
     * @param height   新 Bitmap 物件的高度 (以像素为单位)。
     */
    public Bitmap2(Image2 original, int width, int height) {
        // The pixels always come from resizeImage as a new 32bpp ARGB buffer, and the result is
        // tagged with the in-memory bitmap format whatever the original's format was; the
        // pixelFormat field stays 0.
        super(resizeImage(original, width, height), ImageFormat2.getMemoryBmp());
    }

    /**
     * Wraps an existing AWT image with the given format; cloneBitmap and fromBufferedImage use it,
     * and the pixelFormat field stays 0.
     */
    Bitmap2(Image bufferedImage, ImageFormat2 imageFormat) {
        super(bufferedImage, imageFormat);
    }

    /**
     * 使用所指定的大小，初始化 Bitmap 类别新实例。
     *
     * @param width  结果 Bitmap 的宽度 (以像素为单位)。
     * @param height 结果 Bitmap 的高度 (以像素为单位)。
     */
    public Bitmap2(int width, int height) {
        // Defaults to the same 32bpp ARGB code as the graphics-context constructor.
        this(width, height, 2498570);
    }

    /**
     * 使用所指定的大小，初始化 Bitmap 类别新实例。
     *
     * @param width         结果 Bitmap 的宽度 (以像素为单位)。
     * @param height        结果 Bitmap 的高度 (以像素为单位)。
     * @param createTransparentImage     如果要建立透明影像， true 则为否则为 false。
     */
    Bitmap2(int width, int height, boolean createTransparentImage) {
        // Only path that reaches the private four-argument constructor with a caller-chosen
        // transparency flag; the public constructors pass false.
        this(width, height, 2498570, createTransparentImage);
    }

    /**
     * 用指定的大小和图素格式，初始化 Bitmap 类别新实例。
     *
     * @param width       结果 Bitmap 的宽度 (以像素为单位)。
     * @param height      结果 Bitmap 的高度 (以像素为单位)。
     * @param pixelFormat 此 Bitmap 的 图素格式。
     */
    public Bitmap2(int width, int height, int pixelFormat) {
        this(width, height, pixelFormat, false);
    }

    private Bitmap2(int width, int height, int pixelFormat, boolean createTransparentImage) {
        // Java requires super(...) first, so the image is built by the static helper before the
        // field can be assigned.
        super(createImage(width, height, pixelFormat, createTransparentImage), ImageFormat2.getMemoryBmp());
        // Stored once the image exists; getDefaultPixelFormat returns this value directly for the
        // codes it checks, such as the 32bpp RGB code.
        this.pixelFormat = pixelFormat;
    }

    /**
     * 使用所指定的资料流，初始化 Bitmap 类别的新实例。
     *
     * @param stream 包含图素资料的资料流。
     */
    public Bitmap2(Stream2 stream) {
        // rewindStream validates and seeks to 0 while the argument list is evaluated, so a stream
        // read partway is decoded from its start; the null format makes loadFromStream detect the
        // codec from content.
        this(rewindStream(stream), false, null);
    }

    /**
     * 使用所指定的档名，初始化 Bitmap 类别的新实例。
     *
     * @param fileName 位图档名。
     */
    public Bitmap2(String fileName) {
        // Null is rejected before any file is opened; a missing file surfaces later as
        // ArgumentException from the three-argument file constructor.
        this(checkFileName(fileName), false, null);
    }

    /**
     * 使用所指定的资料流，初始化 Bitmap 类别的新实例。
     *
     * @param stream 包含影像资料的资料流。
     * @param useIcm 指示是否要使用内嵌的色彩管理资讯。
     */
    public Bitmap2(Stream2 stream, boolean useIcm) {
        this(rewindStream(stream), useIcm, null);
    }

    /**
     * 使用所指定的档名，初始化 Bitmap 类别的新实例。
     *
     * @param filename 用于该 Bitmap 类别新实例的位图的档名。
     * @param useIcm   指示是否要使用内嵌的色彩管理资讯。
     */
    public Bitmap2(String filename, boolean useIcm) {
        this(checkFileName(filename), useIcm, null);
    }

    /**
     * Returns the name unchanged so the check can run inside the this(...) argument list, which
     * Java evaluates before delegating.
     */
    private static String checkFileName(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException("Value of 'filename' cannot be null");
        }
        return fileName;
    }

    /**
     * A null stream gives ArgumentException, not the ArgumentNullException that checkFileName
     * throws for a null name.
     */
    private static Stream2 rewindStream(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentException("Value of null is not valid for 'stream'");
        }
        // Reading always starts at the beginning of the stream, whatever the caller had already
        // consumed.
        stream.setPosition(0L);
        return stream;
    }

    /**
     * Copies the current page by running it through an identity AffineTransformOp; with a null
     * destination the op allocates a new BufferedImage, so the clone gets its own raster. Only the
     * current page is copied, and the source's image type is carried over.
     */
    static Bitmap2 cloneBitmap(Bitmap2 imageSource) {
        AffineTransform transform = new AffineTransform();
        AffineTransformOp atop = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
        BufferedImage img = toBufferedImage(imageSource);
        BufferedImage bufferedImage = atop.filter(img, null);
        return new Bitmap2(bufferedImage, imageSource.getImageType());
    }

    /**
     * Public entry for a blank image of the given format code with the transparency flag off.
     */
    public static BufferedImage createImage(int width, int height, int pixelFormat) {
        return BufferedImageFactory2.createImage(width, height, pixelFormat);
    }

    private static BufferedImage createImage(
            int width, int height, int pixelFormat, boolean createTransparentImage) {
        return BufferedImageFactory2.createImageWithFlag(width, height, pixelFormat, createTransparentImage);
    }

    /**
     * Same as the private overload with the transparency flag forced on.
     */
    public static BufferedImage createImageWithAlpha(int width, int height, int pixelFormat) {
        return BufferedImageFactory2.createImageWithFlag(width, height, pixelFormat, true);
    }

    /**
     * Wraps the stream in a memory-cached ImageIO input so codec detection can seek back over
     * bytes it has already read; the stream is not closed here.
     */
    Bitmap2(Stream2 stream, boolean useICM, ImageFormat2 iconRawFormat) {
        InputStream inputStream = stream.toInputStream();
        MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
        loadFromStream(imageInputStream, iconRawFormat);
    }

    /**
     * Reloads this bitmap from a stream, as the stream constructor loads a new one; Icon.load uses
     * it so Icons sharing this bitmap see the new data.
     */
    void loadFrom(Stream2 stream, ImageFormat2 iconRawFormat) {
        MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(stream.toInputStream());
        loadFromStream(imageInputStream, iconRawFormat);
    }

    /**
     * Opens the file for reading, decodes it, and closes the file stream in finally, so it is
     * closed even when decoding throws.
     */
    Bitmap2(String fileName, boolean useICM, ImageFormat2 iconRawFormat) {
        FileStream2 fileStream;
        try {
            // open an existing file for reading
            fileStream = new FileStream2(fileName, 3, 1);
        } catch (FileNotFoundException ignored) {
            // A missing file becomes ArgumentException carrying the file name, the same exception
            // type used for unreadable content.
            throw new ArgumentException("Parameter value is not valid <" + fileName + ">");
        }

        try {
            InputStream inputStream = fileStream.toInputStream();
            MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(inputStream);
            loadFromStream(imageInputStream, iconRawFormat);
        } finally {
            fileStream.close();
        }
    }

    /**
     * Resolves the resource through Class.getResourceAsStream on the class given by TypeInfo2, so
     * a leading slash means an absolute classpath path; a missing resource gives ArgumentException
     * naming both the resource and the class. The resource stream is not closed here.
     */
    public Bitmap2(TypeInfo2 type, final String resource) {
        if (resource == null) {
            throw new ArgumentNullException("resource");
        }
        Class nativeClass = type.getNativeClass();
        InputStream stream = nativeClass.getResourceAsStream(resource);
        if (stream == null) {
            throw new ArgumentException("Resource '" + resource + "' could not be found in class '" + nativeClass.toString() + "'");
        }
        MemoryCacheImageInputStream imageInputStream = new MemoryCacheImageInputStream(stream);
        loadFromStream(imageInputStream, null);
    }

    /**
     * Without a format hint the codec is detected from stream content, and if none matches the
     * data is tried as a metafile before failing; with a hint the codec is looked up by format,
     * and a miss throws ArgumentNullException. Icons detected from content keep only their last
     * frame; in every other case the first frame is applied with the append flag false and each
     * later frame with true.
     */
    private void loadFromStream(MemoryCacheImageInputStream imageInputStream, ImageFormat2 iconRawFormat) {

        ImageCodec2 codec;
        if (iconRawFormat == null) {
            codec = ImageCodec2.findCodec(imageInputStream);
        } else {
            codec = ImageCodec2.findCodec(iconRawFormat);
        }
        // The metafile fallback is tried only when no format was forced.
        if (codec == null && iconRawFormat == null) {
            if (tryLoadRaster(imageInputStream)) {
                return;
            }

            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        }

        if (codec == null) {
            throw new ArgumentNullException("ImageCodec was not found for format: " + iconRawFormat.toString());
        }
        try {
            codec.setStream(imageInputStream);
            // The last-frame rule applies only to an icon detected from content; an explicit
            // iconRawFormat, even the icon format, goes to the branch that loads all frames.
            if (codec.getFormat().equals(ImageFormat2.getIcon()) && iconRawFormat == null) {
                // only the last frame of an icon is kept
                ImageFrame frame = codec.readFrame();
                // last starts at the first frame so a single-frame icon still yields it; if
                // readFrame returns null, last stays null and is passed on as null.
                ImageFrame last = frame;
                while (frame != null) {
                    last = frame;
                    frame = codec.readNextFrame();
                }
                readPixelFormat(last);
                super.applyData(last, false);
            } else {
                ImageFrame frame = codec.readFrame();
                readPixelFormat(frame);
                // The first frame is applied with false and each later frame with true, the same
                // pairing copyRegion uses to start a bitmap and add pages.
                super.applyData(frame, false);
                frame = codec.readNextFrame();
                while (frame != null) {
                    super.applyData(frame, true);
                    frame = codec.readNextFrame();
                }
            }

            // read-only, has real pixel size
            flags |= 0x12000;
        } finally {
            // The codec is disposed even when reading or applying a frame throws.
            codec.dispose();
        }
    }

    /**
     * Fallback for content no codec recognized: parses it as a Metafile, applies a blank 32bpp
     * ARGB page of the metafile's width and height, then renders the metafile into it through a
     * graphics context. Any exception from parsing or drawing becomes false, and the caller then
     * throws its unsupported-format error; a failure after applyData leaves the blank page
     * applied.
     */
    private boolean tryLoadRaster(MemoryCacheImageInputStream imageInputStream) {
        boolean result;
        try {
            Metafile metafile = new Metafile(Stream2.fromJava(toInputStream(imageInputStream)));
            int width = metafile.getWidth();
            int height = metafile.getHeight();
            BufferedImage bufferedImage = createImage(width, height, 2498570);
            applyData(new ImageFrame(
                    bufferedImage,
                    null, ImageFormat2.getMemoryBmp(),
                    DisplayInfo.getDefaultResolution(), DisplayInfo.getDefaultResolution(),
                    FrameDimension2.getPage()
            ), false);
            // Drawing happens only after the new page has been applied to this bitmap.
            GraphicsContext2 gc2 = GraphicsContext2.forPage(this);
            gc2.drawImage(metafile, 0, 0, width, height);
            result = true;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Copies the frame's pixelFormat property into the field when present; a null frame or a
     * missing property leaves the previous value, which is 0 on a newly decoded bitmap.
     */
    private void readPixelFormat(ImageFrame frame) {
        if (frame != null && frame.getProperty("pixelFormat") != null) {
            pixelFormat = (Integer) frame.getProperty("pixelFormat");
        }

    }

    private boolean isInBounds(int x, int y) {
        return isInRange(x, y, getWidth(), getHeight());
    }

    /**
     * Half-open range: for a width of 10, x from 0 to 9 passes and x = 10 fails; a zero width or
     * height rejects every coordinate.
     */
    private boolean isInRange(int x, int y, int width, int height) {
        return x >= 0 && x < width && y >= 0 && y < height;
    }

    /**
     * Flushes and color-maps the current page, then binds the codec to the caller's Stream2 for
     * GIF, TIFF, JPEG and PNG, or to the ImageIO output stream for other formats. TIFF and GIF
     * branch on saveInProgress: when it is set, the codec is reset and only the current page is
     * written; otherwise TIFF appends the current page and GIF writes all pages. Other formats
     * always receive all pages.
     */
    @Override
    protected void writeTo(ImageOutputStream imageOutputStream, Stream2 stream, ImageCodec2 codec, ColorMap2 colorMap) {
        ImageFrame frame = getCurrentPage();
        frame.getImage().flush();
        applyColorMap(colorMap, frame);
        if ((codec.getFormat().equals(ImageFormat2.getGif()))
                || (codec.getFormat().equals(ImageFormat2.getTiff()))
                || (codec.getFormat().equals(ImageFormat2.getJpeg()) || codec.getFormat().equals(ImageFormat2.getPng()))) {
            codec.setStream(stream);
        } else {
            codec.setStream(imageOutputStream);
        }
        if (codec.getFormat().equals(ImageFormat2.getTiff())) {
            if (saveInProgress) {
                codec.reset();
                codec.writeFrame(frame);
            } else {
                codec.appendFrame(frame);
            }
        } else if (codec.getFormat().equals(ImageFormat2.getGif())) {
            if (saveInProgress) {
                codec.reset();
                codec.writeFrame(frame);
            } else {
                codec.writeFrames(getData());
            }
        } else {
            codec.writeFrames(getData());
        }
    }

    /**
     * Always returns a new 32bpp ARGB buffer of the requested size, built from the original's
     * current page only. When the size differs, that page is cast to BufferedImage and handed with
     * the new buffer to BitmapCopier; when it matches, the page is drawn at the origin with
     * Graphics2D, which converts it into the new buffer's format.
     */
    private static Image resizeImage(Image2 original, int newWidth, int newHeight) {
        if (original == null) {
            throw new ArgumentNullException("original");
        }

        BufferedImage newImage;
        // A 100x50 original asked for 100x50 takes the drawing branch; asked for 200x50 it takes
        // the BitmapCopier branch.
        boolean requireCopy = original.getWidth() != newWidth || original.getHeight() != newHeight;
        if (requireCopy) {
            newImage = BufferedImageFactory2.createImage(
                    newWidth, newHeight, 2498570);
            BitmapCopier copier = new BitmapCopier(
                    (BufferedImage) original.getCurrentPage().getImage(), newImage);
            copier.copy();
        } else {
            newImage = BufferedImageFactory2.createImage(
                    newWidth, newHeight, 2498570);
            Graphics2D g2d = newImage.createGraphics();
            g2d.drawImage(original.getCurrentPage().getImage(), 0, 0, null);
            g2d.dispose();
        }
        return newImage;
    }

    /**
     * Reads through BufferedImage.getRGB, which converts any stored format to non-premultiplied
     * sRGB ARGB; it skips the bounds and lock checks that getPixel performs.
     */
    protected Color2 getPixelColor(int x, int y) {
        BufferedImage bufferedImage = getBufferedImage();
        return Color2.fromArgb(bufferedImage.getRGB(x, y));
    }

    /**
     * 本方法回传此<see cref="Bitmap2"/> 所指定像素的<see cref="Color"/> 物件。
     *
     * @param x 所指定像素的 X 座标。
     * @param y 所指定像素的 Y 座标。
     * @return 回传指定像素的 <see cref="Color"/> 物件。
     * @exception ArgumentOutOfRangeException x or y 小于 0。或是大于等于影像的 width 或 height。、
     */
    public Color2 getPixel(int x, int y) {
        // Bounds are checked before the lock, so an out-of-range coordinate reports
        // ArgumentOutOfRangeException even while the bitmap is locked.
        if (!isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height(" + getWidth() + "," + getHeight() + ")");
        }
        if (isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }
        // This local shadows the field and comes from getPixelFormat, so the branches below test
        // the reported format rather than the field.
        int pixelFormat = getPixelFormat();

        // 16bpp ARGB 1555
        if (pixelFormat == 397319) {
            // The 16-bit formats store each pixel as one short; masking with 0xffff turns a
            // sign-extended value such as (short) 0x8000 = -32768 back into 32768 before
            // conversion.
            short[] pixel = (short[]) getBufferedImage().getRaster().getDataElements(x, y, null);
            return Color2.fromArgb(PixelConverter.rgb555ToArgb((pixel[0]) & 0xffff));
        }
        // 16bpp RGB 555
        if (pixelFormat == 135173) {
            short[] p = (short[]) getBufferedImage().getRaster().getDataElements(x, y, null);
            return Color2.fromArgb(PixelConverter.rgb555ToOpaqueArgb((p[0]) & 0xffff));
        }
        // 16bpp RGB 565
        if (pixelFormat == 135174) {
            short[] p = (short[]) getBufferedImage().getRaster().getDataElements(x, y, null);
            return Color2.fromArgb(PixelConverter.rgb565ToArgb((p[0]) & 0xffff));
        }

        // 32bpp premultiplied ARGB
        if (pixelFormat == 925707) {
            // Reads the pixel through a one-pixel read-only lock in the same format and
            // un-premultiplies by hand, taking blue, green, red and alpha from bytes 0 to 3.
            LockedBitmap bitmap = lockPixel(x, y, pixelFormat);

            byte[] arr = (byte[]) bitmap.getBuffer().getBuffer().getArray();
            int a = arr[3] & 0xff;
            // For alpha 128 and a stored red of 64, m = 255 / 128 = 1.9921875 and r = (int)
            // (1.9921875 * 64) = 127; the int casts truncate.
            float m = 255f / a;

            int r = (int) (m * (arr[2] & 0xff));
            int g = (int) (m * (arr[1] & 0xff));
            int b = (int) (m * (arr[0] & 0xff));

            int val = (a << 24) | (r << 16) | (g << 8) | b;

            return Color2.fromArgb(val);
        }
        // 32bpp RGB
        if (pixelFormat == 139273) {
            Color2 clr = getPixelColor(x, y);
            // OR-ing with a long whose low 32 bits are 0xff000000 forces alpha to 255 and keeps
            // RGB, and the int cast drops the high bits; a stored 0x00123456 comes back as
            // 0xff123456.
            return Color2.fromArgb((int) (0xffffffffff000000L | clr.getValue()));
        }
        // The 8bpp indexed code returns getRGB's color unchanged, so palette alpha is kept, while
        // the 4bpp case below forces full opacity.
        if (Image2.hasBit16(pixelFormat)) {
            // 8bpp indexed
            if (pixelFormat == 198659) {
                return getPixelColor(x, y);
            }
        }

        // 4bpp indexed
        if (pixelFormat == 197634) {
            Color2 clr = getPixelColor(x, y);
            return Color2.fromArgb((int) (0xffffffffff000000L | clr.getValue()));
        }

        // Every other format returns getRGB's conversion unchanged.
        return getPixelColor(x, y);
    }

    /**
     * 本方法设定此<see cref="Bitmap2" /> 所指定像素的<see cref="Color" /> 物件。
     * @param x 指定像素的 X 座标。
     * @param y 指定像素的 Y 座标。
     * @param color 指定像素的 <see cref="Color"/> 物件。
     * @exception InvalidOperationException pixel format is indexed.
     * @exception ArgumentOutOfRangeException x or y 小于 0。或是大于等于影像的 width 或 height。
     */
    public void setPixel(int x, int y, Color2 color) {
        // Formats flagged by Image2.hasBit16 are refused before the bounds check, so such a bitmap
        // throws InvalidOperationException even for an out-of-range coordinate.
        if (Image2.hasBit16(getPixelFormat())) {
            throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
        }
        if (!isInBounds(x, y)) {
            throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
        }
        if (isLocked()) {
            throw new InvalidOperationException("Bitmap region is already locked");
        }

        int pixelFormat = getPixelFormat();

        BufferedImage bufferedImage = getBufferedImage();
        int argb = color.toArgb();
        // A TYPE_INT_RGB buffer takes the ARGB int as its raw pixel value through setDataElements,
        // bypassing setRGB's color conversion.
        if (bufferedImage.getType() == BufferedImage.TYPE_INT_RGB) {
            bufferedImage.getRaster().setDataElements(x, y, new int[]{argb});
        } else if (pixelFormat == 397319) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb555(argb)});
        } else if (pixelFormat == 135173) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.rgbToRgb555(argb)});
        } else if (pixelFormat == 135174) {
            bufferedImage.getRaster().setDataElements(x, y, new short[]{(short) PixelConverter.argbToRgb565(argb)});
        } else {
            // Any other buffer uses setRGB, which converts from sRGB ARGB into the image's own
            // color model.
            bufferedImage.setRGB(x, y, argb);
        }
    }

    /**
     * Copies the full area of every page in the current format; the value is a Bitmap2, or null if
     * there are no pages.
     */
    @Override
    public Object deepClone() {
        return copyRegion(new Rectangle2(0, 0, getWidth(), getHeight()));
    }

    /**
     * 从此 Bitmap 类别所选取的矩形区域，回传该物件的副本。
     *
     * @param rect 副本所要的区域。
     * @return Bitmap，复制指定的区域。
     */
    public Bitmap2 copyRegion(Rectangle2 rect) {
        return copyRegion(rect, getPixelFormat());
    }

    /**
     * 从此 Bitmap 类别所选取的矩形区域，回传具有指定图素格式的物件的副本。
     *
     * @param rect          副本所要的区域。
     * @param pixelFormat   图素格式的存取参数。
     * @return Bitmap 是此方法建立的副本
     */
    public Bitmap2 copyRegion(Rectangle2 rect, int pixelFormat) {
        // The integer rectangle is widened into the float overload.
        return copyRegion(new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), (int) pixelFormat);
    }

    /**
     * Builds the result one page at a time: the first produced frame starts a new Bitmap2 and each
     * later one is appended as a page. When the requested format equals the current one, each page
     * is cropped directly; otherwise each page is wrapped, locked read-only in the target format,
     * and passed to a new bitmap of the region's size. With no pages the result is null.
     */
    public Bitmap2 copyRegion(RectangleF2 rect, int pixelFormat) {
        Bitmap2 data = null;
        boolean pixelFormatMatched = getPixelFormat() == pixelFormat;

        for (ImageFrame i : getData()) {
            ImageFrame newData;
            if (pixelFormatMatched) {
                newData = cropFrame(rect, i);
            } else {
                Bitmap2 bitmap = new Bitmap2(i);
                // lock mode 1: read-only
                LockedBitmap lockedBitmap1 = bitmap.lockBits(Rectangle2.fromRectangleF(rect), 1, pixelFormat);
                Bitmap2 bitmap2 = new Bitmap2((int) rect.getWidth(), (int) rect.getHeight(), pixelFormat);
                bitmap2.lockBits(Rectangle2.fromRectangleF(rect), 1, pixelFormat);
                // The only link from the source pixels to bitmap2 is the source's LockedBitmap
                // passed to bitmap2.unlockBits; this method copies no pixels itself.
                bitmap2.unlockBits(lockedBitmap1);
                newData = bitmap2.getData().getCurrent();
            }

            if (data == null) {
                data = new Bitmap2(newData);
            } else {
                data.applyData(newData, true);
            }
        }

        return data;
    }

    /**
     * Copies the frame through copy(false) and swaps in the cropped image; float coordinates are
     * truncated, so an x of 2.9 crops from column 2.
     */
    private ImageFrame cropFrame(RectangleF2 rect, ImageFrame frame) {
        BufferedImage cropped = BitmapCropper.crop((BufferedImage) frame.getImage(), (int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
        ImageFrame newData = frame.copy(false);
        newData.setImage(cropped);
        return newData;
    }

    /**
     * Lock that is not auto-disposed: until the returned object reaches unlockBits, the isLocked
     * checks may refuse getPixel and setPixel. Lock and unlock are synchronized on this bitmap,
     * but getPixel and setPixel are not.
     */
    public synchronized LockedBitmap lockBits(Rectangle2 rect, int mode, int pixelFormat) {
        return lockBits(rect, mode, pixelFormat, false);
    }

    protected synchronized LockedBitmap lockBits(Rectangle2 rect, int mode, int pixelFormat, boolean autoDispose) {
        return locker.lock(rect, mode, pixelFormat, autoDispose);
    }

    /**
     * Locks a 1x1 read-only region at the pixel and unlocks it at once, returning the released
     * LockedBitmap whose buffer getPixel then reads.
     */
    private LockedBitmap lockPixel(int x, int y, int pixelFormat) {
        Rectangle2 rectangle = new Rectangle2(x, y, 1, 1);
        LockedBitmap lockedBitmap = lockBits(rectangle, 1, pixelFormat);
        unlockBits(lockedBitmap);
        return lockedBitmap;
    }

    protected synchronized LockedBitmap lockBits(Rectangle2 rect, int mode, int pixelFormat, LockedBitmap lockedBitmapSource) {
        throw new NotImplementedException();
    }

    /**
     * Samples the bottom-left pixel as the background and fills with it only when its alpha is
     * 255; a translucent sample returns without changes. Because it calls getPixel, it throws
     * while the bitmap is locked.
     */
    public void fillBackground() {
        Color2 bckColor = EMPTY_COLOR;
        if (getWidth() > 0 && getHeight() > 0) {
            bckColor = getPixel(0, getHeight() - 1);
        }
        if ((bckColor.getAlpha() & 0xff) < 255) {
            return;
        }
        fillWithColor(bckColor);
    }

    /**
     * Draws this bitmap onto a fresh white 32bpp ARGB bitmap of the same size, passing color as
     * both arguments to imageOptions.getColorRange, then adopts that page as this bitmap's data.
     * Icons are refused by comparing format GUIDs. The options, the graphics context and the
     * temporary bitmap are disposed in nested finally blocks, innermost first.
     */
    public void fillWithColor(Color2 color) {
        boolean equals = ImageFormat2.getIcon().getGuid().equals(getImageType().getGuid());
        if (equals) {
            throw new InvalidOperationException("The image format of the Bitmap is an icon format");
        }
        int w = (int) getWidth();
        int h = (int) getHeight();
        Bitmap2 bitmap2 = new Bitmap2(w, h, 2498570);
        try {
            GraphicsContext2 gc = GraphicsContext2.forPage(bitmap2);
            try {
                gc.clear(Color2.getWhite());
                Rectangle2 rect = new Rectangle2(0, 0, w, h);
                ImageOptions imageOptions = new ImageOptions();
                try {
                    imageOptions.getColorRange(color, color);
                    // graphics unit 2: pixel
                    gc.drawImage(this, rect, 0, 0, w, h, 2, imageOptions);
                } finally {
                    imageOptions.dispose();
                }
            } finally {
                gc.dispose();
            }
            // The page is taken before bitmap2 is disposed in the finally block, and this bitmap
            // keeps using that frame afterwards.
            ImageFrame frame = bitmap2.getCurrentPage();
            applyData(frame, false);
            // The field is reset because the page now comes from a 32bpp ARGB buffer, whatever the
            // old format was.
            pixelFormat = 2498570;
        } finally {
            bitmap2.dispose();
        }
    }

    private boolean isLocked() {
        return locker.isLocked();
    }

    public synchronized void unlockBits(LockedBitmap lockedBitmap) {
        locker.unlock(lockedBitmap);
    }

    /**
     * Current page of getData() cast to BufferedImage; a page holding another Image type throws
     * ClassCastException here.
     */
    public BufferedImage getBufferedImage() {
        return (BufferedImage) getData().getCurrent().getImage();
    }

    /**
     * Makes an independent copy of each frame image: copyData(null) allocates a new raster, and
     * the copy keeps the source color model and premultiplication. A null array returns null, an
     * empty array gives an empty array, and an element that is not a BufferedImage throws
     * ArgumentNullException naming it.
     */
    @Override
    protected Image[] getFrameImages(Image[] srcImages) {
        if (srcImages == null) {
            return null;
        }
        Image[] newFrameImages = new Image[srcImages.length];
        for (int i = 0; i < newFrameImages.length; i++) {
            Image src = srcImages[i];
            BufferedImage srcBufferedImage = src instanceof BufferedImage ? (BufferedImage) srcImages[i] : null;
            if (srcBufferedImage == null) {
                throw new ArgumentNullException("src", StringUtils.format("Unsupported image type '{0}'", new Object[]{src.toString()}));
            }
            newFrameImages[i] = new BufferedImage(
                    srcBufferedImage.getColorModel(),
                    srcBufferedImage.copyData(null),
                    srcBufferedImage.isAlphaPremultiplied(),
                    null
            );
        }
        return newFrameImages;
    }

    /**
     * Chooses a format code in stages. Indexed color models are handled first, then a
     * GrayRangeColorSpace returns its own code. After that the stored field wins when its high
     * byte exceeds 32 or it equals the 16bpp ARGB 1555 or 32bpp RGB code. Otherwise the
     * Image2.toPixelFormat result is used, with a component-count fallback for sRGB models when
     * that result is 0.
     */
    @Override
    protected int getDefaultPixelFormat() {
        BufferedImage image = (BufferedImage) getCurrentPage().getImage();
        int pixelSize = image.getColorModel().getPixelSize();
        if (image.getColorModel() instanceof IndexColorModel) {
            // A GIF palette under 8 bits only widens pixelSize and falls through, so a 4-bit GIF
            // reaches toPixelFormat as 8 bits.
            if (getImageType().equals(ImageFormat2.getGif()) && pixelSize < 8) {
                pixelSize = 8;
            } else if (getImageType().equals(ImageFormat2.getPng())) {
                ImageFrame frame = getCurrentPage();
                // PNG palettes of other bit depths, or PNG without IndexedColorSpace metadata,
                // fall through with the raw pixel size.
                if (frame.getMetadata() instanceof IndexedColorSpace) {
                    IndexedColorSpace indexed = (IndexedColorSpace) frame.getMetadata();
                    int bitsPerPixel = indexed.getPalette().getBitsPerPixel();
                    // 1, 4 and 8 bpp indexed
                    if (bitsPerPixel == 1) {
                        return 196865;
                    } else if (bitsPerPixel == 4) {
                        return 197634;
                    } else if (bitsPerPixel == 8) {
                        return 198659;
                    }
                }
            } else if (pixelSize == 8) {
                return 198659;
            }
        }
        if (image.getColorModel().getColorSpace() instanceof GrayRangeColorSpace) {
            return 8207;
        }

        // first we determine format using pixel size and BufferedImage type
        int pixelFormat = Image2.toPixelFormat(getBufferedImage().getType(), pixelSize);

        if (Image2.getHighByte(this.pixelFormat) > 32) {
            return this.pixelFormat;
        } else if (this.pixelFormat == 397319) {
            return this.pixelFormat;
        } else if (this.pixelFormat == 139273) {
            return this.pixelFormat;
        } else if (pixelFormat == 0) {
            // A PNG that maps to 0 gets 32bpp ARGB without its color model being examined.
            if (getImageType().equals(ImageFormat2.getPng())) {
                return 2498570;
            }

            ColorModel colorModel = ((BufferedImage) getCurrentPage().getImage()).getColorModel();
            if (colorModel.getColorSpace().isCS_sRGB()) {
                // Only the first component's bit size decides the depth: a 3-component model with
                // sizes {16,16,16} gives the 48bpp code, and {8,8,8} or any other first size gives
                // the 24bpp code.
                int[] bitsPerComponent = colorModel.getComponentSize();
                if (colorModel.getNumComponents() == 3) {
                    // 48bpp RGB or 24bpp RGB
                    return bitsPerComponent[0] == 16 ? 1060876 : 137224;
                } else if (colorModel.getNumComponents() == 4) {
                    if (bitsPerComponent[0] == 16) {
                        // 64bpp premultiplied ARGB or 64bpp ARGB
                        return colorModel.isAlphaPremultiplied() ? 1851406 : 3424269;
                    }
                    // 32bpp premultiplied ARGB or 32bpp ARGB
                    return colorModel.isAlphaPremultiplied() ? 925707 : 2498570;
                }
            }
        }
        // Non-sRGB models and other component counts keep the toPixelFormat result, which can be
        // 0.
        return pixelFormat;
    }

    /**
     * Null-tolerant bridge to the current page's BufferedImage.
     */
    public static BufferedImage toBufferedImage(Bitmap2 source) {
        return source == null ? null : source.getBufferedImage();
    }

    /**
     * Wraps the image tagged as BMP, unlike the public constructors, which use the in-memory
     * bitmap format; null maps to null.
     */
    public static Bitmap2 fromBufferedImage(BufferedImage image) {
        return image == null ? null : new Bitmap2(image, ImageFormat2.getBmp());
    }
}
