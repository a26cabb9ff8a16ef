/*
 * Describes one palette-indexed frame whose LZW-compressed pixel indexes sit at a known offset in
 * a stream, and decodes them on request. decodeFrame wraps the caller's InputHandler in a
 * FrameDispatcher and calls decodeRows. decodeRows seeks to the offset, creates a reset LzwDecoder
 * and lets RectangleTiler feed tiles to a PixelReader. PixelReader decompresses each tile, clips
 * it to the requested region and hands the indexes to FrameDispatcher. FrameDispatcher clears
 * alpha on the transparent palette entry and uses RowConverter to turn the indexes into colors for
 * the InputHandler.
 */
package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.LzwDecoder;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.ColorMap2;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.InputHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.PixelSource;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.RowReader;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.ext.lib.imaging.internal.resample.DrawContext;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;

public class IndexedFrame implements PixelSource {
    /**
     * decodeRows seeks this stream to offset on every call, so decoding moves its position for
     * anyone else holding it.
     */
    private final OffsetStream stream;
    private final ColorMap2 palette;
    private final int width;
    private final int height;
    /**
     * Holds the constructor's pixelsPaletteColorsCount and is used only as the second argument to
     * LzwDecoder.
     */
    private final int rowStride;
    private final boolean interlaced;
    private final long offset;
    /**
     * Set through setTransparency, which must happen before decoding; while this is null,
     * FrameDispatcher leaves the palette unchanged.
     */
    private ImageFrame transparency;

    public IndexedFrame(OffsetStream loadPixelsDataStream, long loadPixelsDataOffset, boolean isInterlaced,
                        ColorMap2 pixelsPalette, int width, int height, int pixelsPaletteColorsCount) {
        // Only the stream and the palette are checked; offset, width, height and the count are
        // stored as given.
        if (loadPixelsDataStream == null)
            throw new ArgumentNullException("loadPixelsDataStream");
        if (pixelsPalette == null)
            throw new ArgumentNullException("pixelsPalette");
        this.offset = loadPixelsDataOffset;
        this.stream = loadPixelsDataStream;
        this.palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.rowStride = pixelsPaletteColorsCount;
        interlaced = isInterlaced;
    }

    @Override
    public boolean isIndexed() {
        return false;
    }

    @Override
    public RawDataSettings2 getSettings() {
        throw new NotImplementedException();
    }

    public ColorMap2 getPalette() {
        return palette;
    }

    @Override
    public void decodeRegion(IntRectangle region, RawDataSettings2 dstSettings, ColorData target) {
        throw new NotImplementedException();
    }

    public void setTransparency(ImageFrame transparency) {
        this.transparency = transparency;
    }

    @Override
    public void decodeFrame(IntRectangle region, InputHandler handler) {
        decodeRows(region, new FrameDispatcher(region, this, handler));
    }

    public void decodeRows(IntRectangle region, ColorData handler) {
        // Each call restarts at the data offset with a new, reset decoder, so repeated calls
        // decode independently of one another.
        stream.seek(offset, 0);
        LzwDecoder decoder = new LzwDecoder(stream, rowStride);
        decoder.reset();
        RowReader reader = new PixelReader(decoder, handler, region);
        // The tiling area starts at row 0 and spans the full width whatever the region, because
        // the compressed data is read from its start; rows below the region's bottom are never
        // decoded. Masking with 0x0FFFF keeps the low 16 bits, so 640 stays 640 and -1 becomes
        // 65535.
        IntRectangle tileFrame = IntRectangle.fromCorners(0, 0,
                width & 0x0FFFF, region.getBottom());
        // Interlaced frames go through processRectangle, which also receives the masked frame
        // width and height; all others use processFullArea.
        if (interlaced)
            RectangleTiler.processRectangle(tileFrame,
                    width & 0x0FFFF, height & 0x0FFFF, reader);
        else RectangleTiler.processFullArea(tileFrame, reader);
    }

