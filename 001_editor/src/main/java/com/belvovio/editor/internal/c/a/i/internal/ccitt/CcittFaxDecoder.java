/*
 * Decodes CCITT-style bilevel strip data for a requested rectangle into int arrays and hands them
 * to an InputHandler. decode wraps the rectangle in a FaxStripDecoder, which positions a
 * CodeReader at the rectangle's first row, builds a RunDecoder and picks a row decoder from the
 * compression tag and, for value 3, the T4 options. RectangleTiler then passes pieces to handle,
 * which checks the static pixel limit, has the row decoder fill a new array through decodeStrip
 * and forwards it through ImageRowCopier. Row decoders share the reader and the RunDecoder, and on
 * bad data either throw or set a recovery row, depending on the DecodeOptions mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccitt;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.codec.CodeReader;
import com.belvovio.editor.internal.c.a.i.internal.codec.CodeValue;
import com.belvovio.editor.internal.c.a.i.internal.codec.Marker;
import com.belvovio.editor.internal.c.a.i.internal.codec.RunDecoder;
import com.belvovio.editor.internal.c.a.i.internal.constants.CompressionType;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.c.a.i.internal.faxcodes.CodeTables;
import com.belvovio.editor.internal.c.a.i.internal.handlers.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RegionHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.DecodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.c.a.i.internal.resample.SkipResult;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.internal.tiff4.TiffDataDecoder;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Decodes CCITT fax compressed images.
 */
public class CcittFaxDecoder extends TiffDataDecoder {
    /**
     * If set and if the number of pixels in the requested rectangle is
     * larger than the set value, then OutOfMemoryException is thrown.
     */
    private static int maxPixels;

    /**
     * Gets if set and if the number of pixels in the requested rectangle is
     * larger than the set value, then OutOfMemoryException is thrown.
     * 
     * @return The maximum size of the rectangle in pixels.
     */
    public static int getMaxPixels() {
        return maxPixels;
    }

    /**
     * Sets if set and if the number of pixels in the requested rectangle is
     * larger than the set value, then OutOfMemoryException is thrown.
     * 
     * @param value The maximum size of the rectangle in pixels.
     */
    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    /**
     * Passed to each row decoder, which takes its error mode and parameter from it.
     */
    private final DecodeOptions options;

    public CcittFaxDecoder(TiffOptions2 tags, int width, int height, DecodeOptions options) {
        super(tags, width, height);
        this.options = options;
    }

    @Override
    public void decode(BinaryStream stream, IntRectangle rect, InputHandler source) {
        // A new FaxStripDecoder per call, so reader position and row state start fresh for each
        // requested rectangle and then carry across all of its pieces.
        FaxStripDecoder decoder = new FaxStripDecoder(this, stream, source, rect.copy());
        RectangleTiler.processFullArea(rect.copy(), decoder);
    }

    /**
     * Holds one CodeReader, one RunDecoder and one row decoder for a whole requested rectangle, so
     * bit position and row state persist from one handled piece to the next.
     */
    private static class FaxStripDecoder implements RegionHandler {
        private final InputHandler source;
        private final RowDecoderBase decoder;

        public FaxStripDecoder(CcittFaxDecoder parent, BinaryStream stream, InputHandler source, IntRectangle rect) {
            this.source = source;
            long[] offsets = parent.getTags().getStripOffsets();
            int rowsPerStrip = parent.getRowsPerStrip();
            CodeReader reader = new CodeReader(stream.getStream(), parent.getTags(), parent.getHeight(), offsets.length, rowsPerStrip);
            // The row returned by seek, not the rectangle's start, is the first row given to the
            // RunDecoder.
            int startRow = reader.seek(rect.getStart());

            RunDecoder runDecoder = new RunDecoder(rect.copy(), parent.getWidth(), startRow, parent.getTags().getPhotometric() == 0);
            DecodeOptions options = parent.options;

            switch (parent.getCompression()) {
                // Compression 2 decodes each row with one-dimensional run codes, aligning to a
                // byte boundary between rows and searching for no EOL.
                case 2:
                    decoder = new Group4RowDecoder(parent.getWidth(), reader, runDecoder, options, rect.copy());
                    break;
                case 3: //CCITT Group 3 fax encoding
                {
                    long t4Options = parent.getTags().getT4Options();
                    // Bit value 2 selects uncompressed mode, bit value 1 selects two-dimensional coding
                    if ((t4Options & 0x02) != 0) {
                        throw new InvalidEnumValueException("Uncompressed mode is not supported for CcittFax3.");
                    } else if ((t4Options & 0x01) != 0) {
                        // This decoder reads a tag bit after each EOL to choose one- or
                        // two-dimensional coding row by row.
                        decoder = new Group3HybridRowDecoder(parent.getWidth(), reader, runDecoder, options, rect.copy());
                    } else {
                        decoder = new Group3RowDecoder(parent.getWidth(), reader, runDecoder, options, rect.copy());
                    }
                    break;
                }
                // Compression 4 codes every row two-dimensionally against the previous row, with
                // no EOL or byte alignment between rows.
                case 4:
                    decoder = new RawRowDecoder(parent.getWidth(), reader, runDecoder, options, rect.copy());
                    break;
                default:
                    throw new InvalidEnumValueException(StringHelper.concat(new String[]{"The compression ",
                            Enum.getName(CompressionType.class, parent.getCompression()), " is not supported"}));
            }
        }

