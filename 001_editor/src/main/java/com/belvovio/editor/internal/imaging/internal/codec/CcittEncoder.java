/*
 * Encodes rows of packed RGB pixels as bilevel CCITT data for TIFF compression codes 2, 3 and 4.
 * Each pixel counts as one of two colors depending on whether its weighted luminance differs
 * sharply from the weight of the current color held in the BilevelCoder. encode walks the input
 * one row-length slice at a time and chooses, per row, 1-D run-length coding (encodeScanlines1D,
 * writing runs through writeRunLength) or 2-D coding. 2-D coding is done by encodeScanlines2D,
 * which compares runs with the previous row through encodeHorizontalRun and writeRowRuns.
 * pixelsEncoded, columnsInRow, carryRun and the reference line persist between calls, so a row or
 * run split across successive encode calls continues where the last call stopped.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.codec.BilevelCoder;
import com.belvovio.editor.internal.c.a.i.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.i.internal.codec.ModeState;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.engine.shared.internal.encoders.TiffEncoder;
import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.imaging.engine.shared.internal.tables.CcittCodeTables;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class CcittEncoder extends TiffEncoder {
    /**
     * Tracks the current color and its luminance weight; it is advanced on each color change and
     * reset at each row end. It is built with the width and with whether the TIFF photometric
     * interpretation is 0 (WhiteIsZero).
     */
    private final BilevelCoder codeTable;
    /**
     * Run lengths of the previous row, alternating colors, that 2-D coding compares against; Group
     * 4 seeds it with the single run {width} at each strip start.
     */
    private int[] referenceLine;
    /**
     * Run lengths collected for the row being coded; once that row is done it becomes
     * referenceLine.
     */
    private int[] codingLine;
    /**
     * Number of runs stored so far in codingLine.
     */
    private int codingLineSize;
    /**
     * Index into referenceLine handed to the 2-D coder in its refIndex slot; it restarts at 0 at
     * each row start.
     */
    private int codingIndex;
    /**
     * Pixels consumed over all calls; its remainder modulo the width, and modulo width times the K
     * factor, decides row starts and the 1-D or 2-D choice.
     */
    private int pixelsEncoded;
    /**
     * Column reached in the current row, kept across calls so a row split over two calls still
     * ends exactly at the width.
     */
    private int columnsInRow;
    /**
     * Length of the run still open when a call returns; the next call resumes counting from it.
     */
    private int carryRun;
    /**
     * Passed to encodeHorizontalRun in its carryRun slot: the column reached by summing
     * reference-line runs, cleared at each row end.
     */
    private int refIndex;
    /**
     * Created on the first encode call and bound to that call's output sink; later calls keep
     * writing through it.
     */
    private BitWriter bitWriter;

    public CcittEncoder(TiffOptions2 image, int pixelWidth, int pixelHeight) {
        super(image, pixelWidth, pixelHeight);
        codeTable = new BilevelCoder(getWidth(), getOptions().getPhotometric() == 0);
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (bitWriter == null) {
            bitWriter = new BitWriter(output, getWidth());
        }
        // Cases follow the TIFF compression codes; any other value throws below.
        switch (getCompression()) {
            case 2: // CCITT RLE
                // Mode 2 codes every pixel 1-D with no reference line, so no line headers or fill
                // bits are written.
                encodeScanlines1D(pixels, 0, pixels.length, getWidth(), bitWriter, null, 0);
                break;
            case 3: {
                // Group 3 Compression
                long t4Options = getOptions().getT4Options();
                // T4Options bits as in TIFF: 4 requests fill bits before each line header, 1
                // enables 2-D coding with the strip's row count as K, and 2 (uncompressed) is
                // rejected.
                boolean lineEncoding1D = (t4Options & 4) == 4;
                // K = 1 makes every row 1-D, because pixelsEncoded % width is then always below
                // the width.
                int encodingMode = 1;
                if ((t4Options & 1) == 1) {
                    encodingMode = getRowsPerStrip();
                } else if ((t4Options & 2) == 2) {
                    throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
                }

                // Each pass takes one row-length slice; n is the slice's end index, clipped for a
                // short final slice.
                for (int p = 0; p < pixels.length; p += getWidth()) {
                    int n = MathUtils.min(pixels.length, p + getWidth());
                    if (pixelsEncoded % getWidth() == 0) {
                        // Add zero fill bits before the line header if needed.
                        if (lineEncoding1D) {
                            // Fill length is the bit position mod 8 minus 4, wrapped into 0..7: at
                            // position 0 mod 8 it is 4, at 2 it is 6, at 5 it is 1.
                            int fillBits = bitWriter.getBitPosition() % 8 - 4;
                            if (fillBits < 0) {
                                fillBits += 8;
                            }
                            ModeState fill = new ModeState();
                            fill.setWeight(0);
                            fill.setMode(fillBits);
                            bitWriter.writeBits(fill);
                        }

                        // The header's line number is the row index, so with K = 3 rows 0, 3 and 6
                        // get the 1-D tag.
                        writeLineHeader(bitWriter, t4Options, encodingMode, pixelsEncoded / getWidth());
                        // Each row starts reading its reference line from the first run.
                        codingIndex = 0;
                    }

                    // The first row of every K-row group is coded 1-D; with K = 4 and width 100,
                    // pixelsEncoded from 400 to 499 takes this branch.
                    if (pixelsEncoded % (getWidth() * encodingMode) < getWidth()) {
                        // 1-D encoding
                        if (pixelsEncoded % getWidth() == 0) {
                            // Width + 1 slots hold at most one run per pixel plus a leading
                            // zero-length run when the first pixel already differs from the
                            // starting color.
                            referenceLine = new int[getWidth() + 1];
                        }
                        // codingIndex is passed by value, so the 1-D coder fills referenceLine
                        // from that index without moving codingIndex.
                        pixelsEncoded += encodeScanlines1D(pixels, p, n, getWidth(), bitWriter, referenceLine, codingIndex);
                    } else {
                        // 2-D encoding
                        if (pixelsEncoded % (getWidth() * encodingMode) < getWidth() * (encodingMode - 1)) {
                            // Compute a coding line.
                            if (pixelsEncoded % getWidth() == 0) {
                                // Rows 1 to K-2 of a group keep their runs so the following row
                                // can be coded against them.
                                codingLine = new int[getWidth() + 1];
                                codingLineSize = 0;
                            }

                            // One-element arrays let the 2-D coder hand back its updated indices.
                            int[] innerRefIndex = {codingIndex};
                            int[] innerCodingLineIndex = {codingLineSize};
                            pixelsEncoded += encodeScanlines2D(pixels, p, n, getWidth(), bitWriter, referenceLine,
                                    innerRefIndex, codingLine, innerCodingLineIndex, true, false);
                            codingIndex = innerRefIndex[0];
                            codingLineSize = innerCodingLineIndex[0];
                            // The row just coded becomes the reference for the next row.
                            referenceLine = codingLine;
                        } else {
                            // Do not store the coding line.
                            int[] ref = {codingIndex};
                            // Row K-1 of a group is followed by a 1-D row, so its runs are not
                            // kept and referenceLine stays as it is.
                            int[] clnSize = {codingLineSize};
                            pixelsEncoded += encodeScanlines2D(pixels, p, n, getWidth(), bitWriter, referenceLine, ref, null, clnSize, true, true);
                            codingIndex = ref[0];
                            codingLineSize = clnSize[0];
                        }
                    }
                }
                break;
            }

            case 4: // Group 4 Compression
                // The strip's row count acts as the group length, so each strip starts over from
                // an imaginary reference line.
                int encodingMode = getRowsPerStrip();
                for (int p = 0; p < pixels.length; p += getWidth()) {
                    if (pixelsEncoded % getWidth() == 0) {
                        codingIndex = 0;
                    }

                    int n = MathUtils.min(pixels.length, p + getWidth());
                    if (pixelsEncoded % (getWidth() * encodingMode) == 0) {
                        // Begin new reference line.
                        referenceLine = new int[1];
                        // A single run spanning the full width, so the first row of each strip is
                        // coded against one unbroken run.
                        referenceLine[0] = getWidth();
                    }

                    // Runs are stored unless this is the image's last row or a strip's last row;
                    // e.g. height 10 and 4 rows per strip store rows 0-2, 4-6 and 8.
                    if (pixelsEncoded < (getHeight() - 1) * getWidth() && pixelsEncoded % (getWidth() * encodingMode) < getWidth() * (encodingMode - 1)) {
                        // Compute a coding line.
                        if (pixelsEncoded % getWidth() == 0) {
                            codingLine = new int[getWidth() + 1];
                            codingLineSize = 0;
                        }

                        int[] innerRefIndex = {codingIndex};
                        int[] innerCodingLineIndex = {codingLineSize};
                        // Stored rows pass false for checkRowLength, so the writer is not moved to
                        // the next byte at their row end, unlike the rows below.
                        pixelsEncoded += encodeScanlines2D(pixels, p, n, getWidth(), bitWriter, referenceLine, innerRefIndex, codingLine,
                                innerCodingLineIndex, false, false);
                        codingIndex = innerRefIndex[0];
                        codingLineSize = innerCodingLineIndex[0];
                        referenceLine = codingLine;
                    } else {
                        // Do not store the coding line.
                        int[] ref = {codingIndex};
                        int[] clnSize = {codingLineSize};
                        pixelsEncoded += encodeScanlines2D(pixels, p, n, getWidth(), bitWriter, referenceLine, ref, null, clnSize, true, true);
                        codingIndex = ref[0];
                        codingLineSize = clnSize[0];
                    }
                }
                break;

            default:
                // Any compression other than 2, 3 and 4 throws, with the value in the message.
                throw new ArgumentOutOfRangeException(StringHelper.format("Compression {0} is not supported",
                        new Object[]{getCompression()}));
        }
    }

    /**
     * Runs the 2-D mode search for one changing element. columnsInRow is a0 and a0 plus
     * runLength[0] is a1; carryRun accumulates reference-line runs to reach b1, and b2 lies one
     * run further. While b2 is before a1 it writes pass codes and moves a0 to b2. It then writes a
     * vertical code when b1 - a1 is within ±3, or undoes the last reference step and returns true
     * so the caller uses horizontal mode.
     */
    private static boolean encodeHorizontalRun(int columnsInRow, int[] runLength, int[] carryRun, int[] refLine, int[] refIndex,
                                               BitWriter writer) {
        boolean isWhite0 = false;
        int t = columnsInRow + runLength[0]; // The next changing element.
        boolean passMode = true; // Pass mode is possible.

        // Search mode changes.
        while (passMode) {
            passMode = false;
            if (refIndex[0] < refLine.length) {
                carryRun[0] += refLine[refIndex[0]++];
            }

            // Steps back two runs at a time, keeping the same color parity, while the reference
            // position lies too far past a0.
            while (carryRun[0] > columnsInRow && refIndex[0] > 2 && carryRun[0] - refLine[refIndex[0] - 1] - refLine[refIndex[0] - 2] > columnsInRow) {
                carryRun[0] -= refLine[refIndex[0] - 1] + refLine[refIndex[0] - 2];
                refIndex[0] -= 2;
            }

            // Steps forward two runs at a time until the reference position passes a0; skipped
            // when a0 is 0.
            while (columnsInRow > 0 && carryRun[0] <= columnsInRow && refIndex[0] < refLine.length - 1) {
                carryRun[0] += refLine[refIndex[0]++];
                carryRun[0] += refLine[refIndex[0]++];
            }

            // changingElement is b2: the reference position plus the next run.
            int changingElement = carryRun[0];
            if (refIndex[0] < refLine.length) {
                changingElement += refLine[refIndex[0]];
            }

            // Pass mode is preferred if
            // b+b2 < a+a1
            if (changingElement < t) {
                // Code a pass mode
                writer.writeBits(ModeState.ofModeFour());
                // The run to a1 shrinks by the part covered by the pass; e.g. a0 = 10, runLength
                // 30 and b2 = 25 leave runLength 15 and a0 = 25, so a1 stays at 40.
                runLength[0] -= changingElement - columnsInRow;
                columnsInRow = changingElement;
                carryRun[0] = changingElement;
                refIndex[0]++;
                passMode = true;
            }
        }

        // delta is b1 - a1: with b1 = 42 and a1 = 40 it is 2 and selects vertical entry 2; with b1
        // = 50 it is 10 and falls through to horizontal mode.
        int delta = carryRun[0] - t;
        if (delta >= -3 && delta <= 3) {
            writer.writeBits(ModeState.fromTableIndex(delta));
        } else {
            // Horizontal mode is needed
            carryRun[0] -= refLine[--refIndex[0]];
            // Returning true makes the caller defer this run and write it in a horizontal-mode
            // pair with the next run.
            isWhite0 = true;
        }

        return isWhite0;
    }

    /**
     * Writes a horizontal-mode code and then two run lengths, the first in the table's
     * nextColorIndex color and the second in its getColorIndex color, without advancing the table.
     */
    private static void writeRowRuns(BitWriter writer, BilevelCoder table, int runLength0, int runLength1) {
        writer.writeBits(ModeState.ofHorizontalMode());
        writeRunLength(writer, table.nextColorIndex(), runLength0);
        writeRunLength(writer, table.getColorIndex(), runLength1);
    }

    /**
     * Codes pixels start..count-1 in 2-D against refLine. On each color change and at each row end
     * it records the run in codingLine when one is given. It then either completes a pending
     * horizontal pair or searches for pass and vertical modes through encodeHorizontalRun.
     * isWhite0 and runLength0 hold the first run of a pending horizontal pair until the next run
     * ends.
     */
    private int encodeScanlines2D(int[] pixels, int start, int count, int scanLength, BitWriter writer, int[] refLine, int[] refIndex,
                                  int[] codingLine, int[] codingLineSize, boolean checkRowLength, boolean checkRefIndex) {
        // Weighted luminance of the current color; a large difference to it marks a color change.
        int vTotal = this.codeTable.getCurrentWeight();
        // Resumes the run left open by the previous call.
        int pixelCount = this.carryRun;
        boolean isWhite0 = false;
        int runLength0 = 0;
        for (int p = start; p < count; ++p) {
            int rgb = pixels[p];
            // Weights 30, 59 and 11 sum to 100, so vSingle spans 0 to 25500 and the 12750
            // threshold is half that range; pure red (255, 0, 0) gives 7650.
            int vSingle = ((rgb >> 16) & 0xFF) * 30 + ((rgb >> 8) & 0xFF) * 59 + (rgb & 0xFF) * 11;
            if (MathUtils.abs(vSingle - vTotal) > 12750) {
                // We only add when we alter vTotal (and alternate between black and white)
                if (codingLine != null) {
                    // Stores the run just ended, including a zero-length run when a row's first
                    // pixel already differs from the starting color.
                    codingLine[codingLineSize[0]++] = pixelCount;
                }

                if (isWhite0) {
                    // A horizontal pair was pending, so its first run and this run are written
                    // together.
                    writeRowRuns(writer, codeTable, runLength0, pixelCount);
                    isWhite0 = false;
                } else {
                    int[] pixelCountRef = {pixelCount};
                    int[] refIndexRef = {this.refIndex};
                    // The refIndex field rides in the carryRun slot and the refIndex argument in
                    // the refIndex slot; columnsInRow minus pixelCount is a0, the column where
                    // this run began.
                    boolean isWhite = encodeHorizontalRun(columnsInRow - pixelCountRef[0], pixelCountRef, refIndexRef, refLine,
                            refIndex, writer);
                    int newRunLength0 = pixelCountRef[0];
                    this.refIndex = refIndexRef[0];
                    // Horizontal mode waits until the next run ends, because its code carries both
                    // runs.
                    if (isWhite) {
                        isWhite0 = true;
                        runLength0 = newRunLength0;
                    }
                }

                // The table moves to the other color and vTotal follows it, so the next comparison
                // is against the new color.
                codeTable.advance();
                vTotal = this.codeTable.getCurrentWeight();
                pixelCount = 0;
            }

            ++pixelCount;
            ++columnsInRow;

            // If it's the end of the current row.
            if (columnsInRow == scanLength) {
                if (codingLine != null) {
                    codingLine[codingLineSize[0]++] = pixelCount;
                }

                if (isWhite0) {
                    writeRowRuns(writer, codeTable, runLength0, pixelCount);
                    isWhite0 = false;
                } else {
                    int[] pixelCountRef = {pixelCount};
                    int[] refIndexRef = {this.refIndex};
                    boolean isWhite = encodeHorizontalRun(columnsInRow - pixelCountRef[0], pixelCountRef, refIndexRef, refLine,
                            refIndex, writer);
                    int newRunLength0 = pixelCountRef[0];
                    this.refIndex = refIndexRef[0];
                    // A horizontal mode at row end has no second run, so after advancing the color
                    // it is written with a second run of 0.
                    if (isWhite) {
                        codeTable.advance();
                        writeRowRuns(writer, codeTable, newRunLength0, 0);
                    }
                }

                // Reset for a new row.
                codeTable.reset();
                vTotal = this.codeTable.getCurrentWeight();
                // Only when checkRowLength is true does the writer move to the next byte before
                // finish; Group 4 rows that store a coding line pass false.
                if (checkRowLength) {
                    writer.nextByte();
                }
                writer.finish();
                pixelCount = 0;
                columnsInRow = 0;
                // The reference accumulator restarts at column 0 for the next row.
                this.refIndex = 0;
            }
        }
        // Store the pixelCount so we can carry it over to the next strip.
        carryRun = pixelCount;
        // The whole slice is reported as consumed.
        return count - start;
    }

    /**
     * Codes pixels start..count-1 as alternating-color run lengths, each ended by a color change
     * or by the row end, and records each run in codingLine when one is given. At the row end it
     * writes the last run, moves to the next byte, finishes and resets the color, so each row
     * starts from the table's initial color. codingLineSize is a local copy, so the caller's index
     * does not move.
     */
    private int encodeScanlines1D(int[] pixels, int start, int count, int scanLength, BitWriter writer, int[] codingLine, int codingLineSize) {
        // Weighted luminance of the current color; a large difference to it marks a color change.
        int vTotal = this.codeTable.getCurrentWeight();
        int pixelCount = this.carryRun;
        for (int i = start; i < count; i++) {
            int rgb = pixels[i];
            int vSingle = ((rgb >> 16) & 0xFF) * 30 + ((rgb >> 8) & 0xFF) * 59 + (rgb & 0xFF) * 11;
            if (MathUtils.abs(vSingle - vTotal) > 12750) {
                // We only add when we alter vTotal (and alternate between black and white)
                if (codingLine != null) {
                    codingLine[codingLineSize++] = pixelCount;
                }

                // The ended run is written in the color it had before advance switches the table.
                writeRunLength(writer, codeTable.getColorIndex(), pixelCount);
                codeTable.advance();
                vTotal = this.codeTable.getCurrentWeight();
                pixelCount = 0;
            }

            ++pixelCount;
            ++columnsInRow;

            // If it's the end of the current row.
            if (columnsInRow == scanLength) {
                if (codingLine != null) {
                    codingLine[codingLineSize++] = pixelCount;
                }

                // The final run is written even when no color change ended it.
                writeRunLength(writer, codeTable.getColorIndex(), pixelCount);
                // Flush remaining bits.
                writer.nextByte();
                writer.finish();

                // Reset for a new row.
                codeTable.reset();
                vTotal = this.codeTable.getCurrentWeight();
                pixelCount = 0;
                columnsInRow = 0;
            }
        }
        // Store the pixelCount so we can carry it over to the next strip.
        carryRun = pixelCount;
        return count - start;
    }

    /**
     * Starts from weight 1 and mode 12, the EOL code. When T4Options bit 1 enables 2-D coding, the
     * weight is doubled and the mode raised by one, appending a tag bit that is 1 only when line %
     * encodingMode is 0, the rows coded 1-D; e.g. K = 2 tags row 4 with 1 and row 5 with 0.
     */
    private void writeLineHeader(BitWriter writer, long t4Options, int encodingMode, int line) {
        ModeState mode = new ModeState();
        mode.setWeight(1);
        mode.setMode(12);

        if ((t4Options & 0x01) == 1) {
            // EOL + 1D or 2D coding indicator.
            mode.setWeight(mode.getWeight() * 2);
            if (line % encodingMode == 0) {
                mode.setWeight(mode.getWeight() + 1);
            }
            mode.setMode(mode.getMode() + 1);
        }
        writer.writeBits(mode);
    }

    /**
     * Writes one run of the given color: repeated largest common make-up codes, then at most one
     * smaller common make-up code, at most one color-specific make-up code and always one
     * terminating code, subtracting each code's shift from count. Color 0 uses the first-color
     * table and any other value the second.
     */
    private static void writeRunLength(BitWriter writer, int color, int count) {
        int[] table;
        if (color == 0) {
            table = CcittCodeTables.getFirstColorCodes();
        } else {
            table = CcittCodeTables.getSecondColorCodes();
        }

        // Long runs are written as repeated largest common make-up codes.
        ModeState mode = ModeState.fromArray(CcittCodeTables.getCommonMakeupCodes(), 12);
        while (count >= mode.getShift()) {
            count -= mode.getShift();
            writer.writeBits(mode);
        }

        // Common make-up code
        if (count >= ModeState.fromArray(CcittCodeTables.getCommonMakeupCodes(), 0).getShift()) {
            // The index is count / 64 - 28: a count of 1850 gives 28 - 28, entry 0.
            mode = ModeState.fromArray(CcittCodeTables.getCommonMakeupCodes(), (count >> 6) - 28);
            writer.writeBits(mode);
            count -= mode.getShift();
        }

        // Make-up code
        if (count >= ModeState.fromArray(table, 64).getShift()) {
            // The index is count / 64 + 63: a count of 130 gives 2 + 63, entry 65, whose shift is
            // subtracted before the terminating code.
            mode = ModeState.fromArray(table, (count >> 6) + 63);
            writer.writeBits(mode);
            count -= mode.getShift();
        }

        // Terminating code
        mode = ModeState.fromArray(table, count);
        // The remaining count indexes the terminating codes directly.
        writer.writeBits(mode);
    }
}