    /**
     * Pulls each tile's indexes from the shared decoder and forwards only the part inside the
     * requested region to the target ColorData.
     */
    private static class PixelReader implements RowReader {
        private final LzwDecoder decoder;
        private final ColorData target;
        private final ColorMap2 palette = null;
        private final Palette paletteInfo = null;
        private final int[] colorMap = null;
        private final byte transparentValue = 0;
        private final int transparentIndex = 0;
        private final int rowCount = 0;
        private final boolean hasColorMap = false;
        private final IntRectangle region = new IntRectangle();

        public PixelReader(LzwDecoder decoder, ColorData target, IntRectangle paletteSize) {
            paletteSize.copyTo(region);
            this.decoder = decoder;
            this.target = target;
        }

        @Override
        public void readRow(IntRectangle bounds) {
            int rw = bounds.getWidth();
            int rh = bounds.getHeight();
            // One index byte is used per pixel, so a 640 by 16 tile needs 10240 bytes. A positive
            // allocation limit below that throws OutOfMemoryException before the buffer is made,
            // and a limit of 0 or less disables the check.
            int deficit = rw * rh;
            if (MemoryAllocator.getMaxAllocation() > 0)
                if (deficit > MemoryAllocator.getMaxAllocation())
                    throw new OutOfMemoryException();
            IntRectangle validZone = IntRectangle.intersect(bounds, region);
            byte[] decodeBuffer = new byte[deficit];
            byte[] validRows = null;
            // validRows is allocated only on partial overlap; when the tile lies wholly inside the
            // region, or wholly outside it, it stays null.
            if ((validZone.getWidth() > 0) && (validZone.getHeight() > 0) && (!validZone.equals(bounds)))
                validRows = new byte[validZone.getWidth() * validZone.getHeight()];

            // Decoding runs before the overlap test, so tiles above the region are still read,
            // which advances the LZW stream to the rows that are wanted.
            StateSnapshot state = decoder.decode(decodeBuffer, decodeBuffer.length);
            int frameState = state.level;
            // The decoder must report exactly one index per buffer byte and an enabled state; a
            // short or failed decode stops with DataLoadException.
            if ((decodeBuffer.length != frameState) || !state.enabled)
                throw new com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException(
                        "Found inconsistency in image data. The image data contained has incorrect pixels count.");
            if ((validZone.getWidth() > 0) && (validZone.getHeight() > 0)) {
                // Example: a tile at (0,10) sized 100 by 10 and a region at (20,12) sized 30 by 5
                // give validZone (20,12,30,5) and snapshot (20,2,30,5) relative to the tile;
                // offsetBy then moves it back to (20,12) in frame coordinates.
                IntRectangle snapshot = new IntRectangle(validZone.getLeft() - bounds.getLeft(),
                        validZone.getTop() - bounds.getTop(), validZone.getWidth(), validZone.getHeight());
                decodeBuffer = MemoryAllocator.copyRegion(decodeBuffer, rw, rh, validRows, snapshot, false);
                snapshot.offsetBy(bounds.getLocation());
                target.dispatchFrame(snapshot, decodeBuffer, snapshot.getLocation(),
                        new Point2(snapshot.getRight(), snapshot.getBottom()));
            }
        }
    }

    private static class ColorMapSink implements InputHandler {
        private final ColorData target;
        private final ColorMap2 palette;
        private final CachedPalette colorMapper;
        private final int[] colorMap;
        private final byte transparentValue;
        private final int transparentIndex;
        private boolean hasColorMap = true;

        public ColorMapSink(ColorData decoder, ColorMap2 palette, int[] colorMap,
                            byte transparentValue, int transparentIndex) {
            target = decoder;
            this.palette = palette;
            colorMapper = new CachedPalette(palette);
            this.colorMap = colorMap;
            this.transparentValue = transparentValue;
            this.transparentIndex = transparentIndex;
            if (this.colorMap == null)
                hasColorMap = false;
        }

        @Override
        public void writeIndexes(IntRectangle area, int[] sourceIndexes, Point2 startPoint, Point2 endPoint) {
            byte[] colorIndexes = new byte[sourceIndexes.length];
            if (hasColorMap)
                for (int i = 0; i < sourceIndexes.length; i++) {
                    if (sourceIndexes[i] == transparentIndex)
                        colorIndexes[i] = transparentValue;
                    else
                        colorIndexes[i] = (byte) colorMap[colorMapper.mapIndex(sourceIndexes[i])];
                }
            else
                for (int i = 0; i < sourceIndexes.length; i++)
                    colorIndexes[i] = (byte) colorMapper.mapIndex(sourceIndexes[i]);
            target.dispatchFrame(area, colorIndexes, startPoint, endPoint);
        }
    }

