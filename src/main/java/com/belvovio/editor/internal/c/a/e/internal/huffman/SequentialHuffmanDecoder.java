/*
 * Decodes baseline sequential JPEG data into coefficient blocks, one group of blocks per
 * `decodeBlocks` call. `prepareScan` must run first: it binds each block position's DC and AC
 * tables and resets the bit buffer, the countdown and the reader's restart counter. `decodeBlocks`
 * handles a due restart and then, for each block, decodes the DC difference into the component's
 * predictor. It then decodes run/size AC symbols into zigzag positions until end-of-block. The bit
 * state goes through a one-element array and is copied back into `bitState` after each call.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;

public class SequentialHuffmanDecoder extends HuffmanDecoderBase {

    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;

    public SequentialHuffmanDecoder(DecoderContext info) {
        super(info);
        this.info = info;
        // These arrays are indexed by block position within the call, not by table slot.
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];

        restartCountdown = this.info.getScanCount();
        bitState = new BitState();
    }

    @Override
    public boolean decodeBlocks(BlockTable blocks) {
        CoefficientBlock[] coefficientBlocks = blocks.getBlocks();
        if (info.getScanCount() != 0 && restartCountdown == 0) {
            handleRestart();
        }
        // After the data has run into a marker, no bits are read and the blocks are passed back as
        // they were.
        if (!markerSeen) {
            for (int i = 0; i < info.getScanHeader().getRestartInterval(); i++) {

                coefficientBlocks[i] = new CoefficientBlock();
                int s, r, k;
                int coef = 0;

                int[] symbolRef = new int[]{0};
                BitState[] bitstateRef = new BitState[]{bitState};
                boolean decodeSymbolSuccess = this.decodeSymbol(dcTables[i], symbolRef, bitstateRef);
                int failure = decodeSymbolSuccess ? 0 : 1;
                s = symbolRef[0];
                bitstateRef[0].copyTo(bitState);

                if (failure != 0) {
                    return false;
                }
                // DC symbol `s` is the size of the difference, and `s` 0 means a difference of
                // zero.
                if (s != 0) {
                    bitstateRef[0] = bitState;
                    failure = ensureBits(s, bitstateRef) ? 0 : 1;
                    bitstateRef[0].copyTo(bitState);

                    if (failure != 0) {
                        return false;
                    }
                    bitstateRef[0] = bitState;
                    coef = readBits(s, bitstateRef);
                    bitstateRef[0].copyTo(bitState);
                    coef = extend(coef, s);
                }
                // DC is stored as the running sum of differences for the component.
                coef += lastDc[info.getScanHeader().getHuffTables()[i]];
                lastDc[info.getScanHeader().getHuffTables()[i]] = coef;
                coefficientBlocks[i].getCoefficients()[0] = (short) coef;
                k = 1;
                while (k < BlockConstants.blockSize) {
                    symbolRef[0] = coef;
                    bitstateRef[0] = bitState;
                    failure = (decodeSymbol(acTables[i], symbolRef, bitstateRef) ? 0 : 1);
                    s = symbolRef[0];
                    bitstateRef[0].copyTo(bitState);
                    if (failure != 0) {
                        return false;
                    }
                    // The high nibble is the zero run and the low nibble the magnitude size; for
                    // example, 0x32 skips 3 zeros and then reads 2 bits.
                    r = s >> 4;
                    s = s & 15;
                    if (s != 0) {
                        k += r;
                        bitstateRef[0] = bitState;
                        failure = ensureBits(s, bitstateRef) ? 0 : 1;
                        bitstateRef[0].copyTo(bitState);
                        if (failure != 0) {
                            return false;
                        }
                        bitstateRef[0] = bitState;
                        r = readBits(s, bitstateRef);
                        bitstateRef[0].copyTo(bitState);
                        coef = extend(r, s);
                        coefficientBlocks[i].getCoefficients()[(int) ZigZagOrder.order[k]] = (short) coef;
                    } else {
                        // Size 0 with run 15 is ZRL, 16 zeros counting the `k++` below. Any other
                        // run ends the block.
                        if (r != 15) {
                            break;
                        }
                        k += 15;
                    }
                    k++;
                }
            }
        }

        blocks.setBlocks(coefficientBlocks);
        // Counts down once per call, including calls that skipped decoding after a marker.
        restartCountdown--;
        return true;
    }

    @Override
    public void prepareScan() {
        for (int i = 0; i < info.getScanHeader().getRestartInterval(); i++) {
            int component = this.getInfo().getScanHeader().getHuffTables()[i];
            ComponentInfo componentInfo = info.getHeader().getComponents()[component];
            for (HuffmanTable table : info.getHuffmanCodes().getValues()) {
                if ((table.getClassId() & 0xFF) == 1) {
                    if ((table.getSlot() & 0xff) == (componentInfo.getLevel() & 0xff)) {
                        acTables[i] = table;
                    }
                }
                else {
                    if ((table.getSlot() & 0xff) == (componentInfo.getScale() & 0xff)) {
                        dcTables[i] = table;
                    }
                }
            }
        }
        bitState = new BitState();
        restartCountdown = info.getScanCount();

        inputStream.resetRstCounter();
    }
}
