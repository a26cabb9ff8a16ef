/*
 * Encodes pixel rows as CCITT fax bit streams for TIFF compressions 2, 3 and 4. Each packed RGB
 * pixel is reduced to one of two colors, and the resulting runs are emitted as Huffman run codes
 * or two-dimensional mode codes through a shared BitWriter. readIntPixels picks the scheme, and
 * each scheme walks the input row by row, either straight from the int array or tile by tile
 * through a TiledRegionWriter, handing each row to a 1D or 2D row encoder. Row position, the open
 * run and the reference runs live in fields, so a row may be split across calls. pixelCount taken
 * modulo the row width and the strip height k decides where a row starts and which mode it uses.
 * After each finished tile, reset clears that state and the writer.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffBufferReader;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.BitCode;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.BitWriter;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.CcittRowState;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.PixelCursor;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.TiledRegionWriter;
import com.belvovio.editor.internal.c.a.i.internal.huffman.HuffmanTables;
import com.belvovio.editor.internal.c.a.i.internal.encoding.RawDataEncoder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Each instance carries run and reference state across readIntPixels calls, so pixels for one
 * image must arrive in row order.
 */
public class CcittFaxEncoder extends TiffBufferReader implements RawDataEncoder {
    /**
     * Holds the current color and its luma; it is built from the column count and whether
     * photometric equals 0, then toggled per run and reset per row by the row encoders.
     */
    private final CcittRowState rowCoder;
    /**
     * Run lengths of the reference row for 2D coding; set to the single run {columns} at the first
     * row of each k-row group, then replaced by codingRuns after a recorded row.
     */
    private int[] refRuns;
    /**
     * Run lengths of the row being coded, sized columns + 1 because a change on the first pixel
     * records a zero-length run before up to columns further runs.
     */
    private int[] codingRuns;
    /**
     * Next free slot in codingRuns; passed to the row encoders in a one-element array so they can
     * advance it.
     */
    private int codingIndex;
    /**
     * Read position in refRuns, cleared at the start of every row.
     */
    private int refIndex;
    /**
     * Pixels consumed since the last reset; its remainders modulo the width and modulo width times
     * k give the row start and the row's place in its k-row group.
     */
    private int pixelCount;
    /**
     * Column within the current row; reaching the width closes the row, even when that happens in
     * a later call.
     */
    private int columnCount;
    /**
     * Length of the run still open when a row encoder returns, so the next call continues it.
     */
    private int runLength;
    /**
     * Running reference-row position handed to encodeHorizontalRun as its runX, cleared at each
     * row end.
     */
    private int pendingRun;
    /**
     * Created on the first readIntPixels call and reused by all later calls.
     */
    private BitWriter bitWriter;
    /**
     * Only set for tiled images; getColumns and getRows read tile sizes from it.
     */
    private TiledRegionWriter tileReader;

    public CcittFaxEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
        if (super.isTiled()) {
            this.tileReader = new TiledRegionWriter(options, getImageBounds());
        }

