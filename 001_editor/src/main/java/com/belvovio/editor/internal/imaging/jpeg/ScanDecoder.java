/*
 * Takes pixel rows of a region through the RegionProcessor callback and stores each channel sample
 * in the coefficient arrays of a JpegEncoder. It flushes them strip by strip through decodeRows,
 * which pads the right and bottom edges and then calls updateScanState to write tables, the frame
 * header and scan data. The pass field picks the work: pass 2 only collects quantization tables,
 * while passes 0 and 1 write scans. When a whole region arrives in one call, process replays the
 * remaining passes with fresh encoders built from the first one, which it then disposes.
 */
package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HuffmanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.ComponentTables;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;

import java.util.Iterator;

class ScanDecoder implements RegionProcessor {
    private final JpegDataWriter2 output;
    private final PixelDataFormat componentFormat;
    private JpegOptions2 tables;
    private JpegEncoder scanState;
    private int rowsDecoded;

    /**
     * The region is written into the instance's own rectangle with CloneTo, and a null options
     * argument is replaced by a default JpegOptions2.
     */
    public ScanDecoder(JpegDataWriter2 output, JpegOptions2 tables, Rectangle2 region, PixelDataFormat componentFormat, JpegEncoder scanState, int pass, ComponentTables quantTables) {
        this.output = output;
        this.tables = tables;
        this.componentFormat = componentFormat;
        this.rowsDecoded = 0;
        region.CloneTo(this.region);
        this.pass = pass;
        this.quantTables = quantTables;

        if (this.tables == null) {
            this.tables = new JpegOptions2();
        }
        this.scanState = scanState;
    }

    /**
     * Returns a copy of the tables collected by flushDct in pass 2, or null if none were
     * collected.
     */
    public ComponentTables getQuantTables()
    {
        return quantTables!=null?quantTables.copy():null;
    }
    public int getPass()
    {
        return this.pass;
    }

