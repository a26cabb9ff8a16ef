package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImagePixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.LzwVariableWidthBlockEncoder;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifFrameBlockDataReader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class GifFrameBlock extends RasterCachedImage implements IGifBlock {

    // The label which is used in GIF to indicate that the block starts with 
    // Image Descriptor and continues with pixels data blocks.
    public static final int EXTENSION_LABEL = 0x2C;
    // Image Descriptor Size Bytes
    public static final int IMAGE_DESCRIPTOR_SIZE = 10;
    /**
     * Kept within 2..8 by initialize and setGifFrameBitsPerPixel. It also serves as the frame's
     * bits per pixel.
     */
    private byte lzwCodeStartSize;
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * Packed descriptor flags: 0x80 means the frame has its own palette, 0x40 interlaced, 0x20
     * palette sorted, and the low three bits give the palette size as 2 << bits.
     */
    private byte flags;

    /**
     * Initializes a new instance of the GifFrameBlock class. Initializes a new
     * GIF frame with 8bpp indexed palette.
     *
     * @param width The frame width.
     * @param height The frame height.
     */
    public GifFrameBlock(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Initializes a new instance of the GifFrameBlock class. Initializes a new
     * GIF frame with 8bpp indexed palette.
     *
     * @param left The left position of the frame.
     * @param top The top position of the frame.
     * @param width The frame width.
     * @param height The frame height.
     */
    public GifFrameBlock(int left, int top, int width, int height) {
        // No reader and no palette, with the largest code start size, 8. Such a frame needs a
        // container palette before its pixels can be saved.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the GifFrameBlock class. Initializes a new
     * GIF frame with indexed palette.
     *
     * @param left The left position of the frame.
     * @param top The top position of the frame.
     * @param width The frame width.
     * @param height The frame height.
     * @param palette GIF frame color palette.
     * @param paletteSorted True if a frame palette is sorted.
     * @param interlaced True if a frame is interlaced.
     * @param lzwCodeStartSize Defines color lexicon. Must be larger than 1 and
     * less or equal to 8.
     */
    public GifFrameBlock(int left, int top, int width, int height, IColorPalette palette, boolean paletteSorted, boolean interlaced, byte lzwCodeStartSize) {
        this(null, left, top, width, height, palette, paletteSorted, interlaced, lzwCodeStartSize);
    }

    /**
     * Initializes a new instance of the GifFrameBlock class.
     *
     * @param image Raster image from which to take an image data and other
     * properties. The image must have not more than 256 palette entries (if
     * palette is exist).
     */
    public GifFrameBlock(RasterImage image) {
        this(image, 0, 0, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the GifFrameBlock class.
     *
     * @param image Raster image from which to take an image data and other
     * properties. The image must have not more than 256 palette entries (if
     * palette is exist).
     * @param left The left position of the frame.
     * @param top The top position of the frame.
     */
    public GifFrameBlock(RasterImage image, int left, int top) {
        this(image, left, top, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the GifFrameBlock class.
     *
     * @param image Raster image from which to take an image data and other
     * properties. The image must have not more than 256 palette entries (if
     * palette is exist).
     * @param left The left position of the frame.
     * @param top The top position of the frame.
     * @param paletteSorted True if a frame palette is sorted.
     * @param interlaced True if a frame is interlaced.
     * @param lzwCodeStartSize Defines color lexicon. Must be larger than 1 and
     * less or equal to 8.
     */
    public GifFrameBlock(RasterImage image, int left, int top, boolean paletteSorted, boolean interlaced, byte lzwCodeStartSize) {
        // Checked here because initialize would dereference the image.
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        initialize(new RasterImagePixelLoader(image), left, top, paletteSorted, interlaced, lzwCodeStartSize);
    }

    public GifFrameBlock(GifFrameBlockDataReader reader, int left, int top, int width, int height, IColorPalette palette, boolean paletteSorted, boolean interlaced, byte lzwCodeStartSize) {
        super(palette);
        initialize(palette, left, top, Operators.castToInt32(Integer.valueOf(width), 8), Operators.castToInt32(Integer.valueOf(height), 8), paletteSorted, interlaced, lzwCodeStartSize);

        // The reader is linked both ways: it becomes the frame's data loader and also keeps a
        // reference back to this frame.
        if (reader != null) {
            setDataLoader(reader);
            reader.setGifFrameBlock(this);
        }
    }

    /**
     * Gets the width of the frame.
     *
     * @return
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of the frame.
     *
     * @return
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the bits per pixel of the frame.
     *
     * @return
     */
    @Override
    public int getBitsPerPixel() {
        this.verifyNotDisposed();
        // Reports the LZW code start size, which is always 2..8, as the bit depth.
        return Operators.castToInt32(this.lzwCodeStartSize, 6);
    }

    public boolean getInterlaced() {
        this.verifyNotDisposed();
        return (Operators.castToInt32(Byte.valueOf(this.flags), 6) & 64) != 0;
    }

    public void setInterlaced(boolean interlaced) {
        this.verifyNotDisposed();
        byte flags = this.flags;
        byte nVal;
        if (interlaced) {
            nVal = (byte) (Operators.castToInt32(flags, 6) | 64);
        } else {
            // 191 clears only the interlace bit 0x40 and leaves the other flag bits as they are.
            nVal = (byte) (Operators.castToInt32(flags, 6) & 191);
        }
        this.flags = nVal;
    }

    /**
     * Gets if palette is sorted by color importance.
     *
     * @return
     */
    public boolean isPaletteSorted() {
        this.verifyNotDisposed();
        return (Operators.castToInt32(Byte.valueOf(this.flags), 6) & 32) != 0;
    }

    /**
     * Sets if palette is sorted by color importance.
     *
     * @param paletteSorted
     */
    public void setPaletteSorted(boolean paletteSorted) {
        this.verifyNotDisposed();
        byte flags = this.flags;
        byte nVal;
        if (paletteSorted) {
            nVal = (byte) (Operators.castToInt32(flags, 6) | 32);
        } else {
            // 223 clears only the sorted bit 0x20.
            nVal = (byte) (Operators.castToInt32(flags, 6) & 223);
        }
        this.flags = nVal;
    }

    /**
     * Gets LZW code start size. See GIF specification for more details.
     *
     * @return
     */
    public byte getGifFrameBitsPerPixel() {
        this.verifyNotDisposed();
        return this.lzwCodeStartSize;
    }

    /**
     * Sets LZW code start size. See GIF specification for more details.
     *
     * @param value
     */
    public void setGifFrameBitsPerPixel(byte value) {
        this.verifyNotDisposed();
        // Only 2..8 is accepted, the same range the constructors enforce by clamping.
        if (Operators.castToInt32(value, 6) > 8) {
            throw new ArgumentOutOfRangeException("value", "Too big bits per pixel. The maximal allowed is 8 bits.");
        }

        if (Operators.castToInt32(value, 6) < 2) {
            throw new ArgumentOutOfRangeException("value", "Too small bits per pixel. The minimal allowed is 2 bits.");
        }

        this.lzwCodeStartSize = value;
    }

    public int getLeft() {
        this.verifyNotDisposed();
        return this.left;
    }

    /**
     * Gets or sets a value specifying the left position of the frame in the
     * container image.
     *
     * @param value
     */
    public void setLeft(int value) {
        this.verifyNotDisposed();
        this.left = value;
    }

    public int getTop() {
        this.verifyNotDisposed();
        return this.top;
    }

    /**
     * Gets or sets a value specifying the top position of the frame in the
     * container image.
     *
     * @param value
     */
    public void setTop(int value) {
        this.verifyNotDisposed();
        this.top = value;
    }

    /**
     * Gets a flags of the block.
     *
     * @return
     */
    public byte getFlags() {
        this.verifyNotDisposed();
        return this.flags;
    }

    /**
     * Sets blocks flags and checks them for data consistency.
     *
     * @param value
     */
    public void setFlags(byte value) {
        this.verifyNotDisposed();
        // The checks run only when the new value differs, so writing back the current flags is
        // always accepted, even if the palette has changed since.
        if (Operators.castToInt32(Byte.valueOf(this.flags), 6) != Operators.castToInt32(Byte.valueOf(value), 6)) {
            if ((Operators.castToInt32(value, 6) & 128) > 0 && getPalette() == null) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is not present but flags indicate it is.");
            }

            if ((Operators.castToInt32(Byte.valueOf(value), 6) & 128) == 0 && getPalette() != null) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is present but flags indicate it is not.");
            }

            // Each palette must have exactly 2 << (flags & 7) entries, so low bits 0 mean 2
            // entries, 3 mean 16 and 7 mean 256.
            if (getPalette() != null && getPalette().getEntriesCount() != 2 << (Operators.castToInt32(Byte.valueOf(value), 6) & 7)) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette entries count do not correspond to flags entries count.");
            }

            this.flags = value;
        }
    }

    /**
     * Gets a graphics control block corresponded to the frame.
     *
     * @return
     */
    public GifGraphicsControlBlock getControlBlock() {
        // Only the block directly before this frame in the container's block list counts. This
        // returns null when the frame is not in a GifImage, is the first block, or is preceded by
        // another kind of block.
        GifGraphicsControlBlock graphicsControlBlock = null;

        if (Operators.is(getContainer(), GifImage.class)) {
            IGifBlock[] blocks = Operators.as(getContainer(), GifImage.class).getBlocks();
            for (int index = 0; index < blocks.length; index++) {
                IGifBlock block = blocks[index];
                if (block == this) {
                    if (index > 0) {
                        block = blocks[index - 1];
                        if (Operators.is(block, GifGraphicsControlBlock.class)) {
                            graphicsControlBlock = (GifGraphicsControlBlock) block;
                            return graphicsControlBlock;
                        }
                    }
                    break;
                }
            }
        }

        return graphicsControlBlock;
    }

    /**
     * Gets a value showing whether the frame contains transparent color.
     *
     * @return
     */
    @Override
    public boolean hasTransparentColor() {
        GifGraphicsControlBlock controlBlock = getControlBlock();
        if (controlBlock == null) {
            return false;
        }

        return controlBlock.hasTransparentColor();
    }

    /**
     * Sets a value showing whether the frame contains transparent color.
     *
     * @param value
     */
    @Override
    public void setTransparentColor(boolean value) {
        if (getControlBlock() != null) {
            getControlBlock().setTransparentColor(value);
        } else if (Operators.is(getContainer(), GifImage.class)) {
            IGifBlock[] blocks = Operators.as(getContainer(), GifImage.class).getBlocks();
            for (int index = 0; index < blocks.length; index++) {
                IGifBlock block = blocks[index];
                if (block == this) {
                    GifImage image = Operators.as(getContainer(), GifImage.class);
                    GifGraphicsControlBlock controlBlock = new GifGraphicsControlBlock();
                    controlBlock.setTransparentColor(value);
                    // Inserting at this frame's own index puts the new control block directly
                    // before it, where getControlBlock looks for it.
                    image.insertBlock(index, controlBlock);
                }
            }
        } else {
            throw new FrameworkException("The block does not belong to any image and transparent color could not be set.");
        }
    }

    /**
     * Gets a defined transparent color value.
     *
     * @return
     */
    @Override
    public int getTransparentColor() {
        GifGraphicsControlBlock controlBlock = getControlBlock();
        if (controlBlock == null) {
            return 0;
        }

        // This throws GifImageException when no palette is available. A transparent index beyond
        // the palette gives 0, the same as having no control block.
        IColorPalette colorPalette = this.getColorPalette();
        if (colorPalette != null && Operators.castToInt32(controlBlock.getTransparentColorIndex(), 6) < colorPalette.getEntriesCount()) {
            return colorPalette.getArgb32Color(Operators.castToInt32(controlBlock.getTransparentColorIndex(), 6));
        }
        return 0;
    }

    /**
     * Sets a transparent color. If the color is not present in the frame's
     * palette then the nearest color from palette is set as transparent.
     *
     * @param value
     */
    @Override
    public void setTransparentColor(int value) {
        GifGraphicsControlBlock graphicsControlBlock = this.getControlBlock();
        // This throws GifImageException when neither the frame nor its container has a palette.
        IColorPalette colorPalette = this.getColorPalette();
        int color = value;

        // With no control block, a new one is created with the nearest palette index and
        // transparency switched on, inserted before the frame, and the method returns. An existing
        // control block only gets its index updated and keeps its transparency flag.
        if (graphicsControlBlock == null) {
            if (Operators.is(getContainer(), GifImage.class)) {
                IGifBlock[] blocks = Operators.as(getContainer(), GifImage.class).getBlocks();
                for (int index = 0; index < blocks.length; index++) {
                    IGifBlock block = blocks[index];
                    if (block == this) {
                        GifImage image = Operators.as(getContainer(), GifImage.class);
                        graphicsControlBlock = new GifGraphicsControlBlock();
                        graphicsControlBlock.setTransparentColorIndex(Operators.castToByte(colorPalette.getNearestColorIndex(color), 9));
                        graphicsControlBlock.setTransparentColor(true);
                        image.insertBlock(index, graphicsControlBlock);
                        return;
                    }
                }
            } else {
                throw new FrameworkException("The block does not belong to any image and transparent color could not be set.");
            }
        }

        if (colorPalette != null) {
            graphicsControlBlock.setTransparentColorIndex(Operators.castToByte(colorPalette.getNearestColorIndex(color), 9));
        }
    }

    /**
     * The frame's own palette takes precedence over the image palette. A frame that has neither
     * cannot map pixels, so this throws instead of returning null.
     */
    public static IColorPalette getColorPalette(IColorPalette blockPalette, IColorPalette imagePalette) {
        IColorPalette colorPalette = null;
        if (blockPalette != null) {
            colorPalette = blockPalette;
        } else if (imagePalette != null) {
            colorPalette = imagePalette;
        }

        if (colorPalette == null) {
            throw new GifImageException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }

        return colorPalette;
    }

    /**
     * Gets a default flags value for the specified color palette, paletteSorted
     * and interlaced values.
     *
     * @param palette
     * @param paletteSorted
     * @param interlaced
     * @return
     */
    public static byte createFlags(IColorPalette palette, boolean paletteSorted, boolean interlaced) {

        byte flags = 0;

        if (palette != null) {
            // A count of 1 would skip the loop and silently encode as 2 entries, so it is rejected
            // here.
            if (palette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            byte bits = 0;
            int value = palette.getEntriesCount();

            // Halves the count until it reaches 2, counting the steps. For 16 entries: 16 to 8, 8
            // to 4, 4 to 2 gives bits = 3, and 2 << 3 = 16 restores the count. Any odd value above
            // 2 is rejected on the way.
            while (value > 2) {
                if ((value & 1) == 1) {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }

                value >>= 1;
                bits += 1;
            }

            // Sets 0x80 (frame has its own color table) together with the size bits. With no
            // palette, flags start at 0 and the frame relies on the container's palette.
            flags = (byte) (Operators.castToInt32((byte) (Operators.castToInt32(flags, 6) | Operators.castToInt32(bits, 6)), 6) | 0x80);
        }

        if (paletteSorted) {
            flags = (byte) (Operators.castToInt32(flags, 6) | 32);
        }
        if (interlaced) {
            flags = (byte) (Operators.castToInt32(flags, 6) | 64);
        }

        return flags;
    }

    /**
     * Writes the IMAGE_DESCRIPTOR_SIZE bytes of the descriptor: the 0x2C separator, four 16-bit
     * values for left, top, width and height, and the flags byte.
     */
    static void saveGifFrameHeader(StreamContainer stream, Rectangle frameRectangle, byte flags) {
        stream.writeByte((byte) EXTENSION_LABEL);
        stream.write(BitConverter.getBytesUInt16(Operators.castToUInt16(Integer.valueOf(frameRectangle.getLeft()), 9)));
        stream.write(BitConverter.getBytesUInt16(Operators.castToUInt16(Integer.valueOf(frameRectangle.getTop()), 9)));
        stream.write(BitConverter.getBytesUInt16(Operators.castToUInt16(Integer.valueOf(frameRectangle.getWidth()), 9)));
        stream.write(BitConverter.getBytesUInt16(Operators.castToUInt16(Integer.valueOf(frameRectangle.getHeight()), 9)));
        stream.writeByte(flags);
    }

    static void saveGif(RasterImage frame, StreamContainer stream, IColorPalette colorPalette, byte codeStartSize, boolean interlaced) {
        if (colorPalette == null) {
            throw new ArgumentNullException("palette");
        }

        // The code start size byte must come before the LZW data it governs.
        stream.writeByte(codeStartSize);
        encodePixels(frame, stream, colorPalette, codeStartSize, interlaced);
    }

    @Override
    protected void saveData(Stream stream) {
        this.verifyNotDisposed();
        StreamContainer streamContainer = new StreamContainer(stream);
        try {
            // The block is written in GIF order: image descriptor, then the frame's own color
            // table if it has one, then the LZW data. Pixels are mapped through the frame palette,
            // or through the container palette when the frame has none.
            saveGifFrameHeader(streamContainer, new Rectangle(Operators.castToInt32(Integer.valueOf(this.left), 8), Operators.castToInt32(Integer.valueOf(this.top), 8), this.width, this.height), this.flags);

            IColorPalette palette = getPalette();
            if (palette != null) {
                GifHelper.savePalette(streamContainer, palette);
            }

            saveGif(this, streamContainer, getColorPalette(), this.lzwCodeStartSize, this.getInterlaced());
        } finally {
            if (streamContainer != null) {
                streamContainer.dispose();
            }
        }
    }

    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // Flags are rebuilt from the new palette before the base class is told, keeping the sorted
        // (0x20) and interlaced (0x40) bits. createFlags throws if the new entry count is not a
        // power of two.
        this.flags = createFlags(newPalette, (Operators.castToInt32(this.flags, 6) & 32) > 0, (Operators.castToInt32(this.flags, 6) & 64) > 0);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    private static void encodePixels(RasterImage frame, StreamContainer stream, IColorPalette palette, byte size, boolean interlaced) {
        // Interlaced frames are processed in GIF interlace row order. Other frames are processed
        // top to bottom over their whole bounds.
        PartialEncoder encoder = new PartialEncoder(frame, stream, palette, Operators.castToInt32(size, 6), frame.getWidth(), frame.getHeight());
        try {
            if (interlaced) {
                PartialProcessor.processInterlaced(frame.getBounds().Clone(), frame.getWidth(), frame.getHeight(), encoder);
            } else {
                PartialProcessor.process(frame.getBounds().Clone(), encoder);
            }
        } finally {
            if (encoder != null) {
                // Disposing the encoder also disposes its stream container, even when processing
                // throws.
                encoder.dispose();
            }
        }
    }

    private IColorPalette getColorPalette() {
        IColorPalette imagePalette = null;
        if (getContainer() != null) {
            imagePalette = getContainer().getPalette();
        }

        return getColorPalette(getPalette(), imagePalette);
    }

    private void initialize(IColorPalette palette, int left, int top, int width, int height, boolean paletteSorted, boolean interlaced, byte lzwCodeStartSize) {
        this.flags = createFlags(palette, paletteSorted, interlaced);
        this.left = left;
        this.top = top;

        // The constructors clamp the code start size into 2..8, whereas setGifFrameBitsPerPixel
        // throws for the same out-of-range input.
        if (Operators.castToInt32(lzwCodeStartSize, 6) > 8) {
            this.lzwCodeStartSize = 8;
        } else if (Operators.castToInt32(lzwCodeStartSize, 6) < 2) {
            this.lzwCodeStartSize = 2;
        } else {
            this.lzwCodeStartSize = lzwCodeStartSize;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * If setup fails, the loader created for the image is disposed before rethrowing, because the
     * frame does not yet own it.
     */
    private void initialize(RasterImagePixelLoader rasterImage, int left, int top, boolean paletteSorted, boolean interlaced, byte lzwCodeStartSize) {
        try {
            initialize(rasterImage.getRasterImage().getPalette(), left, top, rasterImage.getRasterImage().getWidth(), rasterImage.getRasterImage().getHeight(), paletteSorted, interlaced, lzwCodeStartSize);
            setPalette(rasterImage.getRasterImage().getPalette());
            setDataLoader(rasterImage);
        } catch (RuntimeException ex) {
            rasterImage.dispose();
            throw ex;
        }
    }

    /**
     * Feeds one frame's pixels to the LZW encoder. A frame read from a GIF hands over its palette
     * indices directly. Any other image supplies ARGB pixels that are mapped to the nearest
     * palette index and collected in a buffer first.
     */
    private static class PartialEncoder extends DisposableObject implements IAdvancedBufferProcessor, IPartialArgb32PixelLoader, IPartialProcessor, IPartialRawDataLoader {

        private final StreamContainer writeStream;
        private final IColorPalette colorPalette;
        private final RgbEntriesPaletteHash paletteHash;
        private final LzwVariableWidthBlockEncoder encoder;
        private final int height;
        private byte[] buffer = null;
        private final RasterImage frame;
        private int bufferOffset;
        private int expectedPixels;

        public PartialEncoder(RasterImage frame, StreamContainer stream, IColorPalette colorPalette, int codeStartSize, int width, int height) {
            this.frame = frame;
            this.colorPalette = colorPalette;
            this.paletteHash = new RgbEntriesPaletteHash(colorPalette);
            this.writeStream = new StreamContainer(stream.getStream());
            this.writeStream.seekBegin();
            this.encoder = new LzwVariableWidthBlockEncoder(this, codeStartSize);
            this.encoder.startEncoding();
            this.height = height;
            // Counts down as chunks arrive; reaching exactly zero triggers finishEncoding. A 10 x
            // 4 frame expects 40 pixels in total over all chunks.
            this.expectedPixels = width * height;
            if (!isNativeGif()) {
                // The buffer exists only on the ARGB path; the raw path encodes straight from the
                // data it is given.
                this.buffer = BufferHelper.allocate(expectedPixels);
            }
        }

        @Override
        public void process(Rectangle rectangle, int[] argb32Pixels, Point pixelsOffset, Point frameSize) {
            // A chunk may be larger than the free buffer space, so it is copied in pieces, and the
            // buffer is encoded and reset each time it fills.
            int length = msMath.min(this.buffer.length - this.bufferOffset, argb32Pixels.length);
            int offset = 0;

            do {
                for (int index = 0; index < length; index++) {
                    int pixel = argb32Pixels[offset++];
                    this.buffer[bufferOffset++] = Operators.castToByte(paletteHash.getNearestColorIndex(pixel), 9);
                }

                if (buffer.length - bufferOffset == 0) {
                    encoder.encode(buffer, bufferOffset);
                    bufferOffset = 0;
                }

                length = msMath.min(buffer.length - bufferOffset, argb32Pixels.length - offset);
            } while (length > 0);

            expectedPixels -= argb32Pixels.length;
            // Once the last pixel is in, any remainder still in the buffer is encoded before the
            // stream is finished.
            if (expectedPixels == 0) {
                encoder.encode(buffer, bufferOffset);
                encoder.finishEncoding(height);
            }
        }

        @Override
        public void process(Rectangle rectangle, byte[] rawData, Point pixelsOffset, Point frameSize) {
            // Raw data already holds palette indices, so no color lookup is needed.
            encoder.encode(rawData, rawData.length);
            expectedPixels -= rawData.length;

            if (expectedPixels == 0) {
                encoder.finishEncoding(height);
            }
        }

        @Override
        public void process(Rectangle rectangle, byte[] rawData, Point pixelsOffset, Point frameSize, LoadOptions options) {
            throw new NotImplementedException();
        }

        @Override
        public void processBuffer(byte[] data, int dataLength) {
            // Receives the LZW encoder's output and writes it to the target stream.
            writeStream.write(data, 0, dataLength);
        }

        @Override
        public void finishRow() {
        }

        @Override
        public void finishRows(int rowCount) {
        }

        @Override
        public void process(Rectangle area) {
            // A frame backed by a GIF reader yields its raw indices, which avoids an ARGB round
            // trip and nearest-color matching.
            if (isNativeGif()) {
                ((GifFrameBlockDataReader) ((GifFrameBlock) this.frame).getDataLoader()).loadRawData(area.Clone(), this);
            } else {
                this.frame.loadPartialArgb32Pixels(area.Clone(), this);
            }
        }

        @Override
        protected void releaseManagedResources() {
            // The encoder's own stream container is released together with the encoder.
            writeStream.dispose();
            super.releaseManagedResources();
        }

        private boolean isNativeGif() {
            // True only for a GifFrameBlock whose pixels come from a GifFrameBlockDataReader.
            return Operators.is(frame, GifFrameBlock.class) && Operators.is(Operators.as(frame, GifFrameBlock.class).getDataLoader(), GifFrameBlockDataReader.class);
        }
    }
}
