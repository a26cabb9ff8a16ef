package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.deflate.LzwOutputEncoder;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.gif.blocks.GifImage2;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.gif.blocks.IndexedImageReader;
import com.belvovio.editor.internal.imaging.CachedLookup;
import com.belvovio.editor.internal.imaging.DisposableObject2;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.ImageLoaderBase;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;

/**
 * Graphic control.
 * Describes image data and color palette of a frame within animated GIF.
 */
public final class GraphicControl extends ImageLoaderBase implements GifBlock2
{
    private int width;
    private int height;
    private int left;
    private int top;
    private byte lzwMinCodeSize;
    private byte packedFlags;// 0x80 color table present, 0x40 interlaced, 0x20 sorted, low bits color table size

    /**
     * Initializes a new instance of the {@link GraphicControl} class.
     *
     * @param width Graphical control width.
     * @param height Graphical control height.
     */
    public GraphicControl(int width, int height)
    {
        this(0, 0, width, height);
    }

    /**
     * Initializes a new instance of the {@link GraphicControl} class.
     *
     * @param left Graphical control left position.
     * @param top Graphical control top position.
     * @param width Graphical control width.
     * @param height Graphical control height.
     */
    public GraphicControl(int left, int top, int width, int height)
    {
        // Defaults are no reader, no palette, not sorted, not interlaced, and an LZW minimum code
        // size of 8, the upper end of the clamp in initialize.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the Gif block class.
     *
     * @param left Graphical control left position.
     * @param top Graphical control top position.
     * @param width Graphical control width.
     * @param height Graphical control height.
     * @param colorPalette Palette of color to use.
     * @param isSorted Set to <c>true</c> if color table is sorted.
     * @param isInterlaced Set to <c>true</c> if image is interlaced.
     * @param colorTableSize LZW minimum code size, clamped to the range from 2 to 8.
     */
    public GraphicControl(int left, int top, int width, int height,
                   FilterSource colorPalette, boolean isSorted, boolean isInterlaced,
                   byte colorTableSize)
    {
        // colorTableSize goes in the last position, which initialize stores as the LZW minimum
        // code size clamped to 2..8.
        this(null, left, top, width, height, colorPalette, isSorted, isInterlaced, colorTableSize);
    }

    /**
     * Initializes a new instance of the Gif block class.
     *
     * @param imageReader Internal image source block instance.
     * @param left Graphical control left position.
     * @param top Graphical control top position.
     * @param width Graphical control width.
     * @param height Graphical control height.
     * @param colorPalette Palette of color to use.
     * @param isSorted Set to <c>true</c> if color table is sorted.
     * @param isInterlaced Set to <c>true</c> if image is interlaced.
     * @param colorTableSize LZW minimum code size, clamped to the range from 2 to 8.
     */
    public GraphicControl(
            IndexedImageReader imageReader,
            int left,
            int top,
            int width,
            int height,
            FilterSource colorPalette,
            boolean isSorted,
            boolean isInterlaced,
            byte colorTableSize)
    {
        // The base receives the palette first. initialize then derives the packed flags from that
        // same palette.
        super(colorPalette);

        initialize(
                colorPalette,
                left, top,
                TypeConverter.toInt(width, 8), 
                TypeConverter.toInt(height, 8),
                isSorted, isInterlaced, colorTableSize);

        // With a reader, ImageDataWriter reads index rows from it directly (see canUseSource).
        // Without one, the image is decoded and its pixels are mapped to indices.
        if (imageReader != null)
        {
            // Link the frame and its image source to each other.
            this.setSource(imageReader);
            imageReader.setColorSource(this);
        }
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    /**
     * Gets a value indicating whether this instance of a GIF frame is interlaced.
     */
    public boolean isInterlaced()
    {
        this.throwIfDisposed();
        // Bit 0x40 of the descriptor flags marks interlaced row order.
        return (TypeConverter.toInt(packedFlags, 6) & 0x40) != 0;
    }

    public int getLeft()
    {
        this.throwIfDisposed();
        return left;
    }

    public int getTop()
    {
        this.throwIfDisposed();
        return top;
    }


    /**
     * Gets current graphic control extension.
     *
     * @return Graphic control extension instance preceding this block or <c>null</c> if there is none.
     */
    public GraphicControlExtension getGraphicControl()
    {
        GraphicControlExtension result = null;
        // Only a frame whose parent is a GifImage2 can have a preceding extension. Otherwise the
        // result is null.
        if (TypeConverter.isInstanceOf(this.getParent(), GifImage2.class))
        {
            GifBlock2[] blocks = TypeConverter.cast(this.getParent(), GifImage2.class).getBlocks();
            // Finds this frame by reference. Only the block directly before it counts, so an
            // extension separated by another block is not found.
            for (int i = 0; i < blocks.length; i++)
            {
                if (blocks[i] == this)
                {
                    // The first block has no predecessor, so it yields null.
                    if (i > 0)
                    {
                        GifBlock2 block = blocks[i - 1];
                        if (TypeConverter.isInstanceOf(block, GraphicControlExtension.class))
                        {
                            result = (GraphicControlExtension) block;
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Gets whether transparent color is enabled for this frame.
     *
     * @return {@code true} if the transparency layer is enabled.
     */
    @Override
    public boolean isPaletted()
    {
        // Without a preceding graphic control extension this returns false.
        final GraphicControlExtension gcb = this.getGraphicControl();
        return gcb == null ? false : gcb.isTransparent();
    }

    /**
     * Sets/resets transparent color allowance for this frame.
     *
     * @param value use {@code true} to allow transparent color
     */
    @Override
    public void disposeInternal(boolean value)
    {
        // If an extension already precedes the frame, only its transparency bit changes.
        if (this.getGraphicControl() != null)
        {
            this.getGraphicControl().setTransparent(value);
            return;
        }

        // Otherwise a new extension is inserted at this frame's index, which places it directly
        // before the frame, where getGraphicControl looks.
        if (TypeConverter.isInstanceOf(this.getParent(), GifImage2.class))
        {
            GifBlock2[] blocks = TypeConverter.cast(this.getParent(), GifImage2.class).getBlocks();
            for (int i = 0; i < blocks.length; i++)
            {
                if (blocks[i] == this)
                {
                    GifImage2 image = TypeConverter.cast(this.getParent(), GifImage2.class);
                    GraphicControlExtension gcb = new GraphicControlExtension();
                    gcb.setTransparent(value);
                    image.insertBlock(i, gcb);
                }
            }
            return;
        }

        // A frame with no GifImage2 parent has no block list to insert into.
        throw new DeflateException("The block does not belong to any image and transparent color could not be set.");
    }

    /**
     * Gets the transparent color from the palette.
     *
     * @return Transparent color or 0 if it is not set.
     */
    @Override
    public int getPaletteSize()
    {
        // Returns 0 when no extension precedes the frame, or when the index is not below the
        // palette width. For example, index 5 with a 4-entry palette gives 0. getActivePalette throws
        // when neither the frame nor the parent has a palette.
        final GraphicControlExtension gcb = this.getGraphicControl();
        if (gcb == null)
        {
            return 0;
        }

        FilterSource palette = this.getActivePalette();
        if ((palette != null) && (TypeConverter.toInt(gcb.getTransparentIndex(), 6) < palette.getWidth()))
        {
            return palette.getPrediction(TypeConverter.toInt(gcb.getTransparentIndex(), 6));
        }
        return 0;
    }


    /**
     * The local palette takes precedence over the global one. Having neither throws, so this never
     * returns null.
     */
    public static FilterSource selectPalette(FilterSource localColorPalette, FilterSource globalColorPalette)
    {
        FilterSource colorPalette = null;
        if (localColorPalette != null)
        {
            colorPalette = localColorPalette;
        }
        else if (globalColorPalette != null)
        {
            colorPalette = globalColorPalette;
        }

        if (colorPalette == null)
        {
            throw new TiffDataException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }

        return colorPalette;
    }

    /**
     * Builds the packed flags of the image descriptor.
     */
    public static byte packFlags(FilterSource colorPalette, boolean isSorted, boolean isInterlaced)
    {
        byte flags = 0;
        if (colorPalette != null)
        {
            // A single-entry palette would slip past the loop below, which stops at 2, so it is
            // rejected here.
            if (colorPalette.getWidth() == 1)
            {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            byte colorTableSize = 0;
            // Counts halvings down to 2, so the size field is log2(entries) - 1: 2 gives 0, 4
            // gives 1, 256 gives 7. An odd width above 2 on the way down throws, for example 12,
            // 6, then 3.
            for (int colorTableWidth = colorPalette.getWidth(); colorTableWidth > 2; colorTableWidth >>= 1)
            {
                if ((colorTableWidth & 1) == 1)
                {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }

                ++colorTableSize;
            }

            // Bit 0x80 marks that a local color table follows the descriptor.
            flags |= 0x80;
            flags |= colorTableSize;
        }

        if (isSorted)
        {
            flags |= 0x20;
        }

        if (isInterlaced)
        {
            flags |= 0x40;
        }

        return flags;
    }

    /**
     * Writes the image descriptor: separator 0x2C, then left, top, width and height as 16-bit
     * values, then the flags byte.
     */
    static void writeImageDescriptor(
            OffsetStream stream,
            Rectangle2 bounds,
            byte imageFlags)
    {
        // image separator
        stream.writeByte((byte) 0x2C);
        // image position
        stream.write(BitConverter.getBytesUInt16(TypeConverter.toUInt16(bounds.getLeft(), 9)));
        stream.write(BitConverter.getBytesUInt16(TypeConverter.toUInt16(bounds.getTop(), 9)));

        // image size
        stream.write(BitConverter.getBytesUInt16(TypeConverter.toUInt16(bounds.getWidth(), 9)));
        stream.write(BitConverter.getBytesUInt16(TypeConverter.toUInt16(bounds.getHeight(), 9)));

        // image flags (interlaced flag set in packFlags)
        stream.writeByte(imageFlags);
    }

    static void writeImageData(ImageBase image, OffsetStream stream, FilterSource palette, byte lzwMinCodeSize, boolean isInterlaced)
    {
        // A null palette throws before the code size byte is written.
        if (palette == null)
        {
            throw new ArgumentNullException("palette");
        }

        // write LZW min code size
        stream.writeByte(lzwMinCodeSize);

        // write image data
        writeImageRows(image, stream, palette, lzwMinCodeSize, isInterlaced);
    }

    @Override
    protected void writeTo(Stream stream)
    {
        this.throwIfDisposed();

        // Wraps the target stream. It is disposed in finally even when encoding throws.
        OffsetStream output = new OffsetStream(stream);

        try
        {
            // Width and height come from the current fields, which applyStride may have changed
            // since construction.
            writeImageDescriptor(output, new Rectangle2(TypeConverter.toInt(left, 8), TypeConverter.toInt(top, 8), width, height), packedFlags);

            // local color table
            FilterSource colorModel = this.getColorModel();
            // The local table is written only when the frame has its own palette. Pixel data still
            // maps through getActivePalette, which may fall back to the parent's palette.
            if (colorModel != null)
            {
                GifStreamUtil.writePalette(output, colorModel);
            }

            // write image data
            writeImageData(this, output, this.getActivePalette(), lzwMinCodeSize, this.isInterlaced());
        }
        finally
        {
            if(output != null)
                output.dispose();
        }
    }

    @Override
    protected void applyStride(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Rebuilds the flags from the new palette and keeps the sorted (0x20) and interlaced (0x40)
     * bits. packFlags validates the palette before the base is notified.
     */
    @Override
    protected void onColorModelChanged(FilterSource oldValue, FilterSource newValue)
    {
        //considering newly picked color palette
        packedFlags = packFlags(newValue, (TypeConverter.toInt(packedFlags, 6) & 0x20) > 0, (TypeConverter.toInt(packedFlags, 6) & 0x40) > 0);
        super.onColorModelChanged(oldValue, newValue);
    }

    /**
     * Maps frame pixels to palette indices, LZW-encodes them and writes them to the output stream.
     */
    private static class ImageDataWriter extends DisposableObject2 implements Codec, RowDecoder, RowSink, RowWriter
    {
        private final ImageBase image;
        private final OffsetStream outputStream;
        private final FilterSource palette;
        private final LzwOutputEncoder encoder;
        private final CachedLookup lookup;

        private final int height;
        private int remainingPixels;
        private byte[] buffer = null;
        private int bufferIndex;

        /**
         * Starts the encoder at once. Encoded bytes come back through writeBytes as rows are fed
         * in.
         */
        public ImageDataWriter(
                ImageBase image,
                OffsetStream stream,
                FilterSource palette,
                int lzwMinCodeSize,
                int width,
                int height)
        {
            this.image = image;
            this.palette = palette;
            this.lookup = new CachedLookup(palette);
            // Encoded output goes to a new OffsetStream over the base stream, positioned at its
            // origin. releaseManaged disposes it.
            this.outputStream = new OffsetStream(stream.getBaseStream());
            this.outputStream.seekToOrigin();

            // initialize encoder for writing active rectangle
            encoder = new LzwOutputEncoder(this, lzwMinCodeSize);

            encoder.startEncoding();

            this.height = height;
            // The total pixel count drives completion: the final code is flushed when it reaches
            // exactly zero. A 10×4 frame starts at 40.
            this.remainingPixels = width * height;

            // The buffer exists only on the decodeRow path. With an indexed source, encodeRow
            // passes index bytes straight to the encoder and the buffer stays null.
            if (!canUseSource())
            {
                // Holds one index byte per pixel of the whole frame. A 100×50 frame allocates
                // 5,000 bytes.
                buffer = MemoryUtils.allocateBytes(this.remainingPixels);
            }
        }

        @Override
        public void decodeRow(Rectangle2 bounds, int[] pixels, Point2 stride, Point2 offset)
        {
            // map and store all data to buffer
            int sourceReadLength = MathHelper.min(buffer.length - bufferIndex, pixels.length);
            int sourceIndex = 0;

            do
            {
                for (int i = 0; i < sourceReadLength; i++)
                {
                    // Maps each pixel to a palette index through the cached lookup. The byte cast
                    // keeps the low 8 bits, which covers palettes of up to 256 entries.
                    buffer[bufferIndex++] = (byte) lookup.getFilter(pixels[sourceIndex++]);
                }

                // Flush data when the buffer is full.
                if ((buffer.length - bufferIndex) == 0)
                {
                    encoder.encode(buffer, bufferIndex);
                    // reset buffer pointer
                    bufferIndex = 0;
                }

                sourceReadLength = MathHelper.min(buffer.length - bufferIndex, pixels.length - sourceIndex);
            } while (sourceReadLength > 0);

            // The whole row is subtracted, then the completion test compares to zero exactly.
            remainingPixels -= pixels.length;

            // Check for completion.
            if (remainingPixels == 0)
            {
                // Flush data to encoder.
                encoder.encode(buffer, bufferIndex);

                // No more data: flush the remaining code.
                encoder.flushCode(this.height);
            }
        }

        @Override
        public void encodeRow(Rectangle2 bounds, byte[] data, Point2 stride, Point2 offset)
        {
            // Row data is already palette indices, so it goes to the encoder without mapping.
            encoder.encode(data, data.length);
            remainingPixels -= data.length;

            // check for completion
            if (remainingPixels == 0)
            {
                // no more data: flush the remaining code
                encoder.flushCode(this.height);
            }
        }

        @Override
        public void writeBytes(byte[] buffer, int length)
        {
            // Encoder output callback. Bytes go to this writer's own stream, not the caller's
            // wrapper.
            this.outputStream.write(buffer, 0, length);
        }

        /**
         * Does nothing. Output is written as the encoder produces it, and completion is driven by
         * the remaining-pixel count.
         */
        @Override
        public void finish()
        {
        }

        @Override
        public void writeRow(int scanLine)
        {
        }

        @Override
        public void writeTo(Rectangle2 area)
        {
            // With an indexed source, rows come from decodeFrame into encodeRow. Otherwise the
            // image decodes pixels into decodeRow. Each callee gets its own copy of the area.
            if (canUseSource())
            {
                GraphicControl gcb = (GraphicControl) image;
                IndexedImageReader igcb = (IndexedImageReader) gcb.getSource();
                igcb.decodeFrame(area.copy(), (RowWriter) this);
            }
            else
            {
                image.decode(area.copy(), this);
            }
        }

        @Override
        protected void releaseManaged()
        {
            // Disposes only the stream created in the constructor.
            this.outputStream.dispose();
            super.releaseManaged();
        }

        private boolean canUseSource()
        {
            return TypeConverter.isInstanceOf(this.image, GraphicControl.class) &&
                    TypeConverter.isInstanceOf(TypeConverter.cast(this.image, GraphicControl.class).getSource(), IndexedImageReader.class);
        }

    }

    private static void writeImageRows(
            ImageBase image,
            OffsetStream stream,
            FilterSource palette,
            byte lzwMinCodeSize,
            boolean isInterlaced)
    {
        ImageDataWriter writer = new ImageDataWriter(
                image,
                stream,
                palette,
                TypeConverter.toInt(lzwMinCodeSize, 6),
                image.getWidth(),
                image.getHeight());

        try
        {
            // Interlaced frames go through processWithBounds with the full image size. Other
            // frames go through processArea.
            if (isInterlaced)
            {
                RegionTiler.processWithBounds(image.getBounds().copy(), image.getWidth(), image.getHeight(), writer);
            }
            else
            {
                RegionTiler.processArea(image.getBounds().copy(), writer);
            }
        }
        finally
        {
            // Disposal in finally releases the writer's stream even when encoding fails.
            if (writer != null)
                writer.dispose();
        }
    }

    private FilterSource getActivePalette()
    {
        FilterSource globalColorModel = null;
        // A frame without a parent has no global palette to fall back on.
        if (this.getParent() != null)
            globalColorModel = this.getParent().getColorModel();

        return selectPalette(this.getColorModel(), globalColorModel);
    }

    private void initialize(
            FilterSource colorPalette,
            int left,
            int top,
            int width,
            int height,
            boolean isSorted,
            boolean isInterlaced,
            byte lzwMinCodeSize)
    {
        // set packed flags
        packedFlags = packFlags(colorPalette, isSorted, isInterlaced);

        // set image location
        this.left = left;
        this.top = top;
        // set lzw minimum code size
        if (TypeConverter.toInt(lzwMinCodeSize, 6) > 8)
        {
            this.lzwMinCodeSize = 8;
        }
        else if (TypeConverter.toInt(lzwMinCodeSize, 6) < 2)
        {
            this.lzwMinCodeSize = 2;
        }
        else
        {
            this.lzwMinCodeSize = lzwMinCodeSize;
        }

        // set image size
        this.width = width;
        this.height = height;
    }
}
