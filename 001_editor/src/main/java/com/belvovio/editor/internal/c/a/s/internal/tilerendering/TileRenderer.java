/*
 * Decodes a tile in horizontal bands of block rows sized to fit memory. Under the reader's sync
 * root, process registers itself with the TileDecoder, starts and waits for decoding, and clips
 * the tile. It then loops: for each band it checks the memory estimate, sets tileBounds and
 * outputBounds, allocates sample buffers and asks the decoder for those rows. An OutOfMemoryError
 * frees the buffers and halves the band before retrying it. processAndRelease transforms, renders
 * and clears a TileDecoder's buffers.
 */
package com.belvovio.editor.internal.c.a.s.internal.tilerendering;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.TileRegionHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.awt.image.BufferedImage;

public class TileRenderer extends TileRendererBase<TileDecoder> implements PartialProcessor {

    public TileRenderer(TileDecoder scanDecoder, RawRowSink destination, RenderSettings pixelFormat, RangeProvider settings, PageState state, JpegImage2 context, BufferedImage targetImage) {
        super(scanDecoder, destination, pixelFormat, settings, state, context, targetImage);
    }

    @Override
    public final void process(Rectangle2 tile) {
        try {
            final TokenizerBase ctx = source.getContext();

            // Holding the reader's sync root keeps the reset, decoding and band loop from
            // interleaving with other code locking the same object.
            synchronized (ctx.getReader().getSyncRoot()) {
                ctx.getReader().reset();
                source.addTileHandler(this);
                source.startDecoding(ctx.getReader(), tile.copy(), -1, -1, -1, false);
                source.waitForDecoding();

                // Clips the requested tile to the image bounds.
                Rectangle2.intersect(new Rectangle2(0, 0, ctx.getFrameHeader().getScanCount() & 0xFFFF,
                        ctx.getFrameHeader().getRestartInterval() & 0xFFFF), tile.copy()).CloneTo(tile);

                final int samplesPerRow = IntMath.roundUp(ctx.getFrameHeader().getScanCount() & 0xFFFF, 8 * ctx.getFrameHeader().getImageWidth());
                final int blockSize = 8 * ctx.getFrameHeader().getImageHeight();

                // col is the last block row index derived from getRestartInterval, the same way
                // endRow comes from the tile bottom; it is passed unchanged to the estimate and to
                // decodeRows.
                final int col = IntMath.ceilDiv((ctx.getFrameHeader().getRestartInterval() & 0xFFFF), blockSize) - 1;
                int yStart = tile.getTop();
                int yEnd = tile.getBottom();
                // Block rows are blockSize pixels tall: with blockSize 16 and a tile from y 20 to
                // 40, startRow is 1, endRow is 2 and rows is 2.
                int startRow = tile.getTop() / blockSize;
                int endRow = IntMath.ceilDiv(tile.getBottom(), blockSize) - 1;
                // A fixed upper bound, so later bands never reach past the tile's last row.
                final int endRowBound = endRow;
                int rows = endRow - startRow + 1;
                Rectangle2 t = new Rectangle2();
                // yEnd starts at the tile bottom, so the first attempt covers the whole tile as
                // one band.
                while (yStart < tile.getBottom()) {
                    try {
                        // Setup tile
                        t.setX(tile.getLeft());
                        t.setY(yStart);
                        t.setWidth(tile.getWidth());
                        t.setHeight(yEnd - yStart);
                        if (ProcessingState.getCount() > 0) {
                            long needsMemory = estimateTileMemory(startRow, endRow, col, samplesPerRow, blockSize, t.copy());
                            if (needsMemory > ProcessingState.getCount()) {
                                // A single row of blocks cannot be split further, so only a warning is written for it.
                                if (startRow != endRow) {
                                    throw new OutOfMemoryException();
                                }

                                Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", ProcessingState.getCount(), samplesPerRow, blockSize, needsMemory);
                            }
                        }

                        // Allocates memory for image rendering.
                        tileBounds = new Rectangle2(0, startRow * blockSize, samplesPerRow, rows * blockSize);
                        // tileBounds spans the full sample width and whole block rows from
                        // startRow, while outputBounds is only the band; convertBuffers and
                        // processTile read both.
                        t.CloneTo(outputBounds);
                        allocateBuffers(rows, samplesPerRow, blockSize);

                        // Passes tile to the decoder.
                        source.decodeRows(startRow, endRow, col, t.copy());
                    } catch (OutOfMemoryError ex) {
                        // Dropping the references to the component buffers lets them be reclaimed
                        // before the smaller retry.
                        if (source.getSamples() != null) {
                            // Tries releasing allocated memory
                            for (int i = 0; i < ctx.getFrameHeader().getComponents().length; i++) {
                                if (source.getSamples()[i] != null) {
                                    source.getSamples()[i] = null;
                                }
                            }
                        }

                        // With rows 5 the retry uses 2 rows, so endRow = startRow + 1 and yEnd =
                        // min((startRow + 2) * blockSize, bottom); yStart is unchanged, and a
                        // single row that still fails rethrows.
                        if (rows > 1) {
                            // Retries the same area with half as many rows.
                            rows = rows >> 1;
                            endRow = startRow + rows - 1;
                            Debug2.assertCondition(endRow <= endRowBound);
                            yEnd = MathHelper.min((endRow + 1) * blockSize, tile.getBottom());
                            continue;
                        } else {
                            throw ex;
                        }
                    }

                    yStart = yEnd;
                    if (yStart < tile.getBottom()) {
                        // The current rows count carries over, clipped at endRowBound: with
                        // blockSize 16, bottom 100 and rows 2, startRow 6 gives endRow 6, rows 1
                        // and yEnd 100.
                        startRow = yStart / blockSize;
                        endRow = startRow + rows - 1;
                        if (endRow > endRowBound) {
                            endRow = endRowBound;
                            rows = endRowBound - startRow + 1;
                        }

                        yEnd = MathHelper.min((endRow + 1) * blockSize, tile.getBottom());
                    }
                }
            }
        } finally {
            // Runs even when decoding throws, so the renderer does not stay registered with the
            // decoder.
            source.removeTileHandler(this);
        }
    }

