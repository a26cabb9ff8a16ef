package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegScanState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanInfo;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.constants.ScanConstants;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.constants.ZigZag;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Huffman encoder for one scan; it also counts symbol frequencies for building optimized tables.
 * DC tables are keyed by a component's horizontal factor and AC tables by its vertical factor.
 */
public class HuffmanEncoder extends HuffmanEncoderBase
{
    
    /**
     * The last dc value.
     */
    private final int[] lastDc = new int[ScanConstants.maxComponents];

    /**
     * The ac frequencies.
     */
    private final long[][] acFrequencies = new long[ScanConstants.maxTables][];

    /**
     * The ac tables.
     */
    private final HuffmanTable[] acTables = new HuffmanTable[ScanConstants.maxTables];

    /**
     * The dc frequencies.
     */
    private final long[][] dcFrequencies = new long[ScanConstants.maxTables][];

    /**
     * The dc tables.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[ScanConstants.maxTables];

    /**
     * The restart counter.
     */
    private int restartCounter;

    /**
     * The number of rows between restart markers.
     */
    private int restartRemaining;

    /**
     * Initializes a new instance of the {@link HuffmanEncoder} class.
     *
     * @param state The scan state.
     */
    public HuffmanEncoder(JpegScanState state)
    {
        super(state);
    }

