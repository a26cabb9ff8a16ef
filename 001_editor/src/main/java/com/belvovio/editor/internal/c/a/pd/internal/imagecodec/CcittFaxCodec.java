/*
 * Encodes pixel rows as CCITT two-color run-length codes, using one-dimensional modified Huffman,
 * T.4 or T.6 as getCompression() selects. decodeTiles walks the sample buffer one row width at a
 * time and hands each slice to encodeRuns1D or encodeRuns2D. Those methods compare each RGB pixel
 * with the tracker's current color, build runs, and write codes into one shared BitWriter through
 * writeRunLength, encodePassMode and writeRunPair. The run length, the column and the pixel count
 * are fields, so a row can continue across calls, and rows must arrive in order. In
 * two-dimensional coding, each recorded row's runs become the reference line for the next row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.BitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.CodeTable;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.RunLengthState;
import com.belvovio.editor.internal.c.a.pd.internal.l73n.CcittCodeTables;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffTiledImage;

/**
 * CCITT fax encoder (modified Huffman, T.4 and T.6) for image samples.
 */
public class CcittFaxCodec extends TiffTiledImage {
    
    /**
     * The initializer runs after the super constructor returns, so the width and options are
     * already set; the flag is true only when the photometric interpretation is 0.
     */
    private final RunLengthState bitTracker = new RunLengthState(getWidth(), getOptions().getPhotometricInterpretation() == 0);
    /**
     * Run lengths of the previous coded row, which two-dimensional coding compares against: either
     * an array of width+1 run slots, or a single run as wide as the row at the start of a T.6
     * group.
     */
    private int[] referenceLine;
    /**
     * Runs of the row being coded in two-dimensional mode; once that row is done, this array
     * becomes referenceLine.
     */
    private int[] codingLine;
    private int codingIndex;
    /**
     * Passed through encodeRuns2D to encodePassMode as the index into referenceLine, and used as
     * the start slot of encodeRuns1D's run array; reset to 0 at each new row.
     */
    private int a0Position;
    /**
     * Pixels consumed so far in modes 3 and 4; the remainder by width shows when a row starts, and
     * the remainder by width times rows per group shows which row of the group is being coded.
     */
    private int pixelsCoded;
    /**
     * Column reached in the current row; together with lastRunLength it lets a row continue in the
     * next call.
     */
    private int rowPixels;
    private int lastRunLength;
    /**
     * Pixel position reached along referenceLine by encodePassMode; kept between the runs of one
     * row and zeroed at the row end.
     */
    private int refOffset;
    private BitWriter bitWriter;
    
    public CcittFaxCodec(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }
    
