/*
 * Decodes one MCU of a sequential Huffman-coded JPEG scan per decodeBlocks call into
 * 64-coefficient blocks, using the bit reading and sign extension of HuffmanDecoderBase.
 * loadTables must run for each scan first: it picks a DC and an AC table for each block position
 * in the MCU and resets the restart countdown and the bit buffer. Each decodeBlocks call reads
 * through a copy of the shared bit buffer and writes it back before returning, and the DC
 * predictors run across MCUs until a restart marker clears them.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

public class HuffmanDecoder extends HuffmanDecoderBase {
    /**
     * Both arrays are indexed by block position within the MCU, not by table id, so ten slots
     * bound the blocks per MCU.
     */
    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;
    /**
     * MCUs left before the next restart marker; reloaded from the restart interval and decremented
     * once per decodeBlocks call.
     */
    private int restartsRemaining;
    private BitBuffer bitBuffer;

    public HuffmanDecoder(DecodingContext2 context) {
        super(context);
        this.scanContext = context;
        this.dcTables = new HuffmanTable[10];
        this.acTables = new HuffmanTable[10];
        this.restartsRemaining = this.scanContext.getCount();
        this.bitBuffer = new BitBuffer();
    }

    @Override
    public int decodeBlocks(short[][] buffer) {
        // This runs before the bit buffer is copied, because readRestartMarker discards the
        // buffered bits; a copy taken first would carry stale bits past the marker.
        if (this.scanContext.getCount() != 0 && this.restartsRemaining == 0) {
            this.readRestartMarker();
        }

        int[] blockIndices = this.scanContext.getCurrent().getComponentCounters();
        // getRestartCount gives the number of blocks in the MCU; each gets its own buffer row and
        // its component number from blockIndices.
        int blocksPerMcu = this.scanContext.getCurrent().getRestartCount();
        int[] zigZag = ZigZagOrder.order;
        // All reads go through this local copy, which is written back to the field on every
        // return, on success or -1.
        BitBuffer bits = this.bitBuffer.copy();
        int[] valHolder = new int[]{0};
        for (int blockIdx = 0; blockIdx < blocksPerMcu; blockIdx++) {
            short[] block = buffer[blockIdx];
            valHolder[0] = 0;
            boolean errorFlag = !this.readHuffmanValue(this.dcTables[blockIdx], valHolder, bits);
            int s = valHolder[0];
            if (errorFlag) {
                bits.copyTo(this.bitBuffer);
                return -1;
            }
            if (s != 0) {
                if (!this.ensureBits(s, bits)) {
                    bits.copyTo(this.bitBuffer);
                    return -1;
                }

                // Example: size 3 with bits 010 gives 2 - 7 = -5, while 110 stays 6.
                s = extendSign(receiveBits(s, bits), s);
            }
            int blockIndex = blockIndices[blockIdx];
            // The difference adds to the last DC value of the same component number, chaining that
            // component's blocks across MCUs.
            int dcCoeff = s + this.dcPredictors[blockIndex];
            this.dcPredictors[blockIndex] = dcCoeff;
            block[0] = (short) dcCoeff;
            for (int k = 1; k < 64; k++) {
                valHolder[0] = dcCoeff;
                errorFlag = !this.readHuffmanValue(this.acTables[blockIdx], valHolder, bits);
                int rs = valHolder[0];
                if (errorFlag) {
                    bits.copyTo(this.bitBuffer);
                    return -1;
                }
                // Example: symbol 0x32 skips three zero coefficients and then reads a 2-bit value.
                int ssss = rs & 15, rrrr = rs >> 4;
                if (ssss != 0) {
                    k += rrrr;
                    if (!this.ensureBits(ssss, bits)) {
                        bits.copyTo(this.bitBuffer);
                        return -1;
                    }
                    dcCoeff = extendSign(receiveBits(ssss, bits), ssss);
                    // A run that pushes k to 64 or past still consumes the value bits but stores
                    // nothing.
                    if (k < 64) {
                        block[zigZag[k]] = (short) dcCoeff;
                    }
                } else {
                    if (rrrr != 15) {
                        // End of block: the remaining coefficients stay as the caller left them.
                        break;
                    }
                    k += 15;
                }
            }
        }

        bits.copyTo(this.bitBuffer);
        this.restartsRemaining--;
        return blocksPerMcu;
    }

    @Override
    public void loadTables() {
        int blocksPerMcu = this.scanContext.getCurrent().getRestartCount();
        int[] components = this.getScanContext().getCurrent().getComponentCounters();
        JpegComponentInfo2[] headerComponents = this.scanContext.getHeader().getComponents();
        for (int i = 0; i < blocksPerMcu; i++) {
            JpegComponentInfo2 component = headerComponents[components[i]];
            Iterator<HuffmanTable> iter = this.scanContext.getSegments().getValues().iterator();
            try {
                while (iter.hasNext()) {
                    HuffmanTable table = iter.next();
                    // Class 1 tables go to the AC slot and every other class to DC; when several
                    // tables match, the last one iterated wins.
                    if ((table.getTableClass() & 0xff) == 1) {

                        if ((table.getTableId() & 0xff) == (component.getHorizontalSampling() & 0xff)) {
                            this.acTables[i] = table;
                        }
                    } else {
                        if ((table.getTableId() & 0xff) == (component.getVerticalSampling() & 0xff)) {
                            this.dcTables[i] = table;
                        }
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, even if matching
                // throws.
                if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                    ((IDisposable) iter).dispose();
                }
            }
        }
        this.restartsRemaining = this.scanContext.getCount();
        this.bitBuffer = new BitBuffer();
    }

    private void readRestartMarker() {
        // Bits still held before the marker are padding and are dropped.
        this.bitBuffer.bitCount = 0;
        this.restartsRemaining = this.scanContext.getCount();
        int marker = this.bitReader.readMarker() & 0xFF;
        // RST0..RST7
        if (marker >= 0xd0 && marker <= 0xd7) {
            Arrays.fill(this.dcPredictors, 0);
            return;
        }
        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Invalid jpeg marker");
    }
}
