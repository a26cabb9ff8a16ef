/*
 * Decodes CCITT fax-compressed TIFF data into pixel tiles for a RowDecoder; the three schemes
 * handled are modified Huffman RLE, Group 3 and Group 4. decode wraps the request in a TileDecoder
 * and hands it to RegionTiler.processArea. TileDecoder picks one line decoder from the page's
 * compression value and T4 options. For each area it is asked to write, it decodes the whole area
 * into an int array and passes pieces of it on through CopyTileDecoder. All line decoders share
 * one StreamBitReader for input bits and one FaxRowDecoder that collects the runs of the current
 * row. Decoding errors go through handleError, which either adds a run of a configured value or
 * throws.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffStructureException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.fax.CodingState;
import com.belvovio.editor.internal.c.a.e.internal.fax.DecodeResult;
import com.belvovio.editor.internal.c.a.e.internal.fax.FaxRowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.fax.StreamBitReader;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.ProcessingOptions;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tables.FaxCodeTables;
import com.belvovio.editor.internal.c.a.e.internal.tiff.StripDecoder;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

/**
 * Decoder for FAX compressions, which are used by TIFF format. Handles following
 * compression types: CcittRle, CCITT3, CCITT4.
 */
public class CcittFaxDecoder extends StripDecoder {

    /**
     * Error-repair settings: alpha and background become the error mode and fill value used by
     * handleError; may be null, and then every decoding error throws.
     */
    private final ColorInfo2 options;

    // pixel limit of a decoded tile; 0 means no limit
    private static int maxPixels = 0;

    /**
     * Read by TileDecoder.writeTo before each tile array is allocated; while it is 0, no size
     * check is made.
     */
    public static int getMaxPixels() {
        return maxPixels;
    }

    /**
     * options is kept so that each TileDecoder built by decode can pass it to its line decoder.
     */
    public CcittFaxDecoder(TiffDirectory pageInfo, int srcWidth, int srcHeight, ColorInfo2 options) {
        super(pageInfo, srcWidth, srcHeight);
        this.options = options;
    }

    /**
     * Decodes tile to a rectangle area.
     *
     * @param srcImageData Read only image data reader.
     * @param rect Area for decoding.
     * @param sink Row of pixels translator.
     */
    @Override
    public void decode(TiffDataStream srcImageData, Rectangle2 rect, RowDecoder sink) {
        // creating chunk decoder covering tile
        TileDecoder tileDecoder = new TileDecoder(this, srcImageData, sink, rect.copy());

        // running TileDecoder for covered region
        RegionTiler.processArea(rect.copy(), tileDecoder);
    }

    /**
     * RowSink that owns one line decoder for the requested area and turns each area it is asked to
     * write into a decoded pixel array for the RowDecoder.
     */
    private static class TileDecoder implements RowSink {

        private final RowDecoder sink;
        /**
         * Chosen once in the constructor; it keeps its bit position and row state between writeTo
         * calls.
         */
        private final AbstractStripDecoder decoder;

