package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Huffman coder of a lossless JPEG scan: each prediction residual is coded as its size category
 * (0..16, the bit length of its magnitude, from the component's DC-class table) followed by that
 * many bits (a negative residual as residual - 1; category 16 has no extra bits). A first pass
 * (begin, writeRow/putSample, getResults) counts the categories and builds the tables, the
 * second (prepare, writeRow/appendSample, finish) writes the codes.
 */
public class ScanDecoder {
    private final ScanContext context;
    private final StreamReader2 writer;
    private final long[][] frequencies = new long[4][];
    private final ScanResult[] tables = new ScanResult[4];

    public ScanDecoder(ScanContext context, StreamReader2 writer) {
        this.context = context;
        this.writer = writer;
    }

    private ScanHeader scan() {
        return context.getItem();
    }

    private int tableOf(int componentId) {
        return context.getHeader().getComponents()[componentId].getDcTableId() & 3;
    }

    /** Starts the counting pass: clears the counts of the scan's tables. */
    public void begin() {
        ScanHeader scan = scan();
        for (int i = 0; i < scan.componentIds.length; i++) {
            frequencies[tableOf(scan.componentIds[i])] = new long[257];
        }
    }

    /** Counting pass: the residuals of one MCU, component by component as the MCU lists them. */
    public void writeRow(short[] samples) {
        codeMcu(samples, samples.length, true);
    }

    /** Counting pass: one residual of a single-component scan. */
    public void putSample(short sample) {
        codeSample(sample, tableOf(scan().componentIds[0]), true);
    }

    /** The tables built from the counts, one per table id the scan uses. */
    public ScanResult[] getResults() {
        ObjectList<ScanResult> results = new ObjectList<ScanResult>();
        boolean[] done = new boolean[4];
        ScanHeader scan = scan();
        for (int i = 0; i < scan.componentIds.length; i++) {
            int id = tableOf(scan.componentIds[i]);
            if (done[id]) {
                continue;
            }
            ScanResult table = EntropyCoderBase.createTable(frequencies[id]);
            table.setTableClass((byte) 0);
            table.setTableId((byte) id);
            results.addItem(table);
            done[id] = true;
        }
        return results.toArray(new ScanResult[0]);
    }

    /** Starts the writing pass with the context's tables. */
    public void prepare() {
        for (ScanResult table : context.getPages().toList()) {
            if (table != null && (table.getTableClass() & 0xFF) == 0) {
                tables[table.getTableId() & 3] = table;
            }
        }
    }

    /** Writing pass: the first count residuals of one MCU. */
    public void writeRow(short[] samples, int count) {
        codeMcu(samples, Math.min(count, samples.length), false);
    }

    /** Writing pass: one residual of a single-component scan. */
    public void appendSample(short sample) {
        codeSample(sample, tableOf(scan().componentIds[0]), false);
    }

    /** Writes out the bits still buffered. */
    public void finish() {
        writer.flush();
    }

    private void codeMcu(short[] samples, int count, boolean counting) {
        ScanHeader scan = scan();
        ComponentSpec[] components = context.getHeader().getComponents();
        int index = 0;
        // the MCU holds horizontal by vertical blocks of samples per scan component, in scan order
        for (int n = 0; n < scan.componentIds.length && index < count; n++) {
            ComponentSpec component = components[scan.componentIds[n]];
            int table = component.getDcTableId() & 3;
            int perComponent = Math.max(1, component.getHorizontalBlocks() * component.getVerticalBlocks());
            for (int i = 0; i < perComponent && index < count; i++) {
                codeSample(samples[index++], table, counting);
            }
        }
    }

    private void codeSample(short residual, int table, boolean counting) {
        int diff = residual;
        int magnitude = diff < 0 ? -diff : diff;
        int category = 0;
        while (magnitude != 0) {
            category++;
            magnitude >>= 1;
        }
        if (counting) {
            frequencies[table][category]++;
            return;
        }
        writer.writeBits(tables[table].getCodes()[category], tables[table].getCodeLengths()[category]);
        if (category != 0 && category != 16) {
            int bits = diff < 0 ? diff - 1 : diff;
            writer.writeBits(bits & ((1 << category) - 1), category);
        }
    }
}
