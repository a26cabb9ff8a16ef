/*
 * Decodes one GIF frame's LZW-compressed color indexes and delivers them to a caller as ARGB
 * pixels, piece by piece. loadPartialArgb32Pixels wraps the caller's sink in PartialPixelLoader
 * and calls loadRawData. loadRawData seeks the shared stream to the frame's data, starts an
 * LzwVariableWidthBlockDecoder, and lets PartialProcessor feed a full-width region to
 * PartialRawLoader one rectangle at a time. PartialRawLoader decodes each rectangle in stream
 * order and forwards only the part inside the original request. PartialPixelLoader builds ARGB
 * palette entries, clearing the transparent one when a frame block with a graphics control block
 * is set, and PartialConverter maps the indexes through them into the caller's sink.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.compressors.LzwVariableWidthBlockDecoder;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.lib.dotnet.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Holds no decoded pixels: every load seeks back to dataStart and decodes afresh, so repeated or
 * overlapping requests each re-read the frame from the start of its data.
 */
public class GifFrameBlockDataReader implements IRasterImageArgb32PixelLoader
{
    /**
     * Shared with the caller; loadRawData seeks it to dataStart and the decoder reads on from
     * there, so its position changes with every load.
     */
    private final StreamContainer loadPixelsDataStream;
    private final IColorPalette palette;
    private final int width;
    private final int height;
    private final int lzwCodeStartSize;
    private final boolean interlaced;
    /**
     * Offset where this frame's LZW image data begins; each load seeks here first.
     */
    private final long dataStart;
    /**
     * Optional. When it is set and its graphics control block has a transparent color, that
     * palette index is made fully transparent; while it is null, no entry is cleared.
     */
    private GifFrameBlock frameBlock;

    /**
     * Only the stream and the palette are null-checked; width, height and the LZW start code size
     * are stored as given.
     */
    public GifFrameBlockDataReader(StreamContainer loadPixelsDataStream, long dataStart, boolean interlaced, IColorPalette pixelsPalette, int width, int height, int lzwCodeStartSize)
    {
        if (loadPixelsDataStream == null)
        {
            throw new ArgumentNullException("loadPixelsDataStream");
        }

        if (pixelsPalette == null)
        {
            throw new ArgumentNullException("pixelsPalette");
        }

        this.dataStart = dataStart;
        this.loadPixelsDataStream = loadPixelsDataStream;
        this.palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.lzwCodeStartSize = lzwCodeStartSize;
        this.interlaced = interlaced;
    }

    @Override
    public boolean isRawDataAvailable()
    {
        return false;
    }

    @Override
    public RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    public IColorPalette getPalette()
    {
        return this.palette;
    }

    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
    {
        throw new NotImplementedException();
    }

    /**
     * Takes effect on later loads, because PartialPixelLoader reads frameBlock each time it
     * processes decoded data.
     */
    public void setGifFrameBlock(GifFrameBlock gifFrameBlock)
    {
        this.frameBlock = gifFrameBlock;
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle desiredRectangle, IPartialArgb32PixelLoader partialPixelLoader)
    {
        // Passes clones so the caller's rectangle stays unchanged, since loadRawData overwrites
        // the rectangle it receives.
        PartialPixelLoader partialPixelsLoader = new PartialPixelLoader(desiredRectangle.Clone(), this, partialPixelLoader);
        this.loadRawData(desiredRectangle.Clone(), partialPixelsLoader);
    }

    /**
     * Rewinds to dataStart and decodes from the first row on every call. The rectangle passed in
     * is overwritten in place with the full-width region being decoded.
     */
    public void loadRawData(Rectangle desiredRectangle, IPartialRawDataLoader partialRawDataLoader)
    {
        loadPixelsDataStream.seek(dataStart, 0);
        LzwVariableWidthBlockDecoder gifDecoder =
        new LzwVariableWidthBlockDecoder(loadPixelsDataStream, lzwCodeStartSize);
        gifDecoder.startDecoding();
        // The wrapper receives a clone taken before the rectangle is widened below, so it keeps
        // the requested area for cropping.
        PartialRawLoader partialRawDataLoaderGifWrapper =
        new PartialRawLoader(gifDecoder, partialRawDataLoader, desiredRectangle.Clone());

        // LZW data is sequential, so full-width rows are decoded from the top
        // down to the requested bottom; the wrapper passes on only the requested part.
        Rectangle.fromLeftTopRightBottom(0, 0,
        Operators.castToInt32(this.width, 8), desiredRectangle.getBottom()).CloneTo(desiredRectangle);

        // Example: with width 100 and a request from (10,20) to (50,40), the region becomes
        // (0,0)-(100,40), so 4000 indexes are decoded but only the 40x20 block is passed on.
        // Interlaced frames store rows out of display order, so processInterlaced also receives
        // the full frame width and height.
        if (this.interlaced)
        {
            PartialProcessor.processInterlaced(desiredRectangle.Clone(), Operators.castToInt32(this.width, 8), Operators.castToInt32(this.height, 8), partialRawDataLoaderGifWrapper);
        }
        else
        {
            PartialProcessor.process(desiredRectangle.Clone(), partialRawDataLoaderGifWrapper);
        }
    }

