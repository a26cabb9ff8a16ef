/*
 * Decodes Huffman-coded data into coefficient blocks, one block per scan component on each
 * decodeBlock call. Coefficient 0 is read as a size symbol plus raw bits and added to a running
 * predictor in blockBuffer. The remaining zigzag positions are read as run/size symbols until an
 * end symbol or the end of the block. reset fills both table arrays and must run before decoding.
 * restartCountdown makes a call consume a restart marker and zero the predictors after every fixed
 * number of blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.ZigZag;

import java.util.Iterator;

public class ProgressiveDecoder2 extends AbstractHuffmanDecoder {
    private final HuffmanTable[] dcTables;
    private final HuffmanTable[] acTables;
    /**
     * Blocks left before the next marker check. decodeBlock decrements it once per call; with a
     * nonzero getRestartMarker value, a count of zero triggers checkRestartMarker. Example: with
     * 4, four calls decode straight through and the fifth reads a marker first.
     */
    private int restartCountdown;
    /**
     * The single bit-reader position shared by every decodeHuffman, hasBits and readBits call.
     * Each helper gets it in a one-element array, and the result is copied back after the call so
     * the next read continues where that one stopped.
     */
    private BitReaderState state = new BitReaderState();

    public ProgressiveDecoder2(DecoderContext scb) {
        super(scb);
        scanData = scb;
        acTables = new HuffmanTable[10];
        dcTables = new HuffmanTable[10];
        restartCountdown = this.scanData.getRestartMarker();
        state = new BitReaderState();
    }


    @Override
    public boolean decodeBlock(final BlockTable block) {
        int code;
        int s;
        boolean errorResult;
        int value;
        int temp;
        CoefficientBlock[] blocks = block.getBlocks();
        if (scanData.getRestartMarker() != 0 && restartCountdown == 0) {
            checkRestartMarker();
        }

        for (int i = 0; i < scanData.getComponent().componentCount(); i++) {
            blocks[i] = new CoefficientBlock();
            int run = 0;

            int[] tempRefDcCoef = {0};
            BitReaderState[] tempRef0 = {state};
            // The first symbol, decoded with this component's acTables entry, is the bit count s
            // of the coefficient-0 difference; s of 0 means a zero difference and no raw bits are
            // read.
            errorResult = !decodeHuffman(acTables[i], tempRefDcCoef, tempRef0);

            code = tempRefDcCoef[0];
            tempRef0[0].copyTo(state);
            if (errorResult) {
                return false;
            }

            s = code;
            if (s != 0) {
                BitReaderState tempRef1 = state;
                BitReaderState[] tempRef2 = {tempRef1};
                errorResult = !hasBits(s, tempRef2);
                BitReaderState tempRef3 = tempRef2[0];
                tempRef3.copyTo(state);
                if (errorResult) {
                    return false;
                }

                BitReaderState tempRef4 = state;
                BitReaderState[] tempRef5 = {tempRef4};
                value = readBits(s, tempRef5);
                BitReaderState tempRef6 = tempRef5[0];
                tempRef6.copyTo(state);
                s = extend(value, s);
            }


            int index = scanData.getComponent().componentIndices()[i];
            // The decoded value is a difference from the predictor of this frame component, and
            // the sum is stored back as the next block's predictor: predictor 100 with difference
            // -5 gives 95.
            temp = s + blockBuffer[index];
            blockBuffer[index] = temp;
            blocks[i].getCoefficients()[0] = (short) (temp); // set DC element

            int j = 1; // start with first AC coefficient
            while (j < JpegConstants2.BLOCK_SIZE) {
                int tempref0 = temp;
                int[] tempRefCoef1 = {tempref0};
                BitReaderState tempRef1 = state;
                BitReaderState[] tref2 = {tempRef1};
                // AC symbols come from this component's dcTables entry; temp goes in and is
                // replaced by the decoded symbol.
                errorResult = !decodeHuffman(dcTables[i], tempRefCoef1, tref2);
                temp = tempRefCoef1[0];
                BitReaderState tempRef3 = tref2[0];
                tempRef3.copyTo(state);
                if (errorResult) {
                    return false;
                }

                // The high nibble is a zero run and the low nibble a bit count: 0x32 at j = 1
                // moves j to 4, reads two bits into ZIGZAG_ORDER[4], then j becomes 5.
                s = temp & 0x0F;
                if (s != 0) { // non-zero coefficient
                    j += (temp >> 4); // increase position based on distance to previous
                    // coefficient(zero run)
                    tempRef1 = state;
                    BitReaderState[] newTref = {tempRef1};
                    errorResult = !hasBits(s, newTref);
                    tempRef1 = newTref[0];
                    tempRef1.copyTo(state);
                    if (errorResult) {
                        return false;
                    }

                    tempRef1 = state;
                    tref2 = new BitReaderState[]{tempRef1};
                    value = readBits(s, tref2);
                    tempRef3 = tref2[0];
                    tempRef3.copyTo(state);
                    value = extend(value, s);
                    blocks[i].getCoefficients()[ZigZag.ZIGZAG_ORDER[j]] = (short) value;
                } else { // zero coefficient
                    // Size 0 with a run other than 15 ends the block. Run 15 skips 15 positions
                    // here and one more at the increment below, 16 zeros in all.
                    if ((temp >> 4) != 15) {
                        break;
                    }

                    j += 15;
                }

                j++;
            }
        }

        block.setBlocks(blocks);
        restartCountdown--;
        return true;
    }


    @Override
    public void reset() {
        // Every entry of the component map is tested for each scan component. Class-1 tables whose
        // id equals the vertical factor go to dcTables; the others go to acTables when their id
        // equals the horizontal factor. If several tables match, the last one iterated wins.
        for (int index = 0; index < scanData.getComponent().componentCount(); index++) {
            int componentIndex = getScanData().getComponent().componentIndices()[index];
            ComponentInfo component = scanData.getScan().getComponents()[componentIndex];
            Iterator iterator = scanData.getComponentMap().getValues().iterator();
            while (iterator.hasNext()) {
                HuffmanTable table = (HuffmanTable) iterator.next();

                if ((table.getTableClass() & 0xFF) == 1) { // AC table
                    if ((table.getId() & 0xFF) == (component.getVerticalFactor() & 0xFF)) {
                        dcTables[index] = table;
                    }
                } else { // DC table
                    if ((table.getId() & 0xFF) == (component.getHorizontalFactor() & 0xFF)) {
                        acTables[index] = table;
                    }
                }
            }
        }

        this.restartCountdown = scanData.getRestartMarker();
        this.state = new BitReaderState();
    }

    /**
     * Reached with the countdown at zero. It resets state.count, refills the countdown and reads
     * one byte, which must lie in 0xD0–0xD7. All predictors are then zeroed so differences restart
     * from 0; any other byte throws.
     */
    private void checkRestartMarker() {
        this.state.count = 0;
        this.restartCountdown = this.scanData.getRestartMarker();
        byte marker = this.bitReader.readByte();

        if ((marker & 0xFF) >= 0xD0 && (marker & 0xFF) <= 0xD7) { // only *RST* can be here
            // reset pred values
            for (int i = 0; i < this.blockBuffer.length; i++) {
                this.blockBuffer[i] = 0;
            }
        } else {
            throw new SystemException2("Invalid jpeg marker");
        }
    }
}
