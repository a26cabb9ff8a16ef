/*
 * Builds optimized Huffman tables for a JPEG scan, then writes the entropy-coded blocks with them,
 * keeping its state on the FrameState returned by getTree. In the statistics pass, next allocates
 * per-table symbol counts and resets the DC predictors. Then process or gatherBlockStatistics
 * feeds each group of blocks to countSymbols, and getTables turns the counts into tables via the
 * inherited buildTable. In the encoding pass, start binds tables by id, setTables writes each
 * group's codes and restart markers, and finish flushes the writer. DC table slots come from
 * getHorizontalFactor and AC slots from getVerticalFactor of each ComponentInfo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.FrameState;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcore.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcore.ZigZag;

public class OptimizedHuffmanEncoder extends HuffmanBuilder
{
    /**
     * Holds the previous DC value per slot, since DC coefficients are coded as differences from
     * it. It is cleared by start, next and each restart marker.
     */
    private final int[] lastDc = new int[JpegConstants2.MAX_COMPONENTS];
    /**
     * Symbol counts per AC table slot, 257 entries each, allocated lazily by next, so next has to
     * run before any counting.
     */
    private final long[][] acFrequencies = new long[JpegConstants2.NUM_HUFF_TABLES][];
    /**
     * Tables used for writing, filled by start from the tree's table collection.
     */
    private final HuffmanTable[] acTables = new HuffmanTable[JpegConstants2.NUM_HUFF_TABLES];
    private final long[][] dcFrequencies = new long[JpegConstants2.NUM_HUFF_TABLES][];
    private final HuffmanTable[] dcTables = new HuffmanTable[JpegConstants2.NUM_HUFF_TABLES];
    /**
     * Restart marker number, cycled through 0 to 7.
     */
    private int restartIndex;
    private int restartCounter;
    public OptimizedHuffmanEncoder(FrameState tree)
    {
        super(tree);
    }

    @Override
    public HuffmanTable[] getTables()
    {
        GenericList<HuffmanTable> tables = new GenericList<HuffmanTable>();
        boolean[] seenDc = new boolean[JpegConstants2.NUM_HUFF_TABLES];
        boolean[] seenAc = new boolean[JpegConstants2.NUM_HUFF_TABLES];
        final ScanHeader scanHeader = getTree().getCurrentComponent();
        {
            // Each table slot used by the scan's components is built once, and components sharing
            // a slot reuse it. DC tables get class 0 and AC tables get class 1.
            for (int i = 0; i < scanHeader.componentIndices.length; i++)
            {
                final byte dcIndex = getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getHorizontalFactor();
                final byte acIndex = getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getVerticalFactor();
                if (!seenDc[dcIndex & 0xFF])
                {
                    final HuffmanTable table = buildTable(dcFrequencies[dcIndex & 0xFF]);
                    table.setTableClass((byte) 0);
                    table.setId(dcIndex);
                    tables.addItem(table);
                    seenDc[dcIndex & 0xFF] = true;
                }
                if (!seenAc[acIndex & 0xFF])
                {
                    final HuffmanTable table = buildTable(acFrequencies[acIndex & 0xFF]);
                    table.setId(acIndex);
                    table.setTableClass((byte) 1);
                    tables.addItem(table);
                    seenAc[acIndex & 0xFF] = true;
                }
            }
        }
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void setTables(CoefficientBlock[] entries)
    {
        // When getScanCount is nonzero and restartCounter is zero, a restart marker is written
        // ahead of these blocks, which also zeroes the DC predictors.
        if (getTree().getScanCount() != 0 && restartCounter == 0)
        {
            emitRestartMarker(restartIndex);
        }
        for (int i = 0; i < getTree().getWidth(); i++)
        {
            final int componentIndex = getTree().getCurrentComponent().getBlockComponentIndices()[i];
            final ComponentInfo component = getTree().getScanHeader().getComponents()[componentIndex];
            // The predictor slot here is the component id, and the new DC value becomes the
            // predictor for that component's next block.
            encodeCoefficients(entries[i].getCoefficients(), lastDc[component.getComponentId() & 0xFF], dcTables[component.getHorizontalFactor() & 0xFF], acTables[component.getVerticalFactor() & 0xFF]);
            lastDc[component.getComponentId() & 0xFF] = entries[i].getCoefficients()[0];
        }
        // After a marker, the counter is reloaded from getScanCount and the index advances modulo
        // 8, so 7 becomes 0.
        if (getTree().getScanCount() != 0 && restartCounter == 0)
        {
            restartCounter = getTree().getScanCount();
            restartIndex++;
            restartIndex &= 7;
            return;
        }
    }

    @Override
    public void finish()
    {
        getTree().getFrameHeader().flush();
    }

    @Override
    public void process(CoefficientBlock[] entries)
    {
        // Walks every given block, unlike gatherBlockStatistics, which walks getWidth blocks. Both
        // index lastDc by the scan's component index.
        for (int i = 0; i < entries.length; i++)
        {
            final int componentIndex = getTree().getCurrentComponent().getBlockComponentIndices()[i];
            countSymbols(entries[i].getCoefficients(), lastDc[componentIndex], dcFrequencies[getTree().getScanHeader().getComponents()[componentIndex].getHorizontalFactor() & 0xFF], acFrequencies[getTree().getScanHeader().getComponents()[componentIndex].getVerticalFactor() & 0xFF]);
            lastDc[componentIndex] = entries[i].getCoefficients()[0];
        }
    }

    public void gatherBlockStatistics(CoefficientBlock[] entries)

    {
        for (int i = 0; i < getTree().getWidth(); i++)
        {
            final int componentIndex = getTree().getCurrentComponent().getBlockComponentIndices()[i];
            final ComponentInfo component = getTree().getScanHeader().getComponents()[componentIndex];
            countSymbols(entries[i].getCoefficients(), lastDc[componentIndex], dcFrequencies[component.getHorizontalFactor() & 0xFF], acFrequencies[component.getVerticalFactor() & 0xFF]);
            lastDc[componentIndex] = entries[i].getCoefficients()[0];
        }
    }

    @Override
    public void start()
    {
        for (int i = 0; i < getTree().getWidth(); i++)
        {
            final int componentIndex = getTree().getCurrentComponent().getBlockComponentIndices()[i];
            final ComponentInfo component = getTree().getScanHeader().getComponents()[componentIndex];
            // Class 1 tables are AC and match the getVerticalFactor slot, while all other tables
            // are taken as DC and match getHorizontalFactor. A later matching table replaces an
            // earlier one.
            for (HuffmanTable table : getTree().getHuffmanTables().getValues())
            {
                if ((table.getTableClass() & 0xFF) == 1)
                {
                    if ((table.getId() & 0xFF) == (component.getVerticalFactor() & 0xFF))
                    {
                        acTables[component.getVerticalFactor() & 0xFF] = table;
                    }
                }
                else
                {
                    if ((table.getId() & 0xFF) == (component.getHorizontalFactor() & 0xFF))
                    {
                        dcTables[component.getHorizontalFactor() & 0xFF] = table;
                    }
                }
            }
        }
        ArrayUtils.clear(lastDc, 0, lastDc.length);
        // The restart counter is loaded only when restart intervals are in use.
        if (getTree().getScanCount() > 0)
        {
            restartCounter = getTree().getScanCount();
        }
    }

    @Override
    public void next()
    {
        final ScanHeader scanHeader = getTree().getCurrentComponent();
        {
            for (int i = 0; i < scanHeader.componentIndices.length; i++)
            {
                // Count arrays are created once per slot and then kept, so statistics from several
                // scans sharing a slot add up.
                if (dcFrequencies[getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getHorizontalFactor() & 0xFF] == null)
                {
                    dcFrequencies[getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getHorizontalFactor() & 0xFF] = new long[257];
                }
                if (acFrequencies[getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getVerticalFactor() & 0xFF] == null)
                {
                    acFrequencies[getTree().getScanHeader().getComponents()[scanHeader.componentIndices[i]].getVerticalFactor() & 0xFF] = new long[257];
                }
                // Each scan starts its components' DC prediction at zero.
                lastDc[scanHeader.componentIndices[i]] = 0;
            }
        }
    }

    /**
     * Tallies the symbols encodeCoefficients would write for one block. The DC symbol is the bit
     * count of the difference from dc: -5 gives 5, which needs 3 bits, so dcFrequency[3] goes up.
     * AC coefficients are read in zigzag order from position 1, so a run of 3 zeros followed by -6
     * counts symbol (3 << 4) + 3 = 51.
     */
    public void countSymbols(short[] coefficients, int dc, long[] dcFrequency, long[] acFrequency)

    {
        int diff = coefficients[0] - dc;
        if (diff < 0)
        {
            diff = -diff;
        }
        int size = 0;
        while (diff != 0)
        {
            size++;
            diff >>= 1;
        }
        dcFrequency[size] += 1;
        int run = 0;
        for (int pos = 1; pos < JpegConstants2.BLOCK_SIZE; pos++)
        {
            int value = coefficients[ZigZag.order[pos]];
            if (value == 0)
            {
                run++;
            }
            else
            {
                // runs longer than 15 zeros are emitted as ZRL symbols
                for (; run > 15; run -= 16)
                {
                    // Each full 16 zeros ahead of a nonzero value counts one 0xF0. A run of
                    // exactly 16 gives one such symbol and leaves run at 0.
                    acFrequency[0xF0] += 1;
                }
                if (value < 0)
                {
                    value = -value;
                }
                int valueSize = 1;
                while ((value >>= 1) != 0)
                {
                    valueSize++;
                }
                acFrequency[(run << 4) + valueSize] += 1;
                run = 0;
            }
        }
        // trailing zeros are emitted as an end-of-block symbol
        if (run > 0)
        {
            // Only one end-of-block is counted however long the trailing run is, and a block whose
            // last coefficient is nonzero gets none.
            acFrequency[0] += 1;
        }
    }

    /**
     * Flushes pending bits before the marker so it starts on a byte boundary. 0xD0 plus index
     * gives RST0 to RST7, and the predictors reset because decoding restarts DC prediction after a
     * marker.
     */
    private void emitRestartMarker(int index)
    {
        getTree().getFrameHeader().flush();
        getTree().getFrameHeader().writeMarker((byte) (0xD0 + index));
        ArrayUtils.clear(lastDc, 0, lastDc.length);
    }

    /**
     * Writes one block with the given tables, following the same symbol rules as countSymbols, so
     * the symbols written are the ones that were counted.
     */
    private void encodeCoefficients(short[] coefficients, int dc, HuffmanTable dcTable, HuffmanTable acTable)

    {
        int diff = coefficients[0] - dc;
        // For a negative difference, the extra bits are the low size bits of diff - 1. diff -5
        // gives bits -6 and size 3, whose low bits 010 equal 2, and the decoder's extend turns 2
        // back into 2 - 7 = -5.
        int bits = diff;
        if (diff < 0)
        {
            diff = -diff;
            bits--;
        }
        int size = 0;
        while (diff != 0)
        {
            size++;
            diff >>= 1;
        }
        // DC sizes above initialLimit + 1 are rejected here, and AC sizes above initialLimit are
        // rejected below; initialLimit comes from HuffmanBuilder.
        if (size > initialLimit + 1)
        {
            throw new SystemException2("Bad DCT coef");
        }
        getTree().getFrameHeader().writeBits(dcTable.getCodeByValue()[size], dcTable.getLengthByValue()[size]);
        if (size != 0)
        {
            getTree().getFrameHeader().writeBits(bits, size);
        }
        int run = 0;
        for (int pos = 1; pos < JpegConstants2.BLOCK_SIZE; pos++)
        {
            int value = coefficients[ZigZag.order[pos]];
            if (value == 0)
            {
                run++;
            }
            else
            {
                // Long zero runs are written as 0xF0 codes before the value's own symbol, matching
                // countSymbols.
                for (; run > 15; run -= 16)
                {
                    getTree().getFrameHeader().writeBits(acTable.getCodeByValue()[0xF0], acTable.getLengthByValue()[0xF0]);
                }
                int signedValue = value;
                if (value < 0)
                {
                    value = -value;
                    // signedValue becomes value - 1 for negatives, the same complement form used
                    // for the DC difference bits.
                    signedValue--;
                }
                int valueSize = 1;
                while ((value >>= 1) != 0)
                {
                    valueSize++;
                }
                if (valueSize > initialLimit)
                {
                    throw new SystemException2("Bad dct coef");
                }
                final int symbol = (run << 4) + valueSize;
                getTree().getFrameHeader().writeBits(acTable.getCodeByValue()[symbol], acTable.getLengthByValue()[symbol]);
                getTree().getFrameHeader().writeBits(signedValue, valueSize);
                run = 0;
            }
        }
        // A single end-of-block code covers all trailing zeros.
        if (run > 0)
        {
            getTree().getFrameHeader().writeBits(acTable.getCodeByValue()[0], acTable.getLengthByValue()[0]);
        }
    }
}
