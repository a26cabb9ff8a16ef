/*
 * Decodes CCITT-compressed TIFF strips (modified Huffman, Group 3 and Group 4) into int pixel
 * buffers and passes them to a PixelWriter. writeImage wraps the request in a StripDecoder, which
 * picks a row decoder from the compression value. RegionProcessor then feeds the StripDecoder
 * areas of the bounds; each area is decoded in full by decodeImage and then sliced into tiles by
 * TileCopier. All row decoders share one CompressedStreamReader for bits and one RowDecoder for
 * output position and color, so every call advances common state. Decoding errors go through fail,
 * which either throws or, under a recovery mode, sets a target row with the background color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.FlaggedText;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.imaging.internal.bitstream.CompressedStreamReader;
import com.belvovio.editor.internal.imaging.internal.bitstream.FaxState;
import com.belvovio.editor.internal.imaging.internal.bitstream.ReadResult;
import com.belvovio.editor.internal.imaging.internal.bitstream.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tables.FaxCodeTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.CompressionType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffStrippedImage;

/**
 * Options, dimensions, rows per strip and the compression value come from TiffStrippedImage and
 * are read by StripDecoder.
 */
public class CcittFaxCodec extends TiffStrippedImage {
    /**
     * Process-wide limit on pixels per decoded area, shared by all instances; zero or a negative
     * value disables the check in writeArea.
     */
    private static int maxPixels = 0;
    /**
     * Handed to each row decoder; when it is null, fail always throws.
     */
    private final ImageLoadOptions loadOptions;

    public CcittFaxCodec(TiffOptions2 options, int width, int height, ImageLoadOptions loadOptions) {
        super(options, width, height);
        this.loadOptions = loadOptions;
    }

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    @Override
    public void writeImage(ByteSource inputStream, Rectangle2 bounds, PixelWriter sink) {
        // Construction already positions the stream at the chunk holding the top row and throws on
        // unsupported compression before any area is processed.
        StripDecoder stripDecoder = new StripDecoder(this, inputStream, sink, bounds.copy());
        // RegionProcessor calls stripDecoder.writeArea for areas covering bounds; each area is
        // decoded and written on its own.
        RegionProcessor.processWholeArea(bounds.copy(), stripDecoder);
    }

    private static class StripDecoder implements FrameWriter {
        private final RowDecoderBase decoder;
        private final PixelWriter sink;

        public StripDecoder(CcittFaxCodec image, ByteSource source, PixelWriter sink, Rectangle2 rect) {
            this.sink = sink;
            long[] stripOffsets = image.getOptions().getStripOffsets();
            int dataLength = image.getRowsPerStrip();
            // Rows per strip is the chunk length and the strip count is the chunk count, so the
            // reader's chunk lookups map rows to strips.
            CompressedStreamReader state = new CompressedStreamReader(source.getStream(), image.getOptions(), image.getHeight(), stripOffsets.length, dataLength);
            int startChunk = state.seekChunk(rect.getTop());
            // The chunk index returned for the top row seeds the RowDecoder; the last argument is
            // true only for photometric interpretation 0, WhiteIsZero in TIFF.
            RowDecoder reader = new RowDecoder(rect.copy(), image.getWidth(), startChunk, image.getOptions().getPhotometric() == 0);
            ImageLoadOptions loadOptions = image.loadOptions;
            // TIFF compression 2 is modified Huffman RLE, 3 is Group 3 (T.4) and 4 is Group 4
            // (T.6); any other value throws.
            switch (image.getCompression()) {
                case 2:
                    this.decoder = new HuffmanRleDecoder(image.getWidth(), state, reader, loadOptions, rect.copy());
                    return;
                case 3:
                    // T4Options bit value 2 marks uncompressed mode, which is rejected; bit value
                    // 1 marks two-dimensional coding, where a tag bit follows each EOL.
                    long t4Options = image.getOptions().getT4Options();
                    if ((t4Options & 2) == 2) {
                        throw new CodedImagingException("Uncompressed mode is not supported for CcittFax3.");
                    } else if ((t4Options & 1) == 1) {
                        this.decoder = new Fax3TwoDimDecoder(image.getWidth(), state, reader, loadOptions, rect.copy());
                        return;
                    } else {
                        this.decoder = new Fax3OneDimDecoder(image.getWidth(), state, reader, loadOptions, rect.copy());
                        return;
                    }
                case 4:
                    this.decoder = new Fax4Decoder(image.getWidth(), state, reader, loadOptions, rect.copy());
                    return;
                default:
                    throw new CodedImagingException(StringUtils.concat(new String[]{"The compression ", EnumBase.getName(CompressionType2.class, image.getCompression()), " is not supported"}));
            }
        }

