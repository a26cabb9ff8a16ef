package com.belvovio.editor.internal.c.a.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.IndexedImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.EndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.TolerantColorKeyMask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SolidColorMask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AlphaCompositor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.GifLzwEncoder;
import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lzw.LossyLzwEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitdepth.BitDepthCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The Image object associated with frames of a GIF image.
 */
public final class GifFrame extends RasterCachedImage2 implements ApngFrame2, ImageSaver {

    /**
     * Frame separator.
     */
    public static final int IMAGE_SEPARATOR = 0x2C;

    /**
     * The default frame time.
     */
    public static final int DEFAULT_FRAME_TIME = 10;
    private byte bitDepth;
    private int width;
    private int height;
    private int frameLeft;
    private int frameTop;
    private byte packedFlags;

    private GraphicControlBlock graphicControl;

    private int keyFrameIndex;
    private int frameIndex;

    /**
     * Initializes a new instance of the class. The frame rectangle left top
     * point is defined as (0,0). Bits per pixel is equal to 8.
     *
     * @param width  The width of the frame.
     * @param height The height of the frame.
     */
    public GifFrame(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Initializes a new instance of the class. Bits per pixel is equal to 8.
     *
     * @param frameLeft The frame left.
     * @param frameTop  The frame top.
     * @param width     The width of the frame.
     * @param height    The height of the frame.
     */
    public GifFrame(int frameLeft, int frameTop, int width, int height) {
        this(null, frameLeft, frameTop, width, height, null, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     * @param width        The width of the frame.
     * @param height       The height of the frame.
     * @param colorPalette The frame color palette. The entries count must be equal
     *                     to the power of 2.
     * @param sorted       The colors in palette of the frame are sorted.
     * @param interlaced   The frame is interlaced.
     * @param bitsPerPixel The frame bits per pixel.
     */
    public GifFrame(int frameLeft, int frameTop, int width, int height, ColorPalette3 colorPalette, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        this(null, frameLeft, frameTop, width, height, colorPalette, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param rasterImage The raster image.
     */
    public GifFrame(RasterImage4 rasterImage) {
        this(rasterImage, 0, 0, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param rasterImage The raster image.
     * @param frameLeft   The frame left.
     * @param frameTop    The frame top.
     */
    public GifFrame(RasterImage4 rasterImage, int frameLeft, int frameTop) {
        this(rasterImage, frameLeft, frameTop, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param rasterImage  The raster image.
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     * @param sorted       The sorted.
     * @param interlaced   The interlaced.
     * @param bitsPerPixel The bits per pixel.
     */
    public GifFrame(RasterImage4 rasterImage, int frameLeft, int frameTop, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        if (rasterImage == null) {
            throw new ArgumentNullException("image");
        }
        this.initFromRaster(new RasterImageWrapper(rasterImage), frameLeft, frameTop, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream The stream.
     */
    public GifFrame(InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream The stream.
     */
    public GifFrame(Stream2 stream) {
        this(stream, 0, 0, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream    The stream.
     * @param frameLeft The frame left.
     * @param frameTop  The frame top.
     */
    public GifFrame(InputStream stream, int frameLeft, int frameTop) {
        this(Stream2.fromJava(stream), frameLeft, frameTop);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream    The stream.
     * @param frameLeft The frame left.
     * @param frameTop  The frame top.
     */
    GifFrame(Stream2 stream, int frameLeft, int frameTop) {
        this(stream, frameLeft, frameTop, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream       The stream.
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     * @param sorted       The sorted.
     * @param interlaced   The interlaced.
     * @param bitsPerPixel The bits per pixel.
     */
    public GifFrame(InputStream stream, int frameLeft, int frameTop, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        this(Stream2.fromJava(stream), frameLeft, frameTop, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param stream       The stream.
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     * @param sorted       The sorted.
     * @param interlaced   The interlaced.
     * @param bitsPerPixel The bits per pixel.
     */
    GifFrame(Stream2 stream, int frameLeft, int frameTop, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.initFromRaster(new RasterImageWrapper(stream), frameLeft, frameTop, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param fullFileName The full file name.
     */
    public GifFrame(String fullFileName) {
        this(fullFileName, 0, 0, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param fullFileName The full file name.
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     */
    public GifFrame(String fullFileName, int frameLeft, int frameTop) {
        this(fullFileName, frameLeft, frameTop, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param fullFileName The full file name.
     * @param frameLeft    The frame left.
     * @param frameTop     The frame top.
     * @param sorted       The sorted.
     * @param interlaced   The interlaced.
     * @param bitsPerPixel The bits per pixel.
     */
    public GifFrame(String fullFileName, int frameLeft, int frameTop, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        if (fullFileName == null) {
            throw new ArgumentNullException("path");
        }

        this.initFromRaster(new RasterImageWrapper(fullFileName), frameLeft, frameTop, sorted, interlaced, bitsPerPixel);
    }

    private GifFrame(
            IndexedImageLoader loader,
            int frameLeft,
            int frameTop,
            int width,
            int height,
            ColorPalette3 p,
            boolean sorted,
            boolean interlaced,
            byte bitsPerPixel) {
        super(p);

        // Dimensions are cut to 16 bits because the image descriptor stores them as 16-bit values.
        // For example, 65537 becomes 1.
        this.initialize(p, frameLeft, frameTop, width & 0xFFFF, height & 0xFFFF, sorted, interlaced, bitsPerPixel);
        if (loader != null) {
            this.setDataLoader(loader);
            loader.setColorInfo(this);
        }
    }

    /**
     * Gets the effective palette for this frame.
     *
     * @param palette  The palette.
     * @param fallback The fallback.
     * @return The effective palette.
     */
    public static ColorPalette3 resolvePalette(ColorPalette3 palette, ColorPalette3 fallback) {
        // The frame's own palette wins over the fallback. If both are absent, this throws
        // ImageException.
        ColorPalette3 effectivePalette = null;

        if (palette != null) {
            effectivePalette = palette;
        } else if (fallback != null) {
            effectivePalette = fallback;
        }

        if (effectivePalette == null) {
            throw new ImageException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }
        return effectivePalette;
    }

    /**
     * Gets GIF packed flags for specified palette and sorting options.
     *
     * @param palette    The palette for which flags should be calculated.
     * @param sorted     The sorted.
     * @param interlaced The interlaced.
     * @return Packed flags a byte.
     * @throws ArgumentOutOfRangeException The palette is not null but its
     *                           entries count is 1 or is not a power of 2.
     */
    public static byte computePackedFlags(ColorPalette3 palette, boolean sorted, boolean interlaced) {
        byte packedFlags = 0;

        if (palette != null) {
            // A one-entry palette has to be rejected here because the loop below never runs for
            // counts of 2 or less.
            if (palette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }
            byte bitsPerPixel = 0;
            int paletteSize = palette.getEntriesCount();
            // Each halving adds one bit, and any odd size above 2 is rejected. For example, 256
            // gives 7, 16 gives 3 and 2 gives 0; 12 halves to 6 and then to 3, which is odd and
            // throws. The GIF header stores the table size as 2^(n+1).
            while (paletteSize > 2) {
                if ((paletteSize & 0x01) == 0x01) {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }

                paletteSize >>= 1;
                bitsPerPixel++;
            }

            packedFlags = (byte) (bitsPerPixel & 255);
            // 0x80 marks a local color table, and the low three bits carry its size.
            packedFlags |= 0x80;
        }

        if (sorted) {
            packedFlags |= 0x20;
        }

        if (interlaced) {
            packedFlags |= 0x40;
        }

        return packedFlags;
    }

    /**
     * A factory method which creates an instance of the class.
     *
     * @param loader    The data loader.
     * @param frameLeft Position of the frame's left edge on Logical Image
     *                  Screen.
     * @param frameTop  Position of the frame's top edge on Logical Image
     *                  Screen.
     * @param width     Width of the frame.
     * @param height    Height of the frame.
     * @return Create new frame.
     */
    public static GifFrame createFrame(IndexedImageLoader loader, int frameLeft, int frameTop, int width, int height, ColorPalette3 palette, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        return new GifFrame(loader, frameLeft, frameTop, width, height, palette, sorted, interlaced, bitsPerPixel);
    }

    /**
     * Saves image descriptor.
     *
     * @param container   The container.
     * @param imageRect   Image bounds.
     * @param packedFlags The packed flags.
     */
    public static void writeImageDescriptor(StreamContainer2 container, Rectangle2 imageRect, byte packedFlags) {
        // The descriptor is 10 bytes: the separator, four 16-bit fields and the packed flags byte.
        container.writeByte((byte) IMAGE_SEPARATOR);
        EndianStream es = new EndianStream(container);
        es.writeUInt16(imageRect.getLeft()); // Image left
        es.writeUInt16(imageRect.getTop()); // Image top
        es.writeUInt16(imageRect.getWidth()); // Image width
        es.writeUInt16(imageRect.getHeight()); // Image height
        container.writeByte((byte) packedFlags); // Packed flags
    }

    public static void writeFrame(RasterImage4 image, StreamContainer2 container, ColorPalette3 palette, byte bitsPerPixel, boolean interlaced, Rectangle2 imageRect, int maxDiff) {
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        // maxDiff is passed on as quality, so 0 gives lossless output and 1..1000 gives lossy
        // output.
        if (maxDiff < 0 || maxDiff > 1000) {
            throw new ArgumentException("GifOptions.MaxDiff must be in range [0, 1000].");
        }

        // save the minimum code size byte
        container.writeByte(bitsPerPixel);

        // then write compressed indices
        encodeFrame(image, container, palette, bitsPerPixel, interlaced, imageRect, maxDiff);
    }

    @Override
    public void setMemoryManager(MemoryManager memoryManager) {
        // A frame inside a container uses the container's memory manager (see getMemoryManager),
        // so giving it its own manager is refused.
        if (this.getContainer() != null) {
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }
        super.setMemoryManager(memoryManager);
    }

    private static void encodeFrame(RasterImage4 image, StreamContainer2 container, ColorPalette3 palette, byte bitsPerPixel, boolean interlaced, Rectangle2 imageRect, int quality) {
        // We SHOULD NOT try to read image pixels outside the source image
        // or result frame image bounds.

        FrameWriter frameWriter = new FrameWriter(image, container, palette, bitsPerPixel & 255, imageRect, quality);

        try {
            // Get image bounds that are available for read-copy operations.
            Rectangle2 imageBounds = Rectangle2.intersect(image.getBounds(), imageRect);

            if (imageBounds.getWidth() > 0 && imageBounds.getHeight() > 0) {
                boolean finalInterlacedState = interlaced;
                GifFrame source = TypeHelper.<GifFrame>tryCast(image, GifFrame.class);
                IndexedImageLoader imageLoader = source == null ? null : TypeHelper.<IndexedImageLoader>tryCast(source.getDataLoader(), IndexedImageLoader.class);
                if (imageLoader != null) {
                    // Interlaced row reading is used only when the target is interlaced and the
                    // source frame is not. The source's color key is applied only for the plain
                    // reading path, and line 438 turns it off again once reading is done.
                    finalInterlacedState = (!source.isInterlacedFlag() && interlaced);
                    imageLoader.setColorKeyApplied(!finalInterlacedState);
                }

                if (finalInterlacedState) {
                    Argb32Loader.processRegion(imageBounds, image.getWidth(), image.getHeight(), frameWriter, image);
                } else {
                    Argb32Loader.processRegion(imageBounds, frameWriter, image);
                }

                if (imageLoader != null) {
                    imageLoader.setColorKeyApplied(false);
                }
            }

            // This still runs when the overlap is empty. Any pixels of the rectangle that were
            // never delivered are then flushed from the buffer as it stands.
            frameWriter.finish(true);
        } finally {
            frameWriter.close();
        }
    }

    /**
     * Gets the file format.
     * The file format.
     */
    @Override
    public long getFileFormat() {
        return 4L;
    }

    /**
     * Gets the width of this image.
     * The width.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of this image.
     * The height.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the number of bits of memory associated with one pixel of data.
     * The bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        verifyNotDisposed();
        return this.bitDepth & 255;
    }

    /**
     * Gets GIF frame time in milliseconds.
     * The frame time.
     */
    @Override
    public final int getFrameTime() {
        GraphicControlBlock nearestControl = this.getGraphicControl();
        if (nearestControl == null) {
            return DEFAULT_FRAME_TIME; // assume default frame time
        }

        // The GIF delay is in hundredths of a second. A delay of 5 gives 50 ms. DEFAULT_FRAME_TIME
        // is returned as it stands when there is no control block.
        return (nearestControl.getDelay() & 0xFFFF) * 10;
    }

    /**
     * Sets GIF frame time in milliseconds.
     *
     * @param value The value.
     */
    public final void setFrameTime(int value) {
        GraphicControlBlock nearestControl = this.getGraphicControl();
        if (nearestControl != null) {
            // Integer division drops the remainder, so 55 ms is stored as 5 and reads back as 50.
            // Without a control block the value is ignored.
            nearestControl.setDelay(value / 10 & 0xFFFF);
        }
    }

    /**
     * Gets a value indicating whether interlacing is selected for this
     * frame.
     * <c>true</c> if interlaced; otherwise, <c>false</c>.
     */
    public boolean isInterlacedFlag() {
        verifyNotDisposed();
        return ((this.packedFlags & 255) & 0x40) != 0;
    }

    /**
     * Sets a value indicating whether interlacing is selected for this
     * frame.
     *
     * @param value If <c>true</c> enables interlacing.
     */
    public void setInterlacedFlag(boolean value) {
        verifyNotDisposed();
        // 0xBF clears only the interlace bit and leaves the other flags intact.
        this.packedFlags = value ? (byte) ((this.packedFlags & 255) | 0x40) : (byte) ((this.packedFlags & 255) & 0xBF);
    }

    /**
     * Gets a value indicating whether this instance is interlaced.
     * <c>true</c> if interlaced; otherwise, <c>false</c>.
     */
    public final boolean isInterlaced() {
        return isInterlacedFlag();
    }

    /**
     * Gets a value indicating whether the local color table for this
     * frame is sorted.
     * <c>true</c> if sorted; otherwise, <c>false</c>.
     */
    public boolean isSortedFlag() {
        verifyNotDisposed();
        return ((this.packedFlags & 255) & 0x20) != 0;
    }

    /**
     * Sets a value indicating whether the local color table for this
     * frame is sorted.
     *
     * @param value If <c>true</c> enables sorting.
     */
    public void setSortedFlag(boolean value) {
        verifyNotDisposed();
        // 0xDF clears only the sorted bit.
        this.packedFlags = value ? (byte) ((this.packedFlags & 255) | 0x20) : (byte) ((this.packedFlags & 255) & 0xDF);
    }

    /**
     * Gets the bit depth
     * The bit depth.
     */
    public byte getBitDepth() {
        verifyNotDisposed();
        return this.bitDepth;
    }

    /**
     * Sets the bit depth
     * The bit depth.
     */
    public void setBitDepth(byte value) {
        verifyNotDisposed();
        // The setter rejects values outside 2..8 instead of clamping them as the constructors do.
        if ((value & 255) > 8) {
            throw new ArgumentOutOfRangeException("value", "Too big bits per pixel. The maximal allowed is 8 bits.");
        }
        if ((value & 255) < 2) {
            throw new ArgumentOutOfRangeException("value", "Too small bits per pixel. The minimal allowed is 2 bits.");
        }

        this.bitDepth = value;
    }

    /**
     * Gets an X position on Logical Image Screen at which to position the left
     * edge of the frame. Usually 0.
     * The frame left.
     */
    public int getFrameLeftRaw() {
        verifyNotDisposed();
        return this.frameLeft;
    }

    /**
     * Sets an X position on Logical Image Screen at which to position the left
     * edge of the frame. Usually 0.
     *
     * @param value The value.
     */
    public void setFrameLeft(int value) {
        verifyNotDisposed();
        this.frameLeft = value;
    }

    /**
     * Gets an Y position on Logical Image Screen at which to position the top
     * edge of the frame. Usually 0.
     * The frame top.
     */
    public int getFrameTopRaw() {
        verifyNotDisposed();
        return this.frameTop;
    }

    /**
     * Sets an Y position on Logical Image Screen at which to position the top
     * edge of the frame. Usually 0.
     *
     * @param value The value.
     */
    public void setFrameTop(int value) {
        verifyNotDisposed();
        this.frameTop = value;
    }

    /**
     * Gets an Y position on Logical Image Screen at which to position the top
     * edge of the frame. Usually 0.
     * The frame top.
     */
    @Override
    public final int getFrameTop() {
        // Only the low 16 bits of the raw value are reported, matching the descriptor field.
        return getFrameTopRaw() & 0xFFFF;
    }

    /**
     * Gets an X position on Logical Image Screen at which to position the left
     * edge of the frame. Usually 0.
     * The frame left.
     */
    @Override
    public final int getFrameLeft() {
        return getFrameLeftRaw() & 0xFFFF;
    }

    /**
     * Defines the behavior of the GifFrame after its content is being used
     * somehow (displayed somewhere or drawn).
     * The disposal method.
     */
    @Override
    public final int getDisposalMethod() {
        GraphicControlBlock graphicControlBlock = this.getGraphicControl();
        if (graphicControlBlock == null) {
            return 1; // The GIF document does not specify disposal method.
        }

        // GIF disposal 0 and 2 map to 1, disposal 3 maps to 2, and every other value maps to 0.
        switch (graphicControlBlock.getDisposal()) {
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
     * The packed flags.
     */
    public byte getPackedFlags() {
        verifyNotDisposed();
        return this.packedFlags;
    }

    /**
     * Sets GIF packed flags.
     *
     * @param value The value.
     * @throws ArgumentOutOfRangeException Flags are incorrect.
     *                           Flags indicate that palette is present but it is not present in frame palette object, or
     *                           Flags indicate that palette is not present but it is present in frame palette object, or
     *                           The number of colors  in palette differs in palette object from flags.
     */
    public void setPackedFlags(byte value) {
        verifyNotDisposed();
        // Writing the current flags again is always accepted without checking them against the
        // palette.
        if ((this.packedFlags & 255) != (value & 255)) {
            if ((value & 0x80) > 0 && this.getPalette() == null) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is not present but flags indicate it is.");
            } else if ((value & 0x80) == 0 && this.getPalette() != null) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is present but flags indicate it is not.");
            } else if (this.getPalette() != null && this.getPalette().getEntriesCount() != 2 << (value & 7)) {
                throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette entries count do not correspond to flags entries count.");
            } else {
                this.packedFlags = value;
            }
        }
    }

    /**
     * Gets the nearest preceding GIF frame control block.
     * The graphic control.
     */
    public GraphicControlBlock getGraphicControl() {
        GraphicControlBlock graphicControlBlock = null;
        // The cached graphicControl is consulted only while this frame sits in a FrameContainer.
        // Outside one, this method returns null even if the field is set.
        if (this.getContainer() instanceof FrameContainer) {
            if (this.graphicControl != null) {
                return this.graphicControl;
            } else {
                ImageSaver[] currentFramesList = ((FrameContainer) this.getContainer()).getFrameArray();
                for (int i = 0; i < currentFramesList.length; i++) {
                    if (currentFramesList[i] == this) {
                        if (i > 0) {
                            // Scan backwards from this frame's position and stop at the previous
                            // frame. That way a control block belonging to an earlier frame is
                            // never picked up. A frame missing from the list also yields null.
                            for (int j = i - 1; j >= 0; j--) {
                                ImageSaver currentBlock = currentFramesList[j];
                                if (TypeHelper.<GraphicControlBlock>isInstance(currentBlock, GraphicControlBlock.class)) {
                                    return (GraphicControlBlock) currentBlock;
                                } else if (currentBlock instanceof GifFrame) {
                                    break;
                                }
                            }
                        }
                        return null;
                    }
                }
            }
        }
        return graphicControlBlock;
    }

    /**
     * Gets a value indicating whether this {@link ApngFrame} is applied transparent color to underlying frame.
     *
     * @return true if this instance has transparent color; otherwise, false.
     */
    @Override
    public boolean hasTransparentColor() {
        GraphicControlBlock gifControlBlock = getGraphicControl();
        if (gifControlBlock == null) {
            //in case of missing the graphics control block the transparent color is not applicable to the frame
            return false;
        }
        return gifControlBlock.isTransparentFlag();
    }

    /**
     * Sets a value indicating whether transparent color should be applied to underlying frame.
     *
     * @param value True to apply transparent color otherwise false.
     */
    @Override
    public void setTransparentColor(boolean value) {
        GraphicControlBlock graphicControlBlock = getGraphicControl();
        if (graphicControlBlock != null) {
            graphicControlBlock.setTransparentFlag(value);
        } else if (this.getContainer() instanceof FrameContainer) {
            ImageSaver[] currentFramesList = ((FrameContainer) this.getContainer()).getFrameArray();
            for (int i = 0; i < currentFramesList.length; i++) {
                if (currentFramesList[i] == this) {
                    FrameContainer frameContainer = TypeHelper.<FrameContainer>tryCast(this.getContainer(), FrameContainer.class);
                    graphicControlBlock = new GraphicControlBlock();
                    graphicControlBlock.setTransparentFlag(value);
                    frameContainer.setControlAt(i, graphicControlBlock);
                }
            }
        } else {
            throw new ArgumentFormatException("The block does not belong to any image and transparent color could not be set.");
        }
    }

    /**
     * Gets transparent color for ApngFrame.
     *
     * @return Transparent color for frame.
     */
    @Override
    public Color2 getTransparentColor() {
        GraphicControlBlock nearestGraphicControlBlock = this.getGraphicControl();
        if (nearestGraphicControlBlock == null) {
            return Color2.getEmpty();
        }

        ColorPalette3 palette = this.getEffectivePalette();
        // The index is read as unsigned. An index past the end of the palette yields an empty
        // color.
        int transparentIndex = nearestGraphicControlBlock.getTransparentIndex() & 255;
        if (transparentIndex < palette.getEntriesCount()) {
            return Color2.fromArgb(palette.getArgb32Color(transparentIndex));
        }

        return Color2.getEmpty();
    }

    /**
     * Sets transparent color for ApngFrame.
     *
     * @param value Transparent color for frame.
     */
    @Override
    public void setTransparentColor(Color2 value) {
        // This throws ImageException when neither the frame nor its container has a palette.
        ColorPalette3 currentPalette = this.getEffectivePalette();

        // use target palette if present
        this.setTransparentIndex(value.toArgb(), currentPalette);
    }

    @Override
    public MemoryManager getMemoryManager() {
        return this.getContainer() != null ? this.getContainer().getMemoryManager() : super.getMemoryManager();
    }

    /**
     * Adjust frame brightness.
     *
     * @param brightnessPercent Brightness percent.
     */
    @Override
    public void adjustBrightness(int brightnessPercent) {
        // Only a local palette is adjusted. A frame that relies on the container's palette is left
        // unchanged.
        if (this.getPalette() != null) {
            //adjust palette but keep palette settings
            int[] argb32Palette = this.getPalette().getArgb32Entries();
            PixelOps.adjustBrightness(argb32Palette, brightnessPercent);
            this.setPalette(new ColorPalette2(argb32Palette));
        }
    }

    /**
     * Replace with transparent color similar colors.
     *
     * @param color     Source color.
     * @param tolerance Level of colors similarity under which colors are treated as similar.
     * @param newAlpha  New alpha.
     */
    @Override
    public void replaceColor(int color, byte tolerance, int newAlpha) {
        RasterImage2 container = this.getContainer();

        final TolerantColorKeyMask mask = new TolerantColorKeyMask(
                color,
                tolerance,
                newAlpha,
                this,
                !TypeHelper.<FrameContainer>tryCast(container, FrameContainer.class).hasTransparentColor());

        Argb32Loader.processRegion(this.getBounds(), mask, container);
    }

    /**
     * Replace all non transparent colors with color specified.
     *
     * @param newColor New color for colors.
     */
    @Override
    public void replaceNonTransparentColors(int newColor) {
        final SolidColorMask mask = new SolidColorMask(
                newColor,
                this,
                !TypeHelper.<FrameContainer>tryCast(this.getContainer(), FrameContainer.class).hasTransparentColor());

        Argb32Loader.processRegion(this.getBounds(), mask);
    }

    /**
     * Gets ApngFrame from underlying raster.
     *
     * @return ApngFrame from underlying raster.
     */
    @Override
    public final RasterImage4 getFullFrame() {
        GifFrame bmp = this.composeFrame(true);

        // The composed frame gets its own fresh control block with transparency off. It therefore
        // no longer reports the source frame's transparent color.
        bmp.graphicControl = new GraphicControlBlock();
        bmp.graphicControl.setPackedFlags(GraphicControlBlock.packFlags(false, false, 0));
        bmp.graphicControl.setTransparentFlag(false);

        return bmp;
    }

    /**
     * Gets a palette currently used by image
     *
     * @return The container palette if the frame belongs to an image; otherwise, the frame palette.
     */
    @Override
    public ColorPalette3 getPaletteOrNull() {
        // The container's palette takes precedence whenever the frame belongs to an image.
        return this.getContainer() != null ? this.getContainer().getPalette() : this.getPalette();
    }

    /**
     * Tries to set frame palette.
     *
     * @param p The palette.
     * @return If the palette was set.
     */
    @Override
    public boolean trySetPalette(ColorPalette3 p) {
        // Only the container's palette is set. A standalone frame returns false and keeps its own
        // palette.
        boolean isSet = this.getContainer() != null;
        if (isSet) {
            this.getContainer().setPalette(p);
        }

        return isSet;
    }

    /**
     * Recomputes the frame position within the provided canvas size for the specified mode.
     *
     * @param alignment The mode which defines the new frame position.
     * @param size      The size of canvas used as reference.
     */
    public final void alignWithin(int alignment, Size2 size) {
        // Each pair of codes shares a branch, and unknown codes leave the position unchanged.
        // Results are cut to 16 bits. For example, with a canvas 100 wide, a frame 30 wide and
        // left 10, the new value is 100 - 30 - 10 = 60, while a negative result such as -10
        // becomes 65526.
        int centeredxpos = 0;
        int centeredypos = 0;
        switch (alignment) {
            case 1:
            case 15:
                centeredxpos = size.getHeight() - height - (getFrameTopRaw() & 0xFFFF);
                centeredypos = getFrameLeftRaw() & 0xFFFF;
                break;
            case 2:
            case 12:
                centeredxpos = size.getWidth() - width - (getFrameLeftRaw() & 0xFFFF);
                centeredypos = size.getHeight() - height - (getFrameTopRaw() & 0xFFFF);
                break;
            case 3:
            case 13:
                centeredxpos = getFrameTopRaw() & 0xFFFF;
                centeredypos = size.getWidth() - width - (getFrameLeftRaw() & 0xFFFF);
                break;
            case 4:
            case 10:
                centeredxpos = size.getWidth() - width - (getFrameLeftRaw() & 0xFFFF);
                centeredypos = getFrameTopRaw() & 0xFFFF;
                break;
            case 5:
            case 11:
                centeredxpos = getFrameTopRaw() & 0xFFFF;
                centeredypos = getFrameLeftRaw() & 0xFFFF;
                break;
            case 6:
            case 8:
                centeredxpos = getFrameLeftRaw() & 0xFFFF;
                centeredypos = size.getHeight() - height - (getFrameTopRaw() & 0xFFFF);
                break;
            case 7:
            case 9:
                centeredxpos = size.getHeight() - height - (getFrameTopRaw() & 0xFFFF);
                centeredypos = size.getWidth() - width - (getFrameLeftRaw() & 0xFFFF);
                break;
            default:
                return;
        }

        this.setFrameLeft(centeredxpos & 0xFFFF);
        this.setFrameTop(centeredypos & 0xFFFF);
    }

    /**
     * Runs code before saving.
     *
     * @param stream The stream.
     */
    @Override
    public void beforeSave(Stream2 stream) {
    }

    /**
     * Saves image data to stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void saveData(Stream2 stream) {
        // Write order is the descriptor, then the local color table if this frame has one, then
        // the code size and LZW data. Indices are computed against the effective palette, so a
        // frame without a local table is indexed against the container's palette.
        this.verifyNotDisposed();
        StreamContainer2 container = new StreamContainer2(stream);
        try {
            // save image descriptor
            writeImageDescriptor(container,
                    new Rectangle2(this.frameLeft & 0xFFFF, this.frameTop & 0xFFFF, this.width, this.height),
                    this.packedFlags);

            // if the frame has a palette then write palette data
            ColorPalette3 palette = this.getPalette();
            if (palette != null) {
                StreamBytesHelper.writePalette(container, palette);
            }

            // write the encoded image
            writeFrame(
                    this,
                    container,
                    this.getEffectivePalette(),
                    this.bitDepth,
                    this.isInterlacedFlag(),
                    this.getBounds(),
                    0); // no lossy compression
        } finally {
            container.close();
        }
    }

    /**
     * Writes this frame as a GIF block: image descriptor, local color table and image data.
     *
     * @param stream The stream.
     */
    @Override
    public void saveTo(Stream2 stream) {
        this.saveData(stream);
    }

    @Override
    public void save(OutputStream stream) {
        this.saveTo(Stream2.fromJava(stream));
    }

    /**
     * Updates image dimensions.
     *
     * @param width       The width.
     * @param height      The height.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Called when the entries in palette are changing.
     *
     * @param oldPalette The old palette.
     * @param newPalette The new palette.
     */
    @Override
    protected void onPaletteChanging(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
        // The transparent color is read as ARGB through the palette still in effect, before the
        // base class switches palettes. It is then re-mapped to the nearest index in the incoming
        // palette, so the same visible color stays transparent. Swapping this with the super call
        // would look up the old index in the new palette.
        if (this.hasTransparentColor()) {

            // Save transparent color
            int toArgb = this.getTransparentColor().toArgb();

            // This color will be looked up in the new palette
            ColorPalette3 target = newPalette;
            // With no new palette, this falls back to getEffectivePalette, which throws when no
            // palette is available.
            if (target == null) {
                target = this.getEffectivePalette();
            }

            this.setTransparentIndex(toArgb, target);
        }
        super.onPaletteChanging(oldPalette, newPalette);
    }

    /**
     * Called when the entries in palette are changed.
     *
     * @param oldPalette The old palette.
     * @param newPalette The new palette.
     */
    @Override
    protected void onPaletteChanged(
            ColorPalette3 oldPalette,
            ColorPalette3 newPalette) {

        // compute proper flags for the specified palette
        this.packedFlags = computePackedFlags(newPalette, (this.packedFlags & 0x20) > 0, (this.packedFlags & 0x40) > 0);

        if (this.isAutoAdjustPalette()) {
            // adjust bit depth to the palette
            ColorPalette3 target = newPalette;
            if (target == null) {
                target = this.getEffectivePalette();
            }

            // setBitDepth accepts only 2..8, so a computed depth outside that range throws here.
            this.setBitDepth((byte) BitDepthCalculator.calculateBitDepth(target));
        }
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /*
     *  Returns palette to be use for calculations
     */
    private ColorPalette3 getEffectivePalette() {

        ColorPalette3 fallback = null;
        if (this.getContainer() != null) {
            fallback = this.getContainer().getPalette();
        }

        ColorPalette3 currentPalette = GifFrame.resolvePalette(this.getPalette(), fallback);

        return currentPalette;
    }

    /**
     * The nearest palette index to the color becomes the transparent index, and the flag is always
     * set. A control block is created at this frame's position if none precedes it. Outside a
     * FrameContainer this throws.
     */
    private void setTransparentIndex(int color, ColorPalette3 palette) {
        GraphicControlBlock nearestGraphicControl = this.getGraphicControl();
        if (nearestGraphicControl == null) {
            if (this.getContainer() instanceof FrameContainer) {
                ImageSaver[] framesList = ((FrameContainer) this.getContainer()).getFrameArray();
                for (int i = 0; i < framesList.length; i++) {
                    if (framesList[i] == this) {
                        FrameContainer frameContainer = (FrameContainer) this.getContainer();
                        GraphicControlBlock newGraphicControl = new GraphicControlBlock();
                        newGraphicControl.setTransparentIndex((byte) palette.getNearestColorIndex(color));
                        newGraphicControl.setTransparentFlag(true);
                        frameContainer.setControlAt(i, newGraphicControl);
                        break;
                    }
                }
            } else {
                throw new ArgumentFormatException("The block does not belong to any image and transparent color could not be set.");
            }
        } else {
            nearestGraphicControl.setTransparentIndex((byte) palette.getNearestColorIndex(color));
            nearestGraphicControl.setTransparentFlag(true);
        }
    }

    /**
     * Unlike setBitDepth, the construction path clamps instead of throwing. Because of the & 255,
     * a byte of -1 reads as 255 and becomes 8, while 1 becomes 2.
     */
    private void initialize(ColorPalette3 palette, int frameLeft, int frameTop, int width, int height, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        this.packedFlags = computePackedFlags(palette, sorted, interlaced);
        this.frameLeft = frameLeft;
        this.frameTop = frameTop;

        if ((bitsPerPixel & 255) > 8) {
            this.bitDepth = (byte) 8;
        } else if ((bitsPerPixel & 255) < 2) {
            this.bitDepth = (byte) 2;
        } else {
            this.bitDepth = bitsPerPixel;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Assigns every page its frame index and the index of the frame that composition starts from.
     * The first page is always its own key. A later page with disposal 0 or 2 becomes the key, and
     * other disposals keep the previous key. Every page must be a GifFrame and the container a
     * FrameContainer, or the casts throw.
     */
    private void computeKeyFrames() {
        FrameContainer container = (FrameContainer) this.getContainer();
        // [0] - current frame index, [1] - key frame index
        int[] frameIndex = new int[] {0, 0};

        for (RasterImage2 image : container.getPages()) {
            GifFrame page = (GifFrame) image;
            if (frameIndex[0] > 0) {
                GraphicControlBlock gifGraphicsControlBlock = page.getGraphicControl();
                if (gifGraphicsControlBlock != null) {
                    // the key frame depends on the disposal method of the frame
                    switch (gifGraphicsControlBlock.getDisposal()) {
                        case 0:
                        case 2:
                            frameIndex[1] = frameIndex[0];
                            break;
                        case 3:
                            frameIndex[1] = ExtendedMath.min(0, frameIndex[0] - 2);
                            break;
                    }
                }
            }

            page.keyFrameIndex = frameIndex[1];
            // The current index is stored first and then advanced for the next page.
            page.frameIndex = frameIndex[0]++;
        }
    }

    /**
     * Only the top-level call recomputes key frames. The recursive calls for earlier frames reuse
     * the indices already stored on each page.
     */
    private GifFrame composeFrame(boolean fromUser) {
        if (fromUser) {
            this.computeKeyFrames();
        }

        FrameContainer container = (FrameContainer) this.getContainer();
        if (container.getPageCount() < 2) {
            // With fewer than two pages this frame itself is returned, not a copy. getFullFrame
            // then replaces this frame's own graphicControl field.
            return this;
        }

        GraphicControlBlock graphicControl = this.getGraphicControl();
        GifFrame bmp;

        // for disposal method 2 animation is restored to background color
        if ((graphicControl != null) && (graphicControl.getDisposal() == 2)) {
            // With disposal 2 the canvas starts as container-sized rows filled with the background
            // color, instead of the previous frame.
            bmp = new GifFrame(0, 0, container.getWidth() & 0xFFFF, container.getHeight() & 0xFFFF);
            int[] line = new int[bmp.width];
            Arrays.fill(line, this.getBackgroundColor().toArgb());
            for (int i = 0; i < bmp.height; i++) {
                // fill the row with the background color
                bmp.saveArgb32Pixels(new Rectangle2(0, i, bmp.width, 1), line);
            }
        } else if (this.keyFrameIndex == this.frameIndex) {
            // A key frame starts from an empty container-sized canvas.
            bmp = new GifFrame(0, 0, container.getWidth() & 0xFFFF, container.getHeight() & 0xFFFF);
        } else {
            // Otherwise the previous frame is composed first and this frame is drawn over it.
            // Recursion goes back as far as this frame's key frame.
            bmp = ((GifFrame) container.getPages()[this.frameIndex - 1]).composeFrame(false);
        }

        // Keep this call ahead of copyFrameInto below. copyFrameInto attaches the container to the
        // canvas, and the two-argument setMemoryManager override in this class refuses a manager
        // once a container is set.
        bmp.setMemoryManager(super.getMemoryManager());

        // combine current frame with the previous one
        this.copyFrameInto(bmp, this);

        return bmp;
    }

    private void copyFrameInto(RasterImage4 destination, RasterImage4 frame) {
        GifFrame blendFrame = (GifFrame) frame;
        // The frame is blended at its own offset on the canvas, using the low 16 bits of the raw
        // position.
        Rectangle2 blendRect = new Rectangle2(blendFrame.getFrameLeftRaw() & 0xFFFF, blendFrame.getFrameTopRaw() & 0xFFFF, blendFrame.width, blendFrame.height);
        AlphaCompositor loader = new AlphaCompositor(frame, blendRect, destination);
        // The composed canvas joins this container and takes this frame's control block. Its
        // getGraphicControl then returns that block.
        destination.setContainer(this.getContainer());
        ((GifFrame) destination).graphicControl = this.getGraphicControl();
        destination.loadPartialArgb32Pixels(blendRect, loader);
    }

    /**
     * The wrapper is disposed only if initialization fails. On success it becomes the data loader
     * and that owns it.
     */
    private void initFromRaster(RasterImageWrapper rasterImage, int frameLeft, int frameTop, boolean sorted, boolean interlaced, byte bitsPerPixel) {
        boolean disposeWrapper = true;
        try {
            this.initialize(rasterImage.getRasterImage().getPalette(), frameLeft, frameTop, rasterImage.getRasterImage().getWidth(), rasterImage.getRasterImage().getHeight(), sorted, interlaced, bitsPerPixel);
            this.setPalette(rasterImage.getRasterImage().getPalette());
            this.setDataLoader(rasterImage);
            disposeWrapper = false;
        } finally {
            if (disposeWrapper) {
                rasterImage.dispose();
            }
        }
    }

    /**
     * Maps ARGB pixels to palette indices and feeds them to the LZW encoder, whose output goes to
     * the destination stream.
     */
    private static class FrameWriter extends DisposableObject2 implements RegionHandler, IAdvancedBufferProcessor, ImageProcessor, RegionProcessor, BufferProcessor {
        private final StreamContainer2 outputStream;

        private final ColorPalette3 palette;
        private final CachedPalette paletteCache;
        private final GifLzwEncoder encoder;

        private final Rectangle2 region = new Rectangle2();

        private final RasterImage4 frame;
        private final ArrayContainer<Byte> byteBuffer;
        private byte[] pixelBuffer;
        private int bufferPosition;
        private int remainingPixels;
        private final WindowedProcessor rowProcessor;

        public FrameWriter(RasterImage4 frame, StreamContainer2 destination, ColorPalette3 palette, int bitsPerPixel, Rectangle2 destinationSize, int quality) {
            this.frame = frame;

            this.palette = palette;
            this.outputStream = new StreamContainer2(destination.getBaseStream());
            this.outputStream.seekBegin();

            // create a LZW encoder
            if (quality > 0) {
                // A positive quality selects the lossy encoder and zero selects the plain LZW
                // encoder. The encoder is started before any pixel block is written.
                GifFrame gifFrame = TypeHelper.<GifFrame>tryCast(frame, GifFrame.class);
                GraphicControlBlock controlBlock = null;
                // -1 tells the lossy encoder there is no transparent index. A real index is read
                // as unsigned, 0..255.
                int transparentIndex = -1;
                if (gifFrame != null) {
                    controlBlock = gifFrame.getGraphicControl();
                    if (controlBlock != null) {
                        transparentIndex = controlBlock.getTransparentIndex() & 0xFF;
                    }
                }

                this.encoder = new LossyLzwEncoder(this, bitsPerPixel, quality, palette, transparentIndex);
            } else {
                this.encoder = new GifLzwEncoder(this, bitsPerPixel);
            }

            this.encoder.startEncoding();

            // initialize encoding cache
            destinationSize.CloneTo(this.region);
            // This counts down as pixels arrive, and encoding is finished when it reaches exactly
            // zero. A 20×10 rectangle starts at 200.
            this.remainingPixels = destinationSize.getWidth() * destinationSize.getHeight();
            if (frame.getMemoryManager().isLimited()) {
                this.byteBuffer = ArrayBuffer.create(byte.class, 1);
                this.paletteCache = null;
            } else {
                // The size is multiplied as long so the product cannot wrap an int. For example,
                // 50000 × 50000 is 2.5e9.
                this.pixelBuffer = AllocatorFactory.getAllocator(0).<byte[]>allocateSingleArray(byte.class, (long) destinationSize.getWidth() * destinationSize.getHeight());
                this.paletteCache = new CachedPalette(palette);
                this.byteBuffer = null;
            }

            this.rowProcessor = new WindowedProcessor(frame, this.region, this, palette, true);
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 candidatePoint, Point2 trapezoidPoints) {
            // A limited memory manager takes the per-region path with a reusable byte buffer.
            // Otherwise one buffer covers the whole rectangle and nearest-color lookups go through
            // a CachedPalette.
            if (this.byteBuffer != null) {
                this.processPixels(bounds, pixels);
                return;
            }

            byte[] buffer = this.pixelBuffer;
            int position = this.bufferPosition;
            CachedPalette paletteCache = this.paletteCache;
            int pixelIndex = 0;
            // Never map more pixels than the buffer still has room for.
            int count = ExtendedMath.min(buffer.length - position, pixels.length);

            // get current transparent color info
            int transparentIndex = -1;

            GifFrame gifFrame = TypeHelper.<GifFrame>tryCast(frame, GifFrame.class);
            if (gifFrame != null && gifFrame.getGraphicControl() != null) {
                transparentIndex = gifFrame.getGraphicControl().getTransparentIndex() & 0xFF;
            }

            CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
            do {
                // encode in range of the buffer size
                if (transparentIndex == -1) {
                    // no transparency has been found, simply perform nearest-fit palette mapping
                    for (int i = 0; i < count; i++) {
                        // The cancel flag is polled only on iterations where the masked counter is
                        // zero, not on every pixel.
                        if ((i & 0x270F) == 0 && cancelFlag.isCancelled()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        // perform a nearest-fit palette mapping
                        int color = pixels[pixelIndex++];
                        buffer[position++] = (byte) paletteCache.getNearestColorIndex(color);
                    }
                } else {
                    // transparent color has been found
                    for (int i = 0; i < count; i++) {
                        if ((i & 0x270F) == 0 && cancelFlag.isCancelled()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        // perform a nearest-fit palette mapping
                        int color = pixels[pixelIndex++];

                        // a zero color value is mapped to the transparent index
                        buffer[position++] = (color == 0) ? (byte) transparentIndex : (byte) paletteCache.getNearestColorIndex(color);
                    }
                }

                // A full buffer is passed to the encoder and reused from the start. Leftover
                // pixels of the same call are then mapped on the next loop pass.
                if (buffer.length - position == 0) {
                    // flush the encoder
                    this.encoder.encode(buffer, position);
                    position = 0;
                }

                count = ExtendedMath.min(buffer.length - position, pixels.length - pixelIndex);
            }
            while (count > 0);

            this.bufferPosition = position;
            this.remainingPixels -= pixels.length;
            if (this.remainingPixels == 0) {
                // finish the operation
                this.finish(false);
            }
        }

        @Override
        public void process(Rectangle2 bounds, byte[] pixels, Point2 candidatePoint, Point2 trapezoidPoints) {
            // Pixels arriving as bytes are already palette indices, so they go straight to the
            // encoder without mapping.
            this.encoder.encode(pixels, pixels.length);
            this.remainingPixels -= pixels.length;
            if (this.remainingPixels == 0) {
                // finish the operation
                this.encoder.finish(this.region.getHeight());
            }
        }

        @Override
        public void process(Rectangle2 bounds, byte[] pixels, Point2 candidatePoint, Point2 trapezoidPoints, ImageLoadOptions options) {
            throw new NotImplementedException();
        }

        @Override
        public void processBuffer(byte[] pixels, int length) {
            // Encoded output from the LZW encoder is written to the destination stream here.
            this.outputStream.write(pixels, 0, length);
        }

        @Override
        public void write(byte[] buffer, int count) {
            // The GIF LZW encoder hands over each data sub-block, size byte included.
            this.processBuffer(buffer, count);
        }

        @Override
        public void complete(int lastChar) {
        }

        @Override
        public void finishRow() {
        }

        @Override
        public void finishRows(int count) {
        }

        @Override
        public void handleRegion(Rectangle2 region) {
            // Loading the region through rowProcessor is what drives the process callbacks above.
            this.frame.loadPartialArgb32Pixels(region, this.rowProcessor);
        }

        public void finish(boolean clear) {
            // clear=false always flushes and closes the encoder. clear=true does so only while
            // pixels are still owed, because process already finished the encoder when
            // remainingPixels reached zero.
            if (!clear || this.remainingPixels > 0) {
                this.rowProcessor.flushRemainingRows();

                this.encoder.encode(this.pixelBuffer, this.bufferPosition);
                this.encoder.finish(this.region.getHeight());
            }
        }

        @Override
        protected void releaseManagedResources() {
            this.rowProcessor.dispose();

            this.outputStream.dispose();

            super.releaseManagedResources();
        }

        /*
         * Encodes the specified pixels into the specified container.
         * Pixels are indexed with the help of specified palette.
         */
        private void processPixels(Rectangle2 bounds, int[] pixels) {
            // allocate and intialize the pixel buffer
            this.pixelBuffer = (byte[]) this.byteBuffer.get(bounds.getWidth() * bounds.getHeight());
            this.bufferPosition = 0;

            byte[] buffer = this.pixelBuffer;
            int position = this.bufferPosition;
            int pixelIndex = 0;
            ColorPalette3 palette = this.palette;
            int count = ExtendedMath.min(buffer.length - position, pixels.length);

            // get current transparent color info
            int transparentIndex = -1;

            GifFrame gifFrame = TypeHelper.<GifFrame>tryCast(frame, GifFrame.class);
            if (gifFrame != null && gifFrame.getGraphicControl() != null) {
                transparentIndex = gifFrame.getGraphicControl().getTransparentIndex() & 0xFF;
            }

            CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
            do {
                // encode in range of the buffer size
                if (transparentIndex == -1) {
                    // no transparency has been found, simply perform nearest-fit palette mapping
                    for (int i = 0; i < count; i++) {
                        if ((i & 0x270F) == 0 && cancelFlag.isCancelled()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        // perform a nearest-fit palette mapping
                        int color = pixels[pixelIndex++];
                        buffer[position++] = (byte) palette.getNearestColorIndex(color);
                    }
                } else {
                    // transparent color has been found
                    for (int i = 0; i < count; i++) {
                        if ((i & 0x270F) == 0 && cancelFlag.isCancelled()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        // perform a nearest-fit palette mapping
                        int color = pixels[pixelIndex++];

                        // a zero color value is mapped to the transparent index
                        buffer[position++] = (color == 0) ? (byte) transparentIndex : (byte) palette.getNearestColorIndex(color);
                    }
                }

                if (buffer.length - position == 0) {
                    // flush the encoder
                    this.encoder.encode(buffer, position);
                    position = 0;
                }

                count = ExtendedMath.min(buffer.length - position, pixels.length - pixelIndex);
            }
            while (count > 0);

            this.bufferPosition = position;
            this.remainingPixels -= pixels.length;
            if (this.remainingPixels == 0) {
                // finish the operation
                this.finish(false);
            } else {
                // In the limited path each region's indices are handed to the encoder right away,
                // because the buffer is fetched again for the next region.
                this.encoder.encode(this.pixelBuffer, this.bufferPosition);
            }
        }

    }
}
