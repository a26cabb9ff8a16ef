package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.BitmapBitsLocker;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.PixelFormat2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.EncoderParameters;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.ImageCodec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * A raster image: one BufferedImage frame, read from a file or stream with ImageIO or made blank
 * in a given size and pixel format. Pixels are read and written as ARGB colors.
 */
public final class Bitmap extends Image {

    /**
     * A blank image, 32 bits per pixel with alpha, fully transparent.
     */
    public Bitmap(int width, int height) {
        this(width, height, PixelFormat2.Format32bppArgb);
    }

    public Bitmap(int width, int height, int pixelFormat) {
        super(createImage(checkSize(width), checkSize(height), pixelFormat),
                ImageFormat.getMemoryBmp());
    }

    public Bitmap(String filename) {
        this(Decoded.fromFile(filename));
    }

    /**
     * Embedded color management is left to ImageIO, so the flag changes nothing.
     */
    public Bitmap(String filename, boolean useIcm) {
        this(filename);
    }

    public Bitmap(Stream stream) {
        this(Decoded.fromStream(stream));
    }

    public Bitmap(Stream stream, boolean useIcm) {
        this(stream);
    }

    /**
     * A copy of the current frame of the image, so the two share no pixels.
     */
    public Bitmap(Image original) {
        this(copyOf(original), original.getRawFormat());
    }

    /**
     * The current frame of the image scaled to the given size.
     */
    public Bitmap(Image original, int width, int height) {
        this(scaled(original, width, height), ImageFormat.getMemoryBmp());
    }

    Bitmap(java.awt.Image image, ImageFormat format) {
        super(image, format);
    }

    private Bitmap(Decoded decoded) {
        super(decoded.image, decoded.format);
    }

    private static int checkSize(int value) {
        if (value <= 0) {
            throw new ArgumentException("Parameter is not valid.");
        }
        return value;
    }

    /**
     * A blank image of the AWT type that toBufferedImageFormat gives for the pixel format; the
     * 4-bit indexed format gets the 16 colors of the standard 4-bit palette.
     */
    static BufferedImage createImage(int width, int height, int pixelFormat) {
        if (pixelFormat == PixelFormat2.Format4bppIndexed) {
            return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(4, 16,
                    new byte[]{0, (byte) 128, 0, (byte) 128, 0, (byte) 128, 0, (byte) 128, (byte) 192, (byte) 255, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255},
                    new byte[]{0, 0, (byte) 128, (byte) 128, 0, 0, (byte) 128, (byte) 128, (byte) 192, 0, (byte) 255, (byte) 255, 0, 0, (byte) 255, (byte) 255},
                    new byte[]{0, 0, 0, 0, (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 192, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255, (byte) 255}));
        }
        return new BufferedImage(width, height, toBufferedImageFormat(pixelFormat));
    }

    private static BufferedImage copyOf(Image original) {
        if (original == null) {
            throw new ArgumentNullException("original");
        }
        BufferedImage source = toBuffered(original.getCurrentImage().getNativeImage());
        return new BufferedImage(source.getColorModel(), source.copyData(null), source.isAlphaPremultiplied(), null);
    }