    /**
     * Sums four byte estimates for a band of block rows: sample buffers at one byte each,
     * coefficient blocks per component, the output tile region and, when conversion is needed, the
     * converted copy.
     */
    private long estimateTileMemory(int startRow, int endRow, int col, int samplesPerRow, int blockSize, Rectangle2 tile) {
        final TokenizerBase ctx = source.getContext();
        long needsMemory = 0;

        int rows = endRow - startRow + 1;
        // scanCount here holds the number of frame components, used as the count of sample planes.
        int scanCount = ctx.getFrameHeader().getComponents().length;

        // Memory requirements for 8bit samples buffer
        long memoryBuffer = rows * samplesPerRow * blockSize * scanCount;

        // Memory requirements for blocks buffer.
        long memoryBlocks = 0;
        int blockBytes = 8 * TypeHelper.sizeOfType(7);
        for (int i = 0; i < ctx.getFrameHeader().getComponents().length; i++) {
            FrameHeader c = ctx.getFrameHeader().getComponents()[i];
            // Each component adds its low nibble times rows times its high nibble times the MCU
            // count, all times blockBytes (8 * sizeOfType(7)).
            memoryBlocks += (long) ((c.getComponentLowNibble() & 0xFF) * rows * ((c.getComponentHighNibble() & 0xFF) * ctx.getMcuCount()) * blockBytes);
        }

        // Memory requirements for passing data to the output tile.
        Rectangle2 tileBounds0 = TileRegionHelper.computeRegion(startRow, col,
                ctx.getFrameHeader().getImageHeight(), tile).copy();
        Rectangle2 tileBounds1 = TileRegionHelper.computeRegion(endRow, col,
                ctx.getFrameHeader().getImageHeight(), tile).copy();

        // Spans from the first row's region top to the last row's bottom, taking the last row's
        // width.
        Rectangle2 tileRect = new Rectangle2(tileBounds0.getX(), tileBounds0.getY(), tileBounds1.getWidth(), tileBounds1.getBottom() - tileBounds0.getTop());
        long memoryTile = tileRect.getWidth() * tileRect.getHeight() * scanCount * TypeHelper.sizeOfType(6);

        // Memory requirements for conversion
        long memoryConversion = 0;
        if (colorConversionNeeded) {
            final PixelFormat2 pixelFormat = source.getStream().getPalette();
            // Scales the tile estimate by target over source channel count; for example, 3 source
            // and 4 target channels add four thirds of memoryTile.
            memoryConversion = colorSpace.getPalette().getChannelCount() * memoryTile / pixelFormat.getChannelCount();
        }

        needsMemory = memoryBuffer + memoryBlocks + memoryTile + memoryConversion;
        return needsMemory;
    }

    public final void handleTile(Object tile, int level, Rectangle2 bounds) {
    }

    public final void processAndRelease(Object state, int level) {
        // Only a TileDecoder state is handled; when asType yields null, nothing happens.
        TileDecoder tileState = TypeHelper.asType(state, TileDecoder.class);
        if (tileState == null) {
            return;
        }

        // The finally block clears the component slots even if conversion or output fails, so the
        // buffers do not outlive one band.
        try {
            // Converts samples according to transform.
            convertBuffers(tileState.getSamples());

            // Converts sample data to the target color space.
            processTile(tileState.getSamples());
        } finally {
            // Releases the sample buffers.
            for (int i = 0; i < tileState.getContext().getFrameHeader().getComponents().length; i++) {
                tileState.getSamples()[i] = null;
            }
        }
    }

    /**
     * Replaces each component buffer with its transform's result, sized by tileBounds, so process
     * must set tileBounds for the current band first.
     */
    private void convertBuffers(byte[][] buffers) {
        // Applies each component's transform.
        final TokenizerBase ctx = source.getContext();
        for (int i = 0; i < ctx.getFrameHeader().getComponents().length; i++) {
            buffers[i] = ctx.getFrameHeader().getComponents()[i].getOutputTransform().transform(buffers[i], tileBounds.getWidth(), tileBounds.getHeight());
        }
    }

    /**
     * Each component gets rows * samplesPerRow * blockSize bytes (for example 2 * 640 * 16 =
     * 20480) in a fresh 10-slot array, and its predictor is reset to 0 for the new band.
     */
    private void allocateBuffers(int rows, int samplesPerRow, int blockSize) {
        final TokenizerBase ctx = source.getContext();
        int capacity = rows * samplesPerRow * blockSize;
        source.setSamples(new byte[10][]);
        for (int i = 0; i < ctx.getFrameHeader().getComponents().length; i++) {
            source.getSamples()[i] = new byte[capacity];
            ctx.getFrameHeader().getComponents()[i].setPredictor(0);
        }
    }

}
