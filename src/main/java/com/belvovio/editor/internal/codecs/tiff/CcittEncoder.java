/*
 * Encodes raster rows into CCITT bi-level bit streams for TIFF compressions 2, 3 and 4. Each pixel
 * is reduced to a weighted grey level, and a run is cut wherever that level strays far from the
 * level held by RunLengthState. decode dispatches on the compression: 1D rows go through
 * encodeRunsOneD, which writes each run's code at once. 2D rows go through encodeRowSegment, which
 * codes runs against the previous row's run lengths through tryHorizontalMode and writeCodingLine.
 * A row may be split over several decode calls, so pixelPos, columnCount, runLength and lineIndex
 * carry the position from call to call, and codingLine passes each row's runs on as the next
 * refLine.
 */
package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.e.internal.fax.ByteBitWriter;
import com.belvovio.editor.internal.c.a.e.internal.fax.RunLengthState;
import com.belvovio.editor.internal.c.a.e.internal.fax.StateTable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.tiff.IntStripDecoder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/// <summary>
/// Encoder for CCITT compressed data.
/// </summary>
public class CcittEncoder extends IntStripDecoder {

    /**
     * Holds the colour level each pixel is compared with; advance() is called at every run
     * boundary and reset() at every row end.
     */
    private final RunLengthState ccittState;
    /**
     * Run lengths of the reference row for 2D coding; in compression 4 the first row of each strip
     * gets a single run spanning the full width.
     */
    private int[] refLine;
    /**
     * Run lengths collected for the row being coded; after a middle row it becomes refLine for the
     * next row.
     */
    private int[] codingLine;
    private int refIndex;
    private int codingIndex;
    /**
     * Pixels coded so far across all decode calls; its remainder by the column count tells whether
     * a row starts, and its remainder by columns times rows per strip tells where the row sits in
     * the strip.
     */
    private int pixelPos;
    /**
     * Position within the current row, set back to 0 when it reaches the column count.
     */
    private int columnCount;
    /**
     * Length of the run still open when a decode call ended, resumed by the next call.
     */
    private int runLength;
    /**
     * Running position on the reference row used by tryHorizontalMode, reset at each row end.
     */
    private int lineIndex;
    private ByteBitWriter bitWriter;

    public CcittEncoder(TiffDirectory dir, int cols, int rows) {
        super(dir, cols, rows);
        this.ccittState =
                new RunLengthState(this.getColumns(),
                        this.getDirectory().getPhotometric() == 0);
    }

    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        // Created on the first call only, so all output goes to the Codec passed then; the output
        // argument of later calls is not used.
        if (this.bitWriter == null) {
            this.bitWriter = new ByteBitWriter(output, this.getColumns());
        }