    @Override
    public void process(Rectangle2 rect, byte[] src, Point2 wStride, Point2 bitsPerPixel) {
        // Total pixel count of the region; when the pixel counter reaches it, the last, possibly
        // partial, strip is flushed.
        int scanDelay = (region.getWidth() * region.getHeight());
        // Pixels per full strip, for example width 100 and strip height 1 give a flush every 800
        // pixels.
        int maxCounter = region.getWidth() * scanState.getStripHeight() * 8;
        int rowStride = scanState.getFrame().getHorizontalFactor() * 8;
        int p = 0;
        // The coefficient row stride is 8 times the horizontal factor, so counter starts at the
        // first row of rect in those units.
        int counter = rect.getTop() * rowStride;
        short[][] cs = scanState.getCoefficients();
        int[] bits = componentFormat.getChannelBits();
        int componentsCount = componentFormat.getChannelsCount();
        int scansDone = 0;

        CancelFlag flag = ThreadCancelFlag.getCurrent();

        for (int y = rect.getTop(); y < rect.getBottom(); y++) {
            // Cancellation is polled on rows 0, 100, 200 and so on, not on every row.
            if ((y % 100) == 0) {
                if (flag.isCancelled()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }
            }

            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                // Subtracting rowOffset makes the index relative to the strip currently held in
                // the coefficient arrays.
                int offset = counter + x - this.rowOffset;
                for (int comp = 0; comp < componentsCount; ++comp) {
                    if (bits[comp] == 8) {
                        byte value = src[p++];
                        cs[comp][offset] = (short) (value & 0xff);
                    }
                    else if (bits[comp] == 12) {
                        byte value = src[p++];
                        // A 12-bit sample takes the source byte shifted left by 4, so 0xAB becomes
                        // 0xAB0 (2736).
                        cs[comp][offset] = (short) ((value & 0xff) << 4);
                    }
                    else {
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
                // Incremented once per pixel, not per row, which is why it is compared with pixel
                // counts below.
                this.rowsDecoded++;
                if (this.rowsDecoded % maxCounter == 0 || this.rowsDecoded == scanDelay) {
                    decodeRows(true);
                    scansDone++;
                    // After a flush the offset moves on by horizontal factor times strip height
                    // times 64, so the next strip again indexes from its own start.
                    rowOffset += scanState.getFrame().getHorizontalFactor() * scanState.getStripHeight() * 64;
                }
            }

            // next row
            counter += rowStride;
        }

        // The extra passes are replayed only when rect covers the whole region and fewer than two
        // strips were flushed.
        if (scansDone < 2 && Rectangle2.op_Equality(rect, this.region)) {
            ObjectList oldQtables = null;
            boolean res = this.advancePass();
            // Pass 1 reuses the quantization tables of the encoder that ran before it.
            if (this.pass == 1)
                oldQtables = scanState.getQuantizationTables();

            JpegOptions2 jpegInfo = this.scanState.getJpegInfo();
            JpegDataWriter2 io = scanState.getFrame().getComponentSet().getOutputWriter();
            JpegEncoder tmp = this.scanState;
            // The original encoder stays in tmp, and each replay builds its own encoder that is
            // closed in the finally block, so scanState is null once process returns.
            this.scanState = null;
            scanDelay = rect.getWidth() * rect.getHeight();
            while (res) {
                rowsDecoded = 0;
                rowOffset = 0;
                this.linesDone = 0;
                this.rdoptWritten = false;
                this.scanState = new JpegEncoder(tmp, jpegInfo, io, oldQtables, this.pass);
                try {
                    // Setting the counter to the full pixel count makes decodeRows mark the
                    // instance finished after this single call.
                    rowsDecoded = scanDelay;
                    this.finished = false;
                    this.decodeRows(false);
                    rowOffset = scanState.getFrame().getHorizontalFactor() * scanState.getStripHeight() * 64;
                    res = this.advancePass();
                    if (res) {
                        if (this.pass == 1)
                            oldQtables = scanState.getQuantizationTables();
                    }
                } finally {
                    scanState.close();
                    scanState = null;
                }
            }
            // The original encoder is disposed only after every replayed pass has used it as a
            // template.
            tmp.dispose();
        }
    }

    /**
     * Moves the pass on: 2 goes to 0 in extended mode or else to 1, 0 goes to 1, and 1 returns
     * false, which ends the replay loop.
     */
    private boolean advancePass() {
        if (this.pass == 2) {
            this.pass = JpegEncoder.isExtendedMode(this.scanState.getJpegInfo()) ? 0 : 1;
            return true;
        } else if (this.pass == 0) {
            this.pass = 1;
            return true;
        } else {
            return this.pass != 1;
        }
    }

    @Override
    public void process(Rectangle2 scanLine, byte[] buff, Point2 stride, Point2 outerPoint, ImageLoadOptions options) {
        // This overload throws on every call.
        throw new NotImplementedException();
    }

    /**
     * Coefficient index where the current strip starts; it is reset to 0 at the start of each
     * replayed pass.
     */
    private int rowOffset = 0;
    private int linesDone = 0;
    private final Rectangle2 region = new Rectangle2();
    private boolean finished = false;
    private boolean rdoptWritten = false;
    /**
     * Set on the first pass-1 update and never cleared, so the tables and frame header are written
     * once per instance.
     */
    private boolean huffmanWritten = false;
    private int pass;
    private ComponentTables quantTables;

    public final void decodeRows(boolean incrementalScan) {
        if (finished) {
            return;
        }

        int rawRows = region.getHeight();
        // For example, with height 20, strip height 1 and linesDone 0, 0 + 8 is not over 20, so
        // rowsToDo is 1 and linesDone later grows by min(20, 8) = 8.
        int rowsToDo = this.linesDone + scanState.getStripHeight() * 8 > rawRows?rawRows - this.linesDone:scanState.getStripHeight();
        if(incrementalScan) {
            // Fill the samples to the right of the region with the last sample of each row
            int topy = ExtendedMath.min(region.getHeight(), this.linesDone + rowsToDo * 8);
            int firstRow = this.linesDone;
            int rowData = 8 * scanState.getFrame().getHorizontalFactor();
            // Both indexes start on the first row of this strip: dst at the first column right of
            // the region, src at its last column.
            int dstIndex = firstRow * rowData - rowOffset + region.getRight();
            int srcIndex = firstRow * rowData + region.getRight() - 1 - rowOffset;
            int ncomps = componentFormat.getChannelsCount();
            short[][] coeffs = scanState.getCoefficients();

            for(int row = firstRow; row < topy; ++row) {
                // With horizontal factor 2 a row holds 16 samples, so with right edge 10, columns
                // 10 to 15 take the value of column 9.
                for(int x = region.getRight(); x < rowData; ++x) {
                    for(int i = 0; i < ncomps; ++i) {
                        coeffs[i][dstIndex] = coeffs[i][srcIndex];
                    }

                    ++dstIndex;
                }

                dstIndex += region.getRight();
                srcIndex += rowData;
            }

            this.linesDone += ExtendedMath.min(region.getHeight(), rowsToDo * 8);
            // Once every pixel has arrived, the rows below the region up to 8 times the vertical
            // factor are filled with copies of its last row.
            if (rowsDecoded == (region.getWidth() * region.getHeight())) {
                // Fill the rows below the region with copies of its last row
                int lastRow = (region.getBottom() - 1) * 8 * scanState.getFrame().getHorizontalFactor() - rowOffset;
                int rowLength = 8 * scanState.getFrame().getHorizontalFactor();
                int dstRow = region.getBottom() * rowLength - rowOffset;
                int rowsTotal = scanState.getFrame().getVerticalFactor() * 8;
                short[][] coeffs1 = scanState.getCoefficients();
                for(int row = region.getBottom(); row < rowsTotal; ++row) {
                    for(int i = 0; i < ncomps; ++i) {
                        System.arraycopy(coeffs1[i], lastRow, coeffs1[i], dstRow, rowLength);
                    }
                    dstRow += rowLength;
                }
            }
        }else{
           this.linesDone += ExtendedMath.min(region.getHeight(), rowsToDo * 8);
        }
        updateScanState();
        // Finished is set only when the pixel counter equals the region's full pixel count, and it
        // makes later calls return at once.
        finished = rowsDecoded == region.getWidth() * region.getHeight();
    }

    private void updateScanState() {
        // In pass 2 with RD-opt settings, the DCT is flushed only to gather quantization tables
        // for the following passes.
        if (this.pass == 2 && scanState.getFrame().getOptions().getRdOptSettings() != null) {
            this.quantTables = scanState.flushDct();
        }

        // The Huffman encoder is reset and given the bit counts of one table per quantization
        // table at quality 50; rdoptWritten limits this to once per pass.
        if (scanState.getFrame().getOptions().getRdOptSettings() != null && this.pass != 2 && !this.rdoptWritten) {
            HuffmanEncoder huffmanEnc = scanState.getFrame().getHuffmanEncoder();
            if (this.quantTables != null) {
                huffmanEnc.reset();

                for(byte i = 0; (i & 0xff) < this.quantTables.size(); i++) {
                    QuantizationTable tbl = QuantizationTable.createEntry(i, this.quantTables.getWeight(i), 50, true);
                    int[] wcopy = tbl.getBitCounts();
                    huffmanEnc.setCodes(i, wcopy);
                }
            }

            this.rdoptWritten = true;
        }

        // Each table is written as its own segment, and only then the frame header, so the tables
        // come before the frame.
        if (this.pass == 1 && !this.huffmanWritten) {
            Iterator iterator = scanState.getFrame().getHuffmanEncoder().getTables().iterator();

            try {
                while(iterator.hasNext()) {
                    QuantizationTable table = (QuantizationTable)iterator.next();
                    QuantizationTable.writeSegment(this.output, new QuantizationTable[]{table});
                }
            } finally {
                // The iterator is disposed in the finally block, even when a write throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) (iterator)).dispose();
                }

            }
            FrameHeader.write(this.output,this.scanState.getFrame().getFrameHeader());
            this.huffmanWritten = true;
        }

        // Pass 2 writes no scan data, and the other passes write one scan per update.
        if (this.pass != 2) {
            scanState.writeScan();
        }
   }
}
