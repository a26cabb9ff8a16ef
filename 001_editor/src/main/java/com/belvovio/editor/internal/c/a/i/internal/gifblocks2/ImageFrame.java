package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.i.internal.gif2.ImageBlock;
import com.belvovio.editor.internal.c.a.i.internal.gif2.IndexedFrame;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.GifLzwEncoder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RowWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImageProxy;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.c.a.i.internal.resample.RowOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A GIF image frame. It writes the image descriptor, an optional local palette, the minimum code
 * size byte, and LZW-compressed indices.
 */
public final class ImageFrame extends RasterImage2 implements ImageBlock {
    /*
     *  Position:       Length:         Contents:
     *  0               1 byte          0x2C
     *  1               2 bytes         X position of image on the display
     *  3               2 bytes         Y position of image on the display
     *  5               2 bytes         Width of the image in pixels
     *  7               2 bytes         Height of the image in pixels
     *  9               1 byte          Packed Fields
     */
    /**
     * Image separator value.
     */
    public static final int IMAGE_SEPARATOR = 0x2C;
    /**
     * Default LZW size.
     */
    public static final int DEFAULT_LZW_SIZE = 10;
    /**
     * Bits per pixel.
     */
    private byte bitsPerPixel2;
    /**
     * Width of the image.
     */
    private int width;
    /**
     * Height of the image.
     */
    private int height;
    /**
     * X position of the image.
     */
    private int left;
    /**
     * Y position of the image.
     */
    private int top;
    /**
     * Packed bits flags.
     */
    private byte flags;

//region Constructor

