/*
 * Decodes sequential Huffman-coded JPEG data one MCU at a time into CoefficientBlocks. beginScan
 * matches each scan component's DC and AC tables and resets the bit buffer, restart count and
 * reader. For each component, decode then reads a DC difference that is added to that component's
 * predictor, and AC run/size symbols placed in zigzag order. When the restart count runs out,
 * decode first consumes the restart marker through resetMarker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EncoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

public class SequentialScanDecoder extends ScanDecoderBase {
    private final HuffmanTable[] dcTables;
    private final HuffmanTable[] acTables;

    public SequentialScanDecoder(EncoderState context) {
        super(context);
        this.state = context;
        // Indexed by position within the scan, not by table index; beginScan fills them.
        this.dcTables = new HuffmanTable[10];
        this.acTables = new HuffmanTable[10];
        this.restartsRemaining = this.state.getQuality();
        this.bitState = new BitState();
    }

    @Override
    public boolean decode(BlockTable reader) {
        CoefficientBlock[] result = reader.getBlocks();

        if (this.state.getQuality() != 0 && restartsRemaining == 0) {
            this.resetMarker();
        }

        // Once a marker has been reached, no more data is decoded: the blocks passed back are left
        // as they were, and the restart count still drops.
        if (!this.markerReached) {
            for (int componentIndex = 0; componentIndex < this.state.getMetadata().getBytePosition(); componentIndex++) {
                result[componentIndex] = new CoefficientBlock();
                int[] t = new int[]{0};
                BitState[] holder = new BitState[]{this.bitState};
                if (!this.decodeHuff(this.dcTables[componentIndex], t, holder)) {
                    return false;
                }

                // count is the DC size category, and its raw bits are read and sign-extended.
                // Example: category 3 with raw 2 gives -5, so a predictor of 10 becomes 5.
                int count = t[0];
                holder[0].copyTo(this.bitState);
                if (count != 0) {
                    if (!this.ensureBits(count, holder)) {
                        return false;
                    }
                    holder[0].copyTo(this.bitState);
                    int raw = readBitsFrom(count, holder);
                    holder[0].copyTo(this.bitState);
                    count = extend(raw, count);
                }

                int lastDc = count + this.predictors[this.state.getMetadata().getDcPredictors()[componentIndex]];
                this.predictors[this.state.getMetadata().getDcPredictors()[componentIndex]] = lastDc;
                result[componentIndex].getValues()[0] = (short) lastDc;
                for (int i = 1; i < Constants.BLOCK_SIZE; i++) {
                    t[0] = lastDc;
                    if (!this.decodeHuff(this.acTables[componentIndex], t, holder)) {
                        return false;
                    }

                    holder[0].copyTo(this.bitState);
                    count = t[0];

                    // AC symbol: the low nibble is the value's bit size and the high nibble the
                    // zeros skipped before it. Symbol 0x22 at i=1 moves i to 3 and reads two bits.
                    int size = count & 0xf;
                    if (size != 0) {
                        i += count >> 4;
                        if (!this.ensureBits(size, holder)) {
                            return false;
                        }

                        holder[0].copyTo(this.bitState);
                        t[0] = readBitsFrom(size, holder);
                        holder[0].copyTo(this.bitState);
                        count = extend(t[0], size);
                        // A run landing past position 63 still has its bits read, but the value is
                        // not stored.
                        if (i >= Constants.BLOCK_SIZE) {
                            break;
                        }

                        result[componentIndex].getValues()[ZigZagOrder.order[i]] = (short) count;
                    } else {
                        // Size 0 with run 15 skips 16 zeros (15 here plus the loop step); any
                        // other run ends the block.
                        if ((count >> 4) != 15) {
                            break;
                        }

                        i += 15;
                    }
                }
            }
        }

        reader.setBlocks(result);
        this.restartsRemaining--;
        return true;
    }

    /**
     * Matches tables as the encoder's initializeScan does, but stores them by scan position so
     * decode can index by component number. It then replaces the bit buffer, reloads the restart
     * count and resets the reader; DC predictors are left unchanged.
     */
    @Override
    public void beginScan() {
        int numComps = this.state.getMetadata().getBytePosition();
        int[] dcTables = this.getContext().getMetadata().getDcPredictors();
        JpegComponentInfo2[] components = this.state.getFrameInfo().getComponents();
        Dictionary2.ValueCollection tables = this.state.getPalette().getValues();
        HuffmanTable t;
        for (int c = 0; c < numComps; c++) {
            JpegComponentInfo2 sc = components[dcTables[c]];
            Iterator iterator = tables.iterator();

            while (iterator.hasNext()) {
                t = (HuffmanTable) iterator.next();
                if ((t.getType() & 255) == 1) {
                    if ((t.getIndex() & 255) == (sc.getAcTableIndex() & 255)) {
                        this.acTables[c] = t;
                    }
                } else if ((t.getIndex() & 255) == (sc.getDcTableIndex() & 255)) {
                    this.dcTables[c] = t;
                }
            }
        }

        this.bitState = new BitState();
        this.restartsRemaining = this.state.getQuality();
        this.reader.reset();
    }
}