    /**
     * Bridges PixelReader to the InputHandler: it applies transparency to the palette and converts
     * each delivered block of indexes into colors.
     */
    private static class FrameDispatcher implements ColorData {
        private final InputHandler handler;
        private final IndexedFrame frame;
        private final IntRectangle region = new IntRectangle();
        private DrawContext context;

        public FrameDispatcher(IntRectangle region, IndexedFrame owner,
                                                InputHandler layerSettings) {
            region.copyTo(this.region);
            frame = owner;
            handler = layerSettings;
        }

        @Override
        public void dispatchFrame(IntRectangle area, byte[] dataBuffer, Point2 startPoint, Point2 endPoint) {
            int[] palette = frame.palette.getColors();
            if (frame.transparency != null) {
                GraphicsControlBlock controlBlock = frame.transparency.getGraphicControl();
                if ((controlBlock != null) && controlBlock.hasTransparentColor()) {
                    // Masking with 0xFF maps the signed byte into 0 to 255; an index of 200
                    // against a 16-color palette fails the bounds test, and nothing is changed.
                    int transparentIndex = (controlBlock.getTransparentColorIndex() & 0xFF);
                    // clear the alpha byte of the transparent palette entry
                    if ((transparentIndex >= 0) && (transparentIndex < palette.length))
                        palette[transparentIndex] &= 0x0FFFFFF;
                }
            }
            byte[] paletteKeys = dataBuffer;
            // processFullArea tiles the region given to decodeFrame, and RowConverter clips each
            // tile to the delivered area before looking up colors.
            RowConverter drawingRowReader = new RowConverter(paletteKeys, area, palette, handler);
            RectangleTiler.processFullArea(region, drawingRowReader);
        }

        @Override
        public void dispatchFrame(IntRectangle area, byte[] dataBuffer, Point2 startPoint,
                                           Point2 endPoint, DrawContext context) {
            throw new NotImplementedException();
        }
    }

    /**
     * Turns one block of index bytes, laid out row by row over its rectangle, into palette colors
     * and passes them to the InputHandler one tile at a time.
     */
    private static class RowConverter implements RowReader {
        private final byte[] pixels;
        private final InputHandler handler;
        private final int[] colors;
        private IntRectangle region = new IntRectangle();

        public RowConverter(byte[] pixels, IntRectangle dstRect, int[] colors, InputHandler _handler) {
            this.colors = colors;
            this.pixels = pixels;
            dstRect.copyTo(region);
            handler = _handler;
        }

        @Override
        public void readRow(IntRectangle area) {
            IntRectangle validArea = IntRectangle.intersect(region, area);
            // A tile that misses the block is skipped without calling the handler.
            if (validArea.isEmpty())
                return;
            int[] pixels = new int[validArea.getWidth() * validArea.getHeight()];
            for (int y = validArea.getTop(); y < validArea.getBottom(); y++) {
                // Source rows are region.getWidth() bytes apart, counted from the block's top
                // edge, while output rows are validArea.getWidth() entries apart.
                int sourceOffset = (y - region.getTop()) * region.getWidth();
                int targetOffset = (y - validArea.getTop()) * validArea.getWidth();
                for (int x = 0; x < validArea.getWidth(); x++) {
                    int sourceX = x;
                    // Masking with 0xFF turns the signed byte into an index from 0 to 255, so byte
                    // -1 reads colors[255].
                    pixels[x + targetOffset] = colors[this.pixels[sourceX + sourceOffset] & 0xFF];
                }
            }
            // The array handed over holds looked-up palette colors, with validArea's right and
            // bottom given as the end point.
            handler.writeIndexes(validArea, pixels, validArea.getLocation(),
                    new Point2(validArea.getRight(), validArea.getBottom()));
        }
    }
}
