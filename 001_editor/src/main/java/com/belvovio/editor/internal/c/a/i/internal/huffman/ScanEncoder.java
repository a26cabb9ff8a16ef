/*
 * Gathers per-table symbol statistics for a scan, builds Huffman tables from them, and then writes
 * each value as the Huffman code of its bit length followed by the value bits. The calls depend on
 * this order: allocateFrequencies, then countBlock or countValue over the data, then
 * buildCodeTables, then loadCodeTables, then writeBlock or writeValue, with flush passing through
 * to the writer. Frequency arrays and loaded tables are both indexed by a component's
 * getVerticalSampling value, which must lie in 0..3.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ScanEncoder {

    private final FrameState state;
    private final JpegOptions2 rawWriter;

    /**
     * Holds one 257-counter array per table index, null until allocateFrequencies runs. Slot 256
     * stays free for the reserved symbol that buildHuffmanTable adds.
     */
    private final long[][] frequencies = new long[4][];

    private final HuffmanTable[] codeTables = new HuffmanTable[4];

    public ScanEncoder(FrameState encoderState, JpegOptions2 rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }

        state = encoderState;
        rawWriter = rawDataWriter;
    }

    /**
     * Arrays are allocated only when missing, so components sharing an index share one array, and
     * a second call keeps counts already gathered.
     */
    public void allocateFrequencies() {
        ScanHeader currentScan = state.getCurrentComponent();

        for (int i = 0; i < currentScan.componentIds.length; i++) {
            int componentNo = currentScan.componentIds[i];
            JpegComponentInfo2 component = state.getHeader().getComponents()[componentNo];
            if (frequencies[component.getVerticalSampling() & 0xff] == null) {
                frequencies[component.getVerticalSampling() & 0xff] = new long[257];
            }
        }
    }

    public void countBlock(short[] block) {
        ScanHeader currentScan = state.getCurrentComponent();

        for (int c = 0; c < state.getRowCount(); c++) {
            int componentNo = currentScan.getComponentCounters()[c];
            JpegComponentInfo2 component = state.getHeader().getComponents()[componentNo];

            countMagnitude(block[c], frequencies[component.getVerticalSampling() & 0xff]);
        }
    }

    /**
     * Uses component 0's table whatever the current scan holds.
     */
    public void countValue(short v) {
        JpegComponentInfo2 component = state.getHeader().getComponents()[0];
        countMagnitude(v, frequencies[component.getVerticalSampling() & 0xff]);
    }

    public HuffmanTable[] buildCodeTables() {
        List<HuffmanTable> rawTables = new List<>();

        boolean[] builtTables = new boolean[4];
        ScanHeader currentScan = state.getCurrentComponent();

        for (int i = 0; i < currentScan.componentIds.length; i++) {
            int componentNo = currentScan.componentIds[i];
            byte tableNo = state.getHeader().getComponents()[componentNo].getVerticalSampling();

            // builtTables makes each distinct index yield exactly one table, with class 0 and the
            // index as id, even when several components share it. buildHuffmanTable consumes the
            // frequency array, so counts must be gathered again before another build.
            if (!builtTables[tableNo & 0xff]) {
                HuffmanTable rawTable = JpegEntropyEncoder.buildHuffmanTable(frequencies[tableNo & 0xff]);
                rawTable.setTableClass((byte) 0);
                rawTable.setTableId(tableNo);
                rawTables.addItem(rawTable);
                builtTables[tableNo & 0xff] = true;
            }
        }

        return rawTables.toArray(new HuffmanTable[0]);
    }

    public void loadCodeTables() {
        for (int c = 0; c < state.getRowCount(); c++) {
            int cmpNo = state.getCurrentComponent().getComponentCounters()[c];
            JpegComponentInfo2 component = state.getHeader().getComponents()[cmpNo];

            // The first non-null table in the state buffer whose id equals the component's index
            // is kept; with no match, the slot keeps whatever it held before. The iterator is
            // disposed in finally if it implements IDisposable, even when the cast throws.
            Iterator iterator = state.getBuffer().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable rawTable = (HuffmanTable) iterator.next();
                    if (rawTable != null && (rawTable.getTableId() & 0xff) == (component.getVerticalSampling() & 0xff)) {
                        codeTables[component.getVerticalSampling() & 0xff] = rawTable;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    public void flush() {
        rawWriter.flush();
    }

    public final void writeBlock(short[] block, int length) {
        int[] componentCounters = state.getCurrentComponent().getComponentCounters();
        JpegComponentInfo2[] components = state.getHeader().getComponents();

        // length bounds how many entries of block and of componentCounters are read.
        for (int c = 0; c < length; c++) {
            JpegComponentInfo2 component = components[componentCounters[c]];

            writeMagnitude(block[c], codeTables[component.getVerticalSampling() & 0xff]);
        }
    }

    public void writeValue(short v) {
        JpegComponentInfo2 component = state.getHeader().getComponents()[0];
        writeMagnitude(v, codeTables[component.getVerticalSampling() & 0xff]);
    }

    /**
     * Counts the bit length of the absolute value: -5 becomes 5, which needs 3 bits, so
     * counters[3] grows. 0 lands in counters[0], and -32768 reaches index 16.
     */
    private static void countMagnitude(short v, long[] counters) {
        int value = v;
        if (value < 0) {
            value = -value;
        }

        int magnitude = 0;
        while (value != 0) {
            magnitude++;
            value >>= 1;
        }

        counters[magnitude]++;
    }

    private void writeMagnitude(short v, HuffmanTable encodingTable) {
        int value = v;
        // For a negative value the raw bits are v-1: -5 gives -6, whose low three bits 010 are the
        // complement of 5's 101.
        int bits = value;
        if (value < 0) {
            value = -value;
            bits--;
        }

        int magnitude = 0;
        while (value != 0) {
            magnitude++;
            value >>= 1;
        }

        rawWriter.writeBits(encodingTable.getCodeByValue()[magnitude], encodingTable.getLengthByValue()[magnitude]);

        // A zero value is sent as the length-0 code alone, with no extra bits.
        if (magnitude != 0) {
            rawWriter.writeBits(bits, magnitude);
        }
    }

}
