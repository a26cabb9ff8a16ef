/*
 * Huffman-encodes DCT coefficient blocks for one scan in two passes. startScan allocates a
 * frequency array for each referenced table id and clears the DC predictors. countBlocks runs
 * countSymbols over each MCU to count how often each DC size and AC run/size symbol occurs.
 * getHuffmanTables turns those counts into one table per distinct DC and AC id. prepareTables then
 * looks up the tables to use from the context's pages, and processBlocks writes each MCU through
 * encodeBlock, adding restart markers when the countdown is zero. Both passes code DC values as
 * differences from the last DC of the same component, tracked in lastDcValues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.EditorDataException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Arrays;
import java.util.Iterator;

/**
 * JPEG huffman encoder. Encodes image using Huffman compression.
 */
public class HuffmanEncoder extends EntropyCoderBase {
    /**
     * DC predictor per component; cleared by startScan, prepareTables and each restart marker.
     */
    private final int[] lastDcValues;
    /**
     * Indexed by table id (0 to 3); each array has 257 entries, so every symbol from 0x00 to 0xFF
     * fits.
     */
    private final long[][] acFrequencies;
    private final ScanResult[] acTables;
    private final long[][] dcFrequencies;
    private final ScanResult[] dcTables;
    private int restartIndex;
    private int restartCountdown;
    /**
     * Largest bit length accepted for a DC difference, chosen by sample precision; longer
     * differences throw.
     */
    private final int dcBitLimit;
    private final int acBitLimit;

    /**
     * Huffman encoder constructor.
     *
     * @param context Scan processing context.
     * @param stream  Writer.
     */
    public HuffmanEncoder(ScanContext context, StreamReader2 stream) {
        super(context, stream);

        this.lastDcValues = new int[10]; // Encoder. Last DC coefficient values.
        this.acFrequencies = new long[4][]; // AC Huffman tables frequencies.
        this.acTables = new ScanResult[4]; // AC Huffman tables.
        this.dcFrequencies = new long[4][]; // DC Huffman tables frequencies.
        this.dcTables = new ScanResult[4]; // DC Huffman tables.

        // Without a reader, the encoder assumes 8-bit samples.
        int bits = 8;
        if (context.getReader() != null) {
            bits = context.getReader().getBitsPerChannel() & 0xFF;
        }

        if (bits == 8) {
            this.dcBitLimit = maxDcBits8;
            this.acBitLimit = maxAcBits8;
        } else if (bits == 12) {
            this.dcBitLimit = maxDcBits12;
            this.acBitLimit = maxAcBits12;
        } else {
            // Any other precision, such as 16, is rejected here, before any data is written.
            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
        }
    }

    /**
     * Gets array of Huffman tables.
     *
     * @return Huffman tables.
     */
    @Override
    public ScanResult[] getHuffmanTables() {
        ObjectList tables = new ObjectList();
        // Record which DC and AC table ids already have a table, so a table shared by several
        // components is emitted once; three components using DC ids 0, 1 and 1 give two DC tables.
        boolean[] ht1 = new boolean[4];
        boolean[] ht2 = new boolean[4];
        ScanHeader scan = this.getContext().getItem();

        for (int i = 0; i < scan.componentIds.length; i++) {
            int td = this.getContext().getHeader().getComponents()[scan.componentIds[i]].getDcTableId();
            int ta = this.getContext().getHeader().getComponents()[scan.componentIds[i]].getAcTableId();

            if (!ht1[td & 0xFF]) {
                // Relies on startScan and countBlocks having filled this frequency array.
                ScanResult dcTable = EntropyCoderBase.createTable(dcFrequencies[td & 0xFF]);
                // Class 0 marks a DC table and class 1 an AC table, the same split the decoder's
                // reset checks.
                dcTable.setTableClass((byte) 0x00);
                dcTable.setTableId((byte) td);

                tables.addItem(dcTable);

                ht1[td & 0xFF] = true;
            }

            if (!ht2[ta & 0xFF]) {
                ScanResult acTable = EntropyCoderBase.createTable(acFrequencies[ta & 0xFF]);
                acTable.setTableId((byte) ta);
                acTable.setTableClass((byte) 0x01);

                tables.addItem(acTable);

                ht2[ta & 0xFF] = true;
            }
        }

        return (ScanResult[]) tables.toArray(new ScanResult[0]);
    }    // Encodes blocks belonging to one MCU.