    @Override
    public void decodeTiles(int[] samples, Rectangle2 tile, RowProcessor processor) {
        // The writer is built once, with the processor of the first call; processors passed to
        // later calls are not used.
        if (this.bitWriter == null) this.bitWriter = new BitWriter(processor, this.getWidth());
        
        switch (this.getCompression()) {
            case 2: // CCITT modified Huffman (1D)
                // Mode 2 codes the whole buffer with no run record and leaves pixelsCoded
                // unchanged.
                this.encodeRuns1D(samples, 0, samples.length, this.getWidth(), bitWriter, null, 0);
                break;
            case 3: // CCITT T.4
                // t4Options comes from getTileWidth(). Bit 0 groups rows for two-dimensional
                // coding, bit 1 is rejected, and bit 2 adds an extra code before each row header.
                // The checks are exclusive, so when bit 0 is set, bits 1 and 2 are ignored.
                long t4Options = this.getOptions().getTileWidth();                
                boolean hasEolMode = false;
                int allowedBatchSize = 1;
                if ((t4Options & 1L) == 1L) {
                    // group rows
                    allowedBatchSize = this.getBlockRows();
                } else if ((t4Options & 2) == 2) {
                    throw new NotSupportedException2("The Uncompressed options are not supported by CCITT codec at the moment.");
                } else if ((t4Options & 4) == 4) {
                    hasEolMode = true;
                }
                
                // Slices are one row width long; the last one is shorter when the buffer length is
                // not a multiple of the width.
                for (int start = 0; start < samples.length; start += this.getWidth()) {
                    int end = MathUtil.min(samples.length, start + this.getWidth());
                    
                    // write EOL
                    if (this.pixelsCoded % this.getWidth() == 0) {
                        // At a row start, the optional code and the header are written before any
                        // run; the header's row index is pixelsCoded / width, so 300 pixels at
                        // width 100 gives row 3.
                        if (hasEolMode) {
                            CodeTable eol = new CodeTable();
                            eol.setExtraBits(0);
                            eol.setCode(4);
                            this.bitWriter.writeBits(eol);                            
                        }
                        
                        this.writeLineHeader(this.bitWriter, t4Options, allowedBatchSize, this.pixelsCoded / this.getWidth());
                        
                        // starting a new line
                        this.a0Position = 0;
                    }
                    
                    // The position inside the group picks the mode. With width 100 and 4 rows per
                    // group, offsets 0-99 are coded 1D, 100-299 in 2D with their runs recorded,
                    // and 300-399 in 2D unrecorded. With 1 row per group every row is 1D; with 2,
                    // the second row takes the last branch.
                    if (this.pixelsCoded % (this.getWidth() * allowedBatchSize) < this.getWidth()) {
                        // One-Dimensional encoding mode
                        if (this.pixelsCoded % this.getWidth() == 0) this.referenceLine = new int[this.getWidth() + 1];
                        // The runs of the 1D row are stored in referenceLine so that the next row
                        // can be coded against it.
                        this.pixelsCoded += this.encodeRuns1D(samples, start, end, this.getWidth(), this.bitWriter, this.referenceLine, this.a0Position);
                    } else if (this.pixelsCoded % (this.getWidth() * allowedBatchSize) < this.getWidth() * (allowedBatchSize - 1)) {                        
                        // Two-Dimensional encoding mode
                        if (this.pixelsCoded % this.getWidth() == 0) {
                            this.codingLine = new int[this.getWidth() + 1];
                            this.codingIndex = 0;
                        }
                        // Single-element arrays serve as in/out parameters because the callee
                        // updates these ints; their values are copied back after the call.
                        int[] a0Holder = {a0Position};
                        int[] codingHolder = {codingIndex};
                        this.pixelsCoded += this.encodeRuns2D(samples, start, end, this.getWidth(), this.bitWriter, this.referenceLine, a0Holder, this.codingLine, codingHolder, true, false);
                        a0Position = a0Holder[0];
                        codingIndex = codingHolder[0];
                        // The finished row's runs become the reference; a new codingLine is
                        // allocated at the next row start, so this array is not overwritten.
                        this.referenceLine = this.codingLine;
                    } else {
                        // last row of the group, not kept as a reference line
                        int[] a0Holder = {a0Position};
                        int[] codingHolder = {codingIndex};
                        this.pixelsCoded += this.encodeRuns2D(samples, start, end, this.getWidth(), this.bitWriter, this.referenceLine, a0Holder, null, codingHolder, true, true);
                        a0Position = a0Holder[0];
                        codingIndex = codingHolder[0];
                    }
                }
                
                break;
            case 4: // CCITT T.6
                int groupRows = this.getBlockRows();
                for (int start = 0; start < samples.length; start += getWidth()) {
                    if ((pixelsCoded % getWidth()) == 0) {
                        a0Position = 0;
                    }
                    
                    int end = MathUtil.min(samples.length, start + getWidth());
                    
                    if ((pixelsCoded % (getWidth() * groupRows)) == 0) {
                        // Each group starts against one run spanning the whole row, so its first
                        // row is coded in 2D with no earlier row.
                        referenceLine = new int[1];
                        referenceLine[0] = getWidth();
                    }
                    
                    // encode part of the page
                    if (pixelsCoded < (getHeight() - 1) * getWidth() && (pixelsCoded % (getWidth() * groupRows)) < getWidth() * (groupRows - 1)) {
                        if (pixelsCoded % getWidth() == 0) {
                            codingLine = new int[getWidth() + 1];
                            codingIndex = 0;
                        }
                        int[] a0Holder = {a0Position};
                        int[] codingHolder = {codingIndex};
                        pixelsCoded += encodeRuns2D(samples, start, end, getWidth(), bitWriter, referenceLine, a0Holder, codingLine, codingHolder, false, false);
                        a0Position = a0Holder[0];
                        codingIndex = codingHolder[0];
                        referenceLine = codingLine;
                    } else {
                        // last row of the group or of the page
                        int[] a0Holder = {a0Position};
                        int[] codingHolder = {codingIndex};
                        pixelsCoded += encodeRuns2D(samples, start, end, getWidth(), bitWriter, referenceLine, a0Holder, null, codingHolder, true, true);
                        a0Position = a0Holder[0];
                        codingIndex = codingHolder[0];
                    }
                }
                
                break;
            default:
                throw new ArgumentOutOfRangeException2(StringUtil.format("Compression {0} is not supported", TypeHelper.convert(this.getCompression())));
        }
    }
    
