/*
 * Helpers for JPEG-LS encoding: createRowWriter sizes a byte row writer from the frame's sample
 * depth, and createCodec joins a context model, a BitWriter over the output writer and a scan
 * codec. Subclasses write themselves through writeTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;

public abstract class JpegCodec {
    public abstract void writeTo(JpegDataWriter2 jpegDataWriter);

    public static RowWriter createRowWriter(int id, ByteRasterBuffer raster, int offset, FrameInfo frame, int length)
    {
        // Rounds bits up to whole bytes, e.g. 12 bits gives (12 + 7) / 8 = 2, so length in pixels
        // becomes 2 * length bytes.
        int bytesPerPixel = (frame.getBitsPerSample() + 7) / 8;
        return new ByteRowWriter(raster, offset, bytesPerPixel, length * bytesPerPixel);
    }

    protected static JpegLsScanCodec createCodec(JpegDataWriter2 writer, FrameInfo frame, JpegLsParameters lookupTable) {
        ContextModel model = ScanCodec.createModel(frame);
        BitWriter encoder = new BitWriter(writer);
        JpegLsScanCodec codec = new JpegLsScanCodec(model, frame, encoder);
        codec.setLookupTable(lookupTable);
        return codec;
    }
}
