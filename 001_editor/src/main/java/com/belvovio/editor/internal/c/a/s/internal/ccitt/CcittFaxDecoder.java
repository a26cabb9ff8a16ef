/*
 * Decodes CCITT-compressed TIFF image data (TIFF compressions 2, 3 and 4) into int pixel buffers,
 * one strip or tile at a time. decodeStrip builds a CcittBlockDecoder, or a BitInvertingDecoder
 * for tiled images, and each of these sets up three parts: a TileBitReader over the compressed
 * bytes, a RowRunWriter that turns run lengths into pixels, and a row decoder chosen by the
 * compression value. Each requested area is decoded into a new buffer by RowDecoderBase.decode and
 * handed to the PixelConsumer, cut into sub-areas by ReferenceStripCopier when needed. The row
 * decoders of one block share the same bit reader and writer, and the two-dimensional modes use
 * the previous row's change list as the reference for the next row. Decoding errors go through a
 * recovery mode taken from PageState, which either throws or fills rows with a fill color.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CcittFaxDecoder extends com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage {

    /**
     * Handed to every row decoder; DecoderStateBase reads the error recovery mode and the fill
     * color from it.
     */
    private final com.belvovio.editor.internal.pixels3.PageState params;
    /**
     * Pixel-count cap for one decoded area; the checks in both process methods apply it only when
     * it is positive, so zero disables the limit.
     */
    private static int maxMemory;

    public CcittFaxDecoder(com.belvovio.editor.internal.tiff6.TiffOptions2 imageSource, int width, int height, com.belvovio.editor.internal.pixels3.PageState pageState) {
        super(imageSource, width, height);
        this.params = pageState;
    }

    public static int getMaxMemory() {
        return maxMemory;
    }

    /**
     * Returns width times height of an area as an int buffer size, throwing OutOfMemoryException
     * when the product is negative or does not fit an int.
     */
    private static int pixelCount(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 area) {
        // Multiplied in long so that an overflow can be detected; for example 50000 by 50000 gives
        // 2500000000, which is above Integer.MAX_VALUE and throws.
        long size = (long) area.getWidth() * (long) area.getHeight();
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new OutOfMemoryException();
        }

        return (int) size;
    }

    @Override
    public void decodeStrip(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 stream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripRect, com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer rowConsumer) {
        // For tiled images every decoder works on a tile-sized rectangle at the origin, so its
        // left edge (the block id) is 0 and the reader seeks to row 0; strips use the strip
        // rectangle itself.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape = ((tiled) ? new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, tileWidth, tileHeight) : stripRect).copy();
        com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder blockDecoder = (tiled) ? new BitInvertingDecoder(this, stream, rowConsumer, stripShape.copy()) : new com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder(this, stream, rowConsumer, stripRect.copy());
        // The whole strip rectangle goes to InterlaceTileSplitter with the decoder as its
        // AreaProcessor, so decoding happens inside the decoder's process method.
        com.belvovio.editor.internal.pixels3.InterlaceTileSplitter.processArea(stripRect.copy(), blockDecoder);
    }

    /**
     * Tiled variant: instead of decoding the area in one pass, it hands the area to a
     * TiledImageRenderer and acts as that renderer's TileProvider, decoding one tile for each
     * fetchTile call.
     */
    private static class BitInvertingDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder implements com.belvovio.editor.internal.c.a.s.internal.tiling.TileProvider {

        private final CcittFaxDecoder owner;

        public BitInvertingDecoder(CcittFaxDecoder owner, com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 stream, com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer bitStream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
            super(owner, stream, bitStream, stripShape.copy());
            this.owner = owner;
        }

        /**
         * Applies the same size cap as the strip path, then lets the renderer ask for tiles
         * through fetchTile and write pixels to the shared consumer.
         */
        @Override
        public void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 nextArea) {
            int size = pixelCount(nextArea);
            if (CcittFaxDecoder.getMaxMemory() > 0 && size > CcittFaxDecoder.getMaxMemory()) {
                throw new OutOfMemoryException();
            }

            com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer renderer = new com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer(owner.getWidth(), owner.tileWidth, owner.tileHeight, this.bitStream);
            renderer.renderRegion(nextArea.copy(), this);
        }

        /**
         * Points the row decoder at a new RowRunWriter for this tile, starting at writer row 0
         * with the tile width, skips spread bits in the stream and decodes the tile area into a
         * new buffer.
         */
        @Override
        public final int[] fetchTile(int spread, int tileWidth, int fillColor, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 nextArea) {
            // A fresh writer per tile is needed because the writer tracks the current row and
            // column; setLine also updates the nested two-dimensional decoder in the Fax3 and Fax4
            // subclasses.
            this.rowDecoder.setLine(new com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter(nextArea.copy(), this.owner.tileWidth, 0, owner.getTiffOptions().getPhotometric() == 0));
            rowDecoder.skipBits(spread);
            return rowDecoder.decode(nextArea.copy());
        }
    }

    /**
     * AreaProcessor that owns one row decoder for a strip or tile and decodes each area it is
     * given, then passes the pixels on to the consumer.
     */
    private static class CcittBlockDecoder implements com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.AreaProcessor {

        protected final com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer bitStream;
        /**
         * Chosen once in the constructor from the compression value, and kept with its bit-reader
         * position and writer state for every later process call.
         */
        protected final RowDecoderBase rowDecoder;

        public CcittBlockDecoder(CcittFaxDecoder owner, com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 source, com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer bitStream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
            this.bitStream = bitStream;
            // Run lengths are counted against the tile width for tiled images and against the full
            // image width otherwise.
            int imageWidth = owner.tiled ? owner.tileWidth : owner.getWidth();
            int order = owner.getFillOrder();
            // The reader is built from the strip offsets, rows per strip, strip byte counts and
            // fill order so that it can move to the data of any row.
            com.belvovio.editor.internal.presentation.internal.fax.TileBitReader tileBitReader = new com.belvovio.editor.internal.presentation.internal.fax.TileBitReader(source, owner.getTiffOptions(), owner.getStripOffsets(), owner.rowsPerStrip, owner.stripBytes, order);
            // Seeks to the first row of the shape; the returned row becomes the writer's starting
            // row.
            int stripRow = tileBitReader.seek(stripShape.getY());
            // The writer's last argument is true when the photometric value is 0, which passes the
            // photometric interpretation on to how the writer treats colors.
            com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter writer = new com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter(stripShape.copy(), owner.getWidth(), stripRow, owner.getTiffOptions().getPhotometric() == 0);
            com.belvovio.editor.internal.pixels3.PageState params = owner.params;
            // Compression 2 uses the Modified Huffman run decoder, 3 uses one of the two T.4
            // decoders depending on the T4Options bits, and 4 uses the T.6 decoder; any other
            // value throws an IndexException naming the compression.
            switch (owner.getCompression()) {
                case 2: {
                    this.rowDecoder = new RleDecoder(imageWidth, tileBitReader, writer, params, stripShape.copy());
                    break;
                }
                case 3: {
                    long t4Options = owner.getTiffOptions().getT4Options();
                    // T4Options bit value 2 means uncompressed mode, which is rejected before any
                    // decoder is built.
                    if ((t4Options & 2L) == 2L) {
                        throw new com.belvovio.editor.internal.imaging.ported.shared.internal.errors.IndexException("Uncompressed mode is not supported for CcittFax3.");
                    }

                    // T4Options bit value 1 selects the decoder that reads a tag bit after each
                    // EOL and may use two-dimensional coding.
                    if ((t4Options & 1L) == 1L) {
                        this.rowDecoder = new Fax3TwoDimensionalDecoder(imageWidth, tileBitReader, writer, params, stripShape.copy());
                    }
                    else {
                        this.rowDecoder = new Fax3OneDimensionalDecoder(imageWidth, tileBitReader, writer, params, stripShape.copy());
                    }

                    break;
                }
                case 4: {
                    this.rowDecoder = new Fax4Decoder(imageWidth, tileBitReader, writer, params, stripShape.copy());
                    break;
                }
                default: {
                    throw new com.belvovio.editor.internal.imaging.ported.shared.internal.errors.IndexException(StringHelper.concat(new String[]{"The compression ", com.belvovio.editor.internal.imaging.ported.shared.ms.System.EnumFormatter.getName(com.belvovio.editor.internal.imaging.ported.shared.internal.enums.TiffCompressions.class, owner.getCompression()), " is not supported"}));
                }
            }
        }

        /**
         * Decodes the whole area into one buffer, then splits the same area again and copies each
         * piece out of that buffer for the consumer.
         */
        @Override
        public void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 nextArea) {
            int size = pixelCount(nextArea);
            // The cap is checked before the buffer for the area is allocated in decode.
            if (CcittFaxDecoder.getMaxMemory() > 0) {
                if (size > CcittFaxDecoder.getMaxMemory()) {
                    throw new OutOfMemoryException();
                }
            }

            int[] stripData = this.rowDecoder.decode(nextArea.copy());
            // The copier gets the decoded area as its reference rectangle, so sub-areas are read
            // out of this buffer by their offset from it.
            ReferenceStripCopier copier = new ReferenceStripCopier(stripData, this.bitStream, nextArea.copy());
            com.belvovio.editor.internal.pixels3.InterlaceTileSplitter.processArea(nextArea.copy(), copier);
        }

        /**
         * T.6 decoder: every row is coded two-dimensionally against the previous row, with no EOL
         * markers or tag bits.
         */
        protected static class Fax4Decoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.RowDecoderBase {

            private final com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.TwoDimensionalDecoder twoDimDecoder;
            private final int columns;

            @Override
            public void setLine(com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line) {
                super.setLine(line);
                twoDimDecoder.setLine(line);

                // Reference row {columns, 0} is a single run across the whole width with no change
                // in it, which is the starting reference for the first row of each new writer.
                int[] reference = new int[] {columns, 0};
                twoDimDecoder.setReferenceRow(reference);
            }

            public Fax4Decoder(int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(stream, line, options, stripShape.copy());
                twoDimDecoder = new com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.TwoDimensionalDecoder(line, columns, stream, options);
                twoDimDecoder.setReferenceRow(new int[]{columns, 0});
                this.columns = columns;
            }

            /**
             * Decodes until the writer has no rows left; when a row is complete, its change list
             * becomes the reference for the next row.
             */
            @Override
            protected void decodeRow() {
                while (line.hasRemaining()) {
                    if (line.isFull()) {
                        int[] previousRow = line.getChanges();
                        line.advanceRow();
                        // When the writer reaches the start of the reader's next block, the reader
                        // has been moved there, so the previous row must not be used and coding
                        // starts again from the single-run reference row.
                        if (checkEndOfBlock()) {
                            previousRow = new int[] {columns, 0};
                        }

                        twoDimDecoder.setReferenceRow(previousRow);
                    }

                    twoDimDecoder.decodeRow();
                }
            }
        }

        /**
         * Passes a decoded buffer to the consumer either whole or as the rows and columns of a
         * smaller area inside it.
         */
        protected static class ReferenceStripCopier implements com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.AreaProcessor {

            private final com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer source;
            private final int[] copiedData;
            /**
             * Rectangle that the decoded data covers; offsets of later areas are measured from its
             * top-left corner.
             */
            private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 previousRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2();

            public ReferenceStripCopier(int[] copiedData, com.belvovio.editor.internal.imaging.ported.shared.internal.pixeldata.PixelConsumer source, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 shapeHint) {
                this.source = source;
                this.copiedData = copiedData;
                shapeHint.copyTo(previousRect);
            }

            @Override
            public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 nextArea) {
                // When the area is exactly the decoded rectangle, the buffer is passed on
                // unchanged with no copy.
                if (com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.areEqual(nextArea, previousRect)) {
                    source.consume(nextArea.copy(), copiedData, nextArea.getLocation().copy(), new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(nextArea.getRight(), nextArea.getBottom()));
                }
                else {
                    //create a subset of existing data
                    int size = pixelCount(nextArea);
                    int[] area = new int[size];
                    // Row and column offsets of the sub-area inside the decoded buffer, which is
                    // laid out row by row with the decoded rectangle's width.
                    int startRow = nextArea.getTop() - previousRect.getTop();
                    int sourceWidth = previousRect.getWidth();
                    // When the sub-area spans the full width, its rows are contiguous in the
                    // buffer and one copy from startRow * sourceWidth is enough.
                    if (nextArea.getLeft() == previousRect.getLeft() && nextArea.getRight() == previousRect.getRight()) {
                        com.belvovio.editor.internal.imaging.ported.shared.ms.System.ArrayHelper2.copy(copiedData, startRow * sourceWidth, area, 0, size);
                    }
                    else {
                        // Otherwise each row is copied on its own; for example with a decoded
                        // rectangle 100 wide at top 10 and a sub-area left 20, top 12, width 30,
                        // height 2, rows are copied from 220 and 320 to 0 and 30.
                        int startColumn = nextArea.getLeft() - previousRect.getLeft();
                        int height = nextArea.getHeight();
                        int areaWidth = nextArea.getWidth();
                        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
                            // This local int named source hides the consumer field only inside the
                            // loop; the consume call below still uses the field.
                            int source = startRow++ * sourceWidth + startColumn;
                            int destination = rowIndex * areaWidth;
                            com.belvovio.editor.internal.imaging.ported.shared.ms.System.ArrayHelper2.copy(copiedData, source, area, destination, areaWidth);
                        }
                    }

                    source.consume(nextArea.copy(), area, nextArea.getLocation().copy(), new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(nextArea.getRight(), nextArea.getBottom()));
                }
            }
        }

        /**
         * Shared run-length decoding for the one-dimensional modes: reads white and black code
         * words in turn and writes each run to the writer until the row width is reached.
         */
        protected static abstract class OneDimensionalDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.RowDecoderBase {

            private final int columns;
            /**
             * Sum of make-up codes read so far for the current run; it is added to the next
             * terminating code and then cleared.
             */
            private int pendingRun;
            /**
             * Column reached in the current row; kept as a field so a call can pick up a row
             * partway through, and reset only when the writer is at a row start.
             */
            private int columnIndex;

            protected OneDimensionalDecoder(int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(stream, line, options, stripShape.copy());
                this.columns = columns;
            }

            protected final void decodeRuns() {
                if (line.atRowStart()) {
                    columnIndex = 0;
                }

                boolean continueProcessing = true;
                boolean valid = true;
                int color = line.getColor();

                while (columnIndex < columns && continueProcessing) {
                    // the code table follows the color of the current run
                    int bits = 13;
                    // White codes are read with a 12-bit window and black codes with a 13-bit
                    // window.
                    int[] table = com.belvovio.editor.internal.imaging.ported.shared.internal.codetables.CcittCodeTables.getBlackCodes();
                    if (color == 0) {
                        table = com.belvovio.editor.internal.imaging.ported.shared.internal.codetables.CcittCodeTables.getWhiteCodes();
                        bits = 12;
                    }

                    com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(bits, true).copy();
                    // Index 2 means the reader reports an error: recovery runs, the row is treated
                    // as finished, and the padding below is skipped because the error handler
                    // already filled rows.
                    if (data.index == 2) {
                        fail(data.label);
                        columnIndex = columns;
                        valid = false;
                        break;
                    }

                    // Only index 0 carries a valid table entry; any other index uses a default
                    // descriptor.
                    com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor command = (data.index == 0) ? com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor.fromTable(table, data.value) : com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor.createDefault();
                    // The descriptor's SubKind byte, taken as unsigned, is the number of bits the
                    // matched code used.
                    stream.consumeBits(command.getSubKind() & 0xff);
                    switch (command.getKind()) {
                        // Terminating code: the run is this size plus any pending make-up sizes,
                        // for example a make-up of 64 and a terminating 5 move the column by 69,
                        // and the color switches for the next run.
                        case 7:
                        case 8: {
                            int run = pendingRun + command.getSize();
                            columnIndex += run;
                            pendingRun = 0;
                            line.advance(run);
                            line.toggleColor();
                            color = line.getColor();

                            break;
                        }
                        // Make-up codes only add to the pending run length; nothing is written
                        // until a terminating code arrives.
                        case 9:
                        case 10:
                        case 11: {
                            pendingRun += command.getSize();
                            break;
                        }
                        // Kind 12 ends the row early; the rest of the row is then filled by the
                        // padding below.
                        case 12: {
                            continueProcessing = false;
                            break;
                        }
                    }
                }

                // Pads any columns not covered by runs; for example with 1728 columns and a stop
                // at column 1000, 728 columns are advanced.
                if (valid) {
                    int additionalBits = columns - columnIndex;
                    if (additionalBits > 0) {
                        line.advance(additionalBits);
                    }
                }
            }
        }

        /**
         * T.4 decoder with the two-dimensional option set: each row begins with an EOL marker and
         * a one-bit tag, and the tag decides which of two decoders reads the row.
         */
        protected static class Fax3TwoDimensionalDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.OneDimensionalDecoder {

            private final com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.TwoDimensionalDecoder twoDimDecoder;
            private boolean twoDimensional;
            /**
             * Change list of the last completed row; null at the start and after a block change,
             * which makes a row sent to the two-dimensional decoder fail.
             */
            private int[] refLine;

            public Fax3TwoDimensionalDecoder(int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(columns, stream, line, options, stripShape.copy());
                this.twoDimDecoder = new com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.TwoDimensionalDecoder(line, columns, stream, options);
            }

            /**
             * Both decoders must write to the same writer, so the nested one is updated as well.
             */
            @Override
            public void setLine(com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line) {
                super.setLine(line);
                twoDimDecoder.setLine(line);
            }

            @Override
            protected final void decodeRow() {
                while (line.hasRemaining()) {
                    if (line.isFull()) {
                        refLine = line.getChanges();
                        line.advanceRow();
                        if (checkEndOfBlock()) {
                            refLine = null;
                        }
                    }

                    // The EOL marker and the tag bit are read only at the start of a row; a failed
                    // read goes through recovery and the loop tries again.
                    if (line.atRowStart()) {
                        com.belvovio.editor.internal.pixels3.ImageSettings error = readEolMarker(stream).copy();
                        if (!error.isPrimary) {
                            fail(error.label);
                            continue;
                        }

                        com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(1, true).copy();
                        if (data.index != 0) {
                            fail(data.label);
                            continue;
                        }

                        // A nonzero tag bit sends the row to decodeRuns; a zero bit sends it to
                        // the two-dimensional decoder.
                        twoDimensional = data.value != 0;
                        stream.consumeBits(1);

                        if (!twoDimensional) {
                            // The two-dimensional decoder's position state is reset to the new
                            // reference row only at the start of a row it is about to decode.
                            twoDimDecoder.setReferenceRow(refLine);
                        }
                    }

                    if (twoDimensional) {
                        decodeRuns();
                    }
                    else {
                        twoDimDecoder.decodeRow();
                    }
                }
            }
        }

        /**
         * T.4 one-dimensional decoder: each row is an EOL marker followed by white and black runs.
         */
        protected static class Fax3OneDimensionalDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.OneDimensionalDecoder {

            public Fax3OneDimensionalDecoder(int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(columns, stream, line, options, stripShape.copy());
            }

            @Override
            protected void decodeRow() {
                while (line.hasRemaining()) {
                    if (line.isFull()) {
                        line.advanceRow();
                        // Called for its side effect of moving the reader to the next block's data
                        // when the writer reaches that block.
                        checkEndOfBlock();
                    }

                    if (line.atRowStart()) {
                        com.belvovio.editor.internal.pixels3.ImageSettings error = readEolMarker(stream).copy();
                        if (!error.isPrimary) {
                            fail(error.label);
                            continue;
                        }
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Modified Huffman decoder (compression 2): rows carry no EOL markers and each new row
         * starts on a byte boundary.
         */
        protected static class RleDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.OneDimensionalDecoder {

            public RleDecoder(int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(columns, stream, line, options, stripShape.copy());
            }

            @Override
            protected void decodeRow() {
                while (line.hasRemaining()) {
                    if (line.isFull()) {
                        line.advanceRow();
                        checkEndOfBlock();
                        stream.alignToByte();
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Common base of the row decoders: allocates the pixel buffer for an area, lets the
         * subclass fill it row by row, and provides block-change and EOL handling.
         */
        protected static abstract class RowDecoderBase extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.DecoderStateBase {

            /**
             * Left edge of the shape this decoder was built for; an area with the same left edge
             * counts as the same block.
             */
            private final int blockId;
            private boolean sameBlock;

            protected abstract void decodeRow();

            protected RowDecoderBase(com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 stripShape) {
                super(stream, line, options);
                this.blockId = stripShape.getLeft();
            }

            /**
             * The writer fills the buffer that fillPixels gives it while decodeRow runs, so the
             * buffer returned here holds the decoded area.
             */
            public final int[] decode(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 area) {
                int size = pixelCount(area);
                int[] pixelData = new int[size];
                // Block changes in checkEndOfBlock are only followed for areas in this decoder's
                // own block.
                sameBlock = this.blockId == area.getLeft();
                line.fillPixels(pixelData, area.copy());

                decodeRow();
                return pixelData;
            }

            /**
             * Returns true, after seeking the reader to the writer's current row, when the
             * reader's next index equals that row; otherwise nothing changes and it returns false.
             */
            protected final boolean checkEndOfBlock() {
                boolean result = false;
                if (sameBlock && stream.nextIndex() == line.getRow()) {
                    int rowIndex = line.getRow();
                    stream.seek(rowIndex);
                    result = true;
                }

                return result;
            }

            /**
             * Skips forward to just past an EOL marker: phase one slides one bit at a time until
             * 11 zero bits lie ahead, phase two drops whole zero bytes of fill, phase three drops
             * the remaining zeros and the closing 1 bit.
             */
            protected static com.belvovio.editor.internal.pixels3.ImageSettings readEolMarker(com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream) {
                com.belvovio.editor.internal.pixels3.ImageSettings error = new com.belvovio.editor.internal.pixels3.ImageSettings();
                error.isPrimary = true;

                boolean continueSearch = true;
                while (continueSearch) {
                    // On an index of 2 the returned settings carry the reader's label and
                    // isPrimary false; on any other nonzero index the search stops and isPrimary
                    // stays true.
                    com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(11, false).copy();
                    if (data.index == 2) {
                        error.label = data.label;
                        error.isPrimary = false;
                        continueSearch = false;
                        break;
                    }

                    if (data.index != 0) {
                        continueSearch = false;
                        break;
                    }

                    // Example: for the bits 1 then twelve zeros then 1, the first 1 is dropped
                    // here and the next peek sees 11 zeros.
                    if (stream.peekBits(11) == 0) {
                        break;
                    }

                    stream.consumeBits(1);
                }

                // Continuing the example, 8 of the 12 zeros are dropped as a byte, and the next
                // 8-bit peek is not zero.
                if (continueSearch) {
                    continueSearch = true;
                    while (continueSearch) {
                        com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(8, false).copy();
                        if (data.index == 2) {
                            error.label = data.label;
                            error.isPrimary = false;
                            continueSearch = false;
                            break;
                        }

                        if (data.index != 0) {
                            continueSearch = false;
                            break;
                        }

                        if (stream.peekBits(8) != 0) {
                            break;
                        }

                        stream.consumeBits(8);
                    }

                    // The remaining 4 zeros are dropped one at a time, then the single 1 bit that
                    // ends the marker.
                    if (continueSearch) {
                        while (stream.peekBits(1) == 0) {
                            stream.consumeBits(1);
                        }

                        stream.consumeBits(1);
                    }
                }

                return error;
            }
        }

        /**
         * State shared by the one- and two-dimensional decoders: the bit reader, the current
         * writer and the error recovery settings.
         */
        protected static abstract class DecoderStateBase {

            protected final com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream;
            protected com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line;
            /**
             * Recovery mode used by fail; 0 throws, 1 fills up to the reader's next sync row, 2
             * fills the rest of the current row.
             */
            private int errorMode;
            /**
             * Fill color written into rows skipped by error recovery.
             */
            private int stripIndex;

            public void setLine(com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line) {
                this.line = line;
            }

            /**
             * With null options both settings stay 0, so any decoding error throws.
             */
            protected DecoderStateBase(com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, com.belvovio.editor.internal.pixels3.PageState options) {
                this.stream = stream;
                this.line = line;
                if (options != null) {
                    errorMode = options.getIndex();
                    stripIndex = options.getOptions().getFillColor();
                }
            }

            public final void skipBits(int bitsCount) {
                stream.skipBits(bitsCount);
            }

            protected final void fail(String message) {
                handleError(this.errorMode, message);
            }

            /**
             * Mode 1 asks the reader for the next row it can resume at and fills the writer up to
             * that row; mode 2 fills only up to the next row.
             */
            protected final void handleError(int recoveryMode, String message) {
                switch (recoveryMode) {
                    case 0: {
                        throw new com.belvovio.editor.internal.imaging.ported.shared.internal.errors.IndexException(StringHelper.concat(new String[]{"Cannot decode strip ", Int32.toString(stream.getIndex()), ". Details: ", message}));
                    }
                    case 1: {
                        int syncRow = stream.seekIndex(line.getRow());
                        line.fillUntil(syncRow, stripIndex);
                        break;
                    }
                    case 2: {
                        line.fillUntil(line.getRow() + 1, stripIndex);
                        break;
                    }
                    default: {
                        throw new ArgumentException("recoveryMode");
                    }
                }
            }
        }

        /**
         * Two-dimensional row decoder: reads mode codes and places each color change relative to a
         * reference row, held as alternating run lengths starting from the row's first color.
         */
        private static class TwoDimensionalDecoder extends com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder.CcittBlockDecoder.DecoderStateBase {

            private final int columns;
            /**
             * Reference row as run lengths; the sum of the leading entries gives the columns where
             * the reference row changes color.
             */
            private int[] changes;
            private int changeIndex;
            /**
             * Column of the reference change reached so far, the sum of changes[0] to
             * changes[changeIndex - 1].
             */
            private int codingPosition;
            /**
             * Column the writer has reached in the current row.
             */
            private int currentColumn;

            public TwoDimensionalDecoder(com.belvovio.editor.internal.presentation.internal.fax.RowRunWriter line, int columns, com.belvovio.editor.internal.presentation.internal.fax.TileBitReader stream, com.belvovio.editor.internal.pixels3.PageState options) {
                super(stream, line, options);
                this.columns = columns;
            }

            /**
             * Must be called before each row that uses a new reference; it resets the walk through
             * the reference row to its start.
             */
            public final void setReferenceRow(int[] reference) {
                this.changes = reference;
                changeIndex = 0;
                codingPosition = 0;
                currentColumn = 0;
            }

            /**
             * Reads 7-bit mode codes until the row is full; each mode moves the writer and updates
             * the position in the reference row.
             */
            public final void decodeRow() {
                int samples = 7;
                com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor[] fmt = new com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor[columns * 2];
                int moveIndex = 0;

                if (changes != null) {
                    while (currentColumn < columns) {
                        com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(samples, true).copy();
                        // On an error index the reader's flags, when nonzero, are used as the
                        // recovery mode instead of the configured one.
                        if (data.index == 2) {
                            if (data.flags != 0) {
                                handleError(data.flags, data.label);
                            }
                            else {
                                fail(data.label);
                            }

                            currentColumn = columns;
                            return;
                        }

                        int index = data.value;
                        com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor properties = com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor.fromTable(com.belvovio.editor.internal.imaging.ported.shared.internal.codetables.CcittCodeTables.getModeCodes(), index);
                        stream.consumeBits(properties.getSubKind() & 0xff);

                        fmt[moveIndex++] = properties;
                        switch (properties.getKind()) {
                            // Pass mode: moves to the end of the next two reference runs without
                            // switching color, for example from column 3 with changes {10, 5} the
                            // position becomes 15 and the writer advances 12.
                            case 1: {
                                if (changeIndex + 1 >= changes.length) {
                                    fail("Cannot do pass. There is no more changes exist.");
                                    currentColumn = columns;
                                    break;
                                }

                                codingPosition += changes[changeIndex++];
                                codingPosition += changes[changeIndex++];

                                int additionalBits = codingPosition - currentColumn;
                                line.advance(additionalBits);
                                currentColumn += additionalBits;
                                break;
                            }
                            // Horizontal mode: two runs follow, the first coded in the current
                            // color's table, the second in the other color's table, with window
                            // widths chosen from the color at the start.
                            case 2: {
                                int bits = 13;
                                int bits2 = 12;
                                if (line.getColor() == 0) {
                                    bits = 12;
                                    bits2 = 13;
                                }

                                // After both runs the reference position skips pairs of changes
                                // that lie at or before the new column, keeping the same color
                                // parity.
                                if (readEndOfLine(bits) && readEndOfLine(bits2)) {
                                    while (changeIndex < changes.length - 1) {
                                        if (codingPosition + changes[changeIndex] <= currentColumn) {
                                            codingPosition += changes[changeIndex++];
                                            codingPosition += changes[changeIndex++];
                                        }
                                        else {
                                            break;
                                        }
                                    }
                                }

                                break;
                            }
                            // Vertical modes place the next change at the reference change plus 0,
                            // plus size or minus size.
                            case 3: {
                                decodeVertical(0);
                                break;
                            }
                            case 4: {
                                decodeVertical(properties.getSize());
                                break;
                            }
                            case 5: {
                                decodeVertical(-properties.getSize());
                                break;
                            }
                            // Kind 12 fills the rest of the row and ends the loop.
                            case 12: {
                                int additionalBits = columns - currentColumn;
                                if (additionalBits > 0) {
                                    line.advance(additionalBits);
                                    currentColumn += additionalBits;
                                }

                                break;
                            }
                        }
                    }
                }
                else {
                    fail("Cannot perform 2d decoding. Missing changes from previous row.");
                    currentColumn = columns;
                }
            }

            /**
             * Reads one run, make-up codes plus a terminating code, in the table for the writer's
             * current color, writes it and switches color; returns false after calling fail.
             */
            private boolean readEndOfLine(int bits) {
                boolean search = true;
                int runLength = 0;
                int[] table = com.belvovio.editor.internal.imaging.ported.shared.internal.codetables.CcittCodeTables.getWhiteCodes();
                if (line.getColor() == 1) {
                    table = com.belvovio.editor.internal.imaging.ported.shared.internal.codetables.CcittCodeTables.getBlackCodes();
                }

                while (search) {
                    com.belvovio.editor.internal.presentation.internal.fax.DecoderState data = stream.readBits(bits, true).copy();
                    int command = data.value;
                    int type = data.index;
                    // A nonpositive code value or a nonzero index is treated as an error.
                    if (command <= 0 || type != 0) {
                        fail(data.label);
                        currentColumn = columns;
                        return false;
                    }

                    com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor runDesc = com.belvovio.editor.internal.presentation.internal.fax.FormatDescriptor.fromTable(table, command);
                    stream.consumeBits(runDesc.getSubKind() & 0xff);

                    switch (runDesc.getKind()) {
                        // Kinds 0 and 12 cannot appear inside a horizontal run and are reported as
                        // an error.
                        case 0:
                        case 12: {
                            fail("EOL has been found");
                            currentColumn = columns;

                            return false;
                        }
                        case 9:
                        case 10:
                        case 11: {
                            runLength += runDesc.getSize();
                            break;
                        }
                        case 7:
                        case 8: {
                            runLength = runLength + runDesc.getSize();
                            line.advance(runLength);
                            line.toggleColor();
                            search = false;
                            currentColumn += runLength;
                            break;
                        }
                    }
                }

                return true;
            }

            /**
             * Finds the first reference change to the right of the current column, writes up to
             * that change shifted by offset, switches color and moves the reference position
             * forward.
             */
            private void decodeVertical(int offset) {
                // Candidate change point is the next reference change after the coding position.
                int changePoint = codingPosition;
                int changesToSkip = 1;
                if (changeIndex < changes.length) {
                    changePoint += changes[changeIndex];
                }

                // At the very start of a row with a non-negative target, the first reference
                // change is used as it is.
                if (currentColumn > 0 || changePoint + offset < 0) {
                    // move to the first changing element on the reference row right of the current column
                    while (changeIndex + changesToSkip + 1 < changes.length) {
                        if (changePoint > currentColumn && changePoint + offset > currentColumn) {
                            break;
                        }

                        // Steps by two changes so the candidate keeps the same color transition.
                        changePoint = changePoint + changes[changeIndex + changesToSkip++];
                        changePoint = changePoint + changes[changeIndex + changesToSkip++];
                    }
                }

                int position = changePoint + offset;
                int colStep = position - currentColumn;
                // A step that does not move forward is an error except at the first change, where
                // a zero-length first run is allowed.
                if (colStep <= 0 && changeIndex > 0) {
                    fail("Vertical code is incorrect.");
                    currentColumn = columns;
                }
                else {
                    line.advance(colStep);
                    line.toggleColor();
                    currentColumn = position;
                    // If the new column is left of the coding position, the position steps back by
                    // one change.
                    if (codingPosition > currentColumn) {
                        if (changeIndex == 0) {
                            fail("Cannot adjust reference position backwards. No more changes exist.");
                            currentColumn = columns;
                        }
                        else {
                            codingPosition -= changes[--changeIndex];
                        }
                    }
                    else if (changeIndex < changes.length) {
                        codingPosition += changes[changeIndex++];
                        while (codingPosition < columns && changeIndex < changes.length - 1) {
                            if (codingPosition + changes[changeIndex] <= currentColumn) {
                                codingPosition += changes[changeIndex++];
                                codingPosition += changes[changeIndex++];
                            }
                            else {
                                break;
                            }
                        }
                    }
                }
            }
        }

    }
}