    /**
     * Writes pass and vertical mode codes against the reference line; returns true when
     * the run has to be written in horizontal mode instead.
     */
    private static boolean encodePassMode(int a0, int[] runLength, int[] position, int[] referenceLine, int[] refIndex, BitWriter bitWriter) {
        boolean passMode = false;
        // limit is where the current run ends (a0 plus its length); position[0] is the summed
        // length of the reference runs before refIndex.
        int limit = a0 + runLength[0];
        boolean more = true;
        while (more) {
            more = false;
            // Adding the next reference run moves position to the next change on the reference
            // line.
            if (refIndex[0] < referenceLine.length) position[0] += referenceLine[refIndex[0]++];
            // Steps back two runs at a time while the change two runs earlier still lies past a0;
            // stepping by two keeps the color order of the runs.
            while ((position[0] > a0) && (refIndex[0] > 2) && (position[0] - referenceLine[refIndex[0] - 1] - referenceLine[refIndex[0] - 2] > a0)) {
                position[0] -= referenceLine[refIndex[0] - 1] + referenceLine[refIndex[0] - 2];
                refIndex[0] -= 2;
            }
            // When a0 > 0, steps forward two runs at a time until position passes a0; at a row
            // start, the first change is used as found.
            while ((a0 > 0) && (position[0] <= a0) && (refIndex[0] < (referenceLine.length - 1))) {
                position[0] += referenceLine[refIndex[0]++];
                position[0] += referenceLine[refIndex[0]++];
            }
            int next = position[0];
            if (refIndex[0] < referenceLine.length) {
                next += referenceLine[refIndex[0]];
            }
            // Pass mode: the reference line's next change ends before the current run does.
            // Example: reference runs 2 and 1, a0 0, run 6: position 2, next 3 < 6, so a pass code
            // is written, the run drops to 3 and a0 moves to 3.
            if (next < limit) {
                bitWriter.writeBits(CodeTable.ofLength4());
                a0 = runLength[0] -= next - a0;
                a0 = position[0] = next;
                refIndex[0]++;
                more = true;
            }
        }
        // Vertical mode covers an offset of -3..3. With reference runs 3 and 5, a0 0 and run 4,
        // position is 3, next 8 is not below 4, and diff -1 is written. Otherwise position steps
        // back one run and true asks the caller for horizontal mode.
        int diff = position[0] - limit;
        if ((diff >= -3) && (diff <= 3)) {
            bitWriter.writeBits(CodeTable.fromIndex(diff));
        } else {
            position[0] -= referenceLine[--refIndex[0]];
            passMode = true;
        }
        return passMode;
    }
    
    /**
     * Writes a horizontal mode code followed by two runs.
     */
    private static void writeRunPair(BitWriter bitWriter, RunLengthState state, int firstRun, int secondRun) {
        bitWriter.writeBits(CodeTable.ofLength3());
        writeRunLength(bitWriter, state.peekNextColorIndex(), firstRun);
        writeRunLength(bitWriter, state.getColorIndex(), secondRun);
    }
    
