/*
 * Decodes Huffman-coded coefficient blocks: initialize picks a DC and an AC table for each scan
 * component and rewinds the source, after which each decodeBlock call fills one block per
 * component. A DC difference is added to a per-component prediction, then AC run/size symbols
 * place values in zig-zag order. The bit buffer, restart countdown, marker flag and DC predictions
 * are fields shared with the base class. Call initialize before decoding blocks.
 */
package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoderState2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.constants.ScanConstants;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.constants.ZigZag;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class HuffmanDecoder extends HuffmanDecoderBase
{
    /**
     * Initializes a new instance of the {@link HuffmanDecoder} class.
     *
     * @param frame The frame.
     */
    public HuffmanDecoder(JpegDecoderState2 frame)
    {
        super(frame);
        this.frame = frame;

        // Indexed by scan component position as set in initialize, so ten slots cover scans of at
        // most ten components.
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];

        // The frame height is used as the number of decodeBlock calls between restart markers;
        // decodeBlock counts it down.
        restartRemaining = this.getFrame().getHeight();
        bits = new BitBuffer();
    }

    /**
     * The DC tables.
     */
    private final HuffmanTable[] dcTables;

    /**
     * The AC tables.
     */
    private final HuffmanTable[] acTables;

    /**
     * Decodes the next coefficient block.
     *
     * @param coefBuffer Coefficient buffer to decode to.
     *
     * @return <c>true</c> if there is more data; otherwise <c>false</c>.
     */
    @Override
    public boolean decodeBlock(CoefBuffer coefBuffer)
    {
        CoefBlock[] block = coefBuffer.getBlocks();

        // A height of zero turns off restart handling. Otherwise, once the countdown hits zero,
        // handleRestart realigns to a byte, reads the marker, clears DC predictions and reloads
        // the countdown.
        if (getFrame().getHeight()!=0&&restartRemaining==0)
        {
            handleRestart();
        }

        // After a refill meets a marker, no bits are decoded: the blocks are written back
        // unchanged, the countdown still drops and true is returned.
        if (!reachedMarker)
        {
            for (int comp = 0; comp<getFrame().getHuffmanTables().getComponentCount(); comp++)
            {
                block[comp] = new CoefBlock();

                // One-element arrays act as out parameters for the base helpers; each call is
                // followed by copyTo so the bits field keeps the updated buffer state.
                int[] s_val = {0};
                int[] c_val = {0};

                BitBuffer[] bit = {bits};

                // The DC symbol is the number of extra bits that follow; false means the bits ran
                // out.
                boolean eob = !decodeValue(dcTables[comp], s_val, bit);

                bit[0].copyTo(bits);

                if (eob)
                {
                    return false;
                }

                int val = s_val[0];

                if (val!=0)
                {
                    bit[0] = bits;

                    boolean doNot = !ensureBits(val, bit);

                    bit[0].copyTo(bits);

                    if (doNot)
                    {
                        return false;
                    }

                    bit[0] = bits;

                    // Example: size 3 with bits 010 reads 2, which is below the threshold 4, so it
                    // becomes 2 - 7 = -5; bits 110 read 6 and stay 6.
                    c_val[0] = readBits(val, bit);

                    bit[0].copyTo(bits);

                    val = extendValue(c_val[0], val);
                }

                // DC is stored as a difference from the previous block of the same frame
                // component, so the prediction carries across calls until a restart clears it.
                val += dcPredictions[getFrame().getHuffmanTables().getComponentIndices()[comp]];

                dcPredictions[getFrame().getHuffmanTables().getComponentIndices()[comp]] = val;

                block[comp].getCoefficients()[0] = (short) val;

                for (int ii = 1; ii<ScanConstants.blockSize; ii++)
                {
                    s_val[0] = val;

                    bit[0] = bits;

                    eob = !decodeValue(acTables[comp], s_val, bit);

                    val = s_val[0];

                    bit[0].copyTo(bits);

                    if (eob)
                    {
                        return false;
                    }

                    // The high nibble is a run of zero coefficients and the low nibble the bit
                    // size. For symbol 0x23, two positions are skipped and a 3-bit value is stored
                    // at the next zig-zag position.
                    int skip = val >> 4;

                    val &= 0xF;

                    if (val!=0)
                    {
                        ii += skip;

                        bit[0] = bits;

                        eob = !ensureBits(val, bit);

                        bit[0].copyTo(bits);

                        if (eob)
                        {
                            return false;
                        }

                        bit[0] = bits;

                        c_val[0] = readBits(val, bit);

                        bit[0].copyTo(bits);

                        val = extendValue(c_val[0], val);

                        block[comp].getCoefficients()[ZigZag.order[ii]] = (short) val;
                    }
                    else
                    {
                        // Size 0 with run 15 skips 16 positions (15 here plus the loop step); any
                        // other size-0 symbol ends the block, leaving the remaining coefficients
                        // zero.
                        if (skip==15)
                        {
                            ii += 15;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
        }

        coefBuffer.setBlocks(block);
        restartRemaining--;
        return true;
    }

    /**
     * Initializes the decompressor from an image.
     */
    @Override
    public void initialize()
    {
        int compCount = getFrame().getHuffmanTables().getComponentCount();
        int[] compIds = getFrame().getHuffmanTables().getComponentIndices();

        ScanComponent[] comps = getFrame().getFrame().getComponents();

        Dictionary.ValueCollection dictValues = getFrame().getEntries()
                                                          .getValues();

        for (int comp = 0; comp<compCount; comp++)
        {
            ScanComponent componentInfo = comps[compIds[comp]];

            Iterator iterator = dictValues.iterator();
            while (iterator.hasNext())
            {
                HuffmanTable table = (HuffmanTable) iterator.next();

                // Class 1 tables are AC tables matched on the vertical factor; all others are DC
                // tables matched on the horizontal factor. A later match overwrites an earlier
                // one.
                if ((table.getTableClass()&0xFF)==1)
                {
                    if ((table.getTableId()&0xFF)==(componentInfo.getVerticalFactor()&0xFF))
                    {
                        acTables[comp] = table;
                    }
                }
                else if ((table.getTableId()&0xFF)==(componentInfo.getHorizontalFactor()&0xFF))
                {
                    dcTables[comp] = table;
                }
            }
        }

        bits = new BitBuffer();

        restartRemaining = getFrame().getHeight();

        // Clearing the bits and rewinding the source makes decoding start again from the beginning
        // of the data.
        source.reset();
    }
}