        @Override
        public void writeArea(Rectangle2 rectangle) {
            // Checked before anything is allocated: with maxPixels at 1,000,000, a 2000 x 600 area
            // (1,200,000 pixels) throws OutOfMemoryException instead of being decoded.
            int pixelCount = rectangle.getWidth() * rectangle.getHeight();
            if (getMaxPixels() > 0 && pixelCount > getMaxPixels()) {
                throw new OutOfMemoryException();
            } else {
                // decodeImage fills one int per pixel of the rectangle, row after row, before any
                // output reaches the sink.
                int[] pixels = decoder.decodeImage(rectangle.copy());
                // TileCopier slices this buffer for each sub-area that RegionProcessor produces
                // from the same rectangle.
                TileCopier tileCopier = new TileCopier(pixels, sink, rectangle.copy());
                RegionProcessor.processWholeArea(rectangle.copy(), tileCopier);
            }
        }

        /**
         * Copies sub-areas out of a row-major buffer that covers lastBounds; every area passed in
         * must lie inside lastBounds, or the array copies go out of range.
         */
        private static class TileCopier implements FrameWriter {
            private final int[] pixels;
            private final PixelWriter sink;
            private final Rectangle2 lastBounds;

            public TileCopier(int[] pixels, PixelWriter sink, Rectangle2 bounds) {
                lastBounds = new Rectangle2();
                this.sink = sink;
                this.pixels = pixels;
                // Keeps its own copy of the buffer's frame, against which every offset below is
                // measured.
                bounds.CloneTo(lastBounds);
            }

            @Override
            public void writeArea(Rectangle2 bounds) {
                // An identical area needs no copying, so the whole buffer goes to the sink as is.
                if (Rectangle2.isEquals(bounds, lastBounds)) {
                    sink.write(bounds.copy(), pixels, new Point2(bounds.getLeft(), bounds.getTop()), new Point2(bounds.getRight(), bounds.getBottom()));
                    return;
                }
                int[] tile = new int[bounds.getWidth() * bounds.getHeight()];
                // Row offset of the area inside the buffer, counted from the top of lastBounds.
                int rowIndex = bounds.getTop() - lastBounds.getTop();
                int lastWidth = lastBounds.getWidth();
                // An area spanning full buffer rows is one contiguous block, so a single copy
                // suffices: with buffer width 100 and the area starting 5 rows down, the copy
                // starts at index 500.
                if (bounds.getLeft() == lastBounds.getLeft() && bounds.getRight() == lastBounds.getRight()) {
                    System.arraycopy(pixels, rowIndex * lastWidth, tile, 0, tile.length);
                } else {

                    int offset;
                    int columnOffset = bounds.getLeft() - lastBounds.getLeft();
                    int rowLength = bounds.getWidth();
                    int height = bounds.getHeight();
                    // Otherwise each row is copied separately: with buffer left 0 and width 100,
                    // an area at left 20 and width 30 starting 5 rows down reads from 520, then
                    // 620, and so on.
                    for (int y = 0; y < height; y++) {
                        offset = rowIndex++ * lastWidth + columnOffset;
                        System.arraycopy(pixels, offset, tile, y * rowLength, rowLength);
                    }
                }
                sink.write(bounds.copy(), tile, new Point2(bounds.getLeft(), bounds.getTop()), new Point2(bounds.getRight(), bounds.getBottom()));
            }
        }

        /**
         * Group 3 one-dimensional decoding: each line begins after an EOL code and consists of run
         * codes only.
         */
        private static class Fax3OneDimDecoder extends MixedModeDecoder {
            public Fax3OneDimDecoder(int width, CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(width, state, reader, loadOptions, rect.copy());
            }

