/*
 * Writes rows by wrapping the PNG data stream in one ImageDataDecoder and, on each encodeRow,
 * choosing a path from the header's getAlphaFlag value. Value 0 sends the rows through a single
 * predictor, packing sub-byte depths first. Value 1 hands them to Adam7Deinterlacer, which builds
 * one predictor per pass on the same decoder. close releases that decoder.
 */
package com.belvovio.editor.internal.png.filter;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.editor.internal.c.a.e.internal.filters.PredictorFilter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngDataStream;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngHeader;
import com.belvovio.editor.internal.lib.imaging.core.internal.stream.ImageDataDecoder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Dispatches rows by interlace method and bit depth.
 */
public class InterlaceDispatcher implements RowWriter {
    private final PngHeader header;
    /**
     * One decoder for this object's lifetime, opened with the header's interlace method and given
     * to every predictor built in encodeRow.
     */
    private final ImageDataDecoder dataStream;

    public InterlaceDispatcher(PngDataStream stream,
                               PngHeader header) {
        this.header = header;
        this.dataStream = new ImageDataDecoder(stream,
                header.getInterlaceMethod());
    }

    @Override
    public void encodeRow(Rectangle2 region, byte[] data, Point2 offset, Point2 convertedPalette) {
        switch (this.header.getAlphaFlag()) {
            // not interlaced
            case 0: {
                // Sized for the whole image, with row bytes computed from the header's getHeight
                // and the row count taken from getHorizontalResolution.
                PredictorFilter predictor = new PredictorFilter(
                        this.dataStream,
                        this.header.computeRowBytes(TypeConverter.toInt(Long.valueOf(this.header.getHeight()), 10)),
                        TypeConverter.toInt(Long.valueOf(this.header.getHorizontalResolution()), 10),
                        this.header.getBytesPerPixel(),
                        this.header.getCompressionMethod()
                );

                // Depths below eight go through the packer so that the predictor receives packed
                // bytes.
                if (TypeConverter.toInt(Byte.valueOf(this.header.getBitDepth()), 6)
                        < 8) {
                    (new BitDepthPacker(this.header, predictor))
                            .encodeRow(region.copy(), data,
                                    offset.copy(),
                                    convertedPalette.copy());
                } else {
                    // At depth 8 and above, the data reaches the predictor unchanged.
                    predictor.encodeRow(region.copy(), data,
                            offset.copy(), convertedPalette.copy());
                }

                break;
            }
            // Adam7 interlaced
            case 1: {
                (new Adam7Deinterlacer(this.dataStream, this.header))
                        .encodeRow(region.copy(), data, offset.copy(),
                                convertedPalette.copy()
                        );
                break;
            }
            // Any other value stops with an ImageException wrapping a NotSupportedException before
            // anything is written.
            default: {
                throw new ImageException("Unsupported png interlace mode.",
                        new NotSupportedException());
            }
        }
    }

    /**
     * Closes the shared decoder; predictors built by a later encodeRow would be given it already
     * closed.
     */
    public void close() {
        this.dataStream.close();
    }
}
