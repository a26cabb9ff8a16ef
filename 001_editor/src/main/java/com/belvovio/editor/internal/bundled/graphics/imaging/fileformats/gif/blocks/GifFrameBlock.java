package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.GifImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.c.a.i.imageoptions.GifOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.bytebuffer.EndianBinaryStream;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.quantize.BitDepthTables;
import com.belvovio.editor.internal.lib.shared.imaging.internal.core.ByteHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;
import com.belvovio.editor.internal.lib.shared.imaging.internal.frames.IFrameHolder;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.GifPixelLoader;
import com.belvovio.editor.internal.lib.shared.imaging.internal.lzw.LzwEncoder;
import com.belvovio.editor.internal.lib.shared.imaging.internal.lzw.TransparentLzwEncoder;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AlphaBlendRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.BackgroundFillRaster;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.lib.shared.imaging.internal.pixels.ColorReplaceLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InterlacedArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.UnpremultiplyLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;
import java.util.Arrays;

/**
 * GIF image descriptor block with its pixel data. Position and size are written as unsigned 16-bit
 * fields.
 */
public final class GifFrameBlock extends RasterCachedImage implements IAnimationFrame, IGifBlock, IFrameHolder {
    /**
     * <p>
     * Image descriptor start byte.
     */
    public static final int EXTENSION_LABEL = 0x2C; // ','
    /**
     * <p>
     * Image metadata descriptor size.
     */
    public static final int IMAGE_DESCRIPTOR_SIZE = 10;

    private static final String paramName = "value"; //$NON-NLS-1$
    private byte bitsPerPixel; // 2-8 bits
    private int width;
    private int height;
    private int left;
    private int top;
    private byte flags;

    private GifGraphicsControlBlock controlBlock;
    /**
     * Set by updateRestoreIndices. Both indices are used only while composing full frames.
     */
    private int restoreIndex;
    private int frameIndex;

    public GifFrameBlock(int width, int height) {
        this(0, 0, width, height);
    }