    /**
     * Encodes a part of a row in one-dimensional (modified Huffman) mode.
     */
    private int encodeRuns1D(int[] samples, int start, int end, int width, BitWriter bitWriter, int[] runs, int runIndex) {
        // The run state is read from the fields, so a row split across calls continues its current
        // run.
        int colorValue = bitTracker.getColorValue();
        int runLength = lastRunLength;
        for (int i = start; i < end; i++) {
            int pixel = samples[i];
            // Luminance times 100: the 30/59/11 weights on the red, green and blue bytes give 0
            // for black and 25500 for white.
            int offsetValue = (((pixel >> 16) & 255) * 30) + (((pixel >> 8) & 255) * 59) + ((pixel & 255) * 11);
            
            // A new run starts when the pixel differs from the current color's value by more than
            // 12750, which is half of 25500.
            if (MathUtil.abs(offsetValue - colorValue) > 12750) {
                // runs is null in mode 2; otherwise each finished run is stored at runIndex.
                if (runs != null) runs[runIndex++] = runLength;
                
                writeRunLength(bitWriter, bitTracker.getColorIndex(), runLength);
                bitTracker.nextColor();
                colorValue = bitTracker.getColorValue();
                runLength = 0;
            }
            
            runLength++;
            rowPixels++;
            // At the row end, the last run is written and padded to a byte boundary before finish;
            // the color and counters are reset so the next row starts with the first color.
            if (rowPixels == width) {
                // write the last runs before the EOL
                if (runs != null) runs[runIndex++] = runLength;
                writeRunLength(bitWriter, bitTracker.getColorIndex(), runLength);
                bitWriter.finishByte();
                bitWriter.finish();
                bitTracker.resetColor();
                colorValue = bitTracker.getColorValue();
                runLength = 0;
                rowPixels = 0;
            }
        }
        
        // Carried over to the next call; the return value counts samples consumed, not runs.
        lastRunLength = runLength;
        return end - start;
    }
    
    /**
     * Encodes a part of a row in two-dimensional mode against the reference line.
     */
    private int encodeRuns2D(int[] samples, int start, int end, int width, BitWriter bitWriter,
                             int[] referenceLine, int[] a0Holder, int[] codingLine, int[] codingHolder,
                             boolean byteAlign, boolean finalLine) {
        int colorValue = bitTracker.getColorValue();
        int runLength = lastRunLength;
        int firstRun = 0;
        // A run that encodePassMode cannot code vertically is held in firstRun, because horizontal
        // mode writes two runs together.
        boolean pending = false;
        for (int i = start; i < end; i++) {
            int pixel = samples[i];
            int offsetValue = (((pixel >> 16) & 255) * 30) + (((pixel >> 8) & 255) * 59) + ((pixel & 255) * 11);
            
            if (MathUtil.abs(offsetValue - colorValue) > 12750) {
                // The run is recorded before it is coded, so codingLine holds every run of the
                // row, including those sent as pass codes.
                if (codingLine != null) codingLine[codingHolder[0]++] = runLength;
                
                if (pending) {
                    // the previous run needs horizontal mode, write it with this one
                    writeRunPair(bitWriter, bitTracker, firstRun, runLength);
                    pending = false;
                } else {
                    // try pass and vertical modes against the reference line
                    int[] runHolder = {runLength};
                    int[] refOffsetHolder = {refOffset};
                    // a0 is the run's start column, rowPixels - runLength; refOffset and a0Holder
                    // act as the reference position and index, and newRunLength is what is left of
                    // the run after any pass codes.
                    pending = encodePassMode(rowPixels - runHolder[0], runHolder, refOffsetHolder, referenceLine, a0Holder, bitWriter);
                    int newRunLength = runHolder[0];
                    refOffset = refOffsetHolder[0];
                    if (pending) firstRun = newRunLength;
                }
                
                bitTracker.nextColor();
                colorValue = bitTracker.getColorValue();
                
                runLength = 0;
            }
            
            runLength++;
            rowPixels++;
            
            if (rowPixels == width) {
                // write the last runs before the EOL
                if (codingLine != null) codingLine[codingHolder[0]++] = runLength;
                
                if (pending) {
                    // the previous run needs horizontal mode, write it with this one
                    writeRunPair(bitWriter, bitTracker, firstRun, runLength);
                    pending = false;
                } else {
                    // try pass and vertical modes against the reference line
                    int[] runHolder = {runLength};
                    int[] refOffsetHolder = {refOffset};
                    pending = encodePassMode(rowPixels - runHolder[0], runHolder, refOffsetHolder, referenceLine, a0Holder, bitWriter);
                    int newRunLength = runHolder[0];
                    refOffset = refOffsetHolder[0];
                    
                    // A last run that still needs horizontal mode is paired with a zero-length run
                    // after the color advances.
                    if (pending) {
                        bitTracker.nextColor();
                        writeRunPair(bitWriter, bitTracker, newRunLength, 0);
                    }
                }
                
                bitTracker.resetColor();
                colorValue = bitTracker.getColorValue();
                
                // Only rows with byteAlign set are padded, so the middle rows of a T.6 group are
                // not.
                if (byteAlign) {
                    // add padding bits
                    bitWriter.finishByte();                    
                }
                
                bitWriter.finish();
                runLength = 0;
                rowPixels = 0;
                // Reference positions restart for the next row.
                refOffset = 0;
            }
        }
        
        lastRunLength = runLength;
        return end - start;
    }
    
