/*
 * Decodes one MCU at a time of a Huffman-coded JPEG scan into 64-entry coefficient blocks. reset()
 * picks the DC and AC tables for each block slot from the reader's table list, and must run before
 * processBlocks, which reads those slots. processBlocks works on a copy of the shared bit state
 * and writes it back on every exit. It adds each decoded DC difference to the prediction for that
 * component and places AC values in zigzag order. A countdown taken from the frame's getOffsetY
 * triggers restart handling, which drops buffered bits and zeroes the predictions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageLoadState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * JPEG huffman decoder. Decodes image compressed using Huffman compression.
 */
public class HuffmanDecoder extends HuffmanCoderBase {
    /**
     * Indexed by block position within the MCU, not by table id; filled only by reset().
     */
    private final ScanResult[] dcTables;
    private final ScanResult[] acTables;
    /**
     * MCUs left before a restart marker is expected; decremented once per successful processBlocks
     * call.
     */
    private int restartCountdown;
    /**
     * Bit reader state kept between calls; processBlocks works on a duplicate and copies it back
     * here.
     */
    private HuffmanCoderBase.BitState bitState;

    public HuffmanDecoder(ImageLoadState frame) {
        super(frame);
        this.frame = frame;
        dcTables = new ScanResult[10];
        acTables = new ScanResult[10];
        // A value of zero turns restart handling off, because processBlocks checks getOffsetY
        // before it looks at the countdown.
        restartCountdown = this.frame.getOffsetY();
        bitState = new HuffmanCoderBase.BitState();
    }

    // Continues reading compressed image data from a scan, must handle restart markers,
    // and continue with correct DC predictor values.
    @Override
    public int processBlocks(short[][] channels) {
        // With a countdown of N, N MCUs are decoded, and the next call consumes the marker first.
        if (this.frame.getOffsetY() != 0 && restartCountdown == 0) {
            this.handleRestartMarker();
        }

        int[] cid = frame.getComponent().getComponents();
        int blocksPerMcu = frame.getComponent().getTableIndex();
        int[] mcuOrderNumbers = ZigZagOrder.order;

        // Working copy; every return path copies it back into bitState, so the next call resumes
        // at the same bit position.
        HuffmanCoderBase.BitState b = bitState.duplicate();
        // Decode blocks that start in this MCU.
        for (int blockIndex = 0; blockIndex < blocksPerMcu; blockIndex++) {
            short[] block = channels[blockIndex];

            int[] vc = new int[]{0};
            HuffmanCoderBase.BitState[] stateWrapper = new HuffmanCoderBase.BitState[]{b};
            // The DC symbol is the bit length of the difference from the component's previous DC
            // value.
            boolean isDecodeHuffmanError = !this.decodeHuffmanSymbol(dcTables[blockIndex], vc, stateWrapper);
            int symbol = vc[0];
            b = stateWrapper[0];

            if (isDecodeHuffmanError) {
                b.copyTo(bitState);
                return -1;
            }

            // Sign extension example: length 3 with raw bits 010 gives 2, which is below 4, so -7
            // is added to give -5; raw 110 (6) stays 6.
            int bitsToRead = symbol;

            if (bitsToRead != 0) {
                boolean isEnsureBitsError = !this.ensureBits(bitsToRead, stateWrapper);
                b = stateWrapper[0];
                if (isEnsureBitsError) {
                    b.copyTo(bitState);
                    return -1;
                }

                int bits = readBits(bitsToRead, stateWrapper);
                b = stateWrapper[0];
                symbol = extendSign(bits, bitsToRead);
            }

            // Predictions are kept per component id, so blocks of the same component chain their
            // differences across MCUs.
            int compVal = symbol + dcPredictions[cid[blockIndex]];

            dcPredictions[cid[blockIndex]] = compVal;

            block[0] = (short) compVal;
            // Skipped positions and positions after end of block are never written, so they keep
            // whatever the caller's array held.
            for (int z = 1; z < 64; z++) {
                vc[0] = compVal;

                boolean isDecodeHuffmanError2 = !this.decodeHuffmanSymbol(acTables[blockIndex], vc, stateWrapper);
                symbol = vc[0];
                b = stateWrapper[0];

                if (isDecodeHuffmanError2) {
                    b.copyTo(bitState);
                    return -1;
                }

                // The high nibble is the number of zero coefficients to skip and the low nibble is
                // the bit length of the next value; 0x23 skips two positions and reads three bits.
                int zeroRun = symbol >> 4;
                bitsToRead = symbol & 15;
                if (bitsToRead != 0) {
                    // Skipping zeros.
                    z += zeroRun;

                    // A run past the last coefficient index makes the block invalid, so decoding
                    // stops with -1.
                    if (z > 63) {
                        b.copyTo(bitState);
                        return -1;
                    }

                    boolean isEnsureBitsError2 = !this.ensureBits(bitsToRead, stateWrapper);
                    b = stateWrapper[0];

                    if (isEnsureBitsError2) {
                        b.copyTo(bitState);
                        return -1;
                    }

                    int bits = readBits(bitsToRead, stateWrapper);
                    b = stateWrapper[0];
                    symbol = extendSign(bits, bitsToRead);

                    block[mcuOrderNumbers[z]] = (short) symbol;
                } else if (zeroRun != 15) {
                    break;

                    // End of block.
                } else {
                    // Skipping 15 zeros.
                    z += 15;
                }
            }
        }

        b.copyTo(bitState);
        // Decremented only after the whole MCU, so an MCU that fails does not use up a restart
        // slot.
        restartCountdown--;

        return blocksPerMcu;
    }

    // Read restart count from current scan
    @Override
    public void reset() {
        // Number of block slots per MCU, the same count that processBlocks loops over.
        int numComp = frame.getComponent().getTableIndex();
        int[] cidsq = this.getFrame().getComponent().getComponents();
        ComponentSpec[] comps = frame.getHeader().getComponents();
        for (int i = 0; i < numComp; i++) {
            ComponentSpec sc = comps[cidsq[i]];
            {
                Iterator tableStream = frame.getReader().getTables().iterator();
                try {
                    while (tableStream.hasNext()) {
                        ScanResult table = (ScanResult) tableStream.next();
                        // Class 1 marks AC tables and any other class marks DC tables; if several
                        // tables share an id, the last one listed wins.
                        if ((table.getTableClass() & 0xff) == 1) {
                            if ((table.getTableId() & 0xff) == (sc.getAcTableId() & 0xff)) {
                                acTables[i] = table;
                            }
                        } else {
                            if ((table.getTableId() & 0xff) == (sc.getDcTableId() & 0xff)) {
                                dcTables[i] = table;
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(tableStream, Disposable.class)) {
                        ((Disposable) tableStream).dispose();
                    }
                }
            }
        }

        // A new interval starts with a full countdown and no buffered bits.
        restartCountdown = frame.getOffsetY();
        bitState = new HuffmanCoderBase.BitState();
    }

    private void handleRestartMarker() {
        // Bits left before the marker are padding and must not be read as data.
        bitState.bitCount = 0;
        this.restartCountdown = this.frame.getOffsetY();

        byte marker = this.reader.getMarker();

        // Only RST0..RST7 markers are accepted here.
        if ((marker & 0xFF) < 208 || (marker & 0xFF) > 215) {
            throw new Exception("Invalid jpeg marker");
        }

        // DC values after a restart are coded as differences from zero.
        Arrays.fill(this.dcPredictions, 0);
    }
}
