/*
 * Turns raw pixel tiles into a marker-segment stream. writeBytes splits a tile's bytes into
 * per-component blocks, and encodeSegments queues a frame header followed by either one scan per
 * component or a single interleaved scan on a SegmentWriter. The queued segments are then written
 * to the destination in the order added.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class PacketEncoder implements RawRowSink {
    private final MarkerWriter stream;
    private final ContextModel params;

    public PacketEncoder(final MarkerWriter destination, final ContextModel parameters) {
        this.stream = destination;
        this.params = parameters;
    }

    public static void encodeSegments(final byte[][] blocks, final int[] offsets, final MarkerWriter destination, final ContextModel parameters) {
        final SegmentWriter segmentWriter = new SegmentWriter(destination);
        segmentWriter.addEntry(JpegSegment.createFrame(parameters.getWidth(), parameters.getHeight(), parameters.getPrecision(), parameters.getComponentCount(), parameters.getHorizontalSampling(), parameters.getVerticalSampling()));
        // Interleave mode 0 gives one scan per component and any other mode one scan covering all
        // blocks; nothing reaches the destination until writeAll.
        if (parameters.getInterleaveMode() == 0) {
            for (int i = 0; i < parameters.getComponentCount(); ++i) {
                // The component index goes in as addSegment's first argument and from there to
                // ComponentScanWriter.
                segmentWriter.addSegment(i, blocks[i], offsets[i], parameters);
            }
        }
        else {
            segmentWriter.addInterleavedSegment(blocks, offsets, parameters);
        }
        segmentWriter.writeAll();
    }

    @Override
    public final void writeBytes(final Rectangle2 tile, final byte[] input, final Point2 stride, final Point2 bitsPerComponent) {
        // A copy of the tile is handed to the splitter, and every block offset starts at 0.
        final byte[][] blocks = ComponentTiler.splitTiles(input, 0, this.params, tile.copy());
        final int[] offsets = new int[this.params.getComponentCount()];
        encodeSegments(blocks, offsets, this.stream, this.params);
    }
}
