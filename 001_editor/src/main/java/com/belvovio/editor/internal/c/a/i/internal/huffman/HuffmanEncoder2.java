/*
 * Huffman-codes JPEG DCT coefficients for baseline and progressive scans: first DC and AC scans
 * code values, and refinement scans code one more bit per coefficient. Work is done in two passes
 * switched by collectOnly. While it is true, each symbol is only counted into the frequency array
 * of its table and bits are dropped. getEncodingTables then builds tables from those counts and
 * clears the flag, after which symbols are written as codes from the buffer's tables through
 * rawWriter. finishScan or reset sets the mode that encodeBlocks dispatches on. The end-of-band
 * run, held correction bits and DC predictors carry across encodeBlocks calls until emitPendingRun
 * or flush writes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;

public class HuffmanEncoder2 extends JpegEntropyEncoder {

    /**
     * Scan kinds: the ENCODE modes serve first scans (successiveHigh 0) and the OPTIMIZE modes
     * serve refinement scans, DC when spectralStart is 0 and AC otherwise.
     */
    private static final class Mode {
        static final int ENCODE_DC = 0;
        static final int ENCODE_AC = 1;
        static final int OPTIMIZE_DC = 2;
        static final int OPTIMIZE_AC = 3;
    }

    private final static String badCoefMessage = "Bad DCT coef";

    /**
     * Capacity of bufferedValues, which holds the correction bits of AC refinement scans until a
     * symbol lets them be written.
     */
    private final static int coefBufferSize = 1000;
    /**
     * Symbol counts per table id, 257 entries each and indexed by symbol; filled only while
     * collectOnly is true and zeroed by finishScan and reset.
     */
    private final long[][] frequencies = new long[4][];
    /**
     * Number of correction bits at the start of bufferedValues that belong to the pending
     * end-of-band run.
     */
    private int bufferedCount;
    /**
     * Count of consecutive blocks whose remaining coefficients were zero and are not yet written
     * as an EOBn symbol.
     */
    private int pendingRun;
    private int[] bufferedValues;
    private byte currentTable;
    private int mode;
    /**
     * When true, symbols are counted and no bits reach rawWriter; set by reset and encodeAcBlocks,
     * cleared by getEncodingTables.
     */
    private boolean collectOnly;
    /**
     * Last point-transformed DC value per component counter, so each component predicts only from
     * its own blocks.
     */
    private int[] previousDc = new int[5];

    public HuffmanEncoder2(FrameState state, JpegOptions2 settings) {
        super(state, settings);
    }

    @Override
    public HuffmanTable[] getEncodingTables() {
        List l = new List();

        // Counts any pending end-of-band run first, otherwise its EOBn symbol would be missing
        // from the frequencies used to build the tables.
        emitPendingRun();

        boolean[] tableProcessed = new boolean[4];

        ScanHeader sh = getState().getCurrentComponent();

        // AC scans use the getHorizontalSampling value as table id and first DC scans the
        // getVerticalSampling value; DC refinement scans produce no table because they emit no
        // Huffman symbols.
        boolean isDc = (sh.spectralStart & 0xFF) == 0;

        for (int i = 0; i < sh.componentIds.length; i++) {
            JpegComponentInfo2 ci = getState().getHeader().getComponents()[sh.componentIds[i]];

            byte value = ci.getHorizontalSampling();

            if (!tableProcessed[value & 0xFF]) {
                int tableClass;
                if (!isDc) {
                    tableClass = 1;
                } else if (sh.getSuccessiveHigh() == 0) {
                    value = ci.getVerticalSampling();

                    if (!tableProcessed[value & 0xFF]) {
                        tableClass = 0;
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }

                // Each table id is built once even when several components share it; class 1 marks
                // an AC table, 0 a DC table.
                HuffmanTable huffTbl = JpegEntropyEncoder.buildHuffmanTable(frequencies[value & 0xFF]);
                huffTbl.setTableClass((byte) tableClass);
                huffTbl.setTableId(value);
                l.addItem(huffTbl);

                tableProcessed[value & 0xFF] = true;
            }
        }

        // Starts the writing pass, where emitHuffmanCode looks codes up in the built tables.
        collectOnly = false;

        return (HuffmanTable[]) l.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(short[][] dctBlocks) {
        switch (mode) {
            case Mode.ENCODE_DC:
                encodeDc(dctBlocks);
                break;

            case Mode.ENCODE_AC:
                encodeAc(dctBlocks);
                break;

            case Mode.OPTIMIZE_DC:
                optimizeDc(dctBlocks);
                break;

            case Mode.OPTIMIZE_AC:
                optimizeAc(dctBlocks);
                break;

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void flush() {
        emitPendingRun();
        finishWrite();
    }

    @Override
    public void encodeAcBlocks(short[][] dctBlocks) {
        // Counts this block's symbols without writing any bits.
        collectOnly = true;
        encodeBlocks(dctBlocks);
    }

    @Override
    public void finishScan() {
        // Fresh predictors, so the first DC difference of each component in the new scan is taken
        // against zero.
        previousDc = new int[5];

        boolean isDc = (getState().getCurrentComponent().spectralStart & 0xFF) == 0;
        ScanHeader sh = getState().getCurrentComponent();

        for (int index = 0; index < sh.componentIds.length; index++) {
            int component = sh.componentIds[index];
            JpegComponentInfo2 ci = getState().getHeader().getComponents()[component];
            byte tableId = isDc ? ci.getVerticalSampling() : ci.getHorizontalSampling();

            if (!isDc) {
                this.currentTable = tableId;

                if (bufferedValues == null) {
                    bufferedValues = new int[coefBufferSize];
                }
            }

            if (frequencies[tableId & 0xFF] == null) {
                frequencies[tableId & 0xFF] = new long[257];
            }

            Arrays.fill(frequencies[tableId & 0xFF], 0);
        }

        // A successiveHigh of 0 means a first scan, coded by value; otherwise a refinement scan
        // adding one bit per coefficient.
        if (sh.getSuccessiveHigh() == 0) {
            mode = isDc ? Mode.ENCODE_DC : Mode.ENCODE_AC;
        } else {
            mode = isDc ? Mode.OPTIMIZE_DC : Mode.OPTIMIZE_AC;
        }
    }

    @Override
    public void reset() {
        // Begins a counting pass for the current scan and clears the counts of its tables.
        this.collectOnly = true;

        boolean isDc = (getState().getCurrentComponent().spectralStart & 0xFF) == 0;
        ScanHeader sh = getState().getCurrentComponent();

        for (int i = 0; i < sh.componentIds.length; i++) {
            int component = sh.componentIds[i];
            JpegComponentInfo2 ci = getState().getHeader().getComponents()[component];

            byte tableId = isDc ? ci.getVerticalSampling() : ci.getHorizontalSampling();

            currentTable = tableId;

            if (frequencies[tableId & 0xFF] == null) {
                frequencies[tableId & 0xFF] = new long[257];
            }

            Arrays.fill(frequencies[tableId & 0xFF], 0);
        }

        if (sh.getSuccessiveHigh() == 0) {
            mode = isDc ? Mode.ENCODE_DC : Mode.ENCODE_AC;
        } else {
            mode = isDc ? Mode.OPTIMIZE_DC : Mode.OPTIMIZE_AC;

            if (!isDc) {
                bufferedValues = new int[coefBufferSize];
            }
        }
        setFlag(true);
    }

    /**
     * Codes dctBlocks[0] from spectralStart to spectralEnd in zigzag order for a first AC scan;
     * trailing zeros are not coded here but extend the end-of-band run.
     */
    private void encodeAc(short[][] dctBlocks) {
        int zeroRun = 0;

        int bitsPerChannel = (getState().getProfile().getBitsPerChannel() & 0xFF);

        ScanHeader sh = getState().getCurrentComponent();
        int spectralEnd = sh.spectralEnd & 0xFF;

        for (int zigzagIndex = sh.spectralStart & 0xFF; zigzagIndex <= spectralEnd; zigzagIndex++) {
            short value = dctBlocks[0][ZigZagOrder.order[zigzagIndex]];

            if (value == 0) {
                zeroRun++;
            } else {
                int absValue;
                int bitValue;

                // Negative values are coded as the complement of their magnitude: -5 with
                // successiveLow 0 gives absValue 5, numBits 3 and the low 3 bits of ~5, which are
                // 010.
                if (value < 0) {
                    absValue = (-value) >> sh.getSuccessiveLow();
                    bitValue = ~absValue;
                } else {
                    absValue = value >> sh.getSuccessiveLow();
                    bitValue = absValue;
                }

                // A value that shifts down to zero counts as a zero.
                if (absValue == 0) {
                    zeroRun++;
                } else {
                    // The pending EOBn must come before this block's first coded symbol.
                    if (pendingRun > 0) {
                        emitPendingRun();
                    }

                    // Every 16 zeros before a nonzero coefficient become one ZRL symbol; a run of
                    // 20 gives one 0xF0 and leaves 4.
                    while (zeroRun > 15) {
                        emitHuffmanCode(false, currentTable, 0xF0 /* M16zeroes */);
                        zeroRun -= 16;
                    }

                    int numBits = 1;
                    while ((absValue >>= 1) != 0) {
                        numBits++;
                    }

                    if (bitsPerChannel == 8) {
                        if (numBits > acBitsLimit8) {
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(badCoefMessage);
                        }
                    } else if (bitsPerChannel == 12) {
                        if (numBits > acBitsLimit12) {
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(badCoefMessage);
                        }
                    } else {
                        throw new NotSupportedException(
                                "Jpeg DCT supports only 8 or 12 bits per sample.");
                    }

                    // The symbol packs run and size: 2 zeros before a 3-bit value give 0x23.
                    emitHuffmanCode(false, currentTable, (zeroRun << 4) + numBits);

                    writeBits(bitValue, numBits);

                    // Reset zero run length 
                    zeroRun = 0;
                }
            }
        }

        // Instead of coding an EOB per block, blocks ending in zeros are counted so consecutive
        // ones share one EOBn symbol.
        if (zeroRun > 0) {
            pendingRun++;

            // reach buffer limit 
            if (pendingRun == 0x7FFF) {
                // A run of 0x7FFF gives nbits 14 in emitPendingRun, the most it accepts.
                emitPendingRun();
            }
        }
    }

    /**
     * Codes each block's DC difference from the predictor of its component counter, for a first DC
     * scan.
     */
    private void encodeDc(short[][] dctBlocks) {
        int rowCount = getState().getRowCount();
        int bitsPerChannel = getState().getProfile().getBitsPerChannel() & 0xFF;

        // Encode the DC coefficients.
        for (int i = 0; i < rowCount; i++) {
            // Apply the point transform to the DC value
            int temp = dctBlocks[i][0] >> getState().getCurrentComponent().getSuccessiveLow();

            // Compute the difference and update the predictor 
            int counter = getState().getCurrentComponent().getComponentCounters()[i];
            // For example a previous value 10 and a current value 7 give a difference of -3.
            int temp2 = temp - previousDc[counter];

            previousDc[counter] = temp;

            // Encode the DIFF 
            int absTemp = temp2;
            // For -3, absTemp becomes -4, whose low 2 bits 00 are the complement of 3.
            if (temp2 < 0) {
                temp2 = -temp2;

                // For a negative input, want absTemp = bitwise complement of abs(input) 
                // This code assumes we are on a two's complement machine 
                absTemp--;
            }

            // Find the number of bits needed for the magnitude of the coefficient
            int numBits = 0; // number of magnitude bits
            // A zero difference leaves numBits at 0, so only size symbol 0 is coded and no
            // magnitude bits follow.
            while (temp2 != 0) {
                numBits++;
                temp2 >>= 1;
            }

            if (bitsPerChannel == 8) {
                if (numBits > dcBitsLimit8) {
                    throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(badCoefMessage);
                }
            } else if (bitsPerChannel == 12) {
                if (numBits > dcBitsLimit12) {
                    throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(badCoefMessage);
                }
            } else {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
            }

            int component = getState().getCurrentComponent().getComponentCounters()[i];

            byte tableId = getState().getHeader().getComponents()[component].getVerticalSampling();

            emitHuffmanCode(true, tableId, numBits);

            // Write the magnitude bits of the difference.
            if (numBits != 0) {
                writeBits(absTemp, numBits);  // write to the bitstream 
            }
        }
    }

    /**
     * Codes dctBlocks[0] for an AC refinement scan: coefficients turning nonzero at this bit get a
     * symbol and a sign bit, and coefficients already nonzero give one correction bit each, held
     * in bufferedValues until the next symbol is written.
     */
    private void optimizeAc(short[][] dctBlocks) {
        int lastNonZero = 0;

        int[] absValues = new int[64];
        ScanHeader sh = getState().getCurrentComponent();

        int spectralEnd = sh.spectralEnd & 0xFF;
        int returnValue;

        for (int zigzagIndex = sh.spectralStart & 0xFF; zigzagIndex <= spectralEnd; ++zigzagIndex) {
            returnValue = dctBlocks[0][ZigZagOrder.order[zigzagIndex]];

            if (returnValue < 0) {
                returnValue = -returnValue;
            }

            // After the shift, exactly 1 means the coefficient turns nonzero in this scan; larger
            // values were nonzero before.
            returnValue >>= sh.getSuccessiveLow();
            absValues[zigzagIndex] = returnValue;

            // record the position of the newly-nonzero coefficient.
            if (returnValue == 1) {
                lastNonZero = zigzagIndex;
            }
        }

        int zeroRun = 0;
        int sz = 0;
        // This block's correction bits are appended after those already held for the pending run,
        // starting at index bufferedCount.
        int rs = this.bufferedCount;

        for (int zigzagIndex = sh.spectralStart & 0xFF; zigzagIndex <= spectralEnd; zigzagIndex++) {
            returnValue = absValues[zigzagIndex];

            if (returnValue == 0) {
                zeroRun++;
                continue;
            }

            // A ZRL is emitted only while a newly nonzero coefficient still follows; zeros after
            // lastNonZero are left to the end-of-band run.
            while (zeroRun > 15 && zigzagIndex <= lastNonZero) {
                emitPendingRun();
                emitHuffmanCode(false, currentTable, 0xF0 /* M16zeroes */);

                zeroRun -= 16;

                // Bits gathered before the ZRL follow it, and positions restart at 0 because
                // emitPendingRun has already written and cleared the earlier bits.
                writeBufferedValues(rs, sz);

                rs = 0;
                sz = 0;
            }

            // Previously nonzero coefficient: buffer its correction bit (the LSB).
            if (returnValue > 1) {
                bufferedValues[rs + sz] = (char) (returnValue & 1);
                sz++;

                continue;
            }

            emitPendingRun();
            // Size is always 1 in refinement; the sign bit that follows is 1 for positive and 0
            // for negative.
            emitHuffmanCode(false, currentTable, (zeroRun << 4) + 1);
            writeBits((dctBlocks[0][ZigZagOrder.order[zigzagIndex]] < 0) ? 0 : 1, 1);

            writeBufferedValues(rs, sz);

            sz = 0;
            zeroRun = 0;
            rs = 0;
        }

        // Extend the pending end-of-band run with the remaining zeros and buffered bits.
        if (zeroRun > 0 || sz > 0) {
            // A block leaving 3 buffered bits raises bufferedCount by 3 and the run by 1.
            pendingRun++;

            this.bufferedCount += sz;

            // reach buffer limit
            if (pendingRun == 0x7FFF || this.bufferedCount > 937) {
                // Flushing once more than 937 bits are held keeps the next block's at most 63 bits
                // inside the 1000-entry buffer, since 937 + 63 = 1000.
                emitPendingRun();
            }
        }
    }

    /**
     * DC refinement emits no Huffman symbols, only one raw bit per block, so a counting pass
     * records nothing for it.
     */
    private void optimizeDc(short[][] dctBlocks) {
        int rowCount = getState().getRowCount();

        for (int i = 0; i < rowCount; i++) {
            // Write the low bit of the point-transformed DC value
            int value = dctBlocks[i][0] >> getState().getCurrentComponent().getSuccessiveLow();

            writeBits(value, 1);
        }
    }

    private void writeBits(int value, int numBits) {
        if (!collectOnly) {
            rawWriter.write(value, numBits);
        }
    }

    private void writeBufferedValues(int rs, int sz) {
        if (collectOnly) return;

        for (int i = 0; i < sz; i++) {
            writeBits(bufferedValues[rs + i], 1);
        }
    }

    private void finishWrite() {
        if (!collectOnly) rawWriter.flush();
    }

    /**
     * Codes the run as symbol nbits << 4 and the low nbits bits of the run, nbits being one less
     * than its bit length: a run of 5 gives nbits 2, symbol 0x20 and bits 01. The correction bits
     * held for the run's blocks follow.
     */
    private void emitPendingRun() {
        // Emit a pending EOB run

        if (pendingRun > 0) {
            // Encode the run length according to JPEG spec

            int nbits = 0;
            int temp = pendingRun;

            while ((temp >>= 1) != 0) {
                nbits++;
            }

            if (nbits > 14) {
                throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(
                        "Huff missing code");
            }

            emitHuffmanCode(false, currentTable, nbits << 4);

            if (nbits != 0) {
                writeBits(pendingRun, nbits);
            }

            pendingRun = 0;
            writeBufferedValues(0, bufferedCount);
            bufferedCount = 0;
        }
    }

    private void emitHuffmanCode(boolean isDc, byte id, int code) {
        if (collectOnly) {
            // Counting pass: the symbol indexes the 257-entry array of the table id.
            frequencies[id & 0xFF][code]++;
        } else {
            if (!isDc) {
                // AC tables are stored at id + 0x10, DC tables at the id itself.
                id += 0x10;
            }

            writeBits(
                    ((HuffmanTable) getBuffer().getTable(id)).getCodeByValue()[code],
                    ((HuffmanTable) getBuffer().getTable(id)).getLengthByValue()[code]);
        }
    }
}