            @Override
            protected void decodeRows() {
                while (reader.hasMore()) {
                    // At the end of a row, move to the next row and let tryRepeatRow reposition
                    // the stream before the next EOL is read.
                    if (reader.reachedColumnEnd()) {
                        reader.nextRow();
                        tryRepeatRow();
                    }
                    // An EOL is expected only at the start of a line; readRun consumes any fill
                    // and the EOL itself.
                    if (reader.atLineStart()) {
                        FlaggedText marker = readRun(state).copy();
                        if (!marker.flag) {
                            // fail either throws or sets a recovery target row; continue re-checks
                            // hasMore instead of decoding from the failed position.
                            fail(marker.text);
                            continue;
                        }
                    }
                    decodeLine();
                }
            }
        }

        /**
         * Group 3 two-dimensional decoding: after each EOL a tag bit selects either a
         * one-dimensional line or a line coded against the previous row's changes.
         */
        private static class Fax3TwoDimDecoder extends MixedModeDecoder {
            private final TwoDimensionalDecoder twoDimDecoder;
            private boolean useTwoDim;
            /**
             * Holds the previous row's change list until a tag bit calls for it; null before the
             * first row ends and after a repositioned row.
             */
            private int[] referenceLine;

            public Fax3TwoDimDecoder(int width, CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(width, state, reader, loadOptions, rect.copy());
                twoDimDecoder = new TwoDimensionalDecoder(reader, width, state, loadOptions);
            }

            @Override
            protected final void decodeRows() {
                while (reader.hasMore()) {
                    if (reader.reachedColumnEnd()) {
                        // Captured before nextRow, while the reader still holds the finished row's
                        // changes.
                        referenceLine = reader.getChanges();
                        reader.nextRow();
                        // A repositioned stream starts afresh, so the old row must not serve as
                        // the reference.
                        if (tryRepeatRow()) {
                            referenceLine = null;
                        }
                    }

                    if (reader.atLineStart()) {
                        FlaggedText marker = readRun(state).copy();
                        if (!marker.flag) {
                            fail(marker.text);
                            continue;
                        } else {
                            // The tag bit is read and then skipped explicitly, the same
                            // read-then-skip pattern the run decoders use.
                            ReadResult modeBit = (state.readBits(1, true)).copy();
                            if (modeBit.type != 0) {
                                fail(marker.text);
                                continue;
                            } else {
                                // A tag bit of 1 leads to decodeLine (one-dimensional runs); 0
                                // leads to two-dimensional decoding against referenceLine.
                                useTwoDim = modeBit.bits != 0;
                                state.skipBits(1);
                                if (!useTwoDim) {
                                    // setReferenceChanges also resets the reference and coding
                                    // positions to the start of the line.
                                    twoDimDecoder.setReferenceChanges(referenceLine);
                                }
                            }
                        }
                    }

                    if (useTwoDim) {
                        decodeLine();
                    } else {
                        twoDimDecoder.decodeCodingLine();
                    }
                }
            }
        }

        /**
         * Modified Huffman (compression 2): rows carry no EOL codes and each row starts on a byte
         * boundary.
         */
        private static class HuffmanRleDecoder extends MixedModeDecoder {
            public HuffmanRleDecoder(int width, CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(width, state, reader, loadOptions, rect.copy());
            }

            @Override
            protected void decodeRows() {
                while (reader.hasMore()) {
                    if (reader.reachedColumnEnd()) {
                        reader.nextRow();
                        tryRepeatRow();
                        // Without this alignment, the next row would be read starting from the
                        // previous row's padding bits.
                        state.alignToByte();
                    }
                    decodeLine();
                }
            }
        }

        /**
         * One-dimensional run decoding shared by the Group 3 and modified Huffman decoders;
         * subclasses decide only how rows and EOLs are framed.
         */
        private abstract static class MixedModeDecoder extends RowDecoderBase {
            private final int width;
            /**
             * pendingRun and column persist across calls, and column is reset only when the reader
             * is at a line start.
             */
            private int pendingRun;
            private int column;

            protected MixedModeDecoder(int width, CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(state, reader, loadOptions, rect.copy());
                this.width = width;
            }

