/*
 * Queues marker segments and writes them to one output, in insertion order, once writeAll is
 * called. Each added scan is preceded by a frame-info segment when the parameters carry one, then
 * a scan header numbered by a running count, then the writer for its data.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SegmentWriter {
    private final MarkerWriter stream;
    private final List<MarkerSegment> entries;
    /**
     * Running scan number, so the first scan added gets 1.
     */
    private int segmentCount;

    public SegmentWriter(final MarkerWriter output) {
        this.stream = output;
        this.entries = new List<MarkerSegment>();
    }

    public final void writeAll() {
        // Nothing is written before this call, and segments go out in the order they were added.
        for (int i = 0; i < this.entries.size(); ++i) {
            this.entries.get_Item(i).write(this.stream);
        }
    }

    public final void addEntry(final MarkerSegment entry) {
        this.entries.addItem(entry);
    }

    public final void addSegment(final int rowCount, final byte[] tiles, final int contexts, final ContextModel params) {
        if (params.getFrameInfo() != null) {
            this.addEntry(JpegSegment.createFrameFromInfo(params.getFrameInfo()));
        }
        ++this.segmentCount;
        // Interleave mode 0 declares one component per scan, other modes every component.
        final int componentCount = (params.getInterleaveMode() == 0) ? 1 : params.getComponentCount();
        this.addEntry(JpegSegment.createScan(this.segmentCount, componentCount, params.getNearLossless(), params.getInterleaveMode()));
        // The header entry must be queued before its data writer, since writeAll keeps insertion
        // order.
        this.addEntry(new ComponentScanWriter(rowCount, tiles, contexts, params));
    }

    public final void addInterleavedSegment(final byte[][] blocks, final int[] offsets, final ContextModel params) {
        if (params.getFrameInfo() != null) {
            this.addEntry(JpegSegment.createFrameFromInfo(params.getFrameInfo()));
        }
        ++this.segmentCount;
        final int componentCount = (params.getInterleaveMode() == 0) ? 1 : params.getComponentCount();
        this.addEntry(JpegSegment.createScan(this.segmentCount, componentCount, params.getNearLossless(), params.getInterleaveMode()));
        this.addEntry(new ScanBlocksWriter(blocks, offsets, params));
    }
}