    private static class PartialColorToByteConverter implements IPartialArgb32PixelLoader
    {
        private final IPartialRawDataLoader partialRawDataLoader;
        private final IColorPalette colorPalette;
        private final RgbEntriesPaletteHash paletteHash;
        private final int[] reducedPaletteMap;
        private final byte transparentColorIdx;
        private final int transparentColorArgb;
        private boolean processTransparent = true;

        public PartialColorToByteConverter(IPartialRawDataLoader partialRawDataLoader, IColorPalette colorPalette,
                    final int[] reducedPaletteMap, final byte transparentColorIdx, final int transparentColorArgb)
        {
            this.partialRawDataLoader = partialRawDataLoader;
            this.colorPalette = colorPalette;
            this.paletteHash = new RgbEntriesPaletteHash(colorPalette);
            this.reducedPaletteMap = reducedPaletteMap;
            this.transparentColorIdx = transparentColorIdx;
            this.transparentColorArgb = transparentColorArgb;
            if (this.reducedPaletteMap == null)
            {
                this.processTransparent = false;
            }
        }

        @Override
        public void process(Rectangle rectangle, int[] pixels, Point startLoc, Point endLoc)
        {
            byte[] convertedPixels = new byte[pixels.length];
            if (this.processTransparent)
            {
                for (int i = 0; i < pixels.length; i++)
                {
                    if (pixels[i] == this.transparentColorArgb)
                    {
                        convertedPixels[i] = this.transparentColorIdx;
                    }
                    else
                    {
                        convertedPixels[i] =
                            Operators.castToByte(
                                this.reducedPaletteMap[this.paletteHash.getNearestColorIndex(pixels[i])], 9);
                    }
                }
            }
            else
            {
                for (int i = 0; i < pixels.length; i++)
                {
                    convertedPixels[i] =
                        Operators.castToByte(this.paletteHash.getNearestColorIndex(pixels[i]), 9);
                }
            }

            this.partialRawDataLoader.process(rectangle.Clone(), convertedPixels, startLoc.Clone(), endLoc.Clone());
        }
    }

    private static class PartialRawLoader implements IPartialProcessor
    {
        private final LzwVariableWidthBlockDecoder gifDecoder;
        private final IPartialRawDataLoader partialPixelLoader;
        private final IColorPalette basePalette = null;
        private final ColorPalette reducedPalette = null;
        private final int[] reducedPaletteMap = null;
        private final byte transparentColorIndex = 0;
        private final int transparentColor = 0;
        private final int substituteColor = 0;
        private final boolean hasTransparent = false;
        private final Rectangle desiredRectangle = new Rectangle();

        public PartialRawLoader(LzwVariableWidthBlockDecoder gifDecoder, IPartialRawDataLoader partialPixelLoader, Rectangle desiredRectangle)
        {
            desiredRectangle.CloneTo(this.desiredRectangle);
            this.gifDecoder = gifDecoder;
            this.partialPixelLoader = partialPixelLoader;
        }

        @Override
        public void process(Rectangle rectangle)
        {
            int pixelsRectWidth = rectangle.getWidth();
            int pixelsRectHeight = rectangle.getHeight();

            // One byte per index. The size is checked against the configured allocation cap, and
            // the check is skipped when the cap is zero or below.
            int bufferSize = pixelsRectWidth * pixelsRectHeight;
            if (BufferHelper.getMaxAllowedAllocation() > 0 && bufferSize > BufferHelper.getMaxAllowedAllocation())
            {
                throw new OutOfMemoryException();
            }

            // Only the overlap with the original request is forwarded. A rectangle with no overlap
            // is still decoded, because the LZW stream has to be consumed in order to reach later
            // rows.
            Rectangle visibleRect = Rectangle.intersect(rectangle.Clone(), this.desiredRectangle.Clone()).Clone();

            byte[] pixels = new byte[bufferSize];

            // separate buffer for the visible part when it differs from the decoded rectangle
            byte[] pixelsToReturn = null;
            if ((visibleRect.getWidth() > 0 && visibleRect.getHeight() > 0) && !visibleRect.equals(Operators.boxing(rectangle)))
            {
                pixelsToReturn = new byte[visibleRect.getWidth() * visibleRect.getHeight()];
            }

            // Asks for exactly one rectangle's worth of indexes. A short count or an unsuccessful
            // result means the data does not hold enough indexes for that area, and is reported as
            // a GifImageException.
            ValueResult res = this.gifDecoder.decode(pixels, pixels.length).Clone();
            int pCnt = res.Value;
            if (!(pixels.length == pCnt && res.Success))
            {
                throw new GifImageException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            if ((visibleRect.getWidth() > 0 && visibleRect.getHeight() > 0))
            {
                // Moves the overlap into coordinates relative to the decoded rectangle for
                // cropping. For example, a rectangle starting at (0,20) with an overlap starting
                // at (10,20) gives a local origin of (10,0).
                Rectangle localRect =
                new Rectangle(visibleRect.getLeft() - rectangle.getLeft(), visibleRect.getTop() -
                rectangle.getTop(), visibleRect.getWidth(), visibleRect.getHeight());

                // Extracts the overlap from the row-major decoded buffer, which is pixelsRectWidth
                // wide.
                byte[] pixelsData = BufferHelper.fillDataSubset(pixels, pixelsRectWidth, pixelsRectHeight, pixelsToReturn, localRect.Clone(), false);

                // restore to the global rectangle
                localRect.offset(rectangle.getLocation().Clone());

                // The forwarded rectangle and its start and end points are back in full-image
                // coordinates.
                partialPixelLoader.process(localRect.Clone(), pixelsData, localRect.getLocation().Clone(), new Point(localRect.getRight(), localRect.getBottom()));
            }
        }
    }