            protected void decodeLine() {
                FaxState code;
                if (reader.atLineStart()) {
                    column = 0;
                }
                boolean lineActive = true;
                boolean fullLine = true;
                // Color alternates run by run, starting from whatever the reader reports; white
                // codes are looked up with a 12-bit window and black codes with a 13-bit window.
                int color = reader.getColorIndex();
                int bitCount;
                int[] table;
                while (column < width && lineActive) {
                    bitCount = 13;
                    table = FaxCodeTables.getBlackTable();
                    if (color == 0) {
                        bitCount = 12;
                        table = FaxCodeTables.getWhiteTable();
                    }
                    ReadResult read = (state.readBits(bitCount, true)).copy();
                    // Result type 2 abandons the line: column jumps to width so the loop ends, and
                    // fullLine stays false so the tail below is not filled.
                    if (read.type == 2) {
                        fail(read.error);
                        column = width;
                        fullLine = false;
                        break;
                    }
                    // A result type other than 0 or 2 falls back to FaxState.createDefault()
                    // instead of a table lookup.
                    if (read.type == 0) {
                        code = FaxState.fromArray(table, read.bits);
                    } else {
                        code = FaxState.createDefault();
                    }
                    // Only the code's own length, taken from the low byte of getColor(), is
                    // consumed from the window that was read.
                    state.skipBits(code.getColor() & 255);
                    switch (code.getMode()) {
                        // Modes 7 and 8 end a run: the pending makeup total is added, the reader
                        // moves that many columns and advances to the next color; a makeup code
                        // worth 64 followed by a terminating code worth 5 moves 69 columns.
                        case 7:
                        case 8:
                            int run = pendingRun + code.getPosition();
                            column += run;
                            pendingRun = 0;
                            reader.advanceColumns(run);
                            reader.advance();
                            color = reader.getColorIndex();
                            break;
                        // Modes 9 to 11 only add to pendingRun; no columns move until a
                        // terminating code arrives.
                        case 9:
                        case 10:
                        case 11:
                            pendingRun += code.getPosition();
                            break;
                        // Mode 12 stops the line early; the remaining columns are filled below.
                        case 12:
                            lineActive = false;
                            break;
                    }
                }

                if (fullLine) {
                    // Skip any columns left in the row: width 1728 with column 1700 advances 28,
                    // while a column at or past width advances nothing.
                    bitCount = width - column;
                    if (bitCount > 0) {
                        reader.advanceColumns(bitCount);
                    }
                }
            }
        }

        /**
         * Group 4 decoding: every row is two-dimensional against the previous row, with no EOLs or
         * tag bits.
         */
        private static class Fax4Decoder extends RowDecoderBase {
            private final int width;
            private final TwoDimensionalDecoder twoDimDecoder;

            public Fax4Decoder(int width, CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(state, reader, loadOptions, rect.copy());
                twoDimDecoder = new TwoDimensionalDecoder(reader, width, state, loadOptions);
                // The first reference is {width, 0}, a single run spanning the whole row.
                twoDimDecoder.setReferenceChanges(new int[]{width, 0});
                this.width = width;
            }

            @Override
            protected void decodeRows() {
                while (reader.hasMore()) {
                    if (reader.reachedColumnEnd()) {
                        // Taken before nextRow, as in the Group 3 two-dimensional decoder.
                        int[] changes = reader.getChanges();
                        reader.nextRow();
                        if (tryRepeatRow()) {
                            // After the stream is repositioned, the reference falls back to the
                            // same full-width run used for the first row.
                            changes = new int[]{width, 0};
                        }
                        twoDimDecoder.setReferenceChanges(changes);
                    }
                    twoDimDecoder.decodeCodingLine();
                }
            }
        }

        /**
         * Decodes two-dimensional lines from pass, horizontal and vertical mode codes, placing
         * each change on the coding line relative to the changes on the reference row.
         */
        private static class TwoDimensionalDecoder extends CcittDecoderBase {
            private final int width;
            /**
             * Entries are run lengths between successive changes, not absolute columns;
             * referencePosition rebuilds the absolute column by summing entries as referenceIndex
             * advances.
             */
            private int[] referenceChanges;
            private int referenceIndex;
            private int referencePosition;
            /**
             * Column reached on the line being decoded; reaching width ends decodeCodingLine.
             */
            private int codingPosition;