    /**
     * Initializes new frame of the specified size.
     *
     * @param width  Width of the frame.
     * @param height Height of the frame.
     */
    public ImageFrame(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Initializes new frame of the specified size and position in the logical screen.
     *
     * @param left   X position of the frame.
     * @param top    Y position of the frame.
     * @param width  Width of the frame.
     * @param height Height of the frame.
     */
    public ImageFrame(int left, int top, int width, int height) {
        // Defaults: no cache or palette, unsorted, not interlaced, 8 bits per pixel.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /**
     * Initializes new frame of the specified size and position in the logical screen. Frame uses color palette given as
     * parameter.
     *
     * @param left         X position of the frame.
     * @param top          Y position of the frame.
     * @param width        Width of the frame.
     * @param height       Height of the frame.
     * @param palette      Color palette that is associated with frame.
     * @param sorted       if set to <code>true</code> GIF frame is sorted.
     * @param interlaced   if set to <code>true</code> GIF frame is interlaced.
     * @param bitsPerPixel The number of bits per pixel.
     */
    public ImageFrame(int left, int top, int width, int height, ColorMap2 palette, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        this(null, left, top, width, height, palette, sorted, interlaced, bitsPerPixel);
    }

    public ImageFrame(RasterImage3 proxy) {
        this(proxy, 0, 0, false, false, (byte) 8);
    }

    public ImageFrame(RasterImage3 proxy, int left, int top) {
        this(proxy, left, top, false, false, (byte) 8);
    }

    public ImageFrame(RasterImage3 proxy, int left, int top, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        if (proxy == null)
            throw new ArgumentNullException("image");

        // The wrapper is disposed by initializeFromImage if setup fails.
        initializeFromImage(new RasterImageProxy(proxy), left, top, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Initializes new instance of the <see cref="ImageFrame" /> class.
     *
     * @param imageSource Cache of the frame.
     * @param left        The left position of the image.
     * @param top         The top position of the image.
     * @param width       The width of the image.
     * @param height      The height of the image.
     * @param palette     Color palette used by the image.
     * @param sorted      if set to <code>true</code>, the color palette is sorted.
     * @param interlaced  if set to <code>true</code>, the image pixels data is interlaced (encoded in four passes);
     *                    otherwise image pixels data is sequential.
     */
    public ImageFrame(IndexedFrame imageSource, int left, int top, int width, int height, ColorMap2 palette, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        super(palette);

        // The descriptor stores width and height as 16-bit values, so they are masked here, e.g.
        // 70000 becomes 4464.
        initialize(palette, left, top, (int) width & 0xFFFF, (int) height & 0xFFFF, sorted, interlaced, bitsPerPixel);
        if (imageSource != null) {
            // An optional source becomes the pixel cache and receives this frame for transparency.
            setCache(imageSource);
            imageSource.setTransparency(this);
        }
    }

//endregion

//region Properties

    /**
     * Gets the width of the image.
     *
     * @return Width of the image.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of the image.
     *
     * @return Height of the image.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the bits per pixel of the frame as an unsigned value.
     *
     * @return Bits per pixel of the frame.
     */
    @Override
    public int getChannelCount() {
        ensureNotDisposed();

        // Read as unsigned. The stored value is kept within 2..8 by setBitsPerPixel and
        // initialize.
        return (int) (bitsPerPixel2 & 0xFF);
    }

    /**
     * Gets a value indicating whether the frame pixels are stored in 4 passes (interlaced) or in a sequential order.
     *
     * @return If <code>true</code> frame pixels are stored in 4 passes (interlaced). Sequential order otherwise.
     */
    public boolean isInterlaced() {
        ensureNotDisposed();
        // Bit 6 (0x40) of the packed byte is the interlace flag.
        return (flags & 0x40) != 0;
    }

    /**
     * Sets a value indicating whether the frame pixels are stored in 4 passes (interlaced) or in a sequential order.
     *
     * @param value If <code>true</code> frame pixels are stored in 4 passes (interlaced). Sequential order otherwise.
     */
    public void setInterlaced(boolean value) {
        ensureNotDisposed();

        // Precedence makes this (flags & 0xFF) | 0x40. 0xBF clears only bit 6.
        flags = value ? (byte) (flags & 0xFF | 0x40) : (byte) (flags & 0xBF);
    }

    /**
     * Gets a value indicating whether local color palette is sorted. Most important colors are placed first in the table.
     *
     * @return If <code>true</code> local color palette is sorted; otherwise, <c>false</c>.
     */
    public boolean isSorted() {
        ensureNotDisposed();
        return (flags & 0x20) != 0;
    }

    /**
     * Sets a value indicating whether local color palette is sorted. Most important colors are placed first in the table.
     *
     * @param value If <code>true</code> local color palette is sorted; otherwise, <c>false</c>.
     */
    public void setSorted(boolean value) {
        ensureNotDisposed();

        // Bit 5 (0x20) is the sort flag. 0xDF clears only that bit.
        flags = value ? (byte) (flags & 0xFF | 0x20) : (byte) (flags & 0xDF);
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return Number of bits per pixel. Minimum value is 2 bits. Maximum value is 8 bits.
     */
    public byte getBitsPerPixel3() {
        ensureNotDisposed();
        return bitsPerPixel2;
    }

    /**
     * Sets the number of bits per pixel.
     *
     * @param value Number of bits per pixel. Minimum value is 2 bits. Maximum value is 8 bits.
     */
    public void setBitsPerPixel(byte value) {
        ensureNotDisposed();
        // The unsigned comparison means a negative byte such as (byte) 0x90 is rejected as 144,
        // too big.
        if ((int) (value & 0xFF) > 8)
            throw new ArgumentOutOfRangeException("value", "Too big bits per pixel. The maximal allowed is 8 bits.");
        if ((int) (value & 0xFF) < 2)
            throw new ArgumentOutOfRangeException("value", "Too small bits per pixel. The minimal allowed is 2 bits.");

        bitsPerPixel2 = value;
    }

    /**
     * Gets the X position of the frame canvas within the logical screen.
     *
     * @return X position of the frame.
     */
    public int getLeft() {
        ensureNotDisposed();
        return left;
    }

    /**
     * Sets the X position of the frame canvas within the logical screen.
     *
     * @param value X position of the frame.
     */
    public void setLeft(int value) {
        ensureNotDisposed();
        left = value;
    }

    /**
     * Gets the Y position of the frame canvas within the logical screen.
     *
     * @return Y position of the frame.
     */
    public int getTop() {
        ensureNotDisposed();
        return top;
    }

    /**
     * Sets the Y position of the frame canvas within the logical screen.
     *
     * @param value Y position of the frame.
     */
    public void setTop(int value) {
        ensureNotDisposed();
        top = value;
    }

    /**
     * Gets the packed flags of the image block.
     *
     * @return Block's flags.
     */
    public byte getFlags() {
        ensureNotDisposed();
        return flags;
    }

    /**
     * Sets the packed flags of the image block. The local palette flag (the most significant bit) must match the
     * presence of a local palette.
     *
     * @param value Packed flags.
     */
    public void setFlags(byte value) {
        ensureNotDisposed();
        // An unchanged value returns before any consistency check runs.
        if (flags == value)
            return;
        // Bit 7 must match the presence of a local palette. The low 3 bits n must give the entry
        // count as 2 << n, e.g. 16 entries needs n = 3.
        if ((value & 0x80) > 0 && getColorSpace() == null)
            throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is not present but flags indicate it is.");
        if ((value & 0x80) == 0 && getColorSpace() != null)
            throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is present but flags indicate it is not.");
        if (getColorSpace() != null && getColorSpace().getEntryCount() != (2 << (value & 7)))
            throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette entries count do not correspond to flags entries count.");

        flags = value;
    }

//endregion

//region IImageBlock Implementation

    public GraphicsControlBlock getGraphicControl() {
        GraphicsControlBlock result = null;

        // The control block counts only if it sits immediately before this frame in the parent's
        // block list. A first frame, or a frame without a GIF parent, gets null.
        if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
            ImageBlock[] blocks = TypeHelper.cast(getParent(), GifImage2.class).getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    if (i > 0 && TypeHelper.isInstance(blocks[i - 1], GraphicsControlBlock.class)) {
                        result = (GraphicsControlBlock) blocks[i - 1];
                    }

                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Gets a value indicating whether the frame has a transparent color.
     *
     * @return True if the graphics control block of the frame has a transparent color.
     */
    @Override
    public boolean isIndexed() {
        GraphicsControlBlock graphicControl = getGraphicControl();
        if (graphicControl == null)
            return false;

        return graphicControl.hasTransparentColor();
    }

    /**
     * Sets a value indicating whether the frame has a transparent color, adding a graphics control block when needed.
     *
     * @param value True if the frame has a transparent color.
     */
    @Override
    public void setIndexed(boolean value) {
        // An existing control block is updated in place.
        if (getGraphicControl() != null) {
            getGraphicControl().setTransparentColor(value);
            return;
        }

        if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
            ImageBlock[] blocks = TypeHelper.cast(getParent(), GifImage2.class).getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    GifImage2 parent = (GifImage2) TypeHelper.cast(getParent(), GifImage2.class);
                    GraphicsControlBlock gcBlock = new GraphicsControlBlock();
                    gcBlock.setTransparentColor(value);
                    // Inserting at the frame's index puts the new block directly before it, where
                    // getGraphicControl looks.
                    parent.insertBlock(i, gcBlock);
                }
            }

            return;
        }

        // Reached only when the parent is not a GIF image.
        throw new InvalidOperationException("The block does not belong to any image and transparent color could not be set.");
    }

    /**
     * Gets the transparent color of the frame.
     *
     * @return The transparent color, or 0 when none is set.
     */
    @Override
    public int getLayerCount() {
        // Without a control block there is no transparency, and 0 is returned.
        GraphicsControlBlock graphicControl = getGraphicControl();
        if (graphicControl == null)
            return 0;

        // Throws DataLoadException when neither a local nor a global palette exists.
        ColorMap2 palette = getEffectivePalette();
        // The index is read unsigned. An index beyond the palette yields 0 instead of a color.
        if (palette != null && (int) (graphicControl.getTransparentColorIndex() & 0xFF) < palette.getEntryCount()) {
            return palette.colorAt((int) (graphicControl.getTransparentColorIndex() & 0xFF));
        }

        return 0;
    }

    /**
     * Sets the transparent color of the frame, adding a graphics control block when needed.
     *
     * @param value The transparent color.
     */
    @Override
    public void setLayerCount(int value) {
        GraphicsControlBlock graphicControl = getGraphicControl();
        // The palette is resolved before any block is inserted, so a missing palette throws with
        // the block list unchanged.
        ColorMap2 palette = getEffectivePalette();
        int entryColor = value;

        if (graphicControl == null) {
            if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
                ImageBlock[] blocks = TypeHelper.cast(getParent(), GifImage2.class).getBlocks();

                for (int i = 0; i < blocks.length; i++) {
                    if (blocks[i] == this) {
                        GifImage2 parent = TypeHelper.cast(getParent(), GifImage2.class);

                        GraphicsControlBlock gcBlock = new GraphicsControlBlock();
                        // A new control block gets the color's index (truncated to a byte) and has
                        // transparency switched on.
                        gcBlock.setTransparentColorIndex((byte) palette.indexOf(entryColor));
                        gcBlock.setTransparentColor(true);

                        parent.insertBlock(i, gcBlock);

                        return;
                    }
                }
            } else {
                throw new InvalidOperationException("The block does not belong to any image and transparent color could not be set.");
            }
        }

        if (palette != null) {
            // An existing block only gets the new index; its transparency flag is left as it was.
            graphicControl.setTransparentColorIndex((byte) palette.indexOf(entryColor));
        }
    }

//endregion

    /**
     * Resolves the effective palette for GIF image frame.
     *
     * @param localPalette Local palette assigned to the frame.
     * @param globalPalette Global palette assigned to the GIF image.
     * @return The effective palette.
     */
    public static ColorMap2 resolvePalette(ColorMap2 localPalette, ColorMap2 globalPalette) {
        // A local palette takes precedence over the global one.
        ColorMap2 palette = null;

        if (localPalette != null)
            palette = localPalette;
        else if (globalPalette != null)
            palette = globalPalette;

        if (palette == null)
            throw new DataLoadException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");

        return palette;
    }

    /**
     * Forms valid image descriptor's packed flags byte.
     *
     * @param palette Color palette assigned to the frame.
     * @param sorted if set to <code>true</code> frame color palette is sorted.
     * @param interlaced if set to <code>true</code> the frame is interlaced.
     * @return Packed frame flags.
     */
    public static byte buildFlags(ColorMap2 palette, boolean sorted, boolean interlaced) {
        byte flags = 0;

        // Bits 0-2: size of the local color table; bit 5: sort flag; bit 6: interlace flag;
        // bit 7: local color table flag.
        if (palette != null) {
            // One entry gets its own check because the halving loop below never runs for it.
            if (palette.getEntryCount() == 1)
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");

            byte sizeLog = 0;
            int entryCount = palette.getEntryCount();
            // Counts the halvings down to 2, giving n with entries = 2 << n, e.g. 256 to 7 and 2
            // to 0. Any odd count above 2 is rejected, e.g. 12 to 6 to 3.
            while (entryCount > 2) {
                if ((entryCount & 1) == 1)
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");

                entryCount = entryCount >> 1;
                sizeLog++;
            }

            flags = (byte) (TypeHelper.convertValue(Byte.valueOf(flags), 6) | TypeHelper.convertValue(Byte.valueOf(sizeLog), 6)); // Size of local color table.
            flags = (byte) (TypeHelper.convertValue(Byte.valueOf(flags), 6) | 0x80); // The bit flag indicates the presence of a local color table.
        }

        if (sorted)
            flags = (byte) (TypeHelper.convertValue(Byte.valueOf(flags), 6) | 0x20); // The bit flag indicates that the color table is sorted.

        if (interlaced)
            flags = (byte) (TypeHelper.convertValue(Byte.valueOf(flags), 6) | 0x40); // The bit flag indicates that frame's pixels are stored interlaced.

        return flags;
    }

    /**
     * Writes 10 bytes: separator, left, top, width, height as unsigned 16-bit values, then the
     * packed flags.
     */
    static void writeImageDescriptor(OffsetStream stream, IntRectangle bounds, byte flags) {
        stream.writeByte((byte) IMAGE_SEPARATOR);
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(TypeHelper.convertObject(Integer.valueOf(bounds.getLeft()), 9)));
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(TypeHelper.convertObject(Integer.valueOf(bounds.getTop()), 9)));
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(TypeHelper.convertObject(Integer.valueOf(bounds.getWidth()), 9)));
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(TypeHelper.convertObject(Integer.valueOf(bounds.getHeight()), 9)));
        stream.writeByte(flags);
    }

    static void writeFrame(RasterImage3 image, OffsetStream stream, ColorMap2 palette, byte bitsPerPixel, boolean interlaced) {
        if (palette == null)
            throw new ArgumentNullException("palette");

        // Per the GIF format, this byte is the LZW minimum code size and precedes the compressed
        // data.
        stream.writeByte(bitsPerPixel);

        writeCompressedPixels(image, stream, palette, bitsPerPixel, interlaced);
    }

    @Override
    protected void writeContent(Stream stream) {
        ensureNotDisposed();

        // The wrapper is disposed in the finally block even when writing fails.
        OffsetStream outerStream = new OffsetStream(stream);

        try {
            // Write image descriptor.
            writeImageDescriptor(outerStream, new IntRectangle(TypeHelper.convertValue(Integer.valueOf(left), 8), TypeHelper.convertValue(Integer.valueOf(top), 8), this.width, this.height), this.flags);

            ColorMap2 localPalette = getColorSpace();
            // A local palette is written right after the descriptor only when one exists. This
            // matches bit 7 of the flags built from that palette.
            if (localPalette != null)
                GifBlockUtils.writePalette(outerStream, localPalette);

            // The effective palette may be the global one. With neither present, writing throws.
            writeFrame(this, outerStream, getEffectivePalette(), bitsPerPixel2, isInterlaced());
        } finally {
            outerStream.dispose();
        }
    }

    @Override
    protected void resetCache(int width, int height) {
        // Only the stored dimensions change here.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPaletteChanged(ColorMap2 oldPalette, ColorMap2 newPalette) {
        // Palette-size bits and bit 7 follow the new palette, while the sort and interlace bits
        // are kept. This keeps the rules checked in setFlags true.
        this.flags =
                buildFlags(newPalette, (TypeHelper.convertValue(Byte.valueOf(flags), 6) & 0x20) > 0,
                        (TypeHelper.convertValue(Byte.valueOf(flags), 6) & 0x40) > 0);

        super.onPaletteChanged(oldPalette, newPalette);
    }

    private static void writeCompressedPixels(RasterImage3 image, OffsetStream stream, ColorMap2 palette, byte bitsPerPixel, boolean interlaced
    ) {
        PixelDataEncoder compressor = new PixelDataEncoder(image, stream, palette, TypeHelper.convertValue(Byte.valueOf(bitsPerPixel), 6), image.getWidth(), image.getHeight());
        try {
            // Interlaced frames go through processRectangle with the frame size; sequential frames
            // go through processFullArea.
            if (interlaced) {
                RectangleTiler.processRectangle(image.getBounds().getNormalized(), image.getWidth(), image.getHeight(), compressor);
            } else {
                RectangleTiler.processFullArea(image.getBounds().getNormalized(), compressor);
            }
        } finally {
            // The encoder is disposed even when encoding throws.
            compressor.dispose();
        }
    }