    private static BufferedImage scaled(Image original, int width, int height) {
        if (original == null) {
            throw new ArgumentNullException("original");
        }
        BufferedImage target = new BufferedImage(checkSize(width), checkSize(height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        try {
            g.drawImage(original.getCurrentImage().getNativeImage(), 0, 0, width, height, null);
        } finally {
            g.dispose();
        }
        return target;
    }

    private static BufferedImage toBuffered(java.awt.Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }

    private BufferedImage current() {
        return toBuffered(getCurrentImage().getNativeImage());
    }

    /**
     * The current frame as a BufferedImage sharing the bitmap's raster, what the lock-bits
     * lockers and unlockers read and write.
     */
    public BufferedImage getNativeObject_Bitmap_New() {
        return current();
    }

    /**
     * The pixels of the current frame as a java.awt image (null for null); it shares the raster
     * of the bitmap.
     */
    public static BufferedImage toJava(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.current();
    }

    /**
     * A bitmap over the given java.awt image (null for null); it shares the image's raster.
     */
    public static Bitmap fromJava(BufferedImage image) {
        return image == null ? null : new Bitmap(image, ImageFormat.getMemoryBmp());
    }

    /**
     * The ARGB color of one pixel; x and y must lie inside the image.
     */
    public Color getPixel(int x, int y) {
        checkPoint(x, y);
        return Color.fromArgb(current().getRGB(x, y));
    }

    public void setPixel(int x, int y, Color color) {
        checkPoint(x, y);
        current().setRGB(x, y, color.toArgb());
    }

    /**
     * Locks and unlocks go through the lock-bits engine, one lock at a time.
     */
    private final BitmapBitsLocker bitsLocker = new BitmapBitsLocker(this);

    public BitmapData lockBits(Rectangle2 rect, int flags, int format) {
        return lockBits(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), flags, format);
    }

    /**
     * Copies the rectangle into a buffer of the given pixel format; ImageLockMode flags: 1 read,
     * 2 write (unlockBits stores the buffer back), 3 both.
     */
    public BitmapData lockBits(Rectangle rect, int flags, int format) {
        return bitsLocker.lockBits(rect, flags, format, false);
    }

    public void unlockBits(BitmapData bitmapData) {
        bitsLocker.unlockBits(bitmapData);
    }

    private void checkPoint(int x, int y) {
        if (x < 0 || x >= getWidth()) {
            throw new ArgumentException("Parameter must be positive and < Width.");
        }
        if (y < 0 || y >= getHeight()) {
            throw new ArgumentException("Parameter must be positive and < Height.");
        }
    }

    @Override
    public Object deepClone() {
        return new Bitmap(this);
    }

    /**
     * GIF, TIFF, JPEG and PNG are written to the stream given last, other formats to the image
     * output stream, as for metafiles.
     */
    @Override
    protected void internalSave(ImageOutputStream imageOutputStream, ImageCodec imageCodec, EncoderParameters encoderParams, Stream stream) {
        try {
            javax.imageio.ImageWriter writer = imageCodec.getNativeWriter();
            ImageFormat format = imageCodec.getImageFormat();
            if (format.equals(ImageFormat.getGif()) || format.equals(ImageFormat.getTiff())
                    || format.equals(ImageFormat.getJpeg()) || format.equals(ImageFormat.getPng())) {
                writer.setOutput(stream);
            } else {
                writer.setOutput(imageOutputStream);
            }
            writer.write(current());
        } catch (IOException ex) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }

    /**
     * Copies the pixel data of each frame, so the clone shares no raster with the source.
     */
    @Override
    protected java.awt.Image[] cloneNativeObjects(java.awt.Image[] nativeObjects) {
        if (nativeObjects == null) {
            return null;
        }
        java.awt.Image[] output = new java.awt.Image[nativeObjects.length];
        for (int i = 0; i < output.length; i++) {
            BufferedImage bi = toBuffered(nativeObjects[i]);
            output[i] = new BufferedImage(bi.getColorModel(), bi.copyData(null), bi.isAlphaPremultiplied(), null);
        }
        return output;
    }

    @Override
    protected int getInternalPixelFormat() {
        BufferedImage image = current();
        return Image.getInternalPixelFormat(image.getType(), image.getColorModel().getPixelSize());
    }

    /**
     * An image decoded by ImageIO with the format its reader names.
     */
    private static final class Decoded {
        final BufferedImage image;
        final ImageFormat format;

        private Decoded(BufferedImage image, ImageFormat format) {
            this.image = image;
            this.format = format;
        }

        static Decoded fromFile(String filename) {
            if (filename == null) {
                throw new ArgumentNullException("filename");
            }
            try {
                return read(ImageIO.createImageInputStream(new java.io.File(filename)));
            } catch (IOException ex) {
                throw new ArgumentException("Parameter is not valid.", ex);
            }
        }

        static Decoded fromStream(Stream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }
            try {
                InputStream in = stream.toInputStream();
                return read(ImageIO.createImageInputStream(in));
            } catch (IOException ex) {
                throw new ArgumentException("Parameter is not valid.", ex);
            }
        }

        private static Decoded read(ImageInputStream input) throws IOException {
            if (input == null) {
                throw new ArgumentException("Parameter is not valid.");
            }
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
                if (!readers.hasNext()) {
                    throw new ArgumentException("Parameter is not valid.");
                }
                ImageReader reader = readers.next();
                try {
                    reader.setInput(input);
                    BufferedImage image = reader.read(0);
                    return new Decoded(image, formatOf(reader.getFormatName()));
                } finally {
                    reader.dispose();
                }
            } finally {
                input.close();
            }
        }

        private static ImageFormat formatOf(String name) {
            switch (name.toLowerCase()) {
                case "png":
                    return ImageFormat.getPng();
                case "jpeg":
                case "jpg":
                    return ImageFormat.getJpeg();
                case "gif":
                    return ImageFormat.getGif();
                case "bmp":
                    return ImageFormat.getBmp();
                case "tif":
                case "tiff":
                    return ImageFormat.getTiff();
                default:
                    return ImageFormat.getMemoryBmp();
            }
        }
    }
}