            public TwoDimensionalDecoder(RowDecoder reader, int width, CompressedStreamReader state, ImageLoadOptions loadOptions) {
                super(state, reader, loadOptions);
                this.width = width;
            }

            /**
             * Must be called before decodeCodingLine for each new reference row; a null list makes
             * the next decodeCodingLine fail.
             */
            public void setReferenceChanges(int[] changes) {
                referenceChanges = changes;
                referenceIndex = 0;
                referencePosition = 0;
                codingPosition = 0;
            }

            public void decodeCodingLine() {
                FaxState[] codes = new FaxState[width * 2];
                int codeIndex = 0;
                // Without a reference row no mode code can be interpreted, so control drops to the
                // failure below.
                if (referenceChanges != null) {
                    // These loops exit only through the returns: when codingPosition reaches width
                    // or a read fails.
                    while (true) {
                        boolean needBreak = true;
                        do {
                            int horizontal;
                            int distance;
                            int distanceDiff1;
                            if (codingPosition >= width) {
                                return;
                            }
                            // A 7-bit window covers the mode codes; only the looked-up code's
                            // length is consumed afterwards.
                            ReadResult result = state.readBits(7, true).copy();
                            if (result.type != 0) {
                                fail(result.error);
                                codingPosition = width;
                                return;
                            }
                            int bits = result.bits;
                            FaxState code = FaxState.fromArray(FaxCodeTables.getModeTable(), bits);
                            state.skipBits(code.getColor() & 255);
                            codes[codeIndex++] = code;
                            switch (code.getMode()) {
                                // Pass mode: skip the next two reference entries and move to the
                                // column they reach without a color change; with {30, 20, 50, 0}
                                // from position 0 it moves to 50.
                                case 1:
                                    // Needs two more entries; otherwise fail is called and
                                    // codingPosition jumps to width.
                                    if (referenceIndex + 1 >= referenceChanges.length) {
                                        fail("Cannot do pass. There is no more changes exist.");
                                        codingPosition = width;
                                        break;
                                    }
                                    referencePosition += referenceChanges[referenceIndex++];
                                    referencePosition += referenceChanges[referenceIndex++];
                                    distance = referencePosition - codingPosition;
                                    reader.advanceColumns(distance);
                                    codingPosition += distance;
                                    break;
                                // Horizontal mode: two explicit runs, the first in the current
                                // color and the second in the other, so the code widths are
                                // swapped to match.
                                case 2:
                                    horizontal = 13;
                                    distanceDiff1 = 12;
                                    if (reader.getColorIndex() == 0) {
                                        horizontal = 12;
                                        distanceDiff1 = 13;
                                    }
                                    if (decodeRun(horizontal) && decodeRun(distanceDiff1)) {
                                        // Then skip reference pairs that end at or before the new
                                        // coding position, so the next code measures from a change
                                        // to its right.
                                        while (referenceIndex < referenceChanges.length - 1 && referencePosition + referenceChanges[referenceIndex] <= codingPosition) {
                                            referencePosition += referenceChanges[referenceIndex++];
                                            referencePosition += referenceChanges[referenceIndex++];
                                        }
                                    }
                                    break;
                                // Vertical modes put the next change at the reference change
                                // shifted by 0, +position or -position columns.
                                case 3:
                                    decodeVertical(0);
                                    break;
                                case 4:
                                    decodeVertical(code.getPosition());
                                    break;
                                case 5:
                                    decodeVertical(-code.getPosition());
                                    break;
                                // An EOL code fills the rest of the line and falls through; the
                                // next iteration returns because codingPosition has reached width.
                                case 12:
                                    distanceDiff1 = width - codingPosition;
                                    if (distanceDiff1 > 0) {
                                        reader.advanceColumns(distanceDiff1);
                                        codingPosition += distanceDiff1;
                                    }
                                default:
                                    break;
                            }
                            needBreak = false;
                        } while (!needBreak);
                    }
                }
                fail("Cannot perform 2d decoding. Missing changes from previous row.");
                codingPosition = width;
            }