        switch (this.getCompression()) {
            // Compression 2 codes every row as plain 1D runs with no reference row kept, and
            // encodeRunsOneD byte-aligns after each row.
            case 2:
                this.encodeRunsOneD(data, 0, data.length, this.getColumns(),
                        this.bitWriter, null, 0);
                break;
            case 3: {
                // Option bit 4 asks for fill bits before each row header, bit 1 turns on 2D coding
                // with rows-per-strip rows in each group, and bit 2 is rejected.
                long opts = this.getDirectory().getT4Options();
                boolean isByteAligned = (opts & 4) == 4;
                int numRows = 1;
                if ((opts & 1) == 1) {
                    numRows = this.getRowsPerStrip();
                } else if ((opts & 2) == 2) {
                    throw new NotSupportedException("The Uncompressed options "
                            + "are not supported by CCITT codec at the "
                            + "moment.");
                }

                // Data is walked one row width at a time; endIndex clips the last chunk when
                // data.length is not a multiple of the column count.
                for (int i = 0; i < data.length; i += this.getColumns()) {
                    int endIndex = MathHelper.min(data.length, i + this.getColumns());
                    if (this.pixelPos % this.getColumns() == 0) {
                        // Write byte alignment fill bits
                        if (isByteAligned) {
                            int pos = this.bitWriter.getBitPosition();
                            // The fill value comes from the bit position: at position 13 it is 13
                            // % 8 - 4 = 1, and at position 9 it is -3, wrapped to 5.
                            int fillBits = pos % 8 - 4;
                            if (fillBits < 0) {
                                fillBits += 8;
                            }
                            StateTable val = new StateTable();
                            val.setLength(0);
                            val.setMode(fillBits);
                            this.bitWriter.writeBits(val);
                        }

                        // The header is written once per row, before any of its runs, with the row
                        // index taken as pixelPos divided by the columns.
                        this.writeEolHeader(this.bitWriter, opts, numRows,
                                this.pixelPos / this.getColumns());
                        this.codingIndex = 0;
                    }

                    // Three cases here: 1D rows, 2D coded rows and the last
                    // row of a strip, told apart by pixelPos
                    if (this.pixelPos % (this.getColumns() * numRows) <
                            this.getColumns()) {
                        // 1D rows
                        if (this.pixelPos % this.getColumns() == 0) {
                            // Example with 100 columns and 4 rows per strip: pixelPos 0-99 is the
                            // 1D row, 100-299 are middle 2D rows and 300-399 is the last row. With
                            // numRows 1 the first test always holds, so every row is 1D. A new
                            // refLine receives this row's runs so the next row can be coded
                            // against it.
                            this.refLine = new int[this.getColumns() + 1];
                        }

                        this.pixelPos += this.encodeRunsOneD(
                                data, i, endIndex, this.getColumns(),
                                this.bitWriter, this.refLine, this.codingIndex);
                    } else if (this.pixelPos % (this.getColumns() * numRows) <
                            this.getColumns() * (numRows - 1)) {
                        // Somewhere in the middle, not the last row of the
                        // strip
                        if (this.pixelPos % this.getColumns() == 0) {
                            // A new array is needed per row because the previous one has been
                            // handed over as refLine; refilling it would overwrite the reference.
                            this.codingLine = new int[this.getColumns() + 1];
                            this.refIndex = 0;
                        }

                        // One-element arrays let encodeRowSegment move the indices; they are
                        // copied back into the fields so a row split over calls resumes where it
                        // stopped.
                        int[] codingIndexRef = {this.codingIndex};
                        int[] refIndexRef = {this.refIndex};
                        this.pixelPos += this.encodeRowSegment(
                                data, i, endIndex, this.getColumns(),
                                this.bitWriter, this.refLine, codingIndexRef,
                                this.codingLine, refIndexRef, true, false);
                        this.codingIndex = codingIndexRef[0];
                        this.refIndex = refIndexRef[0];
                        this.refLine = this.codingLine;
                    } else {
                        // The last row of the strip
                        int[] codingIndexRef = {this.codingIndex};
                        int[] refIndexRef = {this.refIndex};
                        // The last row of a strip passes no coding array, since no later row in
                        // the strip is coded against it.
                        this.pixelPos += this.encodeRowSegment(
                                data, i, endIndex, this.getColumns(),
                                this.bitWriter, this.refLine, codingIndexRef,
                                null, refIndexRef, true, true);
                        this.codingIndex = codingIndexRef[0];
                        this.refIndex = refIndexRef[0];
                    }
                }

                break;
            }
            case 4: {
                // Compression 4 codes every row in 2D, and the rows-per-strip count decides where
                // a fresh reference row starts.
                int numRows = this.getRowsPerStrip();
                for (int i = 0; i < data.length; i += this.getColumns()) {
                    if (this.pixelPos % this.getColumns() == 0) {
                        this.codingIndex = 0;
                    }

                    int endIndex =
                            MathHelper.min(data.length, i + this.getColumns());

                    // The first scanline of a strip is coded against an
                    // all-white reference line
                    if (this.pixelPos % (this.getColumns() * numRows) == 0) {
                        this.refLine = new int[1];
                        this.refLine[0] = this.getColumns();
                    }

                    // Example with 10 rows, 8 columns and 4 rows per strip: rows 3 and 7 end a
                    // strip and row 9 (pixelPos 72 onward) ends the image, so these take the else
                    // branch; the other rows keep a codingLine and pass byteAligned false.
                    if (this.pixelPos < (this.getRows() - 1) *
                            this.getColumns() &&
                            this.pixelPos % (this.getColumns() * numRows) <
                                    this.getColumns() * (numRows - 1)) {
                        // Neither the last row of the image nor the last row
                        // of the strip
                        if (this.pixelPos % this.getColumns() == 0) {
                            this.codingLine = new int[this.getColumns() + 1];
                            this.refIndex = 0;
                        }

                        int[] codingIndexRef = {this.codingIndex};
                        int[] refIndexRef = {this.refIndex};
                        this.pixelPos += this.encodeRowSegment(data, i, endIndex,
                                this.getColumns(), this.bitWriter,
                                this.refLine, codingIndexRef, this.codingLine,
                                refIndexRef, false, false);
                        this.codingIndex = codingIndexRef[0];
                        this.refIndex = refIndexRef[0];
                        this.refLine = this.codingLine;
                    } else {
                        // Strip-end and image-end rows keep no runs and pass byteAligned true, so
                        // the writer moves to a byte boundary after the row.
                        int[] codingIndexRef = {this.codingIndex};
                        int[] refIndexRef = {this.refIndex};
                        this.pixelPos += this.encodeRowSegment(data, i, endIndex,
                                this.getColumns(), this.bitWriter,
                                this.refLine, codingIndexRef, null,
                                refIndexRef, true, true);
                        this.codingIndex = codingIndexRef[0];
                        this.refIndex = refIndexRef[0];
                    }
                }
                break;
            }
            default:
                // Any other compression value is rejected, with its TiffCompressions name in the
                // message.
                throw new ArgumentOutOfRangeException(StringHelper.format("Compression " +
                        "{0} is not supported",
                        new Object[]{Enum.getName(TiffCompressions.class, this.getCompression())}));
        }
    }

    /// <summary>
    /// Tries to code the current run against the reference line as a
    /// vertical mode (difference within 3), writing a code for each
    /// reference run that is passed.
    /// </summary>
    /// <param name="index">The start of the current run</param>
    /// <param name="remainingRun">The current run length</param>
    /// <param name="ref">The running position on the reference line</param>
    /// <param name="previousRef">The run lengths of the reference line</param>
    /// <param name="refIndex">The index into the reference line</param>
    /// <param name="writer">The writer to use</param>
    /// <returns>True if the run could not be coded vertically and a
    /// horizontal mode is needed, otherwise false</returns>
    private static boolean tryHorizontalMode(int index, int[] remainingRun,
                                             int[] ref, int[] previousRef,
                                             int[] refIndex,
                                             ByteBitWriter writer) {
        boolean loop = false;
        boolean foundStuff = false;
        // The position where the current run ends; for example, index 10 with a run of 5 gives 15.
        int remainingStart = index + remainingRun[0];

        do {
            loop = false;

            if (refIndex[0] < previousRef.length) {
                ref[0] += previousRef[refIndex[0]++];
            }

            // Steps back two reference runs at a time while ref would still lie past index, so
            // refIndex keeps its parity.
            while (ref[0] > index && refIndex[0] > 2 &&
                    (ref[0] - previousRef[refIndex[0] - 1]) -
                            previousRef[refIndex[0] - 2] > index) {
                ref[0] -= previousRef[refIndex[0] - 1] + previousRef[refIndex[0] - 2];
                refIndex[0] -= 2;
            }

            // Steps forward two runs at a time until ref passes index; the index > 0 test leaves
            // the first run of a row alone.
            while (index > 0 && ref[0] <= index &&
                    refIndex[0] < previousRef.length - 1) {
                ref[0] += previousRef[refIndex[0]++];
                ref[0] += previousRef[refIndex[0]++];
            }

            // peekRef is the end of the next reference run. If it lies before the current run
            // ends, a code is written for it, the run is shortened by the distance covered, and
            // the search repeats from there.
            int peekRef = ref[0];
            if (refIndex[0] < previousRef.length) {
                peekRef += previousRef[refIndex[0]];
            }

            if (peekRef < remainingStart) {
                writer.writeBits(StateTable.createBlack());
                remainingRun[0] -= peekRef - index;
                index = peekRef;
                ref[0] = peekRef;
                refIndex[0]++;
                loop = true;
            }
        } while (loop);

        // A difference from -3 to 3 is written as one forIndex code; for example, ref 14 against a
        // run end of 15 gives -1. A larger gap undoes the last reference step and returns true so
        // the caller falls back to writeCodingLine.
        int difference = ref[0] - remainingStart;
        if (difference < -3 || difference > 3) {
            ref[0] -= previousRef[--refIndex[0]];
            foundStuff = true;
        } else {
            writer.writeBits(StateTable.forIndex(difference));
        }

        return foundStuff;
    }

    /// <summary>
    /// Writes a horizontal mode code followed by two run lengths
    /// </summary>
    /// <param name="writer">The writer to use</param>
    /// <param name="state">The current state</param>
    /// <param name="prevRun">The length of the first run</param>
    /// <param name="runLen">The length of the second run</param>
    private static void writeCodingLine(ByteBitWriter writer,
                                        RunLengthState state, int prevRun,
                                        int runLen) {
        writer.writeBits(StateTable.createWhite());
        writeRunLength(writer, state.getNextColor(), prevRun);
        writeRunLength(writer, state.getColorIndex(), runLen);
    }

    /// <summary>
    /// Writes the EOL header, with byte alignment options as well
    /// </summary>
    /// <param name="writer">The writer to use</param>
    /// <param name="options">The encoding options, e.g. EOL, byte-aligned</param>
    /// <param name="numRows">Number of rows per strip, 1 by default</param>
    /// <param name="currentRow">The current row index</param>
    private void writeEolHeader(ByteBitWriter writer, long options,
                                int numRows, int currentRow) {
        // The value starts with length 1 and mode 12. With option bit 1 the length becomes 2, or 3
        // on the first row of each group of numRows rows, and the mode becomes 13.
        StateTable val = new StateTable();
        val.setLength(1);
        val.setMode(12);

        if ((options & 1) == 1) {
            val.setLength(val.getLength() * 2);
            if ((currentRow % numRows) == 0) {
                val.setLength(val.getLength() + 1);
            }
            val.setMode(val.getMode() + 1);
        }
        writer.writeBits(val);
    }

    /// <summary>
    /// Writes the actual run length
    /// </summary>
    /// <param name="writer">The writer to use</param>
    /// <param name="colorIndex">The index to the color table, either 0 or 1
    /// (white or black)</param>
    /// <param name="runLength">The length of the current run</param>
    private static void writeRunLength(ByteBitWriter writer, int colorIndex,
                                       int runLength) {
        int[] runs;

        if (colorIndex == 0) {
            runs = CcittCodeTables.getWhiteCodes();
        } else {
            runs = CcittCodeTables.getBlackCodes();
        }

        // Makeup entry 12 is the largest unit and is written as many times as its count fits; a
        // length of three counts plus 5 writes it three times and leaves 5.
        StateTable maxEntry =
                StateTable.fromTable(CcittCodeTables.getMakeupCodes(), 12);
        while (runLength >= maxEntry.getCount()) {
            runLength -= maxEntry.getCount();
            writer.writeBits(maxEntry);
        }

        // A remainder reaching makeup entry 0's count picks one makeup entry by (runLength >> 6) -
        // 28. Then, if the remainder reaches colour entry 64's count, one colour entry is picked
        // by (runLength >> 6) + 63; a length of 130 gives index 65.
        if (runLength >=
                StateTable.fromTable(CcittCodeTables.getMakeupCodes(), 0).getCount()) {
            StateTable val =
                    StateTable.fromTable(CcittCodeTables.getMakeupCodes(),
                            (runLength >> 6) - 28);
            writer.writeBits(val);
            runLength -= val.getCount();
        }

        if (runLength >= StateTable.fromTable(runs, 64).getCount()) {
            StateTable val = StateTable.fromTable(runs, (runLength >> 6) + 63);
            writer.writeBits(val);
            runLength -= val.getCount();
        }

        // Whatever is left indexes the colour table directly as the closing code, so a run of 0
        // still writes entry 0.
        writer.writeBits(StateTable.fromTable(runs, runLength));
    }

    private int encodeRowSegment(int[] data, int pos, int end,
                                 int columns, ByteBitWriter writer,
                                 int[] ref, int[] refIndex,
                                 int[] coding, int[] codingIndex,
                                 boolean byteAligned,
                                 boolean isLastRowOfStrip) {
        // test is the current colour's level; runLength resumes the run left open by the previous
        // call.
        int test = this.ccittState.getCurrentLength();
        int runLength = this.runLength;
        boolean foundStuff = false;
        // Run length carried over to the next horizontal mode code
        int remainingRun = 0;

        for (int i = pos; i < end; i++) {
            int value = data[i];
            int r = (value >> 16) & 0xFF;
            int g = (value >> 8) & 0xFF;
            int b = value & 0xFF;
            // The weights 30/59/11 give a grey level scaled by 100, from 0 to 25500, and a pixel
            // more than 12750 away from test ends the run. With test 0, (128,128,128) gives 12800
            // and ends it, while (127,127,127) gives 12700 and does not.
            int average = ((30 * r) + (59 * g) + (11 * b));

            // Absolute difference
            if (MathHelper.abs(average - test) > 255 * 50) {
                // At a colour change the finished run is recorded. If the previous run failed
                // vertical coding, both runs go out as one horizontal code. Otherwise vertical
                // coding is tried for this run, and on failure its leftover length waits in
                // remainingRun for the next change.
                if (coding != null) {
                    coding[(codingIndex[0])++] = runLength;
                }

                if (foundStuff) {
                    writeCodingLine(writer, this.ccittState,
                            remainingRun, runLength);
                    foundStuff = false;
                } else {
                    int[] remaining = {runLength};
                    int[] lineRef = {this.lineIndex};
                    // columnCount minus the run length is where the run starts within the row.
                    foundStuff = tryHorizontalMode(
                            this.columnCount - remaining[0], remaining,
                            lineRef, ref, refIndex, writer);
                    int rest = remaining[0];
                    this.lineIndex = lineRef[0];
                    if (foundStuff) {
                        remainingRun = rest;
                    }
                }

                this.ccittState.advance();
                test = this.ccittState.getCurrentLength();
                runLength = 0;
            }

            runLength++;
            this.columnCount++;

            // At the row end the last run is flushed the same way, except that a failed vertical
            // attempt cannot wait for a following run, so it is written at once as a horizontal
            // code with a second run of 0.
            if (this.columnCount == columns) {
                if (coding != null) {
                    coding[(codingIndex[0])++] = runLength;
                }

                // Per run
                if (foundStuff) {
                    writeCodingLine(writer, this.ccittState,
                            remainingRun, runLength);
                    foundStuff = false;
                } else {
                    int[] remaining = {runLength};
                    int[] lineRef = {this.lineIndex};
                    foundStuff = tryHorizontalMode(
                            this.columnCount - remaining[0], remaining,
                            lineRef, ref, refIndex, writer);
                    int rest = remaining[0];
                    this.lineIndex = lineRef[0];
                    if (foundStuff) {
                        this.ccittState.advance();
                        writeCodingLine(writer, this.ccittState,
                                rest, 0);
                    }
                }

                // Colour, run and positions reset so the next row starts from the initial colour
                // and reference position 0.
                this.ccittState.reset();
                test = this.ccittState.getCurrentLength();

                // Per scanline
                if (byteAligned) {
                    // When byteAligned is set, the writer moves to the next byte boundary before
                    // the row is flushed.
                    writer.advanceByte();
                }

                writer.flushRow();

                runLength = 0;
                this.columnCount = 0;
                this.lineIndex = 0;
            }
        }

        // The open run is kept for the next call, and the number of pixels consumed is returned
        // for the caller to add to pixelPos.
        this.runLength = runLength;
        return end - pos;
    }

    /// <summary>
    /// Encodes runs of a single line
    /// </summary>
    /// <param name="data">The input raster data</param>
    /// <param name="index">The current index (X) into the data</param>
    /// <param name="end">Absolute end limit into the data</param>
    /// <param name="columns">The number of columns per row to expect</param>
    /// <param name="writer">The writer to use</param>
    /// <param name="line">The storage area to emit the line's runs to</param>
    /// <param name="offset">The starting index into the storage area</param>
    private int encodeRunsOneD(int[] data, int index, int end,
                               int columns, ByteBitWriter writer,
                               int[] line, int offset) {
        // Each run is written at once from the current colour's code table, so no reference row is
        // consulted; the grey test matches encodeRowSegment.
        int test = this.ccittState.getCurrentLength();
        int runLength = this.runLength;

        for (int i = index; i < end; i++) {
            int value = data[i];
            int r = (value >> 16) & 0xFF;
            int g = (value >> 8) & 0xFF;
            int b = value & 0xFF;
            int average = ((30 * r) + (59 * g) + (11 * b));

            // Absolute difference
            if (MathHelper.abs(average - test) > 255 * 50) {
                if (line != null) {
                    line[(offset)++] = runLength;
                }
                writeRunLength(writer, this.ccittState.getColorIndex(),
                        runLength);

                this.ccittState.advance();
                test = this.ccittState.getCurrentLength();
                runLength = 0;
            }

            runLength++;
            this.columnCount++;

            // At the row end the final run is written, and the writer always aligns to a byte and
            // flushes. Then colour, run and position reset for the next row.
            if (this.columnCount == columns) {
                if (line != null) {
                    line[(offset)++] = runLength;
                }

                // Per run
                writeRunLength(writer, this.ccittState.getColorIndex(),
                        runLength);

                // Per scanline
                writer.advanceByte();
                writer.flushRow();

                this.ccittState.reset();
                test = this.ccittState.getCurrentLength();
                runLength = 0;
                this.columnCount = 0;
            }
        }

        this.runLength = runLength;
        return end - index;
    }
}