        /**
         * Builds the shared bit reader and run collector and positions the reader at the chunk
         * holding the area's first row, then selects the line decoder; unsupported compressions
         * and Group 3 uncompressed mode throw TiffStructureException.
         */
        public TileDecoder(final CcittFaxDecoder parent, final TiffDataStream srcImageData, RowDecoder sink, Rectangle2 area) {
            this.sink = sink;

            // strip offsets of the page
            long[] positions = parent.getPageInfo().getStripOffsets();
            int width = parent.getWidth();

            // reading bits from TIFF stream using StreamBitReader
            StreamBitReader reader = new StreamBitReader(srcImageData.getInnerStream(), parent.getPageInfo(), parent.getImageHeight(), positions.length, width);

            // Reader helping to translate data from line of pixels to changes/runs.
            int chunk = reader.seekChunk(area.getY());
            // The run collector works on a copy of the area and starts at the chunk found by
            // seekChunk. Its last flag is true only when the page's photometric interpretation
            // value is 0.
            FaxRowDecoder curReader = new FaxRowDecoder(area.copy(), parent.getTileWidth(), chunk, parent.getPageInfo().getPhotometric() == 0);

            // options for errors repair
            ColorInfo2 options = parent.options;

            // Launch appropriate version of decoder
            switch (parent.getCompression()) {
                // For compression 3, the T4Options bit with value 2 (uncompressed) is rejected.
                // The bit with value 1 selects the decoder that reads a tag bit after each EOL to
                // switch between 1-D and 2-D lines; without it every line is 1-D. For example,
                // options 5 select AdaptiveDecoder.
                case 3: {
                    // CCITT Group 3
                    long t4Options = parent.getPageInfo().getT4Options();
                    if ((t4Options & (long) 2) == (long) 2) // Uncompressed
                    {
                        throw new TiffStructureException("Uncompressed mode is not supported for CcittFax3.");
                    }
                    if ((t4Options & (long) 1) == (long) 1) // 2D-encoding
                    {
                        // Mixed 1-D, 2-D code decoder;
                        this.decoder = new AdaptiveDecoder(parent.getTileWidth(), reader, curReader, options, area.copy());
                    } else {
                        // 1-D code decoder
                        this.decoder = new MixedModeDecoder(parent.getTileWidth(), reader, curReader, options, area.copy());
                    }
                    break;
                }

                // Group 4 lines have no EOL codes; every line is 2-D coded against the previous
                // row.
                case 4: {
                    // CCITT Group 4
                    this.decoder = new Group4Decoder(parent.getTileWidth(), reader, curReader, options, area.copy());
                    break;
                }

                // Compression 2 uses 1-D codes only and reads no EOL before a row.
                case 2: {
                    // CCITT RLE
                    this.decoder = new OneDimensionalDecoder(parent.getTileWidth(), reader, curReader, options, area.copy());
                    break;
                }

                // The message names the compression through the TiffCompressions enum.
                default: {
                    throw new TiffStructureException(StringHelper.concat(new String[]{"The compression ",
                            Enum.getName(TiffCompressions.class, parent.getCompression()),
                            " is not supported"}));
                }

            }
        }

        @Override
        public void writeTo(Rectangle2 area) {
            // The area's pixel count is compared with the static limit before any allocation. For
            // example, a 2000 by 1500 area gives 3,000,000 and throws if the limit is 1,000,000.
            int res = area.getWidth() * area.getHeight();
            if (CcittFaxDecoder.getMaxPixels() > 0 && res > CcittFaxDecoder.getMaxPixels()) {
                throw new OutOfMemoryException();
            }

            // The line decoder fills an array of width times height values for the whole area.
            // RegionTiler then cuts the area again, so the RowDecoder can receive parts smaller
            // than the decoded area.
            int[] tile = decoder.decodeTile(area.copy());
            CopyTileDecoder tileDecoder = new CopyTileDecoder(tile, sink, area.copy());            
            RegionTiler.processArea(area.copy(), tileDecoder);
        }

        /**
         * Copies non aligned image data to the aligned one.
         */
        private static class CopyTileDecoder implements RowSink {

            private final RowDecoder sink;
            private final int[] previous;
            /**
             * The decoded area's own bounds, used to locate each requested tile inside the
             * previous array.
             */
            private final Rectangle2 previousRegion = new Rectangle2();

            public CopyTileDecoder(int[] previous, RowDecoder sink, Rectangle2 previousRegion) {
                this.sink = sink;
                this.previous = previous;
                previousRegion.copyTo(this.previousRegion);
            }