    /**
     * Adapts each batch of decoded index rows into ARGB for the caller's sink, limited to the
     * originally requested rectangle.
     */
    private static class PartialPixelLoader implements IPartialRawDataLoader
    {
        private final IPartialArgb32PixelLoader partialPixelLoader;
        private final GifFrameBlockDataReader reader;
        /**
         * The request exactly as the caller gave it, before loadRawData widened it.
         */
        private final Rectangle fullRectangle = new Rectangle();
        private LoadOptions loadOptions;

        public PartialPixelLoader(Rectangle desiredRectangle, GifFrameBlockDataReader reader, IPartialArgb32PixelLoader partialPixelLoader)
        {
            desiredRectangle.CloneTo(this.fullRectangle);
            this.reader = reader;
            this.partialPixelLoader = partialPixelLoader;
        }

        @Override
        public void process(Rectangle rectangle, byte[] rawData, Point startLoc, Point endLoc)
        {
            // get image entries
            int[] paletteEntries = this.reader.palette.getArgb32Entries();

            // Transparency comes only from the frame block's graphics control block. An index
            // outside the palette is skipped rather than raising an error.
            if (this.reader.frameBlock != null)
            {
                GifGraphicsControlBlock gcb = this.reader.frameBlock.getControlBlock();
                if (gcb != null && gcb.hasTransparentColor())
                {
                    int tranColorIndex = Operators.castToInt32(gcb.getTransparentColorIndex(), 6);
                    if (tranColorIndex >= 0 && tranColorIndex < paletteEntries.length)
                    {
                        // fully transparent ARGB
                        paletteEntries[tranColorIndex] = 0;
                    }
                }
            }

            // these entries are full sized.
            PartialConverter converter = new PartialConverter(rawData, rectangle.Clone(), paletteEntries, this.partialPixelLoader);
            // Walks the requested rectangle through PartialProcessor. Each part is intersected
            // with this batch's rectangle, so parts outside the batch produce no output.
            PartialProcessor.process(this.fullRectangle.Clone(), converter);
        }

        @Override
        public void process(Rectangle rectangle, byte[] data, Point startLoc, Point endLoc, LoadOptions loadOptions)
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Maps a batch of row-major palette indexes covering dataRect to ARGB values, and forwards the
     * part that overlaps each processed rectangle.
     */
    private static class PartialConverter implements IPartialProcessor
    {
        private final byte[] data;
        private final IPartialArgb32PixelLoader partialLoader;
        private final int[] paletteEntries;
        private Rectangle dataRect = new Rectangle();

        public PartialConverter(byte[] data, Rectangle dataRect, int[] paletteEntries, IPartialArgb32PixelLoader partialLoader)
        {
            this.paletteEntries = paletteEntries;
            this.data = data;
            dataRect.CloneTo(this.dataRect);
            this.partialLoader = partialLoader;
        }

        @Override
        public void process(Rectangle rectangle)
        {
            Rectangle visibleRect = Rectangle.intersect(this.dataRect.Clone(), rectangle.Clone()).Clone();
            // An empty overlap sends nothing to the sink.
            if (!visibleRect.isEmpty())
            {
                int[] argbData = new int[visibleRect.getWidth() * visibleRect.getHeight()];

                for (int y = visibleRect.getTop(); y < visibleRect.getBottom(); y++)
                {
                    // The row start inside data is counted from dataRect's top, with dataRect's
                    // width as the stride. For example, a top of 20 and a width of 40 put row y=25
                    // at offset 200.
                    int rawRowOffset = (y - this.dataRect.getTop()) * this.dataRect.getWidth();
                    // Output rows are packed at the overlap's own width.
                    int argbRowOffset = (y - visibleRect.getTop()) * visibleRect.getWidth();

                    for (int x = 0; x < visibleRect.getWidth(); x++)
                    {
                        int rawOffset = x + rawRowOffset;

                        int argbOffset = x + argbRowOffset;
                        argbData[argbOffset] = this.paletteEntries[Operators.castToInt32(this.data[rawOffset], 6)];
                    }
                }

                this.partialLoader.process(visibleRect.Clone(), argbData, visibleRect.getLocation().Clone(), new Point(visibleRect.getRight(), visibleRect.getBottom()));
            }
        }
    }
}
