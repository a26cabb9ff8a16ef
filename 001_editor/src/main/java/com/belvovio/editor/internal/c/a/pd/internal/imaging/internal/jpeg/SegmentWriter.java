/*
 * Queues JPEG segments and writes them to one JpegDataWriter2 in the order they were added.
 * addScan and addInterleavedScan each queue an optional LSE preset, a scan header and the scan
 * data writer, numbering scans from 1 through scanCount. Nothing reaches the output until
 * writeSegments runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Provides helpers to write segments.
 */
public class SegmentWriter {
    private final JpegDataWriter2 output;
    private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<JpegCodec> segments;
    /**
     * Counts scans queued so far; the incremented value becomes the first component ID in the next
     * scan header.
     */
    private int scanCount;

    public SegmentWriter(JpegDataWriter2 output) {
        this.output = output;
        this.segments = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<JpegCodec>();
    }

    public void writeSegments() {
        for (int i = 0; i < this.segments.size(); i++) {
            this.segments.get_Item(i).writeTo(output);
        }
    }


    public void addSegment(JpegCodec segment) {
        this.segments.addItem(segment);
    }


    public void addScan(int index, ByteRasterBuffer buffer, int offset, FrameInfo frameHeader) {
        // A preset segment is queued before every scan while frameHeader holds parameters, not
        // just before the first.
        if (frameHeader.getLookupTable() != null) {
            addSegment(JpegMarkerSegment.createPresetSegment(frameHeader.getLookupTable()));
        }

        this.scanCount++;
        // Passed as the scan's component count: 1 when each component has its own scan, all
        // components otherwise, the two counts readScanHeader accepts.
        int scanInterleaveMode = (frameHeader.getInterleaveMode()) == 0 ? 1 : frameHeader.getComponentCount();
        addSegment(JpegMarkerSegment.createScanHeader(this.scanCount, scanInterleaveMode, frameHeader.getNearLossless(),
                frameHeader.getInterleaveMode()));

        addSegment(new ScanSegment(index, buffer, offset, frameHeader));
    }


    public void addInterleavedScan(ByteRasterBuffer[] buffers, int[] offsets, FrameInfo frameHeader) {
        if (frameHeader.getLookupTable() != null) {
            addSegment(JpegMarkerSegment.createPresetSegment(frameHeader.getLookupTable()));
        }

        this.scanCount++;
        int scanInterleaveMode = (frameHeader.getInterleaveMode()) == 0 ? 1 : frameHeader.getComponentCount();
        addSegment(JpegMarkerSegment.createScanHeader(this.scanCount, scanInterleaveMode, frameHeader.getNearLossless(),
                frameHeader.getInterleaveMode()));

        addSegment(new ComponentStreamWriter(buffers, offsets, frameHeader));
    }
}