            @Override
            public void writeTo(Rectangle2 tile) {
                // A tile equal to the decoded area reuses the array without any copy.
                if (Rectangle2.areEqual(tile, this.previousRegion)) {
                    // current tile has absolutely same region covered by previous
                    sink.decodeRow(tile.copy(), previous, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
                } else {
                    // copying the covered part of the decoded region
                    int width = tile.getWidth();
                    // Row-major buffer for just this tile; sy is the tile's row offset inside the
                    // decoded area and sw is the row stride of previous.
                    int[] newTile = new int[width * tile.getHeight()];
                    int sy = tile.getTop() - this.previousRegion.getTop();
                    int sx;
                    int sw = this.previousRegion.getWidth();
                    int dh = tile.getHeight();

                    // A tile with the same left and right edges has contiguous rows, so one copy
                    // starting at row sy is enough. For example, with the area at top 10 and width
                    // 100, a tile at top 14 and height 3 copies 300 values from index 400.
                    if (tile.getLeft() == this.previousRegion.getLeft()
                            && tile.getRight() == this.previousRegion.getRight()) {
                        int srcPos = sy * sw;
                        System.arraycopy(previous, srcPos, newTile, 0, newTile.length);
                    } else {
                        // copying line-by-line
                        sx = tile.getLeft() - this.previousRegion.getLeft();
                        int dy = 0;
                        while (dy < dh) {
                            // Each row takes width values at column sx of source row sy. For an
                            // area at left 0, top 10, width 100, a tile at left 20, top 12, width
                            // 30 reads from 220, 320 and onward into 0, 30 and onward.
                            int srcPos = sy++ * sw + sx;
                            System.arraycopy(previous, srcPos, newTile, dy * width, width);
                            dy++;
                        }
                    }

                    // The end point passed is the tile's right and bottom edge.
                    sink.decodeRow(tile.copy(), newTile, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
                }
            }

        }

        /**
         * Base class for CCITT Group 3/4 decoders. Process bytes from the input
         * bit reader to rows: i.e. extended 2D coding, 2D
         * coding and 1D coding (for Group 3).
         */
        private static abstract class AbstractStripDecoder extends AbstractCodeDecoder {

            /**
             * Holds the left edge of the tile given at construction, not a width; decodeTile
             * compares it with the left edge of each later tile.
             */
            private final int rowWidth;
            /**
             * True only when the current tile starts at the construction tile's left edge;
             * resetIfMatching does nothing otherwise.
             */
            private boolean sameWidth;

            protected AbstractStripDecoder(StreamBitReader bitReader, FaxRowDecoder runReader, ColorInfo2 options, Rectangle2 tile) {
                super(bitReader, runReader, options);
                this.rowWidth = tile.getLeft();
            }

            /**
             * Decodes chunk to rows of pixels
             */
            protected abstract void decodeRows();

            /**
             * Allocates the output array and gives it to the run collector with the tile. The
             * subclass then decodes rows until the collector has no room, and the same array is
             * returned.
             */
            public int[] decodeTile(Rectangle2 tile) {
                int[] rowChange = new int[tile.getWidth() * tile.getHeight()];
                this.sameWidth = this.rowWidth == tile.getLeft();
                this.runReader.setRow(rowChange, tile.copy());

                this.decodeRows();
                return rowChange;
            }

            /**
             * Detects end-of-line sequence and options
             *
             * @param bitReader Source of coded bits.
             * @return Detection state; disabled with a message when reading failed.
             */
            protected static ProcessingOptions readEndOfLine(StreamBitReader bitReader) {
                // Works in three phases. It slides one bit at a time until the next 11 bits are
                // zero, then skips whole zero bytes of fill, then skips the remaining zeros and
                // the single 1 that closes the Group 3 EOL code.
                boolean lookingForEOL = true;
                ProcessingOptions state = new ProcessingOptions();
                state.enabled = true;

                int decIdx = 0;
                DecodeResult result;
                while (lookingForEOL) {
                    result = bitReader.readBits(11, false).copy();
                    // Kind 2 is reported as a failure carrying the reader's message. Any other
                    // non-zero kind ends the search but leaves the state enabled, so the caller
                    // goes on decoding.
                    if (result.kind == 2) {
                        lookingForEOL = false;
                        state.enabled = false;
                        state.label = result.message;
                        break;
                    } else if (result.kind != 0) {
                        lookingForEOL = false;
                        break;
                    }

                    // decIdx stays 0, so this peeks the next 11 bits; a non-zero value means no
                    // EOL starts here, and the reader moves one bit on.
                    int val = bitReader.peek(decIdx + 11);
                    if (val != 0) {
                        bitReader.consume(1);
                    } else {
                        break;
                    }
                }

                // lookingForEOL is false here only when a read result stopped the loop; a break on
                // an all-zero peek keeps it true and moves on to the fill scan.
                if (!lookingForEOL) {
                    return state;
                }

                // Look forward for zero padding to align to a byte boundary.
                decIdx = 0;
                lookingForEOL = true;
                while (lookingForEOL) {
                    // Fill before an EOL consists of zero bytes; these are consumed eight bits at
                    // a time until a byte containing a 1 is peeked.
                    result = bitReader.readBits(8, false).copy();
                    if (result.kind == 2) {
                        lookingForEOL = false;
                        state.enabled = false;
                        state.label = result.message;
                        break;
                    } else if (result.kind != 0) {
                        lookingForEOL = false;
                        break;
                    }

                    int val = bitReader.peek(decIdx + 8);
                    if (val == 0) {
                        bitReader.consume(8);
                    } else {
                        break;
                    }
                }

                // If found EOL after byte alignment
                if (!lookingForEOL) {
                    return state;
                }

                // Skip zeros
                while (bitReader.peek(1) == 0) {
                    bitReader.consume(1);
                }

                // Skip One
                bitReader.consume(1);

                // When both scans succeed, the remaining zeros and the closing 1 have been
                // consumed, so the reader stands on the first data bit of the line.
                return state;
            }

            /**
             * Calls seekChunk with the current row index when sameWidth holds and the reader's
             * offset equals that index. A true result tells callers that the previous row may no
             * longer serve as a reference.
             */
            protected boolean resetIfMatching() {
                boolean curReset = false;
                if (this.sameWidth && this.bitReader.getOffset() == this.runReader.getCurrentRow()) {
                    int offset = this.runReader.getCurrentRow();
                    this.bitReader.seekChunk(offset);
                    curReset = true;
                }

                return curReset;
            }
        }

        /**
         *
         * Class to manage code input and decoding
         */
        private static abstract class AbstractCodeDecoder {

            /**
             * Shared with the other decoders of the same tile: the source of coded bits and the
             * collector of runs for the current row.
             */
            protected final StreamBitReader bitReader;
            protected final FaxRowDecoder runReader;
            /**
             * Mode 2 and mode 1 repair errors; any other value throws. That includes 0 when
             * options is null.
             */
            private int errorMode;
            /**
             * Value passed to addRun when an error is repaired.
             */
            private int errorRef;

            protected AbstractCodeDecoder(StreamBitReader bitReader, FaxRowDecoder rowReader, ColorInfo2 options) {
                this.bitReader = bitReader;
                this.runReader = rowReader;
                if (options != null) {
                    this.errorMode = options.getAlpha();
                    this.errorRef = options.getBackground();
                }
            }

            /**
             * Repairs error of decoding
             *
             * @param message Error description
             */
            protected void handleError(String message) {
                // Mode 2 passes the current row index plus one to addRun, and mode 1 passes the
                // bit reader's offset for the current row. Both return, so every caller also moves
                // its own position to the row end to stop the row.
                int offset;
                if (this.errorMode == 2) {
                    offset = this.runReader.getCurrentRow() + 1;
                    this.runReader.addRun(offset, this.errorRef);
                    return;
                }

                if (this.errorMode == 1) {
                    offset = this.bitReader.offsetFor(this.runReader.getCurrentRow());
                    this.runReader.addRun(offset, this.errorRef);
                    return;
                }

                // The exception text carries the bit reader's chunk index and the caller's detail.
                throw new TiffStructureException(StringHelper.concat(new String[]{"Cannot decode strip ",
                        IntUtils.toStringInt(this.bitReader.getChunk()),
                        ". Details: ",
                        message}));
            }

        }

        /**
         * Class to decode TIFF stream compressed as CCITT Group 3 1-D codes
         * with end-of-line markers
         */
        private static class MixedModeDecoder extends AbstractRunDecoder {

            public MixedModeDecoder(int tileWidth, StreamBitReader bitReader, FaxRowDecoder runReader, ColorInfo2 options, Rectangle2 tile) {
                super(tileWidth, bitReader, runReader, options, tile.copy());
            }

            /**
             * Decodes data to rows of pixels
             */
            @Override
            protected void decodeRows() {
                // A row starts with an EOL, which is consumed before its 1-D codes when the
                // collector is at a run start. A failed EOL goes to handleError, and the loop then
                // re-checks room and row completion.
                while (this.runReader.hasRoom()) {
                    if (this.runReader.isRowComplete()) {
                        this.runReader.nextRow();
                        // The result is ignored because 1-D rows need no reference row.
                        this.resetIfMatching();
                    }

                    if (this.runReader.isAtRunStart()) {
                        ProcessingOptions options = readEndOfLine(this.bitReader).copy();
                        if (!options.enabled) {
                            this.handleError(options.label);
                            continue;
                        }
                    }

                    this.decodeOneLine();
                }
            }
        }

        /**
         * Class to decode TIFF stream compressed as CCITT Group 3 codes
         */
        private static class AdaptiveDecoder extends AbstractRunDecoder {

            private final TwoDimLineDecoder twoDim;
            /**
             * Set from the tag bit after each EOL and kept until the next one.
             */
            private boolean oneDimMode;
            /**
             * Runs of the previously completed row; null after a reset, which makes a following
             * 2-D line fail through handleError.
             */
            private int[] refChanges;

            public AdaptiveDecoder(int tileWidth, StreamBitReader bitReader, FaxRowDecoder runReader, ColorInfo2 options, Rectangle2 tile) {
                super(tileWidth, bitReader, runReader, options, tile.copy());
                this.twoDim = new TwoDimLineDecoder(runReader, tileWidth, bitReader, options);
            }

            @Override
            protected final void decodeRows() {
                while (this.runReader.hasRoom()) {
                    if (this.runReader.isRowComplete()) {
                        // Captured before nextRow so that it describes the row just completed.
                        this.refChanges = this.runReader.getRuns();
                        this.runReader.nextRow();

                        if (this.resetIfMatching()) {
                            // reference line is not valid after seeking
                            this.refChanges = null;
                        }
                    }

                    if (this.runReader.isAtRunStart()) {
                        ProcessingOptions eolCheck = readEndOfLine(this.bitReader).copy();
                        if (!eolCheck.enabled) {
                            this.handleError(eolCheck.label);
                            continue;
                        }

                        // Reads the tag bit after the EOL; it is consumed separately once its
                        // value is known.
                        DecodeResult result = this.bitReader.readBits(1, true).copy();
                        if (result.kind != 0) {
                            this.handleError(eolCheck.label);
                            continue;
                        }

                        // tag bit after EOL: 1 - next line is 1-D coded, 0 - 2-D coded
                        this.oneDimMode = result.value != 0;
                        this.bitReader.consume(1);

                        // Only 2-D lines need the reference; setChanges also rewinds the 2-D
                        // decoder's positions to the row start.
                        if (!this.oneDimMode) {
                            this.twoDim.setChanges(this.refChanges);
                        }
                    }

                    if (this.oneDimMode) {
                        this.decodeOneLine();
                    } else {
                        this.twoDim.decodeLine();
                    }
                }
            }
        }

        /**
         * Class to decode TIFF stream compressed as CCITT Group 4 codes
         */
        private static class Group4Decoder extends AbstractStripDecoder {

            private final TwoDimLineDecoder twoDim;
            private final int columns;

            public Group4Decoder(int tileWidth, StreamBitReader bitReader, FaxRowDecoder runReader, ColorInfo2 options, Rectangle2 tile) {
                super(bitReader, runReader, options, tile.copy());
                this.twoDim = new TwoDimLineDecoder(runReader, tileWidth, bitReader, options);

                // The first reference row is one run as long as the tile followed by an empty run,
                // a row with no change of color, as Group 4 assumes before the first line.
                int[] initialReference = new int[]{tileWidth, 0};
                this.twoDim.setChanges(initialReference);
                this.columns = tileWidth;
            }

            @Override
            protected void decodeRows() {
                while (this.runReader.hasRoom()) {
                    if (this.runReader.isRowComplete()) {
                        // Each completed row becomes the reference for the next; after a reset the
                        // single-run reference is used again.
                        int[] refChanges = this.runReader.getRuns();
                        this.runReader.nextRow();

                        if (this.resetIfMatching()) {
                            // reference line is not valid after seeking
                            refChanges = new int[]{columns, 0};
                        }
                        this.twoDim.setChanges(refChanges);
                    }

                    this.twoDim.decodeLine();
                }
            }
        }

        /**
         * Class to manage run logic for 1D
         */
        private static abstract class AbstractRunDecoder extends AbstractStripDecoder {

            private final int columnCount;
            /**
             * Make-up lengths read so far whose terminating code has not arrived; kept across
             * calls and cleared by each terminating code.
             */
            private int pendingRun;
            /**
             * Column reached in the current row; reset only at a run start, so a call made mid-row
             * continues from it.
             */
            private int pos;

            protected AbstractRunDecoder(
                    int columns,
                    StreamBitReader bitReader,
                    FaxRowDecoder runReader,
                    ColorInfo2 options,
                    Rectangle2 tile) {
                super(bitReader, runReader, options, tile.copy());
                this.columnCount = columns;
            }

            /**
             * Decodes 1D code from the bit reader to current
             * row of pixels (changes array)
             */
            protected void decodeOneLine() {
                if (this.runReader.isAtRunStart()) {
                    this.pos = 0;
                }

                boolean keepLooping = true;
                boolean completed = true;
                // Color index 0 selects 12-bit lookups in the white table, and any other index
                // selects 13-bit lookups in the black table. The index is read again after each
                // terminating run.
                int color = this.runReader.getColorIndex();
                while (this.pos < this.columnCount && keepLooping) {
                    int readLength;
                    int[] codeTable;
                    if (color == 0) {
                        // code is white
                        readLength = 12;
                        codeTable = FaxCodeTables.getWhiteTable();
                    } else {
                        // code is black
                        readLength = 13;
                        codeTable = FaxCodeTables.getBlackTable();
                    }

                    // Kind 2 abandons the row: handleError runs, pos jumps to the column count,
                    // and completed is cleared so no padding run is added.
                    DecodeResult result = this.bitReader.readBits(readLength, true).copy();
                    if (result.kind == 2) {
                        // state change
                        this.handleError(result.message);
                        this.pos = this.columnCount;
                        completed = false;
                        break;
                    }

                    CodingState newState;
                    // selection next code length
                    if (result.kind == 0) {
                        // Any other non-zero kind falls back to the default state instead of a
                        // table entry.
                        newState = CodingState.fromArray(codeTable, result.value);
                    } else {
                        newState = CodingState.createDefault();
                    }
                    // The low byte of the mode is the code length in bits, so only the matched
                    // code's bits are consumed.
                    this.bitReader.consume(newState.getMode() & 0xff);

                    switch (newState.getColor()) {
                        case 7:
                        case 8: {
                            // terminating code: add run to the row
                            int changePoint = this.pendingRun + newState.getLength();
                            this.pos += changePoint;
                            this.pendingRun = 0;
                            this.runReader.advance(changePoint);
                            // The no-argument advance follows every terminating run, before the
                            // color index is read again.
                            this.runReader.advance();
                            color = this.runReader.getColorIndex();
                            continue;
                        }
                        case 9:
                        case 10:
                        case 11:
                            // make-up code
                            this.pendingRun += newState.getLength();
                            continue;
                        // State 12 ends the loop early; the columns left over are padded below.
                        case 12:
                            // finish row;
                            keepLooping = false;
                            continue;
                        // Other states only consume their bits, and the loop reads the next code.
                        default:
                            break;
                    }
                }

                if (completed) {
                    // there are terminators which were not found.
                    // adding up missing runs to have correct tile width
                    int remainRun = this.columnCount - this.pos;
                    if (remainRun > 0) {
                        this.runReader.advance(remainRun);
                    }
                }
            }
        }

        /**
         * Class to decode TIFF stream compressed as K=0 CCITT Fax (modified
         * Huffman)
         */
        private static class OneDimensionalDecoder extends AbstractRunDecoder {

            public OneDimensionalDecoder(int tileWidth, StreamBitReader bitReader, FaxRowDecoder runReader, ColorInfo2 options, Rectangle2 tile) {
                super(tileWidth, bitReader, runReader, options, tile.copy());
            }

            /**
             * Decodes lines of pixels from the bit reader into the run reader.
             */
            @Override
            protected void decodeRows() {
                // Rows follow each other without EOL codes; each call continues the current row.
                while (this.runReader.hasRoom()) {
                    if (this.runReader.isRowComplete()) {
                        this.runReader.nextRow();
                        // The reset result is ignored since no reference row is used; the getTag
                        // call after it runs only between rows, and its return value is discarded.
                        this.resetIfMatching();

                        // clean up
                        this.bitReader.getTag();
                    }

                    this.decodeOneLine();
                }
            }
        }

        /**
         * Class to manage lines and row decoding, used by 2-D coding
         */
        private static class TwoDimLineDecoder extends AbstractCodeDecoder {

            private final int columns;
            /**
             * Reference row as alternating run lengths starting at index 0; refPos is the sum of
             * the runs before changeIndex, that is, the column where run changeIndex begins.
             */
            private int[] changes;
            private int changeIndex;
            private int refPos;
            /**
             * Column reached in the row being decoded; decodeLine loops until it reaches columns,
             * and only setChanges moves it back to 0.
             */
            private int codingPos;

            public TwoDimLineDecoder(FaxRowDecoder runReader, int tileWidth, StreamBitReader bitReader, ColorInfo2 options) {
                super(bitReader, runReader, options);

                this.columns = tileWidth;
            }

            /**
             * Must be called before each row's 2-D decoding; a null argument makes the next
             * decodeLine fail through handleError.
             */
            public void setChanges(int[] changes) {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPos = 0;
                this.codingPos = 0;
            }

            public void decodeLine() {
                // group 3 2D mode working
                CodingState[] codes = new CodingState[this.columns * 2];
                // codeLength counts the mode codes read in this call; reaching two codes per
                // column aborts the row through handleError.
                int codeLength = 0;
                if (this.changes != null) {
                    // group 3 2D mode working
                    while (this.codingPos < this.columns) {
                        if (codeLength >= codes.length) {
                            this.handleError("Row contains more codes than its width allows.");
                            this.codingPos = this.columns;
                            break;
                        }

                        // Mode codes are looked up from a 7-bit peek; only the matched code length
                        // from the mode byte is consumed.
                        DecodeResult result = this.bitReader.readBits(7, true).copy();
                        if (result.kind != 0) {
                            this.handleError(result.message);
                            this.codingPos = this.columns;
                            break;
                        }

                        // defining decoding table for coding
                        CodingState state = CodingState.fromArray(FaxCodeTables.getModeTable(), result.value);
                        codes[codeLength++] = state;

                        this.bitReader.consume(state.getMode() & 0xff);

                        switch (state.getColor()) {
                            // Pass mode needs two more reference runs. refPos moves past both, and
                            // the row advances to that column without the no-argument advance. For
                            // example, refPos 0, codingPos 3 and runs 10 and 5 give refPos 15 and
                            // a run of 12.
                            case 1:
                                // pass code
                                if (this.changeIndex + 1 >= this.changes.length) {
                                    this.handleError("Cannot do pass. There is no more changes exist.");
                                    this.codingPos = this.columns;
                                    break;
                                }

                                this.refPos += this.changes[this.changeIndex];
                                this.changeIndex++;
                                this.refPos += this.changes[this.changeIndex];
                                this.changeIndex++;

                                // count run according to current position
                                int length = this.refPos - this.codingPos;
                                this.runReader.advance(length);

                                // count coding position after the run
                                this.codingPos += length;
                                break;

                            case 2:
                                // horizontal code
                                int firstDec, secondDec;
                                // Horizontal mode holds two 1-D runs, the first in the current
                                // color and the second in the other; white codes use 12-bit
                                // lookups and black codes use 13-bit lookups.
                                if (this.runReader.getColorIndex() == 0) {
                                    // first - white
                                    firstDec = 12;
                                    secondDec = 13;
                                } else {
                                    // first - black
                                    firstDec = 13;
                                    secondDec = 12;
                                }

                                // Process two 1-D codes
                                boolean ok;

                                // read first sequence length
                                ok = this.readHorizontalPair(firstDec);

                                // read second sequence
                                ok = ok && this.readHorizontalPair(secondDec);

                                // skip changes which are in area already detected by 1-D code
                                if (ok) {
                                    // After the pair, whole pairs of reference runs ending at or
                                    // before codingPos are skipped two at a time, so changeIndex
                                    // keeps its parity.
                                    while (this.changeIndex < this.changes.length - 1
                                            && (this.refPos
                                            + this.changes[this.changeIndex] <= this.codingPos)) {
                                        // adding 2 changes
                                        this.refPos += this.changes[this.changeIndex];
                                        this.changeIndex++;

                                        this.refPos += this.changes[this.changeIndex];
                                        this.changeIndex++;
                                    }
                                }

                                break;

                            // Vertical modes place the next change relative to the reference
                            // change: 3 at the same column, 4 to the right and 5 to the left by
                            // the state's length.
                            case 3:
                                // vertical code
                                this.applyVerticalOffset(0);
                                break;

                            case 4:
                                // vertical code
                                this.applyVerticalOffset(state.getLength());
                                break;

                            case 5:
                                // vertical code
                                this.applyVerticalOffset(-state.getLength());
                                break;

                            // State 12 ends the row with one run covering all remaining columns.
                            case 12:
                                // fill the rest of the row
                                int tail = this.columns - this.codingPos;
                                if (tail > 0) {
                                    this.runReader.advance(tail);
                                    this.codingPos += tail;
                                }
                                break;

                            // Other states only consume their bits before the next mode code.
                            default:
                                break;
                        }
                    }
                } else {
                    // Without reference runs no 2-D code can be resolved, so the row goes to error
                    // handling and is ended.
                    this.handleError("Cannot perform 2d decoding. Missing changes from previous row.");
                    this.codingPos = this.columns;
                }
            }

            /**
             * Reads pair of codes with specified length.
             *
             * @param codeLength Length in bits of code to read.
             * @return Reading operation status.
             */
            private boolean readHorizontalPair(int codeLength) {
                // correcting decoding table depending on color;
                int[] spans = FaxCodeTables.getWhiteTable();

                // this is horizontal encoding codes - 1-D
                if (this.runReader.getColorIndex() == 1) {
                    // The table follows the collector's color at call time, while the bit count
                    // comes from the caller.
                    spans = FaxCodeTables.getBlackTable();
                }

                boolean finish = false;
                boolean ok = true;
                // One-element holder for the running total of make-up and terminating lengths of
                // this run.
                int[] length = new int[]{0};
                while (!finish) {
                    DecodeResult result = this.bitReader.readBits(codeLength, true).copy();
                    int code = result.value;
                    int status = result.kind;

                    // A zero code or any non-zero kind counts as an error, and the row is ended.
                    if (code > 0 && status == 0) {
                        CodingState state = CodingState.fromArray(spans, code);
                        this.bitReader.consume(state.getMode() & 0xff);

                        switch (state.getColor()) {
                            // States 0 and 12 mean an EOL appeared where a run was expected.
                            case 0:
                            case 12:
                                this.handleError("EOL has been found");
                                ok = false;
                                finish = true;
                                this.codingPos = this.columns;
                                break;

                            // The run is make-up plus terminating length; for instance 128 then 5
                            // gives a run of 133 and moves codingPos by 133.
                            case 7:
                            case 8:
                                // terminating code
                                length[0] += state.getLength();
                                this.runReader.advance(length[0]);
                                this.runReader.advance();
                                // seeking reference position after run
                                this.codingPos += length[0];
                                // complete - and go to other
                                finish = true;
                                break;

                            // Make-up lengths accumulate, and reading continues until a
                            // terminating code.
                            case 9:
                            case 10:
                            case 11:
                                // make-up code
                                length[0] += state.getLength();
                                break;

                            default:
                                break;
                        }

                    } else {
                        this.handleError(result.message);
                        this.codingPos = this.columns;
                        ok = false;
                        break;
                    }
                }

                return ok;
            }

            /**
             * Puts the next change at the reference change plus difference; thisRun starts as the
             * end of the reference run at changeIndex.
             */
            private void applyVerticalOffset(int difference) {
                int thisRun = this.refPos;
                if (this.changeIndex < this.changes.length) {
                    thisRun += this.changes[this.changeIndex];
                }

                // process case when current position is far away;
                // looks ahead over pairs of changes without moving the change index
                int ahead = 1;
                // The look-ahead applies once the row has started, or when the shifted target
                // would be negative. While the candidate is not past codingPos, it steps two runs
                // at a time so the chosen reference change keeps its color parity.
                if (this.codingPos > 0 || (thisRun + difference) < 0) {
                    while (this.changeIndex + ahead + 1 < this.changes.length
                            && (thisRun <= this.codingPos
                            || thisRun + difference
                            <= this.codingPos)) {
                        thisRun += this.changes[this.changeIndex + ahead++];
                        thisRun += this.changes[this.changeIndex + ahead++];
                    }
                }

                // Example: with refPos 0, changeIndex 0, codingPos 0, runs 10 and 5 and difference
                // -1, thisRun is 10 and no look-ahead occurs. The delta is 9, so a run of 9 is
                // added and codingPos becomes 9.
                int deltaFromPosition = thisRun + difference - this.codingPos;

                // checking if the row has incorrect position
                if (deltaFromPosition <= 0 && this.changeIndex > 0) {
                    // A non-positive delta is accepted only at changeIndex 0, which allows a
                    // zero-length first run at the row start.
                    this.handleError("Vertical code is incorrect.");
                    this.codingPos = this.columns;
                    return;
                }

                // adding run with difference to register
                this.runReader.advance(deltaFromPosition);
                this.runReader.advance();
                // moving coding position
                this.codingPos += deltaFromPosition;

                // If the new position falls before refPos, one reference run is undone. Otherwise
                // the run at changeIndex is passed, and further pairs ending at or before
                // codingPos are skipped. In the example, refPos 0 is not past 9, so refPos becomes
                // 10 and changeIndex 1; 10 plus 5 exceeds 9, so no pair is skipped.
                if (this.refPos > this.codingPos) {
                    // new reference position before current position
                    if (this.changeIndex == 0) {
                        // error found
                        this.handleError("Cannot adjust reference position backwards. No more changes exist.");
                        this.codingPos = this.columns;
                    } else {
                        // changing reference position one step back
                        this.changeIndex--;
                        this.refPos -= this.changes[this.changeIndex];
                    }
                } else if (this.changeIndex < this.changes.length) {
                    // next length of ref position
                    this.refPos += this.changes[this.changeIndex];
                    this.changeIndex++;

                    // find next change position, if position before coding position
                    while ((this.refPos < this.columns && this.changeIndex < this.changes.length - 1
                            && this.refPos
                            + this.changes[this.changeIndex] <= this.codingPos)) {
                        // in case that code position somehow after or equal ref position
                        this.refPos += this.changes[this.changeIndex];
                        this.changeIndex++;
                        this.refPos += this.changes[this.changeIndex];
                        this.changeIndex++;
                    }
                }
            }
        }

    }

}
