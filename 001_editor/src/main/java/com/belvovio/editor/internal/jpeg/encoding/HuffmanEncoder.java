package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Huffman encoder.
 */
public class HuffmanEncoder extends ScanEncoderBase
{
    /**
     * The count of particular Huffman codes by the tables
     */
    private final long[][] symbolCounts = new long[4][];
    /**
     * The particular table index
     */
    private byte tableId;
    /**
     * The scan mode
     */
    private int passMode;
    /**
     * If set to <c>true</c> then symbol statistics are gathered instead of writing data
     */
    private boolean counting;
    /**
     * The pending end-of-block run count.
     */
    private int zeroRun;
    /**
     * The buffered correction bits
     */
    private int[] extraBits;
    /**
     * The pending extra bits.
     */
    private int pendingBits;
    /**
     * The per-component DC predictors
     */
    private int[] prevDc = new int[5];

    /**
     * Initializes a new instance of the {@link HuffmanEncoder} class.
     *
     * @param stateEncoder The encoder state.
     * @param output The output stream writer to write encoded data to.
     */
    public HuffmanEncoder(EncoderState stateEncoder, BitWriter output)
    {
        super(stateEncoder, output);
    }

    /**
     * Gets the built Huffman tables for current scan.
     *
     * @return The array of Huffman tables.
     */
    @Override
    public HuffmanTable[] getHuffmanTables()
    {
        List<HuffmanTable> tables = new List<HuffmanTable>();
        // A pending end-of-block run must be counted before the tables are built from the
        // statistics.
        flushZeroRun();
        boolean[] ids = new boolean[4];
        ScanHeader scan = getEncoderState().getCurrentScan();
        // Spectral start 0 marks a DC scan.
        boolean dcScan = (scan.spectralStart & 0xff) == 0;

        // Traverse all the components in current scan
        for (int i = 0; i < scan.componentIds.length; i++)
        {
            // If table is not yet processed
            FrameHeader component = getEncoderState().getFrameHeader().getComponents()[scan.componentIds[i]];
            // The AC id is checked first; DC scans recheck using the DC id below.
            byte tableIndex = component.getLowNibble();
            if (!ids[tableIndex & 0xFF])
            {
                // Attempt to build new table
                HuffmanTable table = null;
                if (dcScan)
                {
                    // DC refinement passes do not build a table
                    if (scan.getApproxHigh() != 0)
                    {
                        continue;
                    }

                    // Build new DC table
                    tableIndex = component.getHighNibble();
                    if (ids[tableIndex & 0xff])
                    {
                        continue;
                    }

                    // Build table form statistics
                    table = ScanEncoderBase.buildHuffmanTable(this.symbolCounts[tableIndex & 0xff]);
                    // Class 0 is a DC table; class 1 below is an AC table.
                    table.setClassType((byte) 0);
                    table.setId(tableIndex);
                }
                else
                {
                    // Build new AC table
                    table = ScanEncoderBase.buildHuffmanTable(this.symbolCounts[tableIndex & 0xff]);
                    table.setClassType((byte) 1);
                    table.setId(tableIndex);
                }

                // Add Huffman table to collection
                tables.addItem(table);
                // Each table id is built once per scan, even if several components share it. Ids
                // must be 0..3.
                ids[tableIndex & 0xff] = true;
            }
        }

        // Reset component for real data encoding
        this.counting = false;
        return tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Encodes a block of data.
     *
     * @param data The block data to write.
     */
    @Override
    public void encodeBlock(short[][] data)
    {
        // Pass mode values: 0 DC first pass, 1 AC first pass, 2 DC refinement, 3 AC refinement.
        switch (this.passMode)
        {
            case 0:
                this.encodeDc(data);
                break;
            case 1:
                this.encodeAc(data);
                break;
            case 2:
                this.encodeDcRefine(data);
                break;
            case 3:
                this.encodeAcRefine(data);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Flushes the pending end-of-block run and the buffered bits.
     */
    @Override
    public void beginScan()
    {
        // The pending end-of-block code must reach the writer before it is flushed.
        flushZeroRun();
        flushBits();
    }

    /**
     * Pre-processes a series of coefficients blocks for Huffman table choosing basing on statistics.
     *
     * @param dataBlocks The coefficients blocks
     */
    @Override
    public void writeBlocks(short[][] dataBlocks)
    {
        // In counting mode encodeBlock only gathers symbol statistics.
        this.counting = true;
        this.encodeBlock(dataBlocks);
    }

    /**
     * Resets the predictors and statistics for the current scan and selects the scan mode.
     */
    @Override
    public void finishScan()
    {
        // DC predictors restart at 0 for every scan. There are five slots, so predictor indexes
        // must be 0..4.
        this.prevDc = new int[5];
        boolean dcScan = (getEncoderState().getCurrentScan().spectralStart & 0xff) == 0;
        ScanHeader scan = getEncoderState().getCurrentScan();
        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int id = scan.componentIds[i];
            FrameHeader component = getEncoderState().getFrameHeader().getComponents()[id];
            int tableId = (byte) component.getLowNibble();
            if (dcScan)
            {
                tableId = (byte) component.getHighNibble();
            }
            else
            {
                // The field keeps the last component's AC table id. AC encoding uses only this one
                // table.
                this.tableId = (byte) tableId;

                // Initialize extra bits buffer
                if (this.extraBits == null)
                {
                    // 1000 entries cover up to 937 pending correction bits plus at most 63 more
                    // from one block: 937 + 62 = 999 is the highest index.
                    this.extraBits = new int[1000];
                }
            }

            // If current statistics array does not exists
            if (this.symbolCounts[tableId & 0xff] == null)
            {
                // Create statistics array
                this.symbolCounts[tableId & 0xff] = new long[257];
            }

            // Clear statistics
            ArrayHelper2.clear(ArrayHelper2.asArray(this.symbolCounts[tableId & 0xff]), 0, 257);
        }

        // Approx high 0 means a first pass; otherwise it is a refinement pass.
        if (scan.getApproxHigh() == 0)
        {
            this.passMode = dcScan ? 0 : 1;
        }
        else
        {
            this.passMode = dcScan ? 2 : 3;
        }
    }

    /**
     * Prepares the encoder for gathering symbol statistics of the current scan.
     */
    @Override
    public void flushWriter()
    {
        // Statistics are gathered before tables are built, so nothing is written until
        // getHuffmanTables clears this flag.
        this.counting = true;

        boolean dcScan = (getEncoderState().getCurrentScan().spectralStart & 0xff) == 0;
        ScanHeader scan = getEncoderState().getCurrentScan();
        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int id = scan.componentIds[i];
            FrameHeader component = getEncoderState().getFrameHeader().getComponents()[id];
            int tableId = (byte) component.getLowNibble();
            if (dcScan)
            {
                tableId = (byte) component.getHighNibble();
            }

            this.tableId = (byte) tableId;

            // If current statistics array does not exist
            if (this.symbolCounts[tableId & 0xff] == null)
            {
                // Create statistics array
                this.symbolCounts[tableId & 0xff] = new long[257];
            }

            // Clear statistics
            ArrayHelper2.clear(ArrayHelper2.asArray(this.symbolCounts[tableId & 0xff]), 0, this.symbolCounts[tableId & 0xff].length);
        }

        if (scan.getApproxHigh() == 0)
        {
            this.passMode = dcScan ? 0 : 1;
        }
        else
        {
            this.passMode = dcScan ? 2 : 3;

            // Initialize extra bits buffer
            if (!dcScan)
            {
                this.extraBits = new int[1000];
            }
        }

        this.setEnabled(true);
    }

    /**
     * Encodes coefficients for AC scan.
     *
     * @param dataBlock The coefficients data
     */
    public final void encodeAc(short[][] dataBlock)
    {
        int x5;
        int m = 0;
        int nbits;
        int precision = (getEncoderState().getFrameHeader().getPrecision() & 0xff);
        for (int k = (getEncoderState().getCurrentScan().spectralStart & 0xff); k <= (getEncoderState().getCurrentScan().spectralEnd & 0xff); k++)
        {
            // Only the first component's block is read. k walks the zig-zag order from spectral
            // start to spectral end inclusive.
            int vv = dataBlock[0][ZigZagOrder.order[k]];
            if (vv == 0)
            {
                m++;
            }
            else
            {
                x5 = vv;
                if (vv < 0)
                {
                    // Negative values are shifted by magnitude, and ~x5 = -x5 - 1 keeps the low
                    // nbits in ones' complement. For -5 with no shift, x5 = 5, vv = -6, and its
                    // low 3 bits are 010, which the decoder extends back to -5.
                    x5 = -x5 >> getEncoderState().getCurrentScan().getApproxLow();
                    vv = ~x5;
                }
                else
                {
                    x5 = vv >> getEncoderState().getCurrentScan().getApproxLow();
                    vv = x5;
                }

                // A coefficient that the point transform reduces to zero counts as part of the
                // zero run.
                if (x5 == 0)
                {
                    m++;
                }
                else
                {
                    // Any pending end-of-block run must be written before the next nonzero
                    // coefficient's code.
                    if (this.zeroRun > 0)
                    {
                        this.flushZeroRun();
                    }

                    // The run field is 4 bits wide, so each 0xF0 code stands for 16 zeros.
                    while (m > 15)
                    {
                        this.emitCode(false, this.tableId, 0xF0);
                        m -= 16;
                    }

                    // nbits is the bit length of the magnitude and is at least 1. For example, 5
                    // gives 3.
                    nbits = 1;
                    while ((x5 >>= 1) != 0)
                    {
                        nbits++;
                    }

                    // Only 8- and 12-bit precision are accepted, each with its own limit on
                    // magnitude bits.
                    if (precision == 8)
                    {
                        if (nbits > acBitsLimit)
                        {
                            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Bad DCT coef");
                        }
                    }
                    else if (precision == 12)
                    {
                        if (nbits > maxBitsLimitMinusOne)
                        {
                            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Bad DCT coef");
                        }
                    }
                    else
                    {
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }

                    // The symbol puts the run in the high nibble and the size in the low nibble. A
                    // run of 2 with size 3 gives 0x23.
                    this.emitCode(false, this.tableId, (m << 4) + nbits);
                    this.writeBits(vv, nbits);
                    m = 0;
                }
            }
        }
        // Trailing zeros become an end-of-block run shared across blocks. The 0x7FFF cap keeps its
        // bit length at 14, the most flushZeroRun can encode.
        if (m > 0)
        {
            this.zeroRun++;
            if (this.zeroRun == 0x7FFF)
            {
                this.flushZeroRun();
            }
        }
    }

    /**
     * Encode the DC coefficients for the block
     *
     * @param dataBlock The data units
     */
    public final void encodeDc(short[][] dataBlock)
    {
        // Traverse components in the current scan
        for (int i = 0; i < getEncoderState().getBlockCount(); i++)
        {
            // Get diff to predict corresponding DC coefficient
            int vvz = dataBlock[i][0];
            // Arithmetic shift by approx low applies the point transform. The predictor stores the
            // shifted value.
            int vv = vvz >> this.getEncoderState().getCurrentScan().getApproxLow();
            int vz = vv - this.prevDc[getEncoderState().getCurrentScan().getDcPredictors()[i]];

            this.prevDc[getEncoderState().getCurrentScan().getDcPredictors()[i]] = vv;
            vvz = vz;
            if (vz < 0)
            {
                vz = -vz;
                // A negative difference is written as difference - 1 in its low nbits. For -3:
                // nbits 2, -4 has low bits 00, and 0 + (-3) decodes back to -3.
                vvz--;
            }

            int precision = getEncoderState().getFrameHeader().getPrecision() & 0xff;

            // Count the magnitude bits
            int nbits = 0;
            // A zero difference has category 0 and no extra bits.
            while (vz != 0)
            {
                nbits++;
                vz >>= 1;
            }

            if (precision == 8)
            {
                if (nbits > dcBitsLimit)
                {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Bad DCT coef");
                }
            }
            else if (precision == 12)
            {
                if (nbits > maxBitsLimit)
                {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Bad DCT coef");
                }
            }
            else
            {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
            }

            int componentIndex = getEncoderState().getCurrentScan().getDcPredictors()[i];
            // DC codes use the component's DC table id unchanged.
            this.emitCode(true, getEncoderState().getFrameHeader().getComponents()[componentIndex].getHighNibble(), nbits);

            if (nbits != 0)
            {
                this.writeBits(vvz, nbits);
            }
        }
    }

    /**
     * Encodes refining AC coefficients.
     *
     * @param dataBlock  The data to encode
     */
    public final void encodeAcRefine(short[][] dataBlock)
    {
        int vx;
        int k;
        int absVal;
        int[] absValues = new int[64];
        int eob = 0;

        ScanHeader scan = getEncoderState().getCurrentScan();
        for (k = (scan.spectralStart & 0xff); k <= (scan.spectralEnd & 0xff); k++)
        {
            vx = dataBlock[0][ZigZagOrder.order[k]];
            absVal = (vx < 0) ? -vx : vx;
            absVal >>= scan.getApproxLow();
            absValues[k] = absVal;
            // eob ends up at the last coefficient that becomes newly nonzero in this pass.
            if (absVal == 1)
            {
                eob = k;
            }
        }

        int m = 0;
        int numOfExtras = 0;
        int prevBuffLen = this.pendingBits;
        for (k = scan.spectralStart & 0xff; k <= (scan.spectralEnd & 0xff); k++)
        {
            absVal = absValues[k];
            if (absVal == 0)
            {
                m++;
                continue;
            }

            // Runs of 16 zeros are written only before eob. Zeros after it fold into the
            // end-of-block run.
            while (m > 15 && k <= eob)
            {
                // append any pending zero runs
                this.flushZeroRun();

                // 16 zeros
                this.emitCode(false, this.tableId, 0xF0);
                m -= 16;

                // emit buffered correction bits that must be associated with this code
                this.writeExtraBits(prevBuffLen, numOfExtras);
                prevBuffLen = 0;
                numOfExtras = 0;
            }

            // A coefficient that was already nonzero contributes only its next lower bit. That bit
            // is buffered until the next code is written.
            if (absVal > 1)
            {
                // buffer the correction bit for any coefficient > 1
                this.extraBits[prevBuffLen + numOfExtras] = absVal & 1;
                numOfExtras++;
                continue;
            }

            // the newly nonzero coefficient is a one
            this.flushZeroRun();
            this.emitCode(false, this.tableId, (m << 4) + 1);
            // The sign bit is 1 for a positive coefficient and 0 for a negative one.
            this.writeBits(dataBlock[0][ZigZagOrder.order[k]] < 0 ? 0 : 1, 1);
            // and put out all buffered correction bits
            this.writeExtraBits(prevBuffLen, numOfExtras);
            prevBuffLen = 0;
            numOfExtras = 0;
            m = 0;
        }

        // RLE any zeros at the end
        if (m > 0 || numOfExtras > 0)
        {
            this.zeroRun++;
            this.pendingBits += numOfExtras;
            // Flushing at 937 pending bits keeps the next block's extra bits inside the 1000-entry
            // buffer.
            if (this.zeroRun == 0x7FFF || this.pendingBits > 937)
            {
                this.flushZeroRun();
            }
        }
    }

    /**
     * Encodes refining DC coefficients.
     *
     * @param dataBlock The data to encode
     */
    public final void encodeDcRefine(short[][] dataBlock)
    {
        // Apply refine to DC coefficient
        for (int i = 0; i < getEncoderState().getBlockCount(); i++)
        {
            int vv = dataBlock[i][0];
            // One refinement bit is written per component, taken at bit position approx low.
            this.writeBits(vv >> this.getEncoderState().getCurrentScan().getApproxLow(), 1);
        }
    }

    /**
     * Writes the bits to the stream if it is allowed.
     *
     * @param v The value
     * @param i The size
     */
    private void writeBits(int v, int i)
    {
        // Nothing is written while statistics are being gathered.
        if (!this.counting)
        {
            this.rawDataWriter.writeBits(v, i);
        }
    }

    /**
     * Writes the buffered extra bits to the stream, one bit each.
     *
     * @param offset The start index in the extra bits buffer
     * @param count The bits count
     */
    private void writeExtraBits(int offset, int count)
    {
        if (this.counting)
        {
            return;
        }

        for (int i = 0; i < count; i++)
        {
            writeBits(this.extraBits[offset + i], 1);
        }
    }

    /**
     * Finishes bits-by-bits writing operation.
     */
    private void flushBits()
    {
        if (!this.counting)
        {
            this.rawDataWriter.flush();
        }
    }

    /**
     * Writes the pending end-of-block run to the stream
     */
    private void flushZeroRun()
    {
        if (this.zeroRun > 0)
        {
            int temp = this.zeroRun;

            // Get the number of bits
            int nbits = 0;
            // nbits is floor(log2(run)). A run of 5 gives symbol 0x20 followed by the low 2 bits
            // 01, and a run of 1 gives symbol 0x00 with no extra bits.
            while ((temp >>= 1) != 0)
            {
                nbits++;
            }

            // Run symbols only go up to 14 extra bits.
            if (nbits > 14)
            {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Huff missing code");
            }

            this.emitCode(false, this.tableId, (nbits << 4) + 0);
            if (nbits != 0)
            {
                this.writeBits(this.zeroRun, nbits);
            }

            this.zeroRun = 0;
            // Correction bits buffered during the run follow its code, and the buffer then
            // restarts at index 0.
            this.writeExtraBits(0, this.pendingBits);
            this.pendingBits = 0;
        }
    }

    /**
     * Writes the Huffman code to the stream.
     *
     * @param dc If set to <c>true</c> then Huffman table for DC is set,
     *           otherwise AC table will be used.
     * @param tableNo The tableId
     * @param symbol The symbol for which corresponding code will be fetched form the table
     */
    private void emitCode(boolean dc, byte tableNo, int symbol)
    {
        if (this.counting)
        {
            // Counting mode only tallies symbols per table; the symbol must be below 257.
            this.symbolCounts[tableNo & 0xff][symbol]++;
        }
        else
        {
            if (!dc)
            {
                // AC tables are stored under id + 0x10 in the shared table collection, and DC
                // tables under their plain id. For example, AC id 1 maps to key 0x11.
                tableNo += 0x10;
            }

            this.writeBits(
                    getEncoderState().getHuffmanTables().get_Item(tableNo).getCodes()[symbol],
                    getEncoderState().getHuffmanTables().get_Item(tableNo).getCodeLengths()[symbol]);
        }
    }
}