//region Auxilary Functions

    private ColorMap2 getEffectivePalette() {
        ColorMap2 globalPalette = null;

        if (getParent() != null)
            globalPalette = getParent().getColorSpace();

        return resolvePalette(getColorSpace(), globalPalette);
    }

    /**
     * Unlike setBitsPerPixel, out-of-range values are clamped instead of rejected, e.g. 1 becomes
     * 2 and 12 becomes 8. The palette only shapes the flags.
     */
    private void initialize(ColorMap2 globalPalette, int left, int top, int width, int height, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        this.flags = buildFlags(globalPalette, sorted, interlaced);
        this.left = left;
        this.top = top;

        if (TypeHelper.convertValue(Byte.valueOf(bitsPerPixel), 6) > 8)
            this.bitsPerPixel2 = 8;
        else if (TypeHelper.convertValue(Byte.valueOf(bitsPerPixel), 6) < 2)
            this.bitsPerPixel2 = 2;
        else
            this.bitsPerPixel2 = bitsPerPixel;

        this.width = width;
        this.height = height;
    }

    private void initializeFromImage(RasterImageProxy proxy, int left, int top, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        try {
            // On any runtime failure the proxy is disposed and the exception is rethrown, so a
            // half-built frame does not keep it.
            initialize(proxy.getRasterImage().getColorSpace(), left, top, proxy.getRasterImage().getWidth(), proxy.getRasterImage().getHeight(), sorted, interlaced, bitsPerPixel);

            this.setColorSpace(proxy.getRasterImage().getColorSpace());
            setCache(proxy);
        } catch (RuntimeException ex) {
            proxy.dispose();
            throw ex;
        }
    }

    /**
     * Maps pixel indices through the palette cache and feeds them to the LZW encoder. Encoding is
     * finished once every pixel of the frame has arrived.
     */
    private static class PixelDataEncoder extends DisposableObject2 implements RegionWriter, InputHandler, RowWriter, ColorData {
        private final OffsetStream stream;
        private final RasterImage3 image;
        private final ColorMap2 palette;
        private final CachedPalette colorMapper;

        private int bufferPosition;
        private final GifLzwEncoder bitWriter;
        private final int codeSize;
        private int remaining;
        private byte[] buffer = null;

        public PixelDataEncoder(RasterImage3 image, OffsetStream stream, ColorMap2 palette, int bpp, int width, int height) {

            this.image = image;
            this.palette = palette;
            this.colorMapper = new CachedPalette(palette);

            // Uses its own stream over the same base stream and disposes it in release.
            this.stream = new OffsetStream(stream.getBaseStream());
            this.stream.rewind();

            this.bitWriter = new GifLzwEncoder(this, bpp);
            this.bitWriter.startEncoding();

            this.codeSize = height;

            // Total pixel count, e.g. 100 x 50 gives 5000. The encoder is finished exactly when
            // this reaches zero.
            remaining = width * height;

            // A buffer is needed only on the loadRegion path. Indexed sources pass bytes to
            // writeDataBytes instead.
            if (!usesImageSource()) {
                buffer = MemoryAllocator.allocateBytes((long) remaining);
            }
        }

        /**
         * Writes decoded indices of pixels.
         *
         * @param bounds Rectangle that defines bounding box of given indices in original image.
         * @param indices Indices of pixels.
         * @param startPoint Start point of the given indices.
         * @param endPoint End point of the given indices.
         */
        @Override
        public void writeIndices(IntRectangle bounds, int[] indices, Point2 startPoint, Point2 endPoint) {
            // Copies as much as fits, encodes a full buffer, and repeats until all indices are
            // consumed.
            int copyCount = MathUtils.min(buffer.length - bufferPosition, indices.length);
            int sourcePosition = 0;

            do {
                for (int i = 0; i < copyCount; i++) {
                    int nextIndex = indices[sourcePosition++];
                    // Each index is mapped through the cached palette and stored as a single byte.
                    buffer[bufferPosition++] = (byte) colorMapper.mapIndex(nextIndex);
                }

                if (buffer.length - bufferPosition == 0) {
                    this.bitWriter.encode(buffer, bufferPosition);
                    bufferPosition = 0;
                }

                copyCount = MathUtils.min(buffer.length - bufferPosition, indices.length - sourcePosition);
            } while (copyCount > 0);

            remaining -= indices.length;
            // The last, possibly partial, buffer is encoded before finish. When the buffer has
            // just been flushed, the count passed is 0.
            if (remaining == 0) {
                this.bitWriter.encode(buffer, bufferPosition);
                this.bitWriter.finish(codeSize);
            }
        }

        /**
         * Writes the decoded raw data.
         *
         * @param bounds Rectangle that defines bounding box of given raw data in original image.
         * @param data The decoded data (color indices in GIF).
         * @param startPoint Start point of the given data.
         * @param endPoint End point of the given data.
         */
        @Override
        public void writeDataBytes(IntRectangle bounds, byte[] data, Point2 startPoint, Point2 endPoint) {
            // These bytes are already palette indices, so they are encoded without remapping.
            this.bitWriter.encode(data, data.length);
            remaining -= data.length;
            if (remaining == 0)
                this.bitWriter.finish(codeSize);
        }

        /**
         * Not implemented by this encoder.
         *
         * @param bounds Rectangle that defines bounding box of given raw data in original image.
         * @param data The raw data.
         * @param startPoint Start point of the given data.
         * @param endPoint End point of the given data.
         * @param options Row options.
         */
        @Override
        public void writeUnsupported(IntRectangle bounds, byte[] data, Point2 startPoint, Point2 endPoint, RowOptions options) {
            throw new NotImplementedException();
        }

        /**
         * Writes the raw.
         *
         * @param data Raw bytes.
         * @param count Count of bytes.
         */
        @Override
        public void writeRaw(byte[] data, int count) {
            this.stream.writeFrom(data, 0, count);
        }

        @Override
        public void flush() {
            // Nothing to do.
        }

        @Override
        public void setCodeSize(int codeSize) {
            // Nothing to do.
        }

        /**
         * Writes the pixels.
         *
         * @param rectangle Rectangle where pixels are located.
         */
        @Override
        public void writePixels(IntRectangle rectangle) {
            // When the frame is backed by an IndexedFrame, rows are decoded straight from it.
            // Otherwise the region is loaded through this writer.
            if (usesImageSource()) {
                ((IndexedFrame) image.getDelegate()).decodeRows(rectangle.getNormalized(), (ColorData) this);
            } else {
                image.loadRegion(rectangle.getNormalized(), this);
            }
        }

        @Override
        protected void releaseManagedResources() {
            stream.dispose();
            super.releaseManagedResources();
        }

        private boolean usesImageSource() {
            return TypeHelper.isInstance(image, ImageFrame.class) &&
                    TypeHelper.isInstance((TypeHelper.cast(image, ImageFrame.class).getDelegate()), IndexedFrame.class);
        }
    }
}