        // Must come after tileReader is created, because getColumns reads the tile width when the
        // image is tiled.
        rowCoder = new CcittRowState(getColumns(), getOptions().getPhotometric() == 0);

    }

    /**
     * Row width that all encoders count against: the tile width for tiled images, otherwise the
     * image width.
     */
    private int getColumns() {
        return super.isTiled() ? tileReader.getTileWidth() : super.getWidth();
    }

    /**
     * Row count that Group 4 uses to spot the last row: the tile height when tiled, otherwise the
     * image height.
     */
    private int getRows() {
        return super.isTiled() ? tileReader.getTileHeight() : super.getHeight();
    }

    @Override
    public void readIntPixels(int[] data, Rectangle rectangle, IAdvancedBufferProcessor bufferProcessor) {
        // Once the writer exists, the buffer processor passed to later calls is not used.
        if (bitWriter == null) {
            bitWriter = new BitWriter(bufferProcessor, getColumns());
        }
    
		    // Values follow the TIFF Compression tag: 2 is modified Huffman run-length, 3 is T.4
		    // (Group 3) and 4 is T.6 (Group 4). Anything else throws with the compression's enum
		    // name.
		    switch(getCompression()) {
        case 2:
            // Modified Huffman run-length coding
            encodeHuffman(data, rectangle.Clone());
            break;
        case 3:
            // Group 3
            encodeGroup3(data, rectangle.Clone());
            break;
        case 4:
            // Group 4
            this.encodeTwoDimensional(data, rectangle.Clone());
            break;
        default:
            throw new ArgumentOutOfRangeException(
                    StringHelper.format("Compression {0} is not supported", new Object[]{EnumExtensions.toString(
                            TiffCompressions.class, getCompression())}));
    }
    }

    /**
     * Codes the run that ends at pos + runLength[0] against the reference runs. It advances
     * runX[0] by one reference run, steps back two runs while the boundary two runs earlier still
     * lies past pos, and steps forward in pairs while runX[0] is at or before pos. It writes a
     * pass code each time the next reference boundary falls before the run end, shortening the run
     * and moving pos. It returns false after writing a vertical code, or true when the caller must
     * use horizontal mode.
     */
    private static boolean encodeHorizontalRun(int pos, int[] runLength, int[] runX, int[] refRuns, int[] refIndex, BitWriter bw) {
        boolean isPending = false;
        int runEnd = pos + runLength[0];
        boolean ended = true;
        while (ended) {
            ended = false;
            if (refIndex[0] < refRuns.length) {
                runX[0] += refRuns[refIndex[0]++];
            }

            // Moving by two runs keeps refIndex's parity, so runX stays on the same kind of
            // boundary; refIndex > 2 keeps both lookbacks inside the array.
            while (runX[0] > pos && refIndex[0] > 2 && runX[0] - refRuns[refIndex[0] - 1] - refRuns[refIndex[0] - 2] > pos) {
                runX[0] -= refRuns[refIndex[0] - 1] + refRuns[refIndex[0] - 2];
                refIndex[0] -= 2;
            }

            // Forward steps need refIndex < length - 1 because each step reads two entries.
            while (pos > 0 && runX[0] <= pos && refIndex[0] < refRuns.length - 1) {
                runX[0] += refRuns[refIndex[0]++];
                runX[0] += refRuns[refIndex[0]++];
            }

            int nextX = runX[0];
            if (refIndex[0] < refRuns.length) {
                nextX += refRuns[refIndex[0]];
            }

            // A pass code covers the stretch up to nextX, and the loop then repeats the search
            // from that new position.
            if (nextX < runEnd) {
                bw.write(BitCode.pass());
                runLength[0] -= nextX - pos;
                pos = nextX;
                runX[0] = nextX;
                refIndex[0]++;
                ended = true;
            }
        }

        // With refRuns {10}, pos 0 and a run of 4: runX becomes 10 and nextX stays 10, so no pass
        // code is written. skipDiff is 6, so runX goes back to 0, refIndex to 0, and the result is
        // true.
        int skipDiff = runX[0] - runEnd;
        // Differences from -3 to 3 fit a vertical code; a larger difference undoes the last
        // reference step and leaves the run pending for horizontal mode.
        if (skipDiff < -3 || skipDiff > 3) {
            runX[0] -= refRuns[--refIndex[0]];
            isPending = true;
        } else {
            bw.write(BitCode.vertical(skipDiff));
        }

        return isPending;
    }

    // Write the horizontal mode code followed by two run codes
    private static void writeHorizontalRuns(BitWriter bitWriter, CcittRowState rowCoder, int x, int b) {
        // The first run is coded in rowCoder's previous color and the second in its current color.
        bitWriter.write(BitCode.horizontal());
        writeRun(bitWriter, rowCoder.getPreviousColor(), x);
        writeRun(bitWriter, rowCoder.getCurrentColor(), b);
    }

    // Group 4: 2D encoding
    private void encodeTwoDimensional(int[] data, Rectangle rectangle) {
        // Each row is coded one of two ways. In the first, its runs are recorded into codingRuns
        // and become the next reference. In the second, it is coded without recording and ends
        // byte-aligned. With columns 8 and k 3, the rows at pixelCount 0 and 8 are recorded, the
        // row at 16 is not, and at 24 refRuns resets to {8}.
        if (super.isTiled()) {
            TiledRegionWriter reader = this.tileReader;
            reader.writePixels(data, rectangle.Clone());
            // Every tile is walked as tileWidth × tileHeight pixels, in full rows of columns each.
            int dataLength = reader.getTileWidth() * reader.getTileHeight();
            int k = getRowsPerStrip();
            int columns = getColumns();
            int offset;
            Rectangle[] region = new Rectangle[1];
            // Spin through each and every row, get the run lengths and write them
            while (reader.tryGetRegion(region)) {
                PixelCursor buffer = reader.createBuffer(region[0]);
                for (offset = 0; offset < dataLength; offset += columns) {
                    // Restart the reference index at each row
                    if (pixelCount % columns == 0) {
                        refIndex = 0;
                    }

                    int endPos = MathUtils.min(dataLength, offset + columns);

                    // Set new reference and coding rows every K rows
                    if (pixelCount % (columns * k) == 0) {
                        refRuns = new int[1];
                        refRuns[0] = columns;
                    }

                    // Recorded rows exclude the image's last row and the last row of each k-row
                    // group.
                    if (pixelCount < (getRows() - 1) * columns && pixelCount % (columns * k) < columns * (k - 1)) {
                        if (pixelCount % columns == 0) {
                            codingRuns = new int[columns + 1];
                            codingIndex = 0;
                        }

                        // One-element arrays carry refIndex and codingIndex into and out of the
                        // row encoder.
                        int[] refRef = new int[1];
                        refRef[0] = refIndex;
                        int[] codingRef = new int[1];
                        codingRef[0] = codingIndex;
                        pixelCount += encodeTileRow2D(buffer, offset, endPos, columns, bitWriter, refRuns, refRef, codingRuns, codingRef, false);
                        refIndex = refRef[0];
                        codingIndex = codingRef[0];
                        // The row just coded becomes the reference for the next one.
                        refRuns = codingRuns;
                    } else {
                        int[] refRef = new int[1];
                        refRef[0] = refIndex;
                        int[] codingRef = new int[1];
                        codingRef[0] = codingIndex;
                        pixelCount += encodeTileRow2D(buffer, offset, endPos, columns, bitWriter, refRuns, refRef, null, codingRef, true);
                        refIndex = refRef[0];
                        codingIndex = codingRef[0];
                    }

                }

                // Clears counters, references and the bit writer, so the next tile starts again at
                // row 0.
                this.reset();
            }
        } else {
            int k = getRowsPerStrip();
            // Applies the same row decisions directly to the caller's array; a short final slice
            // is capped at data.length and continued by the next call through the run fields.
            for (int offset = 0; offset < data.length; offset += getColumns()) {

                // Restart the reference index at each row
                if (pixelCount % getColumns() == 0) {
                    refIndex = 0;
                }

                int endPos = MathUtils.min(data.length, offset + getColumns());

                // Set new reference and coding rows every K rows
                if (pixelCount % (getColumns() * k) == 0) {
                    refRuns = new int[1];
                    refRuns[0] = getColumns();
                }

                if (pixelCount < (getRows() - 1) * getColumns() && pixelCount % (getColumns() * k) < getColumns() * (k - 1)) {
                    if (pixelCount % getColumns() == 0) {
                        codingRuns = new int[getColumns() + 1];
                        codingIndex = 0;
                    }

                    int[] refRef = new int[1];
                    refRef[0] = refIndex;
                    int[] codingRef = new int[1];
                    codingRef[0] = codingIndex;
                    pixelCount += encodeRawRow2D(data, offset, endPos, getColumns(), bitWriter, refRuns, refRef, codingRuns, codingRef, false);
                    refIndex = refRef[0];
                    codingIndex = codingRef[0];
                    refRuns = codingRuns;
                } else {
                    int[] refRef = new int[1];
                    refRef[0] = refIndex;
                    int[] codingRef = new int[1];
                    codingRef[0] = codingIndex;
                    pixelCount += encodeRawRow2D(data, offset, endPos, getColumns(), bitWriter, refRuns, refRef, null, codingRef, true);
                    refIndex = refRef[0];
                    codingIndex = codingRef[0];
                }

            }
        }
    }

    // Group3: 1D or 2D encoding with EOL codes
    private void encodeGroup3(int[] data, Rectangle rectangle) {
        // T4Options bits: 1 enables 2D coding with k equal to rows per strip, 2 asks for
        // uncompressed mode and is rejected, and 4 asks for fill bits before each EOL. Without bit
        // 1, k stays 1 and every row is 1D.
        long t4Options = getOptions().getFaxT4Options();
        boolean fillBits = (t4Options & 4L) == 4L;
        int k = 1;
        if ((t4Options & 1L) == 1L) {
            k = getRowsPerStrip();
        } else if ((t4Options & 2L) == 2L) {
            // This only 1D-2D codec, no uncompressed data codec.
            throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
        }

        BitWriter bw = bitWriter;
        int width = getColumns();
        if (super.isTiled()) {
            TiledRegionWriter reader = this.tileReader;
            reader.writePixels(data, rectangle.Clone());
            int dataLength = reader.getTileWidth() * reader.getTileHeight();
            int offset;
            Rectangle[] region = new Rectangle[1];
            while (reader.tryGetRegion(region)) {
                PixelCursor buffer = reader.createBuffer(region[0]);
                // Each row begins with optional fill bits and an EOL, then takes its mode from its
                // place in the k-row group.
                for (offset = 0; offset < dataLength; offset += width) {
                    int endPos = MathUtils.min(dataLength, offset + width);

                    if (pixelCount % width == 0) {
                        // EOL at the start of every row, preceded by fill bits when requested
                        if (fillBits) {
                            // The fill length is the written bit count mod 8 minus 4, wrapped into
                            // 0..7. A count of 0 mod 8 gives 4 zero bits, 6 mod 8 gives 2, and 4
                            // mod 8 gives none.
                            int fill = bw.getBitCount() % 8 - 4;
                            if (fill < 0) {
                                fill += 8;
                            }
                            BitCode ccittFill = new BitCode();
                            ccittFill.setCode(0);
                            ccittFill.setLength(fill);

                            bw.write(ccittFill);
                        }

                        // pixelCount / width is the row number, which decides the 1D or 2D bit of
                        // the EOL.
                        writeEol(bw, t4Options, k, pixelCount / width);
                        refIndex = 0;
                    }

                    // The first row of each group is 1D and fills a fresh refRuns for the rows
                    // after it; with k 1 this holds for every row. Middle rows are 2D and
                    // recorded, and the group's last row is 2D and not recorded. With width 8 and
                    // k 3, remainders 0, 8 and 16 select those three cases.
                    if (pixelCount % (width * k) < width) {
                        if (pixelCount % width == 0) {
                            refRuns = new int[width + 1];
                        }
                        // refIndex is passed by value, so the field is left unchanged and is
                        // cleared again at the next row start.
                        pixelCount += encodeTileRow1D(buffer, offset, endPos, width, bw, refRuns, refIndex);
                    } else if (pixelCount % (width * k) < width * (k - 1)) {
                        if (pixelCount % width == 0) {
                            codingRuns = new int[width + 1];
                            codingIndex = 0;
                        }

                        int[] refRef = new int[1];
                        refRef[0] = refIndex;
                        int[] codingRef = new int[1];
                        codingRef[0] = codingIndex;
                        pixelCount += encodeTileRow2D(buffer, offset, endPos, width, bw, refRuns, refRef, codingRuns, codingRef, true);
                        refIndex = refRef[0];
                        codingIndex = codingRef[0];
                        refRuns = codingRuns;
                    } else {
                        int[] refRef = new int[1];
                        refRef[0] = refIndex;
                        int[] codingRef = new int[1];
                        codingRef[0] = codingIndex;
                        pixelCount += encodeTileRow2D(buffer, offset, endPos, width, bw, refRuns, refRef, null, codingRef, true);
                        refIndex = refRef[0];
                        codingIndex = codingRef[0];
                    }

                }

                this.reset();
            }
        } else {

            // Walks the caller's array in width-sized steps, making the same per-row choices as
            // the tiled path.
            for (int offset = 0; offset < data.length; offset += width) {

                int endPos = MathUtils.min(data.length, offset + width);

                if (pixelCount % width == 0) {
                    // EOL at the start of every row, preceded by fill bits when requested
                    if (fillBits) {
                        int fill = bw.getBitCount() % 8 - 4;
                        if (fill < 0) {
                            fill += 8;
                        }
                        BitCode ccittFill = new BitCode();
                        ccittFill.setCode(0);
                        ccittFill.setLength(fill);
                        bw.write(ccittFill);
                    }

                    writeEol(bw, t4Options, k, pixelCount / width);
                    refIndex = 0;
                }

                if (pixelCount % (width * k) < width) {
                    // 1-D
                    if (pixelCount % width == 0) {
                        refRuns = new int[width + 1];
                    }

                    pixelCount += encodeRawRow1D(data, offset, endPos, width, bw, refRuns, refIndex);
                } else if (pixelCount % (width * k) < width * (k - 1)) {
                    // 2-D, keeping this row's runs as the next reference
                    if (pixelCount % width == 0) {
                        codingRuns = new int[width + 1];
                        codingIndex = 0;
                    }

                    int[] refRef = new int[1];
                    refRef[0] = refIndex;
                    int[] codingRef = new int[1];
                    codingRef[0] = codingIndex;
                    pixelCount += encodeRawRow2D(data, offset, endPos, width, bw, refRuns, refRef, codingRuns, codingRef, true);
                    refIndex = refRef[0];
                    codingIndex = codingRef[0];
                    refRuns = codingRuns;
                } else {
                    // 2-D, last row before the next 1-D row
                    int[] refRef = new int[1];
                    refRef[0] = refIndex;
                    int[] codingRef = new int[1];
                    codingRef[0] = codingIndex;
                    pixelCount += encodeRawRow2D(data, offset, endPos, width, bw, refRuns, refRef, null, codingRef, true);
                    refIndex = refRef[0];
                    codingIndex = codingRef[0];
                }

            }

        }
    }

    // 2D encoding
    private int encodeRawRow2D(int[] data, int offset, int endPos, int width, BitWriter bw, int[] refRuns, int[] refIndex, int[] codingRuns, int[] codingIndex, boolean eolAlign) {
        // Each pixel's luma is compared with the current color's luma. A change closes the run,
        // which is recorded into codingRuns when given and coded either as the second half of a
        // pending horizontal pair or through encodeHorizontalRun. At the width, the last run is
        // closed the same way and the row state is reset. The writer then optionally aligns and
        // ends the row. Returns the number of pixels consumed.
        int ccittLuma = rowCoder.getCurrentLuma();

        boolean isPending = false;
        int runX = 0;

        int runLength = this.runLength;
        for (int pos = offset; pos < endPos; pos++) {
            int data2 = data[pos];
            // Pixels are packed RGB with red in bits 16 to 23; bits above 23 are ignored.
            int r = data2 >> 16 & 0xFF;
            int g = (data2 >> 8) & 0xFF;
            int b = data2 & 0xFF;
            // The weights sum to 100, so luma spans 0 to 25500 and 12750 is the midpoint. If the
            // current luma were 0, pixel (128,128,128) gives 12800 and starts a new run, while
            // (127,127,127) gives 12700 and does not.
            int luma = 30 * r + 59 * g + 11 * b - ccittLuma;

            if (MathUtils.abs(luma) > 12750) {
                if (codingRuns != null) codingRuns[codingIndex[0]++] = runLength;
                if (isPending) {
                    writeHorizontalRuns(bw, rowCoder, runX, runLength);
                    isPending = false;
                } else {
                    int[] runLengthList = new int[1];
                    runLengthList[0] = runLength;
                    int[] pendingRunList = new int[1];
                    pendingRunList[0] = pendingRun;
                    // The run starts at columnCount minus its length; pendingRun carries the
                    // reference position from one run of this row to the next.
                    isPending = encodeHorizontalRun(columnCount - runLengthList[0], runLengthList, pendingRunList, refRuns, refIndex, bw);
                    runLength = runLengthList[0];
                    pendingRun = pendingRunList[0];

                    if (isPending) {
                        // runX keeps the remaining length of the first run of the horizontal pair,
                        // to be written at the next change.
                        runX = runLength;
                    }
                }

                // Switching color only after coding keeps each coded run tied to the color it was
                // scanned in.
                rowCoder.toggleColor();
                ccittLuma = rowCoder.getCurrentLuma();
                runLength = 0;
            }

            // The pixel that caused the change opens the new run, so the increment follows the
            // reset to 0.
            runLength++;
            columnCount++;

            if (columnCount == width) {
                if (codingRuns != null) codingRuns[codingIndex[0]++] = runLength;
                if (isPending) {
                    writeHorizontalRuns(bw, rowCoder, runX, runLength);
                    isPending = false;
                } else {
                    int[] runLengthList = new int[1];
                    runLengthList[0] = runLength;
                    int[] pendingRunList = new int[1];
                    pendingRunList[0] = pendingRun;
                    isPending = encodeHorizontalRun(columnCount - runLengthList[0], runLengthList, pendingRunList, refRuns, refIndex, bw);
                    runLength = runLengthList[0];
                    pendingRun = pendingRunList[0];

                    if (isPending) {
                        int b1 = runLength;
                        rowCoder.toggleColor();
                        // With no later change in the row, the pair is closed with a zero-length
                        // second run after switching color.
                        writeHorizontalRuns(bw, rowCoder, b1, 0);
                    }
                }

                // Row state is reset before the next row; eolAlign decides whether the row ends on
                // a byte boundary.
                rowCoder.resetRow();
                ccittLuma = rowCoder.getCurrentLuma();
                if (eolAlign) {
                    bw.alignToByte();
                }
                bw.endRow();
                runLength = 0;
                columnCount = 0;
                pendingRun = 0;
            }
        }

        // When endPos falls mid-row, the open run is saved for the next call.
        this.runLength = runLength;
        return endPos - offset;
    }

    // 2D applied to tiled
    private int encodeTileRow2D(PixelCursor buffer, int offset, int endPos, int width,BitWriter bw, int[] refRuns, int[] refIndex, int[] codingRuns, int[] codingIndex, boolean eolAlign) {
        // Follows the same steps as encodeRawRow2D, but reads pixels by index from the tile
        // cursor.
        int ccittLuma = rowCoder.getCurrentLuma();

        boolean isPending = false;
        int runX = 0;

        int runLength = this.runLength;
        for (int pos = offset; pos < endPos; pos++) {
            int data2 = buffer.getPixel(pos);
            int r = data2 >> 16 & 0xFF;
            int g = (data2 >> 8) & 0xFF;
            int b = data2 & 0xFF;
            int luma = 30 * r + 59 * g + 11 * b - ccittLuma;

            if (MathUtils.abs(luma) > 12750) {
                if (codingRuns != null) codingRuns[codingIndex[0]++] = runLength;
                if (isPending) {
                    writeHorizontalRuns(bw, rowCoder, runX, runLength);
                    isPending = false;
                } else {
                    int[] runLengthList = new int[1];
                    runLengthList[0] = runLength;
                    int[] pendingRunList = new int[1];
                    pendingRunList[0] = pendingRun;
                    isPending = encodeHorizontalRun(columnCount - runLengthList[0], runLengthList, pendingRunList, refRuns, refIndex, bw);
                    runLength = runLengthList[0];
                    pendingRun = pendingRunList[0];

                    if (isPending) {
                        runX = runLength;
                    }
                }

                rowCoder.toggleColor();
                ccittLuma = rowCoder.getCurrentLuma();
                runLength = 0;
            }

            runLength++;
            columnCount++;

            if (columnCount == width) {
                if (codingRuns != null) codingRuns[codingIndex[0]++] = runLength;
                if (isPending) {
                    writeHorizontalRuns(bw, rowCoder, runX, runLength);
                    isPending = false;
                } else {
                    int[] runLengthList = new int[1];
                    runLengthList[0] = runLength;
                    int[] pendingRunList = new int[1];
                    pendingRunList[0] = pendingRun;
                    isPending = encodeHorizontalRun(columnCount - runLengthList[0], runLengthList, pendingRunList, refRuns, refIndex, bw);
                    runLength = runLengthList[0];
                    pendingRun = pendingRunList[0];

                    if (isPending) {
                        int b1 = runLength;
                        rowCoder.toggleColor();
                        writeHorizontalRuns(bw, rowCoder, b1, 0);
                    }
                }

                rowCoder.resetRow();
                ccittLuma = rowCoder.getCurrentLuma();
                if (eolAlign) {
                    bw.alignToByte();
                }

                bw.endRow();
                runLength = 0;
                columnCount = 0;
                pendingRun = 0;
            }
        }

        this.runLength = runLength;
        return endPos - offset;
    }

    /**
     * In modified Huffman, every row is 1D with no reference runs, and the 1D encoder byte-aligns
     * each row end. Tiled input is encoded region by region with a reset after each.
     */
    private void encodeHuffman(int[] data, Rectangle rectangle) {
        if (super.isTiled()) {
            TiledRegionWriter reader = this.tileReader;
            reader.writePixels(data, rectangle.Clone());
            Rectangle[] region = new Rectangle[1];
            while (reader.tryGetRegion(region)) {
                PixelCursor buffer = reader.createBuffer(region[0]);
                encodeTileRow1D(buffer, 0, reader.getTileWidth() * reader.getTileHeight(), getColumns(), bitWriter, null, 0);
                this.reset();
            }
        } else {
            encodeRawRow1D(data, 0, data.length, getColumns(), bitWriter, null, 0);
        }
    }

    private int encodeRawRow1D(int[] data, int offset, int endPos, int width, BitWriter bw, int[] refRuns, int refIndex) {
        // Emits one Huffman run per color change and one at the row end, switching color after
        // each and recording runs into refRuns when it is given. At the row end it aligns to a
        // byte, ends the row and resets the row state. A change on the row's first pixel writes a
        // run of length 0. Returns the number of pixels consumed.
        int ccittLuma = rowCoder.getCurrentLuma();
        int runLength = this.runLength;
        for (int pos = offset; pos < endPos; pos++) {
            int data2 = data[pos];
            int r = data2 >> 16 & 0xFF;
            int g = (data2 >> 8) & 0xFF;
            int b = data2 & 0xFF;
            int luma = 30 * r + 59 * g + 11 * b - ccittLuma;
            // Uses the same test as the 2D encoders: the distance from the current luma must
            // exceed 12750.
            if (luma < 0) luma = -luma;

            if (luma > 12750) {
                // refIndex is a local copy, so positions recorded here are not returned to the
                // caller.
                if (refRuns != null) refRuns[refIndex++] = runLength;
                writeRun(bw, rowCoder.getCurrentColor(), runLength);
                rowCoder.toggleColor();
                ccittLuma = rowCoder.getCurrentLuma();
                runLength = 0;
            }

            runLength++;
            columnCount++;

            if (columnCount == width) {
                if (refRuns != null) refRuns[refIndex++] = runLength;
                writeRun(bw, rowCoder.getCurrentColor(), runLength);
                bw.alignToByte();
                bw.endRow();
                rowCoder.resetRow();
                ccittLuma = rowCoder.getCurrentLuma();
                runLength = 0;
                columnCount = 0;
            }
        }

        this.runLength = runLength;
        return endPos - offset;
    }

    private int encodeTileRow1D(PixelCursor buffer, int offset, int endPos, int width, BitWriter bw, int[] refRuns, int refIndex) {
        // Tile counterpart of encodeRawRow1D, reading pixels by index through the cursor.
        CcittRowState rowBuffer = rowCoder;
        int ccittLuma = rowBuffer.getCurrentLuma();
        int runLength = this.runLength;
        for (int pos = offset; pos < endPos; pos++) {
            int data2 = buffer.getPixel(pos);
            int r = data2 >> 16 & 0xFF;
            int g = (data2 >> 8) & 0xFF;
            int b = data2 & 0xFF;
            int luma = 30 * r + 59 * g + 11 * b - ccittLuma;
            if (luma < 0) luma = -luma;

            if (luma > 12750) {
                if (refRuns != null) refRuns[refIndex++] = runLength;
                writeRun(bw, rowBuffer.getCurrentColor(), runLength);
                rowBuffer.toggleColor();
                ccittLuma = rowBuffer.getCurrentLuma();
                runLength = 0;
            }

            runLength++;
            columnCount++;

            if (columnCount == width) {
                if (refRuns != null) refRuns[refIndex++] = runLength;
                writeRun(bw, rowBuffer.getCurrentColor(), runLength);
                bw.alignToByte();
                bw.endRow();
                rowBuffer.resetRow();
                ccittLuma = rowBuffer.getCurrentLuma();
                runLength = 0;
                columnCount = 0;
            }
        }

        this.runLength = runLength;
        return endPos - offset;
    }

    // Write EOL code depending on options
    private static void writeEol(BitWriter bw, long options, int k, int row) {
        // The EOL is code 1 in 12 bits. With 2D coding on, it grows to 13 bits whose last bit is 1
        // on the first row of each k-row group and 0 otherwise; with k 4, row 0 gives code 3 and
        // row 1 gives code 2.
        BitCode code = new BitCode();
        code.setCode(1);
        code.setLength(0x0C);

        if ((options & 1L) == 1L) {
            code.setCode(code.getCode() * 2);
            if ((row % k) == 0) {
                code.setCode(code.getCode() + 1);
            }

            code.setLength(code.getLength() + 1);
        }

        bw.write(code);
    }

    // Write a single run length. Note that this writes one or more codes for the length (zero or more makeups, one terminating code).
    private static void writeRun(BitWriter bw, int ccittLuma, int runLength) {
        // Color 0 selects the white table and any other value the black one. Codes go from longest
        // to shortest: repeated entry 12 of the extended makeup table, at most one other extended
        // makeup, at most one makeup from the color table, then one terminating code. That last
        // step needs the remainder to be a valid index.
        int[] Win;
        if (ccittLuma == 0) {
            Win = HuffmanTables.getWhiteCodes();
        } else {
            Win = HuffmanTables.getBlackCodes();
        }

        BitCode code = BitCode.fromTable(HuffmanTables.getExtendedMakeupCodes(), 0x0C);

        while (runLength >= code.getRunLength()) {
            runLength -= code.getRunLength();
            bw.write(code);
        }

        if (runLength >= BitCode.fromTable(HuffmanTables.getExtendedMakeupCodes(), 0).getRunLength()) {
            // The index is 0 for runs 1792 to 1855 because 1792 >> 6 is 28, and it rises by one
            // for every further 64.
            code = BitCode.fromTable(HuffmanTables.getExtendedMakeupCodes(), (runLength >> 6) - 28);
            bw.write(code);
            runLength -= code.getRunLength();
        }

        if (runLength >= BitCode.fromTable(Win, 64).getRunLength()) {
            // Index 64 of the color table is the first entry past the terminating codes; a run of
            // 200 gives 200 >> 6 = 3, so index 66.
            code = BitCode.fromTable(Win, (runLength >> 6) + 63);
            bw.write(code);
            runLength -= code.getRunLength();
        }

        // Whatever remains indexes the terminating codes directly.
        code = BitCode.fromTable(Win, runLength);
        bw.write(code);
    }

    @Override
    public void readRawBytes(byte[] bytes, Rectangle rectangle, IAdvancedBufferProcessor advancedBufferProcessor,
            RawDataSettings rawDataSettings) {
        throw new NotImplementedException();
    }

    @Override
    public final void reset() {
        // Clears all row, run and reference state and resets the writer. bitWriter must already
        // exist, which the first readIntPixels call ensures.
        refRuns = null;
        codingRuns = null;
        codingIndex = 0;
        refIndex = 0;
        pixelCount = 0;
        columnCount = 0;
        runLength = 0;
        pendingRun = 0;
        bitWriter.reset();
    }
}