            /**
             * Reads one run of the reader's current color, summing makeup codes until a
             * terminating code; returns false after a failed read or an EOL, by which point fail
             * has run and codingPosition is width.
             */
            private boolean decodeRun(int bitCount) {
                int d;
                int runLength = 0;
                int position = 0;
                boolean finished = false;
                boolean status = true;
                int[] table = FaxCodeTables.getWhiteTable();
                if (reader.getColorIndex() == 1) {
                    table = FaxCodeTables.getBlackTable();
                }
                while (true) {
                    while (!finished) {
                        ReadResult read = state.readBits(bitCount, true).copy();
                        d = read.bits;
                        // An all-zero window is treated as a failure, the same as a failed read.
                        if (d <= 0 || read.type != 0) {
                            fail(read.error);
                            codingPosition = width;
                            status = false;
                            break;
                        }
                        FaxState code = FaxState.fromArray(table, d);
                        state.skipBits(code.getColor() & 255);
                        switch (code.getMode()) {
                            // An EOL inside a horizontal run is treated as a coding error.
                            case 0:
                            case 12:
                                fail("EOL has been found");
                                codingPosition = width;
                                status = false;
                                finished = true;
                                break;
                            case 7:
                            case 8:
                                // runLength includes makeup codes read earlier: 128 followed by 7
                                // moves 135 columns.
                                runLength += code.getPosition();
                                reader.advanceColumns(runLength);
                                reader.advance();
                                codingPosition += runLength;
                                finished = true;
                                break;
                            case 9:
                            case 10:
                            case 11:
                                position = code.getPosition();
                                runLength += position;
                                break;
                        }
                    }
                    return status;
                }
            }

            /**
             * delta is the vertical offset in columns: the next change goes at the chosen
             * reference change shifted by delta, and the reference pointer is then realigned for
             * the next code.
             */
            private void decodeVertical(int delta) {
                // Starts as the next change on the reference row: the current reference position
                // plus the entry at referenceIndex.
                int referenceEnd = referencePosition;
                if (referenceIndex < referenceChanges.length) {
                    referenceEnd += referenceChanges[referenceIndex];
                }
                // At the start of the line the first reference change is used directly, unless the
                // shift would go left of column 0.
                if (codingPosition <= 0 && referenceEnd + delta >= 0) {
                    referenceEnd += delta;
                } else {
                    int nextIndex = 1;
                    while (true) {
                        // Otherwise skip whole pairs of entries while the candidate, shifted or
                        // not, lies at or left of the coding position, so the change used is the
                        // first one to its right.
                        if (referenceIndex + nextIndex + 1 < referenceChanges.length && (referenceEnd <= codingPosition || referenceEnd + delta <= codingPosition)) {
                            referenceEnd += referenceChanges[referenceIndex + nextIndex];
                            ++nextIndex;
                            referenceEnd += referenceChanges[referenceIndex + nextIndex++];
                            continue;
                        }
                        referenceEnd += delta;
                        break;
                    }
                }

                // delta is reused as the number of columns to advance: with reference {30, 20, 50,
                // 0} at the line start and vertical 0, this gives 30.
                delta = referenceEnd - codingPosition;
                // A non-positive advance is tolerated only while referenceIndex is still 0.
                if (delta <= 0 && referenceIndex > 0) {
                    fail("Vertical code is incorrect.");
                    codingPosition = width;
                } else {
                    reader.advanceColumns(delta);
                    reader.advance();
                    codingPosition = referenceEnd;
                    // If the reference has moved past the new position after a leftward shift,
                    // step back one entry so the next code can use that change again.
                    if (referencePosition > codingPosition) {
                        if (referenceIndex == 0) {
                            fail("Cannot adjust reference position backwards. No more changes exist.");
                            codingPosition = width;
                        } else {
                            referencePosition -= referenceChanges[--referenceIndex];
                        }
                    } else if (referenceIndex < referenceChanges.length) {
                        referencePosition += referenceChanges[referenceIndex++];
                        while (referencePosition < width && referenceIndex < referenceChanges.length - 1 && referencePosition + referenceChanges[referenceIndex] <= codingPosition) {
                            referencePosition += referenceChanges[referenceIndex++];
                            referencePosition += referenceChanges[referenceIndex++];
                        }
                    }
                }
            }
        }