        @Override
        public void handle(IntRectangle rect) {
            // perform size checks
            int area = rect.getWidth() * rect.getHeight();
            // The limit is static, so it applies to every decoder; zero or a negative value turns
            // it off. With a limit of 1,000,000, a 2000 x 600 piece gives 1,200,000 and is
            // rejected.
            if (maxPixels > 0 && area > maxPixels) {
                throw new OutOfMemoryException();
            }
            // sub rectangle
            int[] data = decoder.decodeStrip(rect.copy());
            ImageRowCopier copier = new ImageRowCopier(data, source, rect.copy());
            RectangleTiler.processFullArea(rect.copy(), copier);
        }

        /**
         * Decodes rows in two-dimensional mode against a reference row. changes holds the
         * reference row's run lengths in order, position is the sum of the runs consumed so far,
         * changeIndex is the next run and column is the coding position in the current row;
         * setReference resets all three.
         */
        private static class TwoDimRowDecoder extends StripDecoderBase {
            private int[] changes;
            private int changeIndex;
            private int position;
            private int column;
            private final int width;

            public TwoDimRowDecoder(RunDecoder output, int width, CodeReader input, DecodeOptions options) {
                super(input, output, options);
                this.width = width;
            }

            public void setReference(int[] values) {
                changes = values;
                changeIndex = 0;
                position = 0;
                column = 0;
            }

