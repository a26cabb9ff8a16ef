package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The scan writer.
 */
public class ScanSequenceWriter {


    /**
     * The decoder output.
     */
    private final JpegStreamWriter output;
    /**
     * The segments.
     */
    private final List<ScanEncoderBase> segments;

    /**
     * The scan counter.
     */
    private int scanCount;

    /**
     * Initializes a new instance of the {@link ScanSequenceWriter} class.
     *
     * @param output The output writer.
     */
    public ScanSequenceWriter(JpegStreamWriter output) {
        this.output = output;
        this.segments = new List<ScanEncoderBase>();
    }

    /**
     * Writes all segments to the output.
     */
    public void writeAll() {
        for (int i = 0; i < this.segments.size(); i++) {
            this.segments.get_Item(i).writeData(this.output);
        }
    }

    /**
     * Adds a segment to the scan output.
     *
     * @param segment The segment.
     */
    public void addSegment(ScanEncoderBase segment) {
        segments.addItem(segment);
    }

    /**
     * Adds a component to the output scan.
     *
     * @param component       The component index.
     * @param componentBuffer The component data.
     * @param imageOffset     The index of the component within the buffer.
     * @param parameters      The JPEG-LS coding parameters.
     */
    public void addComponentScan(int component, ByteSource componentBuffer, int imageOffset, JpegLsCodingParams parameters) {
        if (parameters.getPresetParams() != null)
            addSegment(MarkerSegment.createPresetSegment(parameters.getPresetParams()));

        scanCount++;

        int numLines = parameters.getInterleaveMode() == 0 ? 1 : parameters.getComponentCount();

        addSegment(MarkerSegment.createScanHeader(scanCount, numLines, parameters.getBitsPerSample(), parameters.getInterleaveMode()));

        addSegment(new ComponentScan(component, componentBuffer, imageOffset, parameters));
    }

    /**
     * Adds an interleaved scan of all components to the output.
     *
     * @param componentBuffer The component data.
     * @param imageOffset     The indices of the components within the buffers.
     * @param parameters      The JPEG-LS coding parameters.
     */
    public void addInterleavedScan(ByteSource[] componentBuffer, int[] imageOffset, JpegLsCodingParams parameters) {
        if (parameters.getPresetParams() != null)
            addSegment(MarkerSegment.createPresetSegment(parameters.getPresetParams()));

        scanCount++;

        int numLines = parameters.getInterleaveMode() == 0 ? 1 : parameters.getComponentCount();

        addSegment(MarkerSegment.createScanHeader(scanCount, numLines, parameters.getBitsPerSample(), parameters.getInterleaveMode()));

        addSegment(new JpegLsScanEncoder(componentBuffer, imageOffset, parameters));
    }
}