    @Override
    public void processBlocks(short[][] channels) {
        ScanContext context = getContext();
        // Blocks per MCU come from the context count; channelIndices maps each block to its
        // component.
        int blocksPerMcu = context.getCount();
        int[] channelIndices = context.getItem().getComponents();

        ComponentSpec[] components = context.getHeader().getComponents();

        // The marker goes out before this MCU's data, and the countdown is reloaded only after the
        // MCU is encoded.
        if (context.getHeight() != 0 && restartCountdown == 0) {
            // Add a restart marker.
            writeRestartMarker(restartIndex);
        }

        // Encode DCT blocks.
        for (int blockIndex = 0; blockIndex < blocksPerMcu; blockIndex++) {
            ComponentSpec cc = components[channelIndices[blockIndex]];

            // Tables are looked up by the component's table ids, so prepareTables must have filled
            // them first.
            encodeBlock(channels[blockIndex], lastDcValues[cc.getId() & 0xFF],
                    dcTables[cc.getDcTableId() & 0xFF], acTables[cc.getAcTableId() & 0xFF]);

            // The stored value is the absolute DC, so the next block of this component codes only
            // the change; the slot is keyed by the component's id.
            lastDcValues[cc.getId() & 0xFF] = channels[blockIndex][0];
        }

        if (context.getHeight() != 0 && restartCountdown == 0) {
            // Reset restart counter and advance the marker index.
            restartCountdown = context.getHeight();
            // The marker index cycles from 0 to 7 and wraps to 0 after 7.
            restartIndex++;
            restartIndex &= 7;
        }
    }

    /**
     * Flush buffered bytes.
     */
    @Override
    public void flush() {
        // Writes out any bits the writer still holds.
        writer.flush();
    }

    /**
     * Encoder. Count symbols in a block.
     *
     * @param channels An array of DCT channels.
     */
    @Override
    public void countBlocks(short[][] channels) {
        ScanContext context = getContext();
        int blocksPerMcu = context.getCount();
        int[] channelIndices = context.getItem().getComponents();
        ComponentSpec[] components = context.getHeader().getComponents();

        for (int blockIndex = 0; blockIndex < blocksPerMcu; blockIndex++) {
            int componentIndex = channelIndices[blockIndex];

            // Counting uses the same difference chain that encoding will use; here lastDcValues is
            // keyed by component index.
            countSymbols(channels[blockIndex], lastDcValues[componentIndex],
                    dcFrequencies[components[componentIndex].getDcTableId() & 0xFF], acFrequencies[components[componentIndex].getAcTableId() & 0xFF]);

            lastDcValues[componentIndex] = channels[blockIndex][0];
        }
    }

