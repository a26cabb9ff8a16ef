/*
 * Feeds image samples into PNG filtering and compression. It wraps the BigEndianWriter in one
 * DeflateWriter that all calls share and dispatches on getMode: 0 encodes the whole image through
 * one FilterEncoder, 1 hands the data to Adam7PassWriter, and any other value throws. finish
 * flushes the DeflateWriter's pending chunks and belongs after the last fillBytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.prediction.FilterEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.deflate.DeflateWriter;

public class PngImageWriter implements DataHandler {
    public PngImageWriter(BigEndianWriter next, ImageInfo info) {
        header = info;
        filter = new DeflateWriter(next, info.getSamplesPerPixel());
    }

    private final DeflateWriter filter;
    private final ImageInfo header;

    @Override
    public void fillBytes(Rectangle2 area, byte[] buffer, Point2 offsets, Point2 sizes) {
        switch (header.getMode()) {
            case 0:
                // The encoder is sized for the full image, with getDataOffset as pixel width and
                // getOffset as row count.
                FilterEncoder output = new FilterEncoder(filter, header.getRowByteCount(TypeHelper.toInt(header.getDataOffset(), 10)), TypeHelper.toInt(header.getOffset(), 10), header.getBytesPerPixel(), header.getUnitsType());
                // Below 8 bits per sample, PngBitWriter packs the samples before they reach the
                // encoder.
                if (TypeHelper.toInt(header.getBitsPerSample(), 6) < 8) {

                    new PngBitWriter(header, output).fillBytes(area.copy(), buffer, offsets.copy(), sizes.copy());
                } else {
                    output.fillBytes(area.copy(), buffer, offsets.copy(), sizes.copy());
                }

                return;
            case 1:
                new Adam7PassWriter(filter, header).fillBytes(area.copy(), buffer, offsets.copy(), sizes.copy());
                return;
        }

        // Reached for any mode other than 0 and 1, with a NotSupportedException as the cause.
        throw new FontLoadException("Unsupported png interlace mode.", new NotSupportedException());
    }

    public void finish() {
        filter.flushChunks();
    }

}