    /**
     * Builds the tables from collected statistics.
     *
     * @return The collections of optimized of Huffman tables.
     */
    @Override
    public HuffmanTable[] buildTables()
    {
        List tables = new List();

        boolean[] dcSwitch = new boolean[ScanConstants.maxTables];
        boolean[] acSwitch = new boolean[ScanConstants.maxTables];

        // Each distinct table id is built once. buildTable changes its frequency array in place,
        // so counts cannot be reused after this.
        ScanInfo si = getScan().getCurrentBlock();
        for (int ii = 0; ii<si.componentIds.length; ii++)
        {
            byte dc = getScan().getFrame().getComponents()[si.componentIds[ii]].getHorizontalFactor();
            byte ac = getScan().getFrame().getComponents()[si.componentIds[ii]].getVerticalFactor();

            // Build each table only once
            if (!dcSwitch[dc&0xFF])
            {
                HuffmanTable table = buildTable(dcFrequencies[dc&0xFF]);
                table.setTableClass((byte) 0);
                table.setTableId(dc);

                tables.addItem(table);
                dcSwitch[dc&0xFF] = true;
            }

            if (!acSwitch[ac&0xFF])
            {
                HuffmanTable table = buildTable(acFrequencies[ac&0xFF]);

                table.setTableId(ac);
                table.setTableClass((byte) 1);
                tables.addItem(table);
                acSwitch[ac&0xFF] = true;
            }
        }

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Encodes a coefficient block.
     *
     * @param blocks The blocks.
     */
    @Override
    public void encodeBlock(CoefBlock[] blocks)
    {
        // When the restart interval has elapsed, the marker goes before this block's data.
        if (getScan().getSkipCount()!=0&&restartRemaining==0)
        {
            emitRestartMarker(restartCounter);
        }

        for (int ii = 0; ii<getScan().getSelector(); ii++)
        {
            int cci = getScan().getCurrentBlock().getComponentIndices()[ii];
            ScanComponent ci = getScan().getFrame().getComponents()[cci];

            // In this method, lastDc is keyed by the component's quantization table id.
            encodeCoefficients(blocks[ii].getCoefficients(), lastDc[ci.getQuantTableId()&0xFF],
                    dcTables[ci.getHorizontalFactor()&0xFF],
                    acTables[ci.getVerticalFactor()&0xFF]);
            lastDc[ci.getQuantTableId()&0xFF] = blocks[ii].getCoefficients()[0];
        }

        // After a marker the countdown is reloaded and the counter wraps through 0..7.
        if (getScan().getSkipCount()!=0&&restartRemaining==0)
        {
            restartRemaining = getScan().getSkipCount();
            restartCounter++;
            restartCounter &= 7;
        }
    }

    /**
     * Flushes data in bit buffer to stream. Each encoded block in scan should be padded to byte boundary.
     */
    @Override
    public void flushBits()
    {
        getScan().getScanComponent().flush();
    }

    /**
     * Collects statistics for the coefficient buffer. This method should be called for collecting data for
     * generating optimal huffman tables.
     *
     * @param blocks Coefficient buffer.
     */
    @Override
    public void collectStatistics(CoefBlock[] blocks)
    {
        // Walks every block passed in, so componentIndices must be at least as long as blocks.
        // lastDc is keyed by frame component index.
        for (int ii = 0; ii<blocks.length; ii++)
        {
            int cci = getScan().getCurrentBlock().getComponentIndices()[ii];
            ScanComponent ci = getScan().getFrame().getComponents()[cci];

            countCoefficients(
                              blocks[ii].getCoefficients(),
                              lastDc[cci],
                              dcFrequencies[ci.getHorizontalFactor()&0xFF],
                              acFrequencies[ci.getVerticalFactor()&0xFF]);

            lastDc[cci] = blocks[ii].getCoefficients()[0];
        }
    }

    /**
     * Collects the scan statistics for the coefficient buffer. This method should be called for collecting data for
     * generating optimal huffman tables.
     *
     * @param blocks Coefficient buffer.
     */
    public void collectScanStatistics(CoefBlock[] blocks)
    {
        // Unlike collectStatistics, only the first getSelector() blocks are counted.
        for (int ii = 0; ii<getScan().getSelector(); ii++)
        {
            int cci = getScan().getCurrentBlock().getComponentIndices()[ii];
            ScanComponent ci = getScan().getFrame().getComponents()[cci];

            countCoefficients(
                              blocks[ii].getCoefficients(),
                              lastDc[cci],
                              dcFrequencies[ci.getHorizontalFactor()&0xFF],
                              acFrequencies[ci.getVerticalFactor()&0xFF]);

            lastDc[cci] = blocks[ii].getCoefficients()[0];
        }
    }

    /**
     * Performs the pre-needed initializing before encoding the image.
     */
    @Override
    public void prepare()
    {
        int compCount = getScan().getSelector();
        int[] compScanList = getScan().getCurrentBlock().getComponentIndices();
        ScanComponent[] comps = getScan().getFrame().getComponents();
        // Both AC and DC tables are taken from getDcTables(); the class byte tells them apart.
        Dictionary.ValueCollection dictValues = getScan().getDcTables().getValues();

        for (int ii = 0; ii<compCount; ii++)
        {
            ScanComponent ci = comps[compScanList[ii]];

            Iterator iterator = dictValues.iterator();
            while (iterator.hasNext())
            {
                HuffmanTable table = (HuffmanTable) iterator.next();

                if ((table.getTableClass()&0xFF)==1)
                {
                    if ((table.getTableId()&0xFF)==(ci.getVerticalFactor()&0xFF))
                    {
                        acTables[ci.getVerticalFactor()&0xFF] = table;
                    }
                }
                else if ((table.getTableId()&0xFF)==(ci.getHorizontalFactor()&0xFF))
                {
                    dcTables[ci.getHorizontalFactor()&0xFF] = table;
                }
            }
        }

        // DC predictions start from zero for every scan.
        ArrayUtils.clearInts(lastDc, 0, lastDc.length);

        if (getScan().getSkipCount()>0)
        {
            restartRemaining = getScan().getSkipCount();
        }
    }

    /**
     * Allocates memory for storing statistics.
     */
    @Override
    public void allocateStatistics()
    {
        ScanInfo si = getScan().getCurrentBlock();
        ScanComponent[] comps = getScan().getFrame().getComponents();

        for (int ii = 0; ii<si.componentIds.length; ii++)
        {
            ScanComponent ci = comps[si.componentIds[ii]];

            // Allocate, huffman table will be built later
            if (dcFrequencies[ci.getHorizontalFactor()&0xFF]==null)
            {
                // 257 slots: 256 symbols plus the pseudo-symbol set in buildTable. Arrays are
                // allocated once, so counts build up across scans that share a table id.
                dcFrequencies[ci.getHorizontalFactor()&0xFF] = new long[257];
            }

            if (acFrequencies[ci.getVerticalFactor()&0xFF]==null)
            {
                acFrequencies[ci.getVerticalFactor()&0xFF] = new long[257];
            }

            lastDc[si.componentIds[ii]] = 0;
        }
    }

    /**
     * Counts the coefficients in a single block for all components.
     *
     * @param cc  The cc.
     * @param dcC The dc c.
     * @param dc  The dc.
     * @param ac  The ac.
     */
    public void countCoefficients(short[] cc, int dcC, long[] dc, long[] ac)
    {
        // The DC symbol is the bit length of |diff|. Example: -5 gives 3, and 0 gives symbol 0.
        int diff = cc[0]-dcC;
        if (diff<0)
        {
            diff = -diff;
        }

        int s = 0;
        while (diff!=0)
        {
            diff >>= 1;
            s++;
        }

        dc[s] += 1;

        int cnt = 0;
        for (int k = 1; k<ScanConstants.blockSize; k++)
        {
            int val = cc[ZigZag.order[k]];
            if (val==0)
            {
                cnt++;
            }
            else
            {
                // A run of more than 15 zeros is counted as one 0xF0 symbol per 16 zeros. Example:
                // a run of 20 gives one 0xF0, then a run of 4.
                while (cnt>15)
                {
                    ac[0xf0] += 1;
                    cnt -= 16;
                }

                if (val<0)
                {
                    val = -val;
                }

                int ss = 1;
                while ((val >>= 1)!=0)
                {
                    ss++;
                }

                // Symbol = run << 4 | size. Example: 2 zeros then -3 (size 2) gives 0x22.
                ac[(cnt<<4)+ss] += 1;
                cnt = 0;
            }
        }

        // Trailing zeros count one end-of-block symbol, 0x00.
        if (cnt>0)
        {
            ac[0x00] += 1;
        }
    }

    /**
     * Emits a restart marker.
     *
     * @param restartCount The restart count.
     */
    private void emitRestartMarker(int restartCount)
    {
        getScan().getScanComponent().flush();
        // Pending bits are flushed before the marker byte 208 + n. lastDc is cleared to match the
        // decoder's prediction reset.
        getScan().getScanComponent().writeByte((byte) (208+restartCount)); // RST marker
        ArrayUtils.clearInts(lastDc, 0, lastDc.length);
    }

    /**
     * Encodes one coefficient block.
     *
     * @param coefs     Coefficients.
     * @param lastDC    The last DC value.
     * @param dcTable   The DC table.
     * @param acTable   The AC table.
     */
    private void encodeCoefficients(short[] coefs, int lastDC, HuffmanTable dcTable, HuffmanTable acTable)
    {
        // Store the coefficient delta as "diff"
        int ndiff = coefs[0]-lastDC;
        int diff = ndiff;
        if (diff<0)
        {
            diff = -diff;
            // Negative values are written as the low c bits of value - 1. Example: -5 gives c=3
            // and ndiff=-6, so the bits are 010.
            ndiff--;
        }

        int c = 0;

        while (diff!=0)
        {
            diff >>= 1;
            c++;
        }

        // DC categories may go up to maxCategory + 1 (11); anything larger throws.
        if (c>maxCategory+1)
        {
            throw new Exception("Bad DCT coef");
        }

        getScan().getScanComponent().writeBits(dcTable.getCodeByValue()[c], dcTable.getLengthByValue()[c]);

        // A zero delta does not need anything after the huffman code
        if (c!=0)
        {
            getScan().getScanComponent().writeBits(ndiff, c);
        }

        int ilen = 0;

        for (int coefIdx = 1; coefIdx<ScanConstants.blockSize; coefIdx++)
        {
            int tdiff = coefs[ZigZag.order[coefIdx]];

            if (tdiff==0)
            {
                ilen++;
            }
            else
            {
                // Emit a zero-run code for each run of 16 zeros
                while (ilen>15)
                {
                    getScan().getScanComponent().writeBits(acTable.getCodeByValue()[0xf0], acTable.getLengthByValue()[0xf0]);
                    ilen -= 16;
                }

                // Store the coefficient magnitude as diff2
                int nDiff = tdiff;
                int diff2 = tdiff;

                if (diff2<0)
                {
                    diff2 = -diff2;
                    nDiff--;
                }

                c = 1;
                while ((diff2 >>= 1)!=0)
                {
                    c++;
                }

                // Emit a huffman code for the run/category combo and then append the needed N diff bits
                if (c>HuffmanEncoderBase.maxCategory)
                {
                    throw new Exception("Bad dct coef");
                }

                // Example: 3 zeros then a 2-bit magnitude give symbol 0x32.
                int zerorun = (ilen<<4)+c;

                getScan().getScanComponent().writeBits(acTable.getCodeByValue()[zerorun], acTable.getLengthByValue()[zerorun]);
                getScan().getScanComponent().writeBits(nDiff, c);
                ilen = 0;
            }
        }

        // If the last coef(s) were zero, emit an end-of-block
        if (ilen>0)
        {
            getScan().getScanComponent().writeBits(acTable.getCodeByValue()[0], acTable.getLengthByValue()[0]);
        }
    }
}