    /**
     * Encoder. Prepare statistics tables.
     */
    @Override
    public void prepareTables() {
        // For each block slot, finds among the context's pages the DC and AC tables whose class
        // and id match its component.
        for (int blockIndex = 0; blockIndex < this.getContext().getCount(); blockIndex++) {
            int componentIndex = this.getContext().getItem().getComponents()[blockIndex];
            ComponentSpec cc = this.getContext().getHeader().getComponents()[componentIndex];
            {
                Iterator tableStream = this.getContext().getPages().toList().iterator();
                try {
                    while (tableStream.hasNext()) {
                        ScanResult table = (ScanResult) tableStream.next();
                        if ((table.getTableClass() & 0xFF) == 1) {
                            // If we need to generate an AC table save the AC table.
                            if (table.getTableId() == cc.getAcTableId()) {
                                // Stored by table id, so components that share an id also share
                                // the table.
                                acTables[cc.getAcTableId() & 0xFF] = table;
                            }
                        } else {
                            // If we need to generate a DC table save the DC table.
                            if (table.getTableId() == cc.getDcTableId()) {
                                dcTables[cc.getDcTableId() & 0xFF] = table;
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

        // The encoding pass restarts DC prediction from zero, as the counting pass did after
        // startScan.
        Arrays.fill(lastDcValues, 0);

        // A height of zero leaves the countdown unchanged.
        if (this.getContext().getHeight() > 0) {
            restartCountdown = this.getContext().getHeight();
        }
    }

    /**
     * Encoder. Initialize statistics tables.
     */
    @Override
    public void startScan() {
        ScanHeader scan = this.getContext().getItem();

        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentSpec cc = this.getContext().getHeader().getComponents()[scan.componentIds[i]];

            // Allocated only once per id, so counts from components that share a table accumulate
            // in one array.
            if (dcFrequencies[cc.getDcTableId() & 0xFF] == null) {
                dcFrequencies[cc.getDcTableId() & 0xFF] = new long[257];
            }

            if (acFrequencies[cc.getAcTableId() & 0xFF] == null) {
                acFrequencies[cc.getAcTableId() & 0xFF] = new long[257];
            }

            lastDcValues[scan.componentIds[i]] = 0;
        }

        startPass(true);
    }

    /**
     * Encoder. Count symbols in a block.
     *
     * @param block       DCT coefficient block.
     * @param lastDcValue Previous DC value.
     * @param dcFreq      DC statistics table.
     * @param acFreq      AC statistics table.
     */
    public final void countSymbols(short[] block, int lastDcValue, long[] dcFreq, long[] acFreq) {
        int nbits;

        // DC term
        int diff = block[0] - lastDcValue;

        // Only the magnitude decides the size category; a difference of -5 has magnitude 5, which
        // needs three bits, so dcFreq[3] is counted.
        if (diff < 0) {
            diff = -diff;
        }

        // A zero difference gives nbits 0, the category with no extra bits.
        for (nbits = 0; diff != 0; diff >>= 1) {
            nbits++;
        }

        if (nbits > this.dcBitLimit) {
            throw new EditorDataException(StringUtils.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ",
                    IntUtils.formatInt(this.dcBitLimit)}));
        }

        dcFreq[nbits]++;

        // AC terms
        int zeroCount = 0;

        for (int dctIndex = 1; dctIndex < 64; dctIndex++) {
            int coeff = block[ZigZagOrder.order[dctIndex]];

            if (coeff == 0) {
                zeroCount++;

                continue;
            }

            // Each full run of 16 zeros before a nonzero value is counted as one 0xF0 symbol; 20
            // zeros give one 0xF0 and leave a run of 4.
            while (zeroCount > 15) {
                acFreq[0xF0]++;

                zeroCount -= 16;
            }

            int c = coeff;
            if (c < 0) {
                c = -c;
            }

            // nbits starts at 1 because coeff is nonzero; a coefficient of 5 shifts twice, giving
            // 3.
            for (nbits = 1; (c >>= 1) != 0; ) {
                nbits++;
            }

            if (nbits > this.acBitLimit) {
                throw new EditorDataException(StringUtils.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ",
                        IntUtils.formatInt(this.acBitLimit)}));
            }

            // The run goes in the high nibble and the size in the low one; two zeros followed by 5
            // count symbol 0x23 (35).
            acFreq[(zeroCount << 4) + nbits]++;
            zeroCount = 0;
        }

        // Trailing zeros are covered by a single end-of-block symbol 0x00.
        if (zeroCount > 0) {
            acFreq[0]++;
        }
    }

    /**
     * Writes restart marker
     *
     * @param index Restart marker index.
     */
    private void writeRestartMarker(int index) {
        // Flushed first, so the marker byte follows all data of the previous interval; index 3
        // gives byte 211.
        this.writer.flush();

        // Write restart marker (RST0 + index)
        this.writer.writeByte((byte) (208 + index));

        // Reset DC predictors
        Arrays.fill(this.lastDcValues, 0);
    }    // Compress block

    /**
     * Writes the DC size code and its extra bits, then a run/size code and its bits for each
     * nonzero AC value, and ends with 0x00 when trailing zeros remain. These are the same symbol
     * rules as countSymbols, so tables built from its counts cover every code written here.
     */
    private void encodeBlock(short[] block, int lastDcValue, ScanResult dcTable, ScanResult acTable) {
        int nbits;

        // DC term
        int temp = block[0] - lastDcValue;
        // temp2 holds the bits to write; for negatives it is the value minus one, whose low nbits
        // form the one's complement. For example, -5 becomes -6, whose low three bits are 010, and
        // the decoder's extendSign turns those back into -5.
        int temp2 = temp;

        if (temp < 0) {
            temp = -temp;
            temp2--;
        }

        for (nbits = 0; temp != 0; temp >>= 1) {
            nbits++;
        }

        if (nbits > this.dcBitLimit) {
            throw new EditorDataException(StringUtils.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ",
                    IntUtils.formatInt(this.dcBitLimit)}));
        }

        // The size category itself is Huffman coded; the extra bits follow only when nbits is
        // nonzero.
        this.writer.writeBits(dcTable.getCodes()[nbits], dcTable.getCodeLengths()[nbits]);

        if (nbits != 0) {
            this.writer.writeBits(temp2, nbits);
        }

        int[] tcodes = acTable.getCodes();
        int[] tcodeLens = acTable.getCodeLengths();
        int r = 0;

        // AC terms
        for (int k = 1; k < 64; k++) {
            int temp1 = block[ZigZagOrder.order[k]];

            if (temp1 == 0) {
                r++;

                continue;
            }

            // Runs longer than 15 are sent as 0xF0 codes, one for each 16 zeros.
            while (r > 15) {
                this.writer.writeBits(tcodes[0xF0], tcodeLens[0xF0]);

                r -= 16;
            }

            temp2 = temp1;
            if (temp1 < 0) {
                temp1 = -temp1;
                temp2--;
            }

            for (nbits = 1; (temp1 >>= 1) != 0; ) {
                nbits++;
            }

            if (nbits > this.acBitLimit) {
                throw new EditorDataException(StringUtils.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ",
                        IntUtils.formatInt(this.acBitLimit)}));
            }

            // Index into the AC code table; a run of 2 with size 3 gives 0x23.
            int i = (r << 4) + nbits;

            this.writer.writeBits(tcodes[i], tcodeLens[i]);
            this.writer.writeBits(temp2, nbits);

            r = 0;
        }

        // Zeros after the last nonzero coefficient are sent as one end-of-block code; a block
        // whose position 63 is nonzero gets none.
        if (r > 0) {
            this.writer.writeBits(tcodes[0], tcodeLens[0]);
        }
    }
}