        /**
         * Drives a row decoder for each rectangle and holds the EOL scanning and stream
         * repositioning shared by the Group 3, modified Huffman and Group 4 decoders.
         */
        private abstract static class RowDecoderBase extends CcittDecoderBase {
            /**
             * Left edge of the construction rectangle; tryRepeatRow acts only for rectangles with
             * that same left edge.
             */
            private final int channel;
            private boolean sameChannel;

            protected RowDecoderBase(CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions, Rectangle2 rect) {
                super(state, reader, loadOptions);
                this.channel = rect.getLeft();
            }

            public int[] decodeImage(Rectangle2 rect) {
                int[] output = new int[rect.getWidth() * rect.getHeight()];
                sameChannel = this.channel == rect.getLeft();
                // The reader receives the output buffer and rectangle first; decodeRows then
                // decodes through the shared reader, which fills output.
                reader.decodeRow(output, rect.copy());
                decodeRows();
                return output;
            }

            // Moves the reader past the next EOL code; the flag is cleared when reading fails.
            protected static FlaggedText readRun(CompressedStreamReader state) {
                FlaggedText result = new FlaggedText();
                // The flag starts true, so reaching the end of input without an error still counts
                // as success.
                result.flag = true;

                while (true) {
                    // Scans forward one bit at a time until 11 zero bits lie ahead, the prefix of
                    // an EOL.
                    ReadResult read = (state.readBits(11, false)).copy();
                    if (read.type == 2) {
                        result.text = read.error;
                        result.flag = false;
                        break;
                    }
                    if (read.type != 0) {
                        break;
                    }

                    if (state.peekBits(11) == 0) {
                        boolean aligned = true;
                        while (true) {
                            // Whole zero bytes after the prefix are fill and are skipped one byte
                            // at a time.
                            read = (state.readBits(8, false)).copy();
                            if (read.type == 2) {
                                result.text = read.error;
                                result.flag = false;
                                aligned = false;
                                break;
                            }

                            if (read.type != 0) {
                                aligned = false;
                                break;
                            }

                            if (state.peekBits(8) != 0) {
                                break;
                            }

                            state.skipBits(8);
                        }

                        if (aligned) {
                            // Then consume the remaining zero bits and the single 1 bit that
                            // closes the EOL.
                            while (state.peekBits(1) == 0) {
                                state.skipBits(1);
                            }

                            state.skipBits(1);
                        }
                        break;
                    }

                    // No EOL here, so slide the window by one bit and look again.
                    state.skipBits(1);
                }

                return result;
            }

            protected abstract void decodeRows();

            /**
             * Returns true only when sameChannel holds and the stream position equals the reader's
             * row; the stream is then re-seeked for that row, and callers drop their reference
             * row.
             */
            protected boolean tryRepeatRow() {
                boolean result = false;
                if (sameChannel && state.getPosition() == reader.getRow()) {
                    int row = reader.getRow();
                    state.seekChunk(row);
                    result = true;
                }

                return result;
            }
        }

        /**
         * Holds the shared bit stream and output reader, plus the error policy taken from the load
         * options.
         */
        private abstract static class CcittDecoderBase {
            protected final CompressedStreamReader state;
            protected final RowDecoder reader;
            private int mode;
            /**
             * mode and param stay 0 without load options, so in that case fail always throws.
             */
            private int param;

            protected CcittDecoderBase(CompressedStreamReader state, RowDecoder reader, ImageLoadOptions loadOptions) {
                this.state = state;
                this.reader = reader;
                if (loadOptions != null) {
                    mode = loadOptions.getDataRecoveryMode();
                    param = loadOptions.getDataBackgroundColor().toArgb();
                }
            }

            protected void fail(String message) {
                // Recovery mode 2 resumes at the next row and mode 1 at the row state.nextValue
                // returns for the current row; both pass the background color as ARGB, and every
                // other mode throws with the strip index.
                if (mode == 2) {
                    reader.setTargetRow(reader.getRow() + 1, param);
                } else if (mode == 1) {
                    int row = state.nextValue(reader.getRow());
                    reader.setTargetRow(row, param);
                } else {
                    throw new CodedImagingException(StringUtils.concat(new String[]{"Cannot decode strip ", IntUtils.formatInt(state.getChunkIndex()), ". Details: ", message}));
                }
            }
        }
    }
}
