package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A JPEG marker segment with its payload.
 */
public class MarkerSegment extends ScanEncoderBase {
    /**
     * The marker.
     */

    private final byte marker;
    /**
     * The segment payload.
     */
    private final byte[] payload;

    /**
     * Initializes a new instance of the {@link MarkerSegment} class.
     *
     * @param marker  The marker.
     * @param payload The segment payload.
     */
    public MarkerSegment(byte marker, byte[] payload) {
        this.marker = marker;
        this.payload = payload;
    }

    /**
     * Creates a new frame header marker segment.
     *
     * @param width          The frame width, in pixels.
     * @param height         The frame height, in pixels.
     * @param bitsPerSample  The number of bits per sample contained in the frame.
     * @param componentCount The number of components in the frame.
     * @param autoWidth      The horizontal relative component sampling scaling factors.
     * @param autoHeight     The vertical relative component sampling scaling factors.
     * @return The new segment.
     */
    public static MarkerSegment createFrameHeader(int width, int height, int bitsPerSample, int componentCount, byte[] autoWidth, byte[] autoHeight) {
        Trace.assertTrueWithMessage(width >= 0 && width <= 65535, "The image width is out of range.");
        Trace.assertTrueWithMessage(height >= 0 && height <= 65535, "The image height is out of range.");
        Trace.assertTrueWithMessage(bitsPerSample > 0 && bitsPerSample <= 255, "The bitsPerSample is out of range.");
        Trace.assertTrueWithMessage(componentCount > 0 && componentCount <= 254, "The component count is out of range.");

        MemoryStream stream = new MemoryStream();
        stream.writeByte((byte) bitsPerSample);
        writeUInt16(stream, height & 0xFFFF);
        writeUInt16(stream, width & 0xFFFF);
        stream.writeByte((byte) componentCount);

        for (int component = 0; component < componentCount; component++) {
            int scale = ((autoWidth == null ? (byte) 1 : autoWidth[component]) << 4) |
                    (autoHeight == null ? (byte) 1 : autoHeight[component]);

            stream.writeByte((byte) (component + 1));// componentId
            stream.writeByte((byte) scale);
            stream.writeByte((byte) 0);// component map -> no special table
        }

        // SOF55 (JPEG-LS frame) marker
        return new MarkerSegment((byte) -9, stream.toArray());
    }

    /**
     * Creates a segment containing a custom JPEG-LS preset parameters descriptor.
     *
     * @param presetParameters The JPEG-LS custom preset parameters descriptor.
     */
    public static MarkerSegment createPresetSegment(JpegLsPresetCodingParameters presetParameters) {
        MemoryStream stream = new MemoryStream();
        stream.writeByte((byte) 0x01);
        writeUInt16(stream, presetParameters.getMaximumSampleValue() & 0xFFFF);
        writeUInt16(stream, presetParameters.getThreshold1() & 0xFFFF);
        writeUInt16(stream, presetParameters.getThreshold2() & 0xFFFF);
        writeUInt16(stream, presetParameters.getThreshold3() & 0xFFFF);
        writeUInt16(stream, presetParameters.getResetValue() & 0xFFFF);

        // LSE marker
        return new MarkerSegment((byte) -8, stream.toArray());
    }

    public static MarkerSegment createScanHeader(int scan, int componentCount, int bitsPerSample, int interleaveMode) {
        Trace.assertTrueWithMessage(scan >= 0, "The component index must be a non-negative integer.");
        Trace.assertTrueWithMessage(componentCount > 0, "The component coutn must be a positive integer.");

        MemoryStream stream = new MemoryStream();

        stream.writeByte((byte) componentCount);

        for (int component = 0; component < componentCount; component++) {
            stream.writeByte((byte) (scan + component));
            stream.writeByte((byte) 0);// mapping table id
        }

        stream.writeByte((byte) bitsPerSample);
        stream.writeByte((byte) interleaveMode);
        stream.writeByte((byte) 0);// reserved "point transform"

        // SOS marker
        return new MarkerSegment((byte) -38, stream.toArray());
    }

    @Override
    public void writeData(JpegStreamWriter output) {
        output.writeByte((byte) -1);
        output.writeByte(marker);
        output.writeUInt16((payload.length + 2) & 0xFFFF);
        output.writeBytes(payload);
    }

    private static void writeUInt16(Stream output, int value) {
        output.writeByte((byte) ((value & 0xFFFF) / 256));
        output.writeByte((byte) ((value & 0xFFFF) % 256));
    }

}