            public void decodeRow() {
                Marker[] markers = new Marker[width * 2];
                int index = 0;

                if (changes != null) {
                    while (column < width) {
                        // A 7-bit window is matched against the mode code table, and then only the
                        // matched code's length, the low byte of the marker flags, is skipped.
                        CodeValue value = input.readBits(7, true).duplicate();

                        // A nonzero reader status ends the row: reportError either throws or sets
                        // a recovery target, and column = width stops the loop.
                        if (value.code != 0) {
                            reportError(value.text);
                            column = width;
                            return;
                        }

                        int code = value.value;
                        Marker marker = Marker.fromArray(CodeTables.getModeCodes(), code);
                        input.skipBits(marker.getFlags() & 0xff);
                        markers[index++] = marker;

                        switch (marker.getKind()) {
                            case 1: //pass
                            {
                                // Pass needs two more reference runs. Without them the row ends;
                                // the break leaves only the switch, and column = width stops the
                                // loop.
                                if (changeIndex + 1 >= changes.length) {
                                    reportError("Cannot do pass. There is no more changes exist.");
                                    column = width;
                                    break;
                                }

                                // Position moves over the next two runs; for example, position 10
                                // with next runs 5 and 7 becomes 22, and from column 10 a run of
                                // 12 is emitted. Unlike the vertical and horizontal cases, no
                                // flushRun follows.
                                position += changes[changeIndex++];
                                position += changes[changeIndex++];
                                int run = position - column;
                                output.advanceRun(run);
                                column += run;
                                break;
                            }
                            case 2: { //horizontal
                                // Two runs are read, the output's current color first; color index
                                // 0 reads 12 bits then 13, and otherwise 13 then 12.
                                int runCode1 = 13;
                                int runCode2 = 12;

                                if (output.colorIndex() == 0) { //White run followed by black
                                    runCode1 = 12;
                                    runCode2 = 13;
                                }

                                if (decodeHorizontal(runCode1) && decodeHorizontal(runCode2)) {
                                    // Reference pairs that end at or before the new column are
                                    // consumed, so the next vertical code measures from a change
                                    // beyond the coding position.
                                    while (changeIndex < changes.length - 1 && position + changes[changeIndex] <= column) {
                                        position += changes[changeIndex++];
                                        position += changes[changeIndex++];
                                    }
                                }
                                break;
                            }
                            case 3: // vertical
                                decodeVertical(0);
                                break;
                            case 4: // right vertical
                                decodeVertical(marker.getCount());
                                break;
                            case 5: // left vertical
                                decodeVertical(-marker.getCount());
                                break;
                            case 12: // EOL
                            {
                                // EOL fills the rest of the row with the current run; for example,
                                // at column 1700 of a 1728-wide row a run of 28 is added.
                                int run = width - column;
                                if (run > 0) {
                                    output.advanceRun(run);
                                    column += run;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    reportError("Cannot perform 2d decoding. Missing changes from previous row.");
                    column = width;
                }
            }

            /**
             * Sums makeup codes (kinds 9 to 11) until a terminating code (kind 7 or 8), so makeup
             * 64 and terminating 5 give 69, then emits and flushes the run and moves column. It
             * returns false after an error or an EOL, with column already set to width.
             */
            private boolean decodeHorizontal(int bitCount) {
                int run = 0;
                int[] codes = CodeTables.getWhiteCodes();

                if (output.colorIndex() == 1) {
                    codes = CodeTables.getBlackCodes();
                }

                boolean exit = false;
                boolean pass = true;

                while (!exit) {
                    CodeValue value = input.readBits(bitCount, true).duplicate();
                    int code = value.value;

                    if (code <= 0 || value.code != 0) {
                        reportError(value.text);
                        column = width;
                        pass = false;
                        break;
                    }

                    Marker marker = Marker.fromArray(codes, code);
                    input.skipBits(marker.getFlags() & 0xff);

                    switch (marker.getKind()) {
                        case 0:
                        case 12: //EOL
                            reportError("EOL has been found");
                            exit = true;
                            column = width;
                            pass = false;
                            break;
                        case 7:
                        case 8:
                            run += marker.getCount();
                            output.advanceRun(run);
                            output.flushRun();
                            column += run;
                            exit = true;
                            break;
                        case 9:
                        case 10:
                        case 11:
                            run += marker.getCount();
                            break;
                    }
                }
                return pass;
            }

            /**
             * The target is the reference change plus shift, where shift is negative for left
             * codes. For example, position 0, changes {10, 5, ...}, column 0 and shift 1 give
             * reference 10, target 11 and a run of 11.
             */
            private void decodeVertical(int shift) {
                // move to the correct reference.change
                int reference = position;
                if (changeIndex < changes.length) {
                    reference += changes[changeIndex];
                }

                // move to match the current position
                int offset = 1;
                // At a row start the first reference change is used as it is, unless the shift
                // would put the target before the row start; otherwise reference moves by whole
                // pairs until it lies beyond column.
                if (column > 0 || reference + shift < 0) {
                    while (changeIndex + offset + 1 < changes.length && (reference <= column || reference + shift <= column)) {
                        reference += changes[changeIndex + offset++] + changes[changeIndex + offset++];
                    }
                }

                // find the next target position
                int target = reference + shift;
                int run = target - column;

                // validate the code
                if (run <= 0 && changeIndex > 0) {
                    reportError("Vertical code is incorrect.");
                    column = width;
                } else {
                    output.advanceRun(run);
                    output.flushRun();
                    column = target;

                    // Position is then resynchronized with the new column: if it has passed column
                    // it steps back one run, otherwise it steps forward one run and then by pairs
                    // ending at or before column. In the example above it moves from 0 to 10, with
                    // changeIndex 1.
                    if (position > column) {
                        if (changeIndex == 0) {
                            reportError("Cannot adjust reference position backwards. No more changes exist.");
                            column = width;
                        } else {
                            position -= changes[--changeIndex];
                        }
                    } else if (changeIndex < changes.length) {
                        position += changes[changeIndex++];
                        while (position < width && changeIndex < changes.length - 1 && position + changes[changeIndex] <= column) {
                            position += changes[changeIndex++];
                            position += changes[changeIndex++];
                        }
                    }
                }
            }
        }

        /**
         * Decodes rows coded as alternating one-dimensional runs. pos is the column in the current
         * row and runAccum holds makeup counts waiting for their terminating code; both are fields
         * kept between calls, and pos is reset only when the output reports a run start.
         */
        private abstract static class BaseOneDimRowDecoder extends RowDecoderBase {
            private final int width;
            private int runAccum;
            private int pos;

            protected BaseOneDimRowDecoder(int width, CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(input, output, options, rect.copy());
                this.width = width;
            }

            protected void decodeLine() {
                if (output.atRunStart()) {
                    pos = 0;
                }

                boolean exit = false;
                boolean pass = true;
                int color = output.colorIndex();

                while (pos < width && !exit) {
                    int bitCount = 13;
                    // black runs use 13 bit codes, white runs 12 bit codes
                    int[] codes = CodeTables.getBlackCodes();
                    if (color == 0) {
                        codes = CodeTables.getWhiteCodes();
                        bitCount = 12;
                    }

                    Marker marker;
                    CodeValue value = input.readBits(bitCount, true).duplicate();

                    // Reader status 2 is a hard error; any other nonzero status falls back to the
                    // default marker, whose flags decide how many bits are skipped.
                    if (value.code == 2) {
                        reportError(value.text);
                        pos = width;
                        pass = false;
                        break;
                    } else if (value.code == 0) {
                        marker = Marker.fromArray(codes, value.value);
                    } else {
                        marker = Marker.createDefault();
                    }
                    input.skipBits(marker.getFlags() & 0xff);

                    switch (marker.getKind()) {
                        case 7:
                        case 8:
                            // Pending makeup counts are added in, so makeup 128 and terminating 20
                            // give a run of 148; the color is then refreshed after the flush.
                            int run = marker.getCount() + runAccum;
                            pos += run;
                            runAccum = 0;
                            output.advanceRun(run);
                            output.flushRun();
                            color = output.colorIndex();
                            break;
                        case 9:
                        case 10:
                        case 11:
                            runAccum += marker.getCount();
                            break;
                        case 12: //EOL
                            exit = true;
                            break;
                    }
                }

                // The row is padded to full width, without a flush, only when no hard error
                // occurred; an EOL at pos 1000 of a 1728-wide row adds 728.
                if (pass) {
                    int run = width - pos;
                    if (run > 0) {
                        output.advanceRun(run);
                    }
                }
            }
        }

        private static class Group4RowDecoder extends BaseOneDimRowDecoder {
            public Group4RowDecoder(int width, CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(width, input, output, options, rect.copy());
            }

            @Override
            protected void decodeRows() {
                while (output.hasRoom()) {
                    // When a row is complete, the output moves to the next one, checkSkip may
                    // reposition the reader, and alignByte drops the remaining bits of the current
                    // byte before the next row's codes.
                    if (output.isAtLineEnd()) {
                        output.nextRow();
                        checkSkip();
                        input.alignByte();
                    }
                    decodeLine();
                }
            }
        }
        // decoding of kind TIFFFAX_GROUP3_P1D
        private static class Group3RowDecoder extends BaseOneDimRowDecoder {
            public Group3RowDecoder(int width, CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(width, input, output, options, rect.copy());
            }

            @Override
            protected void decodeRows() {
                while (output.hasRoom()) {
                    if (output.isAtLineEnd()) {
                        output.nextRow();
                        checkSkip();
                    }

                    // Each row begins with an EOL, which readSkip consumes; on failure reportError
                    // runs and the loop checks hasRoom again before retrying.
                    if (output.atRunStart()) {
                        SkipResult sr = RowDecoderBase.readSkip(input).copy();
                        if (!sr.ok) {
                            reportError(sr.message);
                            continue;
                        }
                    }

                    decodeLine();
                }
            }
        }
        // decoding of kind TIFFFAX_GROUP3_P2D
        private static class Group3HybridRowDecoder extends BaseOneDimRowDecoder {
            private final TwoDimRowDecoder twoDimDecoder;
            private boolean useOneDim;
            private int[] refChanges;

            public Group3HybridRowDecoder(int width, CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(width, input, output, options, rect.copy());
                this.twoDimDecoder = new TwoDimRowDecoder(output, width, input, options);
            }

            @Override
            protected final void decodeRows() {
                while (output.hasRoom()) {
                    if (output.isAtLineEnd()) {
                        // The changes of the row just finished are kept before nextRow, to serve
                        // as the reference for a following two-dimensional row.
                        refChanges = output.getChanges();
                        output.nextRow();

                        // After moving the input to another strip there is no reference row
                        if (checkSkip()) {
                            refChanges = null;
                        }
                    }

                    if (output.atRunStart()) {
                        SkipResult skip = RowDecoderBase.readSkip(input).copy();

                        if (!skip.ok) {
                            reportError(skip.message);
                            continue;
                        }

                        // After the EOL, one tag bit selects how the row is coded: a nonzero bit
                        // means one-dimensional, zero means two-dimensional against refChanges.
                        CodeValue code = input.readBits(1, true).duplicate();
                        if (code.code != 0) {
                            reportError(skip.message);
                            continue;
                        }

                        useOneDim = code.value != 0;
                        input.skipBits(1);

                        if (!useOneDim) {
                            // While refChanges is null, as after a skip or before any row has
                            // finished, decodeRow reports an error instead of decoding.
                            twoDimDecoder.setReference(refChanges);
                        }
                    }

                    if (useOneDim) {
                        decodeLine();
                    } else {
                        twoDimDecoder.decodeRow();
                    }
                }
            }
        }

        /**
         * The caller passes the image width as fillValue, and it serves as the row width; rows
         * carry no EOL or tag bits.
         */
        private static class RawRowDecoder extends RowDecoderBase {
            private final TwoDimRowDecoder twoDimDecoder;
            private final int fillValue;

            public RawRowDecoder(int fillValue, CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(input, output, options, rect.copy());
                this.twoDimDecoder = new TwoDimRowDecoder(output, fillValue, input, options);
                // {fillValue, 0} is one run spanning the whole row followed by an empty run, a
                // reference with no change before the row end.
                this.twoDimDecoder.setReference(new int[]{fillValue, 0});
                this.fillValue = fillValue;
            }

            @Override
            protected void decodeRows() {
                while (output.hasRoom()) {
                    if (output.isAtLineEnd()) {
                        // The finished row's changes become the next reference, and after
                        // checkSkip moves the reader the whole-row reference is used again.
                        int[] refs = output.getChanges();
                        output.nextRow();
                        if (checkSkip()) {
                            refs = new int[]{fillValue, 0};
                        }
                        twoDimDecoder.setReference(refs);
                    }
                    twoDimDecoder.decodeRow();
                }
            }
        }

        /**
         * refOffset is the column of the rectangle the decoder was built for; readSkip is the EOL
         * search shared by the Group 3 decoders.
         */
        private abstract static class RowDecoderBase extends StripDecoderBase {
            private final int refOffset;
            private boolean sameStrip;

            protected RowDecoderBase(CodeReader input, RunDecoder output, DecodeOptions options, IntRectangle rect) {
                super(input, output, options);
                this.refOffset = rect.getColumn();
            }

            public int[] decodeStrip(IntRectangle rect) {
                int[] data = new int[rect.getWidth() * rect.getHeight()];

                // is the first and output from the same strip
                sameStrip = refOffset == rect.getColumn();
                // output.decodeRow receives the new array and rectangle before decodeRows runs,
                // and decodeRows loops until output.hasRoom is false.
                output.decodeRow(data, rect.copy());
                decodeRows();

                return data;
            }

            protected abstract void decodeRows();

            // moves the input to the correct position to continue
            protected boolean checkSkip() {
                boolean skip = false;
                if (sameStrip && input.currentCode() == output.getRowIndex()) {
                    int rowIndex = output.getRowIndex();
                    input.seek(rowIndex);
                    skip = true;
                }
                return skip;
            }

            /**
             * Consumes zero fill bits and then a single 1 bit. For example, with 15 zeros then a
             * 1, the first loop stops at once, the byte loop skips 8 zeros, the bit loop skips 7
             * and the last skip removes the 1, 16 bits in all.
             */
            protected static SkipResult readSkip(CodeReader input) {
                boolean ok = true;
                SkipResult skip = new SkipResult();
                skip.ok = true;

                // advance bit by bit until eleven zero bits follow
                while (true) {
                    CodeValue code = input.readBits(11, false).duplicate();

                    // Status 2 fails the result with the reader's text; any other nonzero status
                    // stops the search while the result's ok flag stays true.
                    if (code.code == 2) {
                        skip.message = code.text;
                        skip.ok = false;
                        ok = false;
                        break;
                    } else if (code.code != 0) {
                        ok = false;
                        break;
                    }

                    if (input.peekBits(11) == 0) {
                        break;
                    }

                    input.skipBits(1);
                }

                if (ok) {
                    // skip whole zero bytes
                    while (true) {
                        CodeValue code = input.readBits(8, false).duplicate();

                        if (code.code == 2) {
                            skip.message = code.text;
                            skip.ok = false;
                            ok = false;
                            break;
                        } else if (code.code != 0) {
                            ok = false;
                            break;
                        }

                        if (input.peekBits(8) != 0) {
                            break;
                        }

                        input.skipBits(8);
                    }
                    
                    if (ok) {
                        // Step forwards until we find the non zero bit
                        while (input.peekBits(1) == 0) {
                            input.skipBits(1);
                        }

                        // discard non zero bit
                        input.skipBits(1);
                    }
                }

                return skip;
            }
        }

        /**
         * Holds the reader and output shared by a row decoder and the error mode and parameter;
         * with null options the mode stays 0.
         */
        private abstract static class StripDecoderBase {
            protected final CodeReader input;
            protected final RunDecoder output;
            private int mode;
            private int param;

            protected StripDecoderBase(CodeReader input, RunDecoder output, DecodeOptions options) {
                this.input = input;
                this.output = output;

                if (options != null) {
                    this.mode = options.getMode();
                    this.param = options.getParam();
                }
            }

            /**
             * Mode 2 resumes at the next output row and mode 1 at the row input.nextIndex gives,
             * both through setTarget with param; any other mode, including the default 0, throws
             * with the strip description.
             */
            protected void reportError(String message) {
                if (mode == 2) {
                    output.setTarget(output.getRowIndex() + 1, param);
                } else if (mode == 1) {
                    int next = input.nextIndex(output.getRowIndex());
                    output.setTarget(next, param);
                } else {
                    throw new InvalidEnumValueException(StringHelper.concat(new String[]{"Cannot decode strip ",
                            GroupCodes.describe(input.getIndex()), ". Details: ", message}));
                }
            }
        }

        /**
         * Sends the sink the decoded array as it is when the rectangle matches the decoded
         * region's layout, and otherwise a new array holding only the requested rows and columns.
         */
        private static class ImageRowCopier implements RegionHandler {
            private final InputHandler sink;
            private final int[] data;
            private final IntRectangle lastRegion = new IntRectangle();

            public ImageRowCopier(int[] data, InputHandler sink, IntRectangle rect) {
                this.sink = sink;
                this.data = data;
                rect.copyTo(lastRegion);
            }

            @Override
            public void handle(IntRectangle rect) {
                if (IntRectangle.matchesLayout(rect, lastRegion)) {
                    sink.accept(rect.copy(), data, rect.getLocation().copy(), new Point2(rect.getPointX(), rect.getPointY()));
                } else {
                    int width = rect.getWidth();
                    int area = width * rect.getHeight();
                    int[] pixels = new int[area];

                    int sourceRow = rect.getRow() - lastRegion.getRow();
                    int sourceWidth = lastRegion.getWidth();

                    // When column and point X both match the region, the rows are copied as one
                    // block starting at sourceRow * sourceWidth.
                    if (rect.getColumn() == lastRegion.getColumn() && rect.getPointX() == lastRegion.getPointX()) {
                        System.arraycopy(data, sourceRow * sourceWidth, pixels, 0, area);
                    } else {
                        // Otherwise rows are copied one at a time: with the region at row 10,
                        // column 0, width 100 and a rectangle at row 12, column 30, row y comes
                        // from index (2 + y) * 100 + 30, starting at 230.
                        int sourceColumn = rect.getColumn() - lastRegion.getColumn();
                        int height = rect.getHeight();

                        for (int y = 0; y < height; y++) {
                            int source = sourceRow++ * sourceWidth + sourceColumn;
                            int dest = y * width;
                            System.arraycopy(data, source, pixels, dest, width);
                        }
                    }

                    sink.accept(rect.copy(), pixels, rect.getLocation().copy(), new Point2(rect.getPointX(), rect.getPointY()));
                }
            }
        }
    }
}
