/*
 * Encodes strips of packed RGB pixels into CCITT bilevel bit streams for TIFF compression values 2
 * (Modified Huffman runs), 3 (T.4) and 4 (T.6), writing codes through a BitWriter into the sink.
 * decodeStrip cuts the pixel array into row-sized slices. Depending on the compression and the
 * row's place in its group, each slice goes to encodeRowSimple for one-dimensional run coding or
 * to encodeRowWithRefs for two-dimensional coding against the previous row's run lengths. The run
 * state fields persist between calls, so a row can be finished by a later strip, and strips must
 * arrive in image order.
 */
package com.belvovio.editor.internal.codecs;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.presentation.internal.fax.BitWriter;
import com.belvovio.editor.internal.presentation.internal.fax.CodeTableEntry;
import com.belvovio.editor.internal.presentation.internal.fax.DualTableState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.StripReader2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CcittFaxCodec extends StripReader2 {
    /**
     * Tracks the colour of the run being coded. It is created with whether the photometric
     * interpretation is 0, which TIFF defines as WhiteIsZero.
     */
    private final DualTableState ccittState;
    /**
     * Run lengths of the reference row, in order from the first run; two-dimensional coding finds
     * the b1 and b2 positions by summing these.
     */
    private int[] refRow;
    /**
     * Run lengths recorded for the row now being coded, sized width + 1; the array becomes refRow
     * once that row is done.
     */
    private int[] codingRow;
    /**
     * Next free slot in codingRow, kept across calls so a row split between strips keeps
     * appending.
     */
    private int codingIndex;
    /**
     * Index into refRow of the next reference run that selectVerticalMode will add; reset to 0 at
     * the start of each row.
     */
    private int transitionIndex;
    /**
     * Total pixels consumed since construction. Dividing by width gives the current row number,
     * and the remainder gives the position within the row; both decide EOLs and coding mode.
     */
    private int pixelsCoded;
    /**
     * Pixels consumed in the current row; reaching width ends the row.
     */
    private int rowPixels;
    /**
     * Length of the run still open when a call returns, resumed by the next call.
     */
    private int runLength;
    /**
     * Row position reached by summing refRow runs up to transitionIndex, carried between changes
     * in a row.
     */
    private int runIndex;
    private BitWriter bitWriter;

    public CcittFaxCodec(TiffOptions2 header, int width, int height) {
        super(header, width, height);
        this.ccittState = new DualTableState(getWidth(), getOptions().getPhotometricInterpretation() == 0);
    }

    @Override
    public void decodeStrip(int[] data, Rectangle2 bounds, ByteSink sink) {
        // Created on first use with the first call's sink; later calls keep writing to that same
        // sink.
        if (bitWriter == null) {
            bitWriter = new BitWriter(sink, getWidth());
        }

        switch (getCompression()) {
            // Compression 2 codes every row one-dimensionally, with no EOL codes and no reference
            // row.
            case 2: {
                this.encodeRowSimple(data, 0, data.length, getWidth(), bitWriter, (int[]) null, 0);
                break;
            }

            case 3: {
                long t4Options = this.getOptions().getT4Options();
                // T4Options bit 2 (value 4) asks for fill bits before each EOL. Bit 0 (value 1)
                // enables two-dimensional coding in groups of rows-per-strip rows. Bit 1 (value
                // 2), uncompressed mode, is rejected.
                boolean byteAlign = (t4Options & 4L) == 4L;
                int groupSize = 1;
                if ((t4Options & 1L) == 1L) {
                    groupSize = getRowsPerStrip();
                } else if ((t4Options & 2L) == 2L) {
                    throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
                }

                // Steps one row width at a time; the last slice is shorter than a row when
                // data.length is not a multiple of width.
                for (int offset = 0; offset < data.length; offset += getWidth()) {
                    int end = MathHelper.min(data.length, offset + getWidth());
                    // At a row boundary, the optional fill bits and the EOL are written before the
                    // row's codes.
                    if (pixelsCoded % getWidth() == 0) {
                        if (byteAlign) {
                            // Number of zero bits: bitPosition mod 8 minus 4, wrapped into 0..7.
                            // For example, position 13 gives 5 - 4 = 1 bit, and position 2 gives
                            // -2 + 8 = 6 bits.
                            int align = this.bitWriter.getBitPosition() % 8 - 4;
                            if (align < 0) {
                                align += 8;
                            }

                            CodeTableEntry entry = new CodeTableEntry();
                            entry.setSecond(0);
                            entry.setFirst(align);
                            bitWriter.writeBits(entry);
                        }
                        // pixelsCoded / width is the zero-based number of the row about to be
                        // coded; writeEol uses it to set the tag bit.
                        writeEol(bitWriter, t4Options, groupSize, pixelsCoded / getWidth());
                        transitionIndex = 0;
                    }

                    // The first row of each group is coded one-dimensionally and its runs are
                    // stored in a fresh refRow. With groupSize 1 the remainder is always below
                    // width, so every row takes this path.
                    if (pixelsCoded % (getWidth() * groupSize) < getWidth()) {
                        if (pixelsCoded % getWidth() == 0) {
                            refRow = new int[getWidth() + 1];
                        }
                        pixelsCoded += encodeRowSimple(data, offset, end, getWidth(), bitWriter, refRow, transitionIndex);
                    } else {
                        // Middle rows of a group are coded against refRow and recorded into
                        // codingRow, which then replaces refRow. For example, with groupSize 4 the
                        // rows at positions 1 and 2 in the group take this branch.
                        if (pixelsCoded % (getWidth() * groupSize) < getWidth() * (groupSize - 1)) {
                            if (pixelsCoded % getWidth() == 0) {
                                codingRow = new int[getWidth() + 1];
                                codingIndex = 0;
                            }

                            // One-element arrays carry the indices into and out of
                            // encodeRowWithRefs; the results are copied back to the fields.
                            int[] index = new int[]{this.transitionIndex};
                            int[] codingIdx = new int[]{this.codingIndex};
                            this.pixelsCoded += encodeRowWithRefs(data, offset, end, getWidth(), bitWriter, refRow, index, codingRow, codingIdx, true);
                            this.transitionIndex = index[0];
                            this.codingIndex = codingIdx[0];
                            this.refRow = codingRow;
                        } else {
                            // The last row of a group is coded against refRow without being
                            // recorded, because the next group restarts from a one-dimensional
                            // row.
                            int[] index = new int[]{transitionIndex};
                            int[] codingIdx = new int[]{codingIndex};
                            this.pixelsCoded += encodeRowWithRefs(data, offset, end, getWidth(), bitWriter, refRow, index, null, codingIdx, true);
                            transitionIndex = index[0];
                            codingIndex = codingIdx[0];
                        }
                    }
                }
                break;
            }

            case 4: {
                // Compression 4 codes every row two-dimensionally, in groups of rows-per-strip
                // rows.
                int groupSize = this.getRowsPerStrip();

                for (int offset = 0; offset < data.length; offset += getWidth()) {
                    if (pixelsCoded % getWidth() == 0) {
                        this.transitionIndex = 0;
                    }

                    int end = MathHelper.min(data.length, offset + getWidth());
                    if (pixelsCoded % (getWidth() * groupSize) == 0) {
                        // Each group starts from a reference row with a single run of width, so
                        // its first row is coded against an imaginary row that has no changes.
                        this.refRow = new int[]{getWidth()};
                    }

                    // Rows other than the image's last row and the group's last row are recorded
                    // as the next reference and coded without byte padding. The remaining rows
                    // pass hasStopCode true, so their codes are padded to a byte.
                    if (pixelsCoded < (getHeight() - 1) * getWidth() && pixelsCoded % (getWidth() * groupSize) < getWidth() * (groupSize - 1)) {
                        if (pixelsCoded % getWidth() == 0) {
                            codingRow = new int[getWidth() + 1];
                            codingIndex = 0;
                        }

                        int[] index = new int[]{transitionIndex};
                        int[] codingIdx = new int[]{codingIndex};
                        pixelsCoded += encodeRowWithRefs(data, offset, end, getWidth(), bitWriter, refRow, index, codingRow, codingIdx, false);
                        transitionIndex = index[0];
                        codingIndex = codingIdx[0];
                        refRow = codingRow;
                    } else {
                        int[] index = new int[]{transitionIndex};
                        int[] codingIdx = new int[]{codingIndex};
                        pixelsCoded += encodeRowWithRefs(data, offset, end, getWidth(), bitWriter, refRow, index, null, codingIdx, true);
                        transitionIndex = index[0];
                        codingIndex = codingIdx[0];
                    }
                }
                break;
            }

            default:
                throw new ArgumentOutOfRangeException(StringHelper.format("Compression {0} is not supported",
                        new Object[]{EnumFormatter.format(TiffCompression.class, getCompression())}));
        }
    }

    /**
     * Codes the change at end = start + runLen[0] (a1) against the reference row. It moves
     * runLengths[0] to b1, the first reference change past start with matching colour parity.
     * While the next change b2 lies before a1, it writes a pass code and restarts from b2. If b1 -
     * a1 is within -3..3 a vertical code is written; otherwise it steps back one run and returns
     * true so the caller uses horizontal mode. Example: start 0, runLen 5, refRow {3, 4},
     * runLengths 0, transIndex 0 gives b1 = 3, b2 = 7, and the vertical code for -2.
     */
    private static boolean selectVerticalMode(int start, int[] runLen, int[] runLengths, int[] refRow, int[] transIndex, BitWriter writer) {
        boolean output = false;
        int end = start + runLen[0];
        boolean addition = true;

        int runEnd;
        while (addition) {
            addition = false;

            if (transIndex[0] < refRow.length) {
                runLengths[0] = runLengths[0] + refRow[transIndex[0]++];
            }

            // Stepping back two runs at a time keeps transIndex's colour parity while pulling b1
            // back toward start.
            while (runLengths[0] > start && transIndex[0] > 2 && runLengths[0] - refRow[transIndex[0] - 1] - refRow[transIndex[0] - 2] > start) {
                runLengths[0] = runLengths[0] - (refRow[transIndex[0] - 1] + refRow[transIndex[0] - 2]);
                transIndex[0] = transIndex[0] - 2;
            }

            // Steps forward in pairs until b1 passes start; this is skipped at start 0, so a row's
            // first change uses the first reference run as is.
            while (start > 0 && runLengths[0] <= start && transIndex[0] < refRow.length - 1) {
                runLengths[0] = runLengths[0] + refRow[transIndex[0]++];
                runLengths[0] = runLengths[0] + refRow[transIndex[0]++];
            }

            runEnd = runLengths[0];
            if (transIndex[0] < refRow.length) {
                runEnd += refRow[transIndex[0]];
            }

            // Pass mode: b2 lies left of a1, so the pass code is written, the run is shortened by
            // the skipped distance, and the search repeats from b2.
            if (runEnd < end) {
                writer.writeBits(CodeTableEntry.ofType4());
                runLen[0] -= runEnd - start;
                start = runEnd;
                runLengths[0] = start;
                ++transIndex[0];
                addition = true;
            }
        }

        // runEnd now holds b1 - a1.
        runEnd = runLengths[0] - end;
        if (runEnd >= -3 && runEnd <= 3) {
            writer.writeBits(CodeTableEntry.fromIndex(runEnd));
        } else {
            // Removes the last reference run so runLengths[0] sits at the previous change for the
            // next search.
            runLengths[0] = runLengths[0] - refRow[--transIndex[0]];
            output = true;
        }

        return output;
    }

    /**
     * Horizontal mode writes its prefix followed by two run codes: the first uses the colour from
     * nextPhase, the second the current phase.
     */
    private static void encodeHorizontal(BitWriter writer, DualTableState ccittState, int start, int end) {
        writer.writeBits(CodeTableEntry.ofType3());
        writeRun(writer, ccittState.nextPhase(), start);
        writeRun(writer, ccittState.getPhase(), end);
    }

    /**
     * Codes pixels start..end-1 two-dimensionally, one colour change at a time. Each change goes
     * to selectVerticalMode; when that reports horizontal mode, the remaining run is held in h1
     * and written together with the next run by encodeHorizontal. If codingRow is given, each
     * finished run is appended at codingIdx[0]. At row end the open run is coded and the colour
     * state reset; the writer is padded to a byte only when hasStopCode is true, then flushed.
     * Returns end - start.
     */
    private int encodeRowWithRefs(int[] data, int start, int end, int width, BitWriter writer, int[] refRow, int[] transIndex, int[] codingRow, int[] codingIdx, boolean hasStopCode) {
        int value = ccittState.currentValue();
        int runLen = runLength;
        boolean vertical = false;
        int h1 = 0;

        for (int i = start; i < end; ++i) {
            int d = data[i];
            // Weighted luminance 30R + 59G + 11B ranges 0..25500 (white 0xFFFFFF gives 25500,
            // black 0). A pixel starts a new run when it differs from the current colour's value
            // by more than 12750, half that range.
            if (MathHelper.abs((d >> 16 & 255) * 30 + (d >> 8 & 255) * 59 + (d & 255) * 11 - value) > 12750) {
                if (codingRow != null) {
                    codingRow[codingIdx[0]++] = runLen;
                }

                if (vertical) {
                    encodeHorizontal(writer, ccittState, h1, runLen);
                    vertical = false;
                } else {
                    int[] runLengthArray = new int[]{runLen};
                    int[] runLengthsArray = new int[]{runIndex};
                    // rowPixels - runLen is the row position where the current run began.
                    vertical = selectVerticalMode(rowPixels - runLengthArray[0], runLengthArray, runLengthsArray, refRow, transIndex, writer);
                    int remainingRun = runLengthArray[0];
                    runIndex = runLengthsArray[0];
                    if (vertical) {
                        h1 = remainingRun;
                    }
                }

                ccittState.advance();
                value = ccittState.currentValue();
                runLen = 0;
            }

            ++runLen;
            ++rowPixels;
            if (rowPixels == width) {
                if (codingRow != null) {
                    codingRow[codingIdx[0]++] = runLen;
                }

                if (vertical) {
                    encodeHorizontal(writer, ccittState, h1, runLen);
                    vertical = false;
                } else {
                    int[] runLengthArray = new int[]{runLen};
                    int[] runLengthsArray = new int[]{runIndex};
                    vertical = selectVerticalMode(rowPixels - runLengthArray[0], runLengthArray, runLengthsArray, refRow, transIndex, writer);
                    int remainingRun = runLengthArray[0];
                    runIndex = runLengthsArray[0];
                    // A horizontal case still pending at row end is closed by switching colour and
                    // writing the remaining run paired with a zero-length run.
                    if (vertical) {
                        ccittState.advance();
                        encodeHorizontal(writer, ccittState, remainingRun, 0);
                    }
                }

                ccittState.resetPhase();
                value = ccittState.currentValue();
                if (hasStopCode) {
                    writer.finishByte();
                }

                writer.flush();
                runLen = 0;
                rowPixels = 0;
                runIndex = 0;
            }
        }

        // The open run is saved so the next call continues it.
        runLength = runLen;
        return end - start;
    }

    /**
     * Codes pixels start..end-1 one-dimensionally: each run is written with writeRun in the
     * current colour at a change or at row end, and is also recorded in codingRow when given. At
     * row end the writer is padded to a byte and flushed, and the colour state is reset. If a
     * row's first pixel already differs, a zero-length run is written first, so each row's code
     * begins in the starting colour.
     */
    private int encodeRowSimple(int[] data, int start, int end, int width, BitWriter writer, int[] codingRow, int codingIdx) {
        int value = ccittState.currentValue();
        int runLen = runLength;

        for (int i = start; i < end; ++i) {
            int d = data[i];
            int diff = (d >> 16 & 255) * 30 + (d >> 8 & 255) * 59 + (d & 255) * 11 - value;
            if (diff < 0) {
                diff = -diff;
            }

            if (diff > 12750) {
                if (codingRow != null) {
                    codingRow[codingIdx++] = runLen;
                }

                writeRun(writer, ccittState.getPhase(), runLen);
                ccittState.advance();
                value = ccittState.currentValue();
                runLen = 0;
            }

            ++runLen;
            ++rowPixels;
            if (rowPixels == width) {
                if (codingRow != null) {
                    codingRow[codingIdx++] = runLen;
                }

                writeRun(writer, ccittState.getPhase(), runLen);
                writer.finishByte();
                writer.flush();
                ccittState.resetPhase();
                value = ccittState.currentValue();
                runLen = 0;
                rowPixels = 0;
            }
        }

        runLength = runLen;
        return end - start;
    }

    /**
     * Writes the 12-bit EOL with value 1. With two-dimensional coding it becomes 13 bits with a
     * trailing tag bit, set when rowNumber is a multiple of k. For example, with k 4, row 8 gives
     * value 3 and row 9 gives value 2.
     */
    private void writeEol(BitWriter writer, long t4Options, int k, int rowNumber) {
        CodeTableEntry entry = new CodeTableEntry();
        entry.setSecond(1);
        entry.setFirst(12);
        if ((t4Options & 1L) == 1L) {
            entry.setSecond(entry.getSecond() * 2);
            if (rowNumber % k == 0) {
                entry.setSecond(entry.getSecond() + 1);
            }

            entry.setFirst(entry.getFirst() + 1);
        }

        writer.writeBits(entry);
    }

    /**
     * Writes a run as a code sequence, each step reducing len by the length its entry reports.
     * First comes entry 12 of the shared makeup table, repeated while len is at least its length.
     * Then at most one shared makeup code at index (len >> 6) - 28, and at most one colour makeup
     * code at index (len >> 6) + 63. Last is the terminating code indexed by the remaining len;
     * for example, len 130 at the third step picks index 2 + 63 = 65.
     */
    private static void writeRun(BitWriter writer, int phase, int runLength) {
        int[] codeTable;
        if (phase == 0) {
            codeTable = CcittCodeTables.getWhiteCodes();
        } else {
            codeTable = CcittCodeTables.getBlackCodes();
        }

        CodeTableEntry eolEntry = CodeTableEntry.fromArray(CcittCodeTables.getMakeupCodes(), 12);
        int len = runLength;

        while (len >= eolEntry.getThird()) {
            len -= eolEntry.getThird();
            writer.writeBits(eolEntry);
        }

        if (len >= CodeTableEntry.fromArray(CcittCodeTables.getMakeupCodes(), 0).getThird()) {
            CodeTableEntry makeupEntry = CodeTableEntry.fromArray(CcittCodeTables.getMakeupCodes(), (len >> 6) - 28);
            writer.writeBits(makeupEntry);
            len -= makeupEntry.getThird();
        }

        if (len >= CodeTableEntry.fromArray(codeTable, 64).getThird()) {
            CodeTableEntry makeupEntry = CodeTableEntry.fromArray(codeTable, (len >> 6) + 63);
            writer.writeBits(makeupEntry);
            len -= makeupEntry.getThird();
        }

        writer.writeBits(CodeTableEntry.fromArray(codeTable, len));
    }

    @Override
    public void decodeStrip(byte[] source, Rectangle2 bounds, ByteSink sink, RenderSettings settings) {
        throw new NotImplementedException();
    }
}