    public GifFrameBlock(int left, int top, int width, int height) {
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    public GifFrameBlock(int left, int top, int width, int height, IColorPalette colorPalette, boolean sorted, boolean interlaced,
                         byte bitsPerPixel) {
        this(null, left, top, width, height, colorPalette, sorted, interlaced, bitsPerPixel);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} = 0
     * {@link GifFrameBlock#getTop()} = 0
     * {@link GifFrameBlock#getWidth()} =
     * image.Width
     * {@link GifFrameBlock#getHeight()} =
     * image.Height
     *
     * @param image Frame raw pixels source.
     */
    public GifFrameBlock(RasterImage image) {
        this(image, 0, 0, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} =
     * left
     * {@link GifFrameBlock#getTop()} =
     * top
     * {@link GifFrameBlock#getWidth()} =
     * image.Width
     * {@link GifFrameBlock#getHeight()} =
     * image.Height
     *
     * @param image Frame raw pixels source.
     * @param left  Frame left shift against image top left corner.
     * @param top   Frame top shift against image top left corner.
     */
    public GifFrameBlock(RasterImage image, int left, int top) {
        this(image, left, top, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} =
     * left
     * {@link GifFrameBlock#getTop()} =
     * top
     * {@link GifFrameBlock#getWidth()} =
     * image.Width
     * {@link GifFrameBlock#getHeight()} =
     * image.Height
     *
     * @param image      Frame pixels source.
     * @param left       Frame left shift against image top left corner.
     * @param top        Frame top shift against image top left corner.
     * @param sorted     Sets the sorted palette flag.
     * @param interlaced Sets the interlaced flag.
     * @param bpp        Image pixel bits per pixel count; values outside [2, 8] are clamped.
     */
    public GifFrameBlock(RasterImage image, int left, int top, boolean sorted, boolean interlaced, byte bpp) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        initFromLoader(new RasterImageWrapper(image), left, top, sorted, interlaced, bpp);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} = 0
     * {@link GifFrameBlock#getTop()} = 0
     *
     * @param image Frame raw pixels source stream.
     */
    public GifFrameBlock(InputStream image) {
        this(Stream.fromJava(image));
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} = 0
     * {@link GifFrameBlock#getTop()} = 0
     *
     * @param image Frame raw pixels source stream.
     */
    public GifFrameBlock(Stream image) {
        this(image, 0, 0, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of a {@link GifFrameBlock} with specified left
     * and top.
     * </p>
     *
     * @param image Frame pixels source stream.
     * @param left  Frame left shift against image top left corner.
     * @param top   Frame top shift against image top left corner.
     */
    public GifFrameBlock(InputStream image, int left, int top) {
        this(Stream.fromJava(image), left, top);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock} with specified
     * left and top.
     * </p>
     *
     * @param image Frame pixels source stream.
     * @param left  Frame left shift against image top left corner.
     * @param top   Frame top shift against image top left corner.
     */
    GifFrameBlock(Stream image, int left, int top) {
        this(image, left, top, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of a {@link GifFrameBlock} with specified left
     * and top.
     * </p>
     *
     * @param image      Frame pixels source stream.
     * @param left       Frame left shift against image top left corner.
     * @param top        Frame top shift against image top left corner.
     * @param sorted     Sets the sorted palette flag.
     * @param interlaced Sets the interlaced flag.
     * @param bpp        Image pixel bits per pixel count; values outside [2, 8] are clamped.
     */
    public GifFrameBlock(InputStream image, int left, int top, boolean sorted, boolean interlaced, byte bpp) {
        this(Stream.fromJava(image), left, top, sorted, interlaced, bpp);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock} with specified
     * left and top.
     * </p>
     *
     * @param image      Frame pixels source stream.
     * @param left       Frame left shift against image top left corner.
     * @param top        Frame top shift against image top left corner.
     * @param sorted     Sets the sorted palette flag.
     * @param interlaced Sets the interlaced flag.
     * @param bpp        Image pixel bits per pixel count; values outside [2, 8] are clamped.
     */
    GifFrameBlock(Stream image, int left, int top, boolean sorted, boolean interlaced, byte bpp) {
        if (image == null) {
            throw new ArgumentNullException("stream");
        }
        initFromLoader(new RasterImageWrapper(image), left, top, sorted, interlaced, bpp);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock}.
     * </p>
     * {@link GifFrameBlock#getLeft()} = 0
     * {@link GifFrameBlock#getTop()} = 0
     *
     * @param image Frame raw pixels source path.
     */
    public GifFrameBlock(String image) {
        this(image, 0, 0, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of a {@link GifFrameBlock} with specified left
     * and top.
     * </p>
     *
     * @param image Frame pixels source path.
     * @param left  Frame left shift against image top left corner.
     * @param top   Frame top shift against image top left corner.
     */
    public GifFrameBlock(String image, int left, int top) {
        this(image, left, top, false, false, (byte) 8);
    }

    /**
     * <p>
     * Initializes a new instance of the {@link GifFrameBlock} with specified
     * left and top.
     * </p>
     *
     * @param image      Frame pixels source path.
     * @param left       Frame left shift against image top left corner.
     * @param top        Frame top shift against image top left corner.
     * @param sorted     Sets the sorted palette flag.
     * @param interlaced Sets the interlaced flag.
     * @param bpp        Image pixel bits per pixel count; values outside [2, 8] are clamped.
     */
    public GifFrameBlock(String image, int left, int top, boolean sorted, boolean interlaced, byte bpp) {
        if (image == null) {
            throw new ArgumentNullException("path");
        }
        initFromLoader(new RasterImageWrapper(image), left, top, sorted, interlaced, bpp);
    }

    private GifFrameBlock(GifPixelLoader data, int left, int top, int width, int height, IColorPalette colorPalette, boolean sorted,
                          boolean interlaced, byte bitsPerPixel) {
        super(colorPalette);
        // GIF frame sizes are 16-bit. Example: 70000 is stored as 4464.
        initialize(colorPalette, left, top, width & 0xffff, height & 0xffff, sorted, interlaced, bitsPerPixel);
        if (data != null) {
            // The loader and the frame are linked both ways.
            this.setDataLoader(data);
            data.setFrameBlock(this);
        }
    }

    /**
     * <p>
     * Gets GIF color palette.
     * </p> GifFrameBlock palette has first
     * priority and GifImage palette will be taken if no such set.
     *
     * @param framePalette Gif frame palette.
     * @param imagePalette Gif image palette.
     */
    public static IColorPalette getColorPalette(IColorPalette framePalette, IColorPalette imagePalette) {
        IColorPalette palette = null;

        // The frame palette takes precedence. A GifImageException is thrown when neither palette
        // exists, so every caller of getEffectivePalette can get it.
        if (framePalette != null) {
            palette = framePalette;
        } else if (imagePalette != null) {
            palette = imagePalette;
        }
        if (palette == null) {
            throw new GifImageException(
                    "Cannot process GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }
        return palette;
    }

    public static byte createFlags(IColorPalette colorPalette, boolean sorted, boolean interlaced) {
        // convert palette to byte
        byte flags = 0;
        if (colorPalette != null) {
            // A single-entry palette is rejected explicitly because the halving loop below would
            // accept it and encode it as size 0, which means 2 entries.
            if (colorPalette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette", //$NON-NLS-1$
                        "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }
            byte sizeOfTable = 0;

            // The entry count is halved until it reaches 2, and each halving adds one to the size
            // field. An odd value on the way means the count is not a power of two. Example: 256
            // gives 7, 16 gives 3, 2 gives 0, and 6 fails at 3.
            for (int i = colorPalette.getEntriesCount(); i > 2; i >>= 1, sizeOfTable++) {
                if ((i & 1) == 1) {
                    throw new ArgumentOutOfRangeException("colorPalette", //$NON-NLS-1$
                            "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }
            }
            // Bit 7 marks a local color table and the low three bits hold its size, so the count
            // equals 2 << size. Bit 6 is interlace and bit 5 is sort, as in the GIF image
            // descriptor's packed byte.
            flags = (byte) ((sizeOfTable & 0xff) | 0x80);
        }
        if (sorted) {
            flags = (byte) (flags & 0xff | 0x20);
        }
        if (interlaced) {
            flags = (byte) (flags & 0xff | 0x40);
        }
        return flags;
    }

    /**
     * Creates new gif frame
     *
     * @param loader       Frame pixel loader.
     * @param left         Frame left position.
     * @param top          Frame top position.
     * @param width        Frame width.
     * @param height       Frame height.
     * @param palette      Frame color palette.
     * @param sorted       Sets the sorted palette flag.
     * @param interlaced   Sets the interlaced flag.
     * @param bitsPerPixel Frame data bits per pixel.
     * @return gif frame.
     */
    public static GifFrameBlock create(GifPixelLoader loader, int left, int top, int width, int height,
                                       IColorPalette palette, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        return new GifFrameBlock(loader, left, top, width, height, palette, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Used to issue the header of the image.
     *
     * @param stream    Data output stream.
     * @param rectangle Screen rectangle where image should appears.
     * @param flags     Packed flags byte.
     */
    public static void writeImageDescriptor(StreamContainer stream, Rectangle rectangle, byte flags) {
        // 1 separator byte, four 16-bit fields and 1 flags byte make IMAGE_DESCRIPTOR_SIZE = 10.
        stream.writeByte((byte) GifFrameBlock.EXTENSION_LABEL);
        EndianBinaryStream writer = new EndianBinaryStream(stream);

        writer.writeUInt16(rectangle.getLeft());
        writer.writeUInt16(rectangle.getTop());
        writer.writeUInt16(rectangle.getWidth());
        writer.writeUInt16(rectangle.getHeight());
        stream.writeByte(flags);
    }

    /**
     * <p>
     * The Method is used to write data into the stream.
     * </p>
     *
     * @param frame        Current frame.
     * @param stream       Stream for save.
     * @param palette      Image color palette.
     * @param codeSize     Code size of the image.
     * @param targetBounds Required target rectangle.
     * @param gifOptions   Gif saved options
     */
    public static void writeFrame(RasterImage frame, StreamContainer stream,
                                  IColorPalette palette, byte codeSize, Rectangle targetBounds,
                                  GifOptions gifOptions) {
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }
        if (gifOptions == null) {
            throw new ArgumentNullException("gifSaveOptions");
        }

        // MaxDiff is checked before anything is written, so a bad value leaves the stream
        // untouched.
        if (gifOptions.getMaxDiff() < 0 || gifOptions.getMaxDiff() > 1000) {
            throw new ArgumentException("GifOptions.MaxDiff must be in range [0, 1000].");
        }
        // The code size byte must come before the LZW data sub-blocks.
        stream.writeByte(codeSize);

        writeFrameData(frame, stream, palette, codeSize, targetBounds, gifOptions);
    }

    /**
     * Sets the memory manager; not allowed while the frame belongs to an image.
     *
     * @param memoryManager Memory manager
     * @param cacheResult   Specifies if all pixels should be read from file and cached into memory.
     */
    @Override
    public void setMemoryManager(MemoryManager memoryManager, boolean cacheResult) {
        // do not allow to set this memory manager for containerized images
        if (getContainer() != null) {
            throw new NotSupportedException(
                    "Setting a memory manager for an image-related frame is not allowed.");
        }
        super.setMemoryManager(memoryManager, cacheResult);
    }

    private static void writeFrameData(RasterImage frame, StreamContainer stream,
                                       IColorPalette palette, byte codeSize,
                                       Rectangle targetBounds, GifOptions gifOptions) {
        PixelWriter writer = new PixelWriter(frame, stream, palette, codeSize & 0xff, targetBounds, gifOptions
                .getMaxDiff(), gifOptions.getBackgroundColor());

        try {
            Rectangle bounds = Rectangle.intersect(frame.getBounds(), targetBounds);
            if (bounds.getWidth() > 0 && bounds.getHeight() > 0) {
                boolean interlaced = gifOptions.getInterlaced();
                GifFrameBlock gifFrameBlock = TypeHelper.as(frame, GifFrameBlock.class);
                GifPixelLoader loader = (gifFrameBlock == null) ? null : TypeHelper.as(gifFrameBlock.getDataLoader(), GifPixelLoader.class);

                // Interlace on save only when the source frame is not interlaced already.
                if (loader != null) {
                    // A GifPixelLoader source that is already interlaced is read as stored, and
                    // interlacing is applied only to a non-interlaced source when the options
                    // request it. The loader's sequential mode is set to the opposite of that
                    // choice and reset to false once the region has been written.
                    interlaced = !gifFrameBlock.getInterlaced() && gifOptions.getInterlaced();
                    loader.setSequentialMode(!interlaced);
                }

                if (interlaced) {
                    // Save frame with interlacement.
                    RegionProcessor.processInterlaced(bounds, frame.getWidth(), frame.getHeight(), writer, frame);
                } else {
                    // Save frame without interlacement.
                    RegionProcessor.process(bounds, writer, frame);
                }

                if (loader != null) {
                    loader.setSequentialMode(false);
                }
            }
            // With true, this does nothing if the pixel countdown already finished the stream. It
            // still runs when the target and frame bounds do not overlap.
            writer.finish(true);
        } finally {
            writer.close();
        }
    }

    @Override
    public long getFileFormat() {
        return 4L;
    }

    /**
     * <p>
     * Gets the width, in pixels, of frame.
     * </p>
     *
     * @return Image width in pixels.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * <p>
     * Gets the height, in pixels, of frame.
     * </p>
     *
     * @return Image height in pixels.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * <p>
     * Gets image pixel bits per pixel.
     * </p>
     *
     * @return Bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        verifyNotDisposed();
        return bitsPerPixel & 0xff;
    }

    @Override
    public int getFrameTime() {
        GifGraphicsControlBlock extension = getControlBlock();
        if (extension == null) {
            // default value
            return 10;
        }
        // The delay is stored in hundredths of a second. Example: a delay of 5 gives 50 ms.
        // Without a control block the frame time is 10.
        return (extension.getDelayTime() & 0xffff) * 10;
    }

    /**
     * <p>
     * Sets frame duration in milliseconds.
     * </p>
     * <p>
     * The value is stored in the graphics control block in hundredths of a
     * second, truncated to 16 bits. Nothing is set if the frame has no
     * graphics control block.
     * </p>
     *
     * @param value Duration in milliseconds.
     */
    public void setFrameTime(int value) {
        GifGraphicsControlBlock extension = getControlBlock();
        if (extension != null) {
            // Example: 125 ms stores 12 and reads back as 120 ms.
            extension.setDelayTime((value / 10) & 0xffff);
        }
    }

    /**
     * <p>
     * Gets a value indicating whether the pixels are interlaced.
     * </p>
     *
     * @return <c>true</c>if the pixels are interlaced; otherwise, <c>false</c>.
     */
    public boolean getInterlaced() {
        verifyNotDisposed();
        return (flags & 0xff & 0x40) != 0;
    }

    /**
     * <p>
     * Sets a value indicating whether the pixels are interlaced.
     * </p>
     *
     * @param value <c>true</c> if the pixels are interlaced; otherwise, <c>false</c>.
     */
    public void setInterlaced(boolean value) {
        verifyNotDisposed();
        // 0xbf clears only bit 6, the interlace bit.
        flags = value ? (byte) (flags & 0xff | 0x40)
                : (byte) (flags & 0xff & 0xbf);
    }

    /**
     * <p>
     * Specifies whether frame pixels are interlaced.
     * </p>
     */
    @Override
    public boolean isInterlaced() {
        return this.getInterlaced();
    }

    /**
     * <p>
     * Gets a value indicating whether color palette values are sorted by
     * importance.
     * </p>
     *
     * @return <c>true</c>if palette is sorted; otherwise, <c>false</c>.
     */
    public boolean isPaletteSorted() {
        verifyNotDisposed();
        return (flags & 0xff & 0x20) != 0;
    }

    /**
     * Sets a value indicating whether color palette values are sorted by
     * importance.
     *
     * @param value <c>true</c> if palette is sorted; otherwise, <c>false</c>.
     */
    public void setPaletteSorted(boolean value) {
        verifyNotDisposed();
        // 0xdf clears only bit 5, the sort bit.
        flags = value ? (byte) (flags & 0xff | 0x20)
                : (byte) (flags & 0xff & 0xdf);
    }

    /**
     * Gets Frame data bits per pixel according to GIF specifications.
     *
     * @return bits per pixel ranged value for GIF file format.
     */
    public byte getGifFrameBitsPerPixel() {
        verifyNotDisposed();
        return bitsPerPixel;
    }

    /**
     * Sets Frame data bits per pixel according to GIF specifications.
     *
     * @param value bits per pixel value in range [2, 8].
     */
    public void setGifFrameBitsPerPixel(byte value) {
        verifyNotDisposed();
        if ((value & 0xff) < 2 || (value & 0xff) > 8) {
            throw new ArgumentOutOfRangeException(GifFrameBlock.paramName,
                    StringHelper.concat(new String[]{"GifFrameBitsPerPixel is out of range [1, 4, 8] :", ByteHelper.toString(value)}));
        }
        this.bitsPerPixel = value;
    }

    /**
     * <p>
     * Gets the x-coordinate of the top-left corner of the image within its
     * logical screen.
     * </p>
     *
     * @return X-coordinate of image position inside logical screen.
     */
    public int getLeft() {
        verifyNotDisposed();
        return left;
    }

    /**
     * <p>
     * Sets the x-coordinate of the top-left corner of the image within its
     * logical screen.
     * </p>
     *
     * @param value X-coordinate of image position inside the logical screen of
     *              GifImage.
     */
    public void setLeft(int value) {
        verifyNotDisposed();
        this.left = value;
    }

    /**
     * <p>
     * Gets the y-coordinate of the top-left corner of the image within its
     * logical screen.
     * </p>
     *
     * @return Y-coordinate of image position inside logical screen.
     */
    public int getTop() {
        verifyNotDisposed();
        return top;
    }

    /**
     * <p>
     * Sets the y-coordinate of the top-left corner of the image within its
     * logical screen.
     * </p>
     *
     * @param value Y-coordinate of image position inside logical screen.
     */
    public void setTop(int value) {
        verifyNotDisposed();
        this.top = value;
    }

    @Override
    public int getFrameTop() {
        // Example: a left or top of -1 reads as 65535.
        return this.getTop() & 0xffff;
    }

    @Override
    public int getFrameLeft() {
        return this.getLeft() & 0xffff;
    }

    /**
     * <p>
     * Gets the disposal method used, mapped from the graphics control block.
     * </p>
     *
     * @return Disposal method value.
     */
    @Override
    public int getDisposalMethod() {
        GifGraphicsControlBlock extension = getControlBlock();
        if (extension == null) {
            return 1;
        }
        // GIF disposal 0 and 2 map to 1, 3 maps to 2, and 1 and all other values map to 0. A frame
        // without a control block reports 1.
        switch (extension.getDisposalMethod()) {
            case 0:
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Gets GIF packed flags.
     *
     * @return flags byte.
     */
    public byte getFlags() {
        verifyNotDisposed();
        return flags;
    }

    /**
     * Assign a new value to Gif Frame packed flags.
     *
     * @param value byte to set.
     */
    public void setFlags(byte value) {
        verifyNotDisposed();
        // Setting the current value returns early without checking palette consistency.
        if ((flags & 0xff) == (value & 0xff)) {
            return;
        }
        // Bit 7 has to agree with whether the frame has its own palette.
        if ((value & 0x80) > 0 && getPalette() == null) {
            throw new ArgumentOutOfRangeException(GifFrameBlock.paramName,
                    "The flags are incorrect since palette is not present but flags indicate it is.");
        }
        if ((value & 0x80) == 0 && getPalette() != null) {
            throw new ArgumentOutOfRangeException(GifFrameBlock.paramName,
                    "The flags are incorrect since palette is present but flags indicate it is not.");
        }
        // The size bits must describe the palette exactly. Example: 0x83 requires 2 << 3 = 16
        // entries.
        if (getPalette() != null
                && getPalette().getEntriesCount() != (2 << (value & 7))) {
            throw new ArgumentOutOfRangeException(GifFrameBlock.paramName,
                    "The flags are incorrect since palette entries count do not correspond to flags entries count.");
        }
        flags = value;
    }

    /**
     * <p>
     * Gets the nearest preceding GraphicsControlExtension defining the
     * GifFrameBlock logic (ex. defines the frame disposition method).
     * </p> Returns null if not found or if another GifFrameBlock is reached
     * first.
     *
     * @return GraphicsControlBlock or null.
     */
    public GifGraphicsControlBlock getControlBlock() {
        // Looks backward from this block through the container's blocks and stops at the first
        // control block or at the previous frame. The cached controlBlock, set only on composed
        // frames, is used only while the container is a GifImage.
        GifGraphicsControlBlock result = null;

        Image container = this.getContainer();
        if (container instanceof GifImage) {
            if (this.controlBlock != null) {
                return this.controlBlock;
            }

            IGifBlock[] blocks = ((GifImage) container).getGifBlocks();

            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    if (i > 0) {
                        for (int k = i - 1; k >= 0; k--) {
                            IGifBlock b = blocks[k];
                            if (TypeHelper.isInstance(b, GifGraphicsControlBlock.class)) {
                                result = (GifGraphicsControlBlock) b;
                                break;
                            } else if (b instanceof GifFrameBlock) {
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public boolean hasTransparentColor() {
        GifGraphicsControlBlock controlBlock = getControlBlock();
        return controlBlock != null && controlBlock.hasTransparentColor();
    }

    /**
     * Sets or resets if GIF has transparent color.
     *
     * @param value
     */
    @Override
    public void setTransparentColor(boolean value) {
        GifGraphicsControlBlock controlBlock = getControlBlock();
        if (controlBlock != null) {
            controlBlock.setTransparentColor(value);
        } else {
            if (!(getContainer() instanceof GifImage)) {
                throw new FrameworkException(
                        "The block does not belong to any image so transparent color can not be set.");
            }
            IGifBlock[] blocks = ((GifImage) getContainer()).getGifBlocks();
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    GifImage gifImage = TypeHelper.as(getContainer(), GifImage.class);
                    controlBlock = new GifGraphicsControlBlock();
                    controlBlock.setTransparentColor(value);
                    gifImage.insertBlock(i, controlBlock);
                }
            }
        }
    }

    /**
     * Gets GIF frame transparent color.
     *
     * @return Transparent color or Color.Empty if GIF does not have transparent
     * color.
     */
    @Override
    public Color getTransparentColor() {
        GifGraphicsControlBlock controlBlock = getControlBlock();
        if (controlBlock == null) {
            return Color.getEmpty();
        }

        IColorPalette palette = getEffectivePalette();
        int transparentColorIndex = controlBlock.getTransparentColorIndex() & 0xff;
        // An index outside the effective palette reports an empty color rather than throwing.
        if (transparentColorIndex < palette.getEntriesCount()) {
            return Color.fromArgb(palette.getArgb32Color(transparentColorIndex));
        }
        return Color.getEmpty();
    }

    /**
     * Sets GIF frame transparent color.
     *
     * @param value
     */
    @Override
    public void setTransparentColor(Color value) {
        IColorPalette palette = getEffectivePalette();
        setTransparentIndex(value.toArgb(), palette);
    }

    @Override
    public MemoryManager getMemoryManager() {
        // An attached frame shares its container's memory manager.
        return this.getContainer() != null ? this.getContainer().getMemoryManager() : super.getMemoryManager();
    }

    /**
     * Gets the background color of the containing image.
     *
     * @return background color
     */
    @Override
    public Color getBackgroundColor() {
        return this.getContainer().getBackgroundColor();
    }

    /**
     * <p>
     * Sets the background color of the containing image.
     * </p>
     *
     * @param value Background color.
     */
    @Override
    public void setBackgroundColor(Color value) {
        this.getContainer().setBackgroundColor(value);
    }

    /**
     * Gets an original ImageOptions object that was used to create the image
     * (if any).
     *
     * @return Original ImageOptions.
     */
    @Override
    public ImageOptionsBase getOriginalOptions() {
        if (null != this.getContainer()) {
            return ((GifImage) this.getContainer()).getCreationOptions();
        }
        return null;
    }

    /**
     * Adjust brightness of the frame palette.
     *
     * @param value Brightness value.
     */
    @Override
    public void adjustBrightness(int value) {
        // Only the frame's own palette is adjusted. A frame using the image palette is left
        // unchanged.
        if (getPalette() != null) {
            int[] entries = getPalette().getArgb32Entries();
            PixelFilters.adjustBrightness(entries, value);
            setPalette(new ColorPalette(entries));
        }
    }

    /**
     * Replace color values from a range with another color within the frame
     * boundaries.
     *
     * @param oldColor  The old color.
     * @param tolerance Tolerance.
     * @param newColor  The new color.
     */
    @Override
    public void replaceColor(int oldColor, byte tolerance, int newColor) {
        Image container = this.getContainer();
        ColorReplaceLoader loader = new ColorReplaceLoader(oldColor, tolerance, newColor, this,
                !TypeHelper.as(container, GifImage.class).hasTransparentColor());
        RegionProcessor.process(this.getBounds(), loader, container);
    }

    /**
     * <p>
     * Replaces non transparent colors with specified color.
     * </p>
     *
     * @param color Color to replace.
     */
    @Override
    public void replaceNonTransparentColors(int color) {
        BackgroundFillRaster loader = new BackgroundFillRaster(color, this, !TypeHelper.as(this.getContainer(), GifImage.class).hasTransparentColor());
        RegionProcessor.process(this.getBounds(), loader);
    }

    /**
     * The composed frame gets a fresh control block without transparency and keeps this frame's
     * time.
     */
    @Override
    public RasterImage getFullFrame() {
        GifFrameBlock newFrame = this.buildFrame(true);
        newFrame.controlBlock = new GifGraphicsControlBlock();
        newFrame.controlBlock.setFlags(GifGraphicsControlBlock.createFlags(false, false, 0));
        newFrame.controlBlock.setTransparentColor(false);
        newFrame.setFrameTime(this.getFrameTime());
        return newFrame;
    }

    /**
     * The composed full frame is cached into this frame and its size adopted before resizing. The
     * frame is marked cached even if caching throws.
     */
    public void resizeWithCanvas(int width, int height, int resizeType) {
        RasterImage image = getFullFrame();
        try {
            this.cacheFromLoader((IRasterImageArgb32PixelLoader) image);
            this.updateDimensions(image.getWidth(), image.getHeight());
            this.onCached();
        } finally {
            this.markCached(true);
        }
        resize(width, height, resizeType);
    }

    @Override
    public IColorPalette getOwnerPalette() {
        return this.getContainer() != null ? this.getContainer().getPalette() : this.getPalette();
    }

    @Override
    public boolean trySetOwnerPalette(IColorPalette value) {
        // Without a container nothing is applied and false is returned.
        boolean containerExists = this.getContainer() != null;
        if (containerExists) {
            this.getContainer().setPalette(value);
        }
        return containerExists;
    }

    /**
     * Recomputes the frame position for a transformed canvas of the given size.
     *
     * @param alignment  Transformation kind.
     * @param canvasSize Canvas size.
     */
    public void alignInCanvas(int alignment, Size canvasSize) {
        // Each case derives the new position from the old offsets and the canvas size. Example: a
        // 100x80 canvas with a 20x10 frame at (5, 7) gives (75, 63) for cases 2 and 12, and (63,
        // 5) for cases 1 and 15. Unlisted codes leave the position unchanged.
        int x, y;
        switch (alignment) {
            case 1:
            case 15:
                x = canvasSize.getHeight() - height - (getTop() & 0xffff);
                y = getLeft() & 0xffff;
                break;
            case 2:
            case 12:
                x = canvasSize.getWidth() - width - (getLeft() & 0xffff);
                y = canvasSize.getHeight() - height - (getTop() & 0xffff);
                break;
            case 3:
            case 13:
                x = getTop() & 0xffff;
                y = canvasSize.getWidth() - width - (getLeft() & 0xffff);
                break;
            case 4:
            case 10:
                x = canvasSize.getWidth() - width - (getLeft() & 0xffff);
                y = getTop() & 0xffff;
                break;
            case 5:
            case 11:
                x = getTop() & 0xffff;
                y = getLeft() & 0xffff;
                break;
            case 6:
            case 8:
                x = getLeft() & 0xffff;
                y = canvasSize.getHeight() - height - (getTop() & 0xffff);
                break;
            case 7:
            case 9:
                x = canvasSize.getHeight() - height - (getTop() & 0xffff);
                y = canvasSize.getWidth() - width - (getLeft() & 0xffff);
                break;
            default:
                return;
        }
        // Both results are stored as unsigned 16-bit values.
        setLeft(x & 0xffff);
        setTop(y & 0xffff);
    }

    // Nothing to write for a frame here.
    @Override
    public void saveHeader(Stream outputStream) {
    }

    @Override
    protected void saveData(Stream outputStream) {
        this.verifyNotDisposed();

        StreamContainer stream = new StreamContainer(outputStream);
        try {
            // Writes the descriptor, then the local palette if present, then the LZW code size and
            // the data. A MaxDiff of 0 keeps the encoding lossless, and the interlace option
            // follows the frame flag.
            GifFrameBlock.writeImageDescriptor(stream, new Rectangle(this.left & 0xffff, this.top & 0xffff, this.width, this.height), this.flags);
            IColorPalette palette = this.getPalette();
            if (palette != null) {
                GifBlockIO.writePalette(stream, palette);
            }
            GifOptions gifOptions = new GifOptions();
            gifOptions.setInterlaced(getInterlaced());
            gifOptions.setMaxDiff(0);
            GifFrameBlock.writeFrame(this, stream, this.getEffectivePalette(), this.bitsPerPixel,
                    this.getBounds(), gifOptions);
        } finally {
            stream.close();
        }
    }

    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPaletteChanging(IColorPalette oldPalette,
                                     IColorPalette newPalette) {
        // The transparent index is recomputed against the incoming palette before it replaces the
        // old one. With a null new palette the effective palette is used, so the same color stays
        // transparent.
        if (this.hasTransparentColor()) {
            // keep the transparent color by re-mapping it into the new palette
            int transparentColor = this.getTransparentColor().toArgb();
            IColorPalette effectivePalette = newPalette;
            if (effectivePalette == null) {
                effectivePalette = this.getEffectivePalette();
            }
            this.setTransparentIndex(transparentColor, effectivePalette);
        }
        super.onPaletteChanging(oldPalette, newPalette);
    }

    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // The flags are rebuilt from the new palette with the sorted and interlaced bits kept, so
        // the size bits always match the palette.
        byte probableNewFlags = GifFrameBlock.createFlags(newPalette, (this.flags & 0x20) > 0, (this.flags & 0x40) > 0);

        this.flags = probableNewFlags;

        if (this.isFirstFrame()) {
            // bits per pixel follow the palette of the first frame
            IColorPalette effectivePalate = newPalette;
            if (effectivePalate == null) {
                effectivePalate = this.getEffectivePalette();
            }
            byte bitsPerPixel = (byte) BitDepthTables.bitsForPalette(effectivePalate);
            // This throws unless the palette maps to 2..8 bits.
            this.setGifFrameBitsPerPixel(bitsPerPixel);
        }
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * Gets the effective palette based on precedence. GifFrameBlock palette has
     * first priority and GifImage palette will be taken if no such set.
     *
     * @return Gif color palette.
     */
    public IColorPalette getEffectivePalette() {
        IColorPalette imagePallete = null;
        if (this.getContainer() != null) {
            imagePallete = this.getContainer().getPalette();
        }
        return GifFrameBlock.getColorPalette(this.getPalette(), imagePallete);
    }

    /**
     * Stores the nearest palette index to the color and enables transparency. If no control block
     * precedes this frame, one is inserted at this frame's index, directly before it. This needs a
     * GifImage container.
     */
    private void setTransparentIndex(int argb32Color, IColorPalette palette) {
        GifGraphicsControlBlock extension = this.getControlBlock();

        if (extension == null) {
            if (!(this.getContainer() instanceof GifImage)) {
                throw new FrameworkException("The block does not belong to any image so transparent color could not be set.");
            }

            IGifBlock[] blocks = ((GifImage) this.getContainer()).getGifBlocks();

            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    GifImage gifImage = (GifImage) this.getContainer();
                    extension = new GifGraphicsControlBlock();
                    extension.setTransparentColorIndex((byte) palette.getNearestColorIndex(argb32Color));
                    extension.setTransparentColor(true);
                    gifImage.insertBlock(i, extension);
                    break;
                }
            }
        } else {
            byte transparentColorIndex = (byte) palette.getNearestColorIndex(argb32Color);
            extension.setTransparentColorIndex(transparentColorIndex);
            extension.setTransparentColor(true);
        }
    }

    private void initialize(IColorPalette colorPalette, int left, int top, int width, int height, boolean sorted,
                            boolean interlaced, byte bitsPerPixel) {
        // The flags are computed first, so an invalid palette throws before any field is set.
        this.flags = createFlags(colorPalette, sorted, interlaced);

        this.left = left;
        this.top = top;
        // Bits per pixel is compared unsigned and clamped to [2, 8]. Example: 1 becomes 2, and 12
        // or (byte) -1 become 8.
        if ((bitsPerPixel & 0xff) > 8) {
            this.bitsPerPixel = (byte) 0x08;
        } else if ((bitsPerPixel & 0xff) < 2) {
            this.bitsPerPixel = 0x02;
        } else {
            this.bitsPerPixel = bitsPerPixel;
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Gives every page its position and the page index that composition restarts from. Page 0 and
     * pages without a control block keep the running value. Disposal methods 0 and 2 restart at
     * the page itself.
     */
    private void updateRestoreIndices() {
        final GifImage container = (GifImage) getContainer();
        if (container == null) {
            return;
        }
        int r = 0;
        int index = 0;
        for (Image p : container.getPages()) {
            GifFrameBlock frame = (GifFrameBlock) p;
            if (index > 0) {
                GifGraphicsControlBlock ctrlBlock = frame.getControlBlock();
                if (ctrlBlock != null) {
                    switch (ctrlBlock.getDisposalMethod()) {
                        case 0:
                        case 2:
                            r = index;
                            break;
                        case 3:
                            r = MathUtils.min(0, index - 2);
                            break;
                        default:
                            break;
                    }
                }
            }
            frame.restoreIndex = r;
            frame.frameIndex = index++;
        }
    }

    /**
     * Composes this frame over the frames it depends on. If the container holds fewer than two
     * pages, it returns this frame itself rather than a copy.
     */
    private GifFrameBlock buildFrame(boolean addIndex) {
        if (addIndex) {
            updateRestoreIndices();
        }
        GifImage container = (GifImage) this.getContainer();
        if (container == null || container.getPageCount() < 2) {
            return this;
        }
        GifGraphicsControlBlock currFrameCtrlBlock = this.getControlBlock();
        GifFrameBlock baseFrame = null;
        boolean needDispose = true;
        try {
            // The current frame's disposal method 2 starts from a canvas filled with the
            // background color. A restore index equal to the frame index starts from an empty
            // canvas. Otherwise the previous page is composed recursively with addIndex false, so
            // the indices are computed once and the recursion depth grows with the frame number.
            if (currFrameCtrlBlock != null
                    && currFrameCtrlBlock.getDisposalMethod() == 2) {
                baseFrame = new GifFrameBlock(0, 0, container.getWidth() & 0xFFFF, container.getHeight() & 0xFFFF);
                int[] data = new int[baseFrame.width];
                Arrays.fill(data, getBackgroundColor().toArgb());
                for (int y = 0; y < baseFrame.height; y++) {
                    baseFrame.saveArgb32Pixels(new Rectangle(0, y, baseFrame.width, 1), data);
                }
            } else if (restoreIndex == frameIndex) {
                baseFrame = new GifFrameBlock(0, 0, container.getWidth() & 0xFFFF, container.getHeight() & 0xFFFF);
            } else {
                baseFrame = ((GifFrameBlock) container.getPages()[frameIndex - 1]).buildFrame(false);
            }
            // Cleared only after a base frame was built, so the finally block closes a half-built
            // canvas when an exception escapes.
            needDispose = false;
        } finally {
            if (needDispose && baseFrame != null) {
                baseFrame.close();
                baseFrame = null;
            }
        }
        // This frame's pixels are alpha-blended at its own left/top offset on top of the base
        // canvas, which takes this frame's settings, container and control block.
        baseFrame.setImageSettings(this.getImageSettings());
        this.copyPixelsTo(baseFrame, this);
        return baseFrame;
    }

    private void copyPixelsTo(RasterImage target, RasterImage source) {
        GifFrameBlock frame = (GifFrameBlock) source;
        // The offsets are read as unsigned 16-bit values, matching the descriptor fields.
        Rectangle frBounds = new Rectangle(frame.getLeft() & 0xFFFF, frame.getTop() & 0xFFFF, frame.width, frame.height);
        AlphaBlendRasterLoader drawer = new AlphaBlendRasterLoader(source, frBounds, target);
        target.setContainer(this.getContainer());
        ((GifFrameBlock) target).controlBlock = this.getControlBlock();
        target.loadPartialArgb32Pixels(frBounds, drawer);
    }

    // extract common logic from constructors
    private void initFromLoader(RasterImageWrapper loader, int left, int top, boolean sorted, boolean interlaced,
                                byte bitsPerPixel) {
        // If initialization fails, the wrapper is disposed here. On success it is owned by this
        // frame as its data loader.
        boolean needDispose = true;
        try {
            RasterImage image = loader.getImage();
            this.initialize(image.getPalette(), left, top, image.getWidth(), image.getHeight(), sorted, interlaced,
                    bitsPerPixel);
            this.setPalette(image.getPalette());
            this.setDataLoader(loader);
            needDispose = false;
        } finally {
            if (needDispose) {
                loader.dispose();
            }
        }
    }

    /**
     * Class is used to process current GifFrameBlock pixels and save it into
     * quantized GIF frame format.
     */
    private static class PixelWriter extends DisposableObject implements IAdvancedBufferProcessor, IPartialArgb32PixelLoader, IPartialRawDataLoader,
            IPaintable {
        private final StreamContainer outputStream;
        private final IColorPalette palette;
        private final CachedColorPalette quantizer;
        private final LzwEncoder lzwEncoder;
        private final Rectangle bounds = new Rectangle();
        private final RasterImage image;
        private final ArrayAllocator<Byte> pixelBuffer;
        private final Color backgroundColor = new Color();
        private final boolean hasBackground;
        // data buffer in form of index in palette color
        private byte[] indexBuffer;
        private int indexCount;
        private int remainingPixels;
        private final InterlacedArgb32PixelLoader partialLoader;

        public PixelWriter(RasterImage image, StreamContainer stream, IColorPalette palette, int bitsPerPixel,
                           Rectangle targetBounds, int maxDiff, Color backgroundColor) {
            this.image = image;
            this.palette = palette;
            backgroundColor.CloneTo(this.backgroundColor);
            this.hasBackground = !backgroundColor.isEmpty();
            this.outputStream = new StreamContainer(stream.getUnderlyingStream());
            this.outputStream.seekBegin();
            // A positive MaxDiff selects the transparency-aware encoder, which receives the
            // control block's transparent index or -1 when there is none. A MaxDiff of 0 selects
            // the plain encoder.
            if (maxDiff > 0) {
                int transparentIndex = -1;
                GifFrameBlock frame = TypeHelper.as(image, GifFrameBlock.class);
                if (frame != null) {
                    GifGraphicsControlBlock extension = frame.getControlBlock();
                    if (extension != null) {
                        transparentIndex = extension.getTransparentColorIndex() & 0xFF;
                    }
                }
                lzwEncoder = new TransparentLzwEncoder(this, bitsPerPixel, maxDiff, palette, transparentIndex);
            } else {
                lzwEncoder = new LzwEncoder(this, bitsPerPixel);
            }

            lzwEncoder.initialize();
            targetBounds.CloneTo(this.bounds);
            // The countdown covers the whole target area. When it reaches 0 the encoder is
            // completed from inside process(), and the later finish(true) returns early.
            this.remainingPixels = targetBounds.getWidth() * targetBounds.getHeight();
            // Under a memory limit, a small reusable buffer is used per call and the palette is
            // searched directly. Otherwise one index buffer holds the whole target area, width *
            // height bytes, and a cached palette speeds up the lookups.
            if (this.image.getMemoryManager().hasLimit()) {
                this.pixelBuffer = AbstractArrayCache.create(byte.class, 1);
                this.quantizer = null;
            } else {
                this.indexBuffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateRawArray(byte.class,
                        (long) targetBounds.getWidth() * targetBounds.getHeight());
                this.quantizer = new CachedColorPalette(palette);
                this.pixelBuffer = null;
            }
            this.partialLoader = new InterlacedArgb32PixelLoader(this.image, bounds, this, palette, true);
        }

        @Override
        public void process(Rectangle rectangle, int[] data, Point pt, Point pt2) {
            if (pixelBuffer != null) {
                processArgbRows(rectangle, data);
            } else {
                indexCount = encodeIndices(indexBuffer, indexCount, data, quantizer);
                remainingPixels -= data.length;
                if (remainingPixels == 0) {
                    finish(false);
                }
            }
        }

        @Override
        public void process(Rectangle rectangle, byte[] data, Point pt, Point pt2) {
            lzwEncoder.write(data, data.length);
            remainingPixels -= data.length;
            // all pixels were written, so the terminating block is added
            if (remainingPixels == 0) {
                // Raw index data goes straight to the encoder, and the terminating block is
                // written once the countdown reaches 0.
                lzwEncoder.complete(bounds.getHeight());
            }
        }

        @Override
        public void process(Rectangle rectangle, byte[] data, Point pt, Point pt2,
                            LoadOptions loadOptions) {
            throw new NotImplementedException();
        }

        @Override
        public void processBuffer(byte[] buffer, int count) {
            // Encoder output is appended to this writer's own container over the caller's
            // underlying stream.
            outputStream.write(buffer, 0, count);
        }

        @Override
        public void finishRow() {
        }

        @Override
        public void finishRows(int regionHeight) {
        }

        @Override
        public void paint(Rectangle rectangle) {
            image.loadPartialArgb32Pixels(rectangle, partialLoader);
        }

        public void finish(boolean controlledByRemaining) {
            if (controlledByRemaining && remainingPixels <= 0) {
                return;
            }
            // The loader is flushed before complete() so nothing it still holds arrives after the
            // stream has been terminated.
            partialLoader.flush();

            lzwEncoder.write(indexBuffer, indexCount);
            lzwEncoder.complete(bounds.getHeight());
        }

        /**
         * <p>
         * Converts colors to palette indices and stores them in the target
         * array; a full buffer is passed to the encoder and reused.
         * </p>
         * <p>
         * Fully transparent pixels get the transparent index when one is known.
         * </p>
         *
         * @param res    Target array.
         * @param offset Array offset to set target bytes.
         * @param argbs  Source array to read original data (pixels as integer array).
         * @param cached Palette used to find color indices.
         * @return new target byte array offset.
         */
        private int encodeIndices(byte[] res, int offset, int[] argbs, IColorPalette cached) {
            // Returns the count of indices still waiting in res. Each time res fills, it is passed
            // to the encoder and refilled from index 0. Example: res length 100, offset 90 and 25
            // pixels give a first pass of 10, a write of 100 indices, then a second pass of 15, so
            // 15 is returned.
            int index = offset;
            int bufSpace = res.length - index;
            int count = MathUtils.min(bufSpace, argbs.length);
            int from = 0;
            int zeroClr = 0;
            int zeroIndex = -1;
            GifFrameBlock gifFrameBlock = TypeHelper.as(image, GifFrameBlock.class);
            if (gifFrameBlock != null && gifFrameBlock.getControlBlock() != null && gifFrameBlock.hasTransparentColor()) {
                int transparentIndex = gifFrameBlock.getControlBlock().getTransparentColorIndex() & 0xff;
                Color transparentColor = gifFrameBlock.getTransparentColor();
                // The control block's own index is used only when the quantizing palette has as
                // many entries as the effective palette and that entry holds exactly the
                // transparent color. Otherwise the nearest index to the transparent color is used.
                zeroIndex = ((cached.getEntriesCount() == gifFrameBlock.getEffectivePalette().getEntriesCount())
                        && cached.getEntriesCount() > transparentIndex &&
                        cached.getArgb32Color(transparentIndex) == transparentColor.toArgb()
                        ? (byte) transparentIndex : (byte) cached.getNearestColorIndex(transparentColor)) & 0xff;
            } else if (image.hasAlpha()) {
                zeroIndex = 0;
            }

            IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();

            do {
                if (zeroIndex == -1) {
                    for (int i = 0; i < count; i++) {
                        if (interruptMonitor != null && interruptMonitor.isInterrupted()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        int clr = 0x00000000;
                        if (this.hasBackground) {
                            clr = compositeOverBackground(argbs[from++], backgroundColor);
                        } else {
                            clr = toOpaqueArgb(argbs[from++]);
                        }
                        res[index++] = (byte) cached.getNearestColorIndex(clr);
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        if (interruptMonitor != null && interruptMonitor.isInterrupted()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        int clr = 0x00000000;
                        if (this.hasBackground) {
                            clr = compositeOverBackground(argbs[from++], backgroundColor);
                        } else {
                            clr = toOpaqueArgb(argbs[from++]);
                        }
                        // After toOpaqueArgb or compositeOverBackground, a visible pixel always
                        // has alpha 0xFF. So only a fully transparent pixel can equal zeroClr, and
                        // opaque black (0xFF000000) never does.
                        res[index++] = (clr == zeroClr) ? (byte) zeroIndex : (byte) cached.getNearestColorIndex(clr);
                    }
                }
                if (res.length - index == 0) {
                    lzwEncoder.write(res, index);
                    index = 0;
                }
                count = MathUtils.min(res.length - index, argbs.length - from);
            } while (count > 0);
            return index;
        }

        @Override
        protected void releaseManagedResources() {
            // Only the loader and the writer's own stream container are released, not the caller's
            // stream.
            partialLoader.dispose();
            this.outputStream.dispose();
            super.releaseManagedResources();
        }

        /**
         * Example: 0x80112233 becomes 0xFF112233, and any color with alpha 0 becomes 0.
         */
        protected static int toOpaqueArgb(int argb) {
            // simply replace any non-zero alpha with 0xff alpha
            return argb == 0 || (argb >> 24) == 0 ? 0x00000000 : (int) ((argb | 0xFF000000L) & 0xFFFFFFFFL);
        }

        /**
         * Each channel is weighted by alpha and the background channel by 255 - alpha, giving an
         * opaque result. Fully transparent input stays 0 and is not filled with the background,
         * and fully opaque input is only forced to alpha 0xFF.
         */
        protected static int compositeOverBackground(int argb, Color background) {
            int alpha = argb >> 24 & 0xFF;
            if (argb == 0 || alpha == 0) {
                return 0x00000000;
            } else if (alpha == 255) {
                return (int) ((argb | 0xFF000000L) & 0xFFFFFFFFL);
            }

            int red = (argb >> 16) & 0xff;
            int green = (argb >> 8) & 0xff;
            int blue = argb & 0xff;

            red = UnpremultiplyLoader.multiplyChannel(red, alpha);
            green = UnpremultiplyLoader.multiplyChannel(green, alpha);
            blue = UnpremultiplyLoader.multiplyChannel(blue, alpha);

            red += UnpremultiplyLoader.multiplyChannel(background.getR() & 0xff, 255 - alpha);
            green += UnpremultiplyLoader.multiplyChannel(background.getG() & 0xff, 255 - alpha);
            blue += UnpremultiplyLoader.multiplyChannel(background.getB() & 0xff, 255 - alpha);

            return (int) ((red << 16 | green << 8 | blue | 0xFF000000L) & 0xFFFFFFFFL);
        }

        /**
         * Each call takes a buffer sized to the incoming rectangle. The last chunk is written and
         * terminated by finish(false), and earlier chunks are written at once.
         */
        private void processArgbRows(Rectangle rectangle, int[] data) {
            this.indexBuffer = (byte[]) this.pixelBuffer.get(rectangle.getWidth() * rectangle.getHeight());
            indexCount = 0;
            indexCount = encodeIndices(indexBuffer, indexCount, data, this.palette);

            remainingPixels -= data.length;
            if (remainingPixels == 0) {
                finish(false);
            }
            else {
                // write data to stream;
                this.lzwEncoder.write(this.indexBuffer, this.indexCount);
            }
        }
    }
}