    /**
     * The header values change only when t4Options equals 1 exactly: extraBits goes from 1 to 2
     * (or to 3 on the first row of each group) and the code from 12 to 13; any other bit
     * combination gets the plain header.
     */
    private void writeLineHeader(BitWriter bitWriter, long t4Options, int k, int rowIndex) {
        // EOL code, followed by a tag bit when two-dimensional coding is enabled
        CodeTable header = new CodeTable();
        header.setExtraBits(1);
        header.setCode(12);
        
        if (t4Options == 1) {
            header.setExtraBits(header.getExtraBits() * 2);
            
            // the first row of each group is tagged as one-dimensional
            if (rowIndex % k == 0) header.setExtraBits(header.getExtraBits() + 1);
            
            header.setCode(header.getCode() + 1);
        }
        
        bitWriter.writeBits(header);
    }
    
    /**
     * Writes the code words for one run of the given color.
     */
    private static void writeRunLength(BitWriter bitWriter, int color, int run) {
        // Write Run-length
        int[] codes;
        // Color index 0 uses the white tables; any other index uses the black ones.
        if (color == 0) {
            codes = CcittCodeTables.whiteCodes();
        } else {
            codes = CcittCodeTables.blackCodes();
        }
        
        // write makeup codes shared by both colors
        CodeTable runCode = CodeTable.fromTable(CcittCodeTables.commonCodes(), 12);
        // Common entry 12 is written again and again while the run still covers its offset.
        while (run >= runCode.getOffset()) {
            run -= runCode.getOffset();
            bitWriter.writeBits(runCode);
        }
        
        // A run of at least common entry 0's offset uses common entry (run >> 6) - 28; for
        // example, 1800 >> 6 is 28, which gives entry 0.
        if (run >= CodeTable.fromTable(CcittCodeTables.commonCodes(), 0).getOffset()) {
            runCode = CodeTable.fromTable(CcittCodeTables.commonCodes(), (run >> 6) - 28);
            bitWriter.writeBits(runCode);
            run -= runCode.getOffset();
        }
        
        // The color makeup entry is (run >> 6) + 63, so a run of 130 uses entry 65; the
        // terminating entry indexed by the rest is written last.
        if (run >= CodeTable.fromTable(codes, 64).getOffset()) {
            runCode = CodeTable.fromTable(codes, (run >> 6) + 63);
            bitWriter.writeBits(runCode);
            run -= runCode.getOffset();
        }
        
        runCode = CodeTable.fromTable(codes, run);
        bitWriter.writeBits(runCode);
    }
}
