package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

/**
 * The PSD planar raster image.
 */
public final class PlanarStreamRaster extends RasterImageBase {
    private final long planeBytes;

    /**
     * Initializes a new instance of the {@link PlanarStreamRaster} class.
     *
     * @param streamContainer The stream container to act upon.
     * @param position        The position of the data in the stream.
     * @param header          The PSD header.
     * @param colorConverter  The color converter.
     * @param rawSource       The raw CMYK source.
     * @param rgbSource       The RGB source.
     * @param loadOptions     The load options.
     */
    public PlanarStreamRaster(final StreamContainer streamContainer, final long position, final PsdHeader header,
                              final ColorConverter2 colorConverter, final StreamSource rawSource, final StreamSource rgbSource,
                              final LoadOptions loadOptions) {
        super(streamContainer, position, header, colorConverter, rawSource, rgbSource, loadOptions);

        this.planeBytes = (long) getRowBytes() * getHeader().getHeight();
    }

    @Override
    protected void readRows(Point start, Point end, int plane, byte[] buffer, int maxBytes, int[] bufferPosArr, int[] bufferLimitArr) {
        final StreamContainer streamContainer = getStreamContainer();
        synchronized (streamContainer.getSyncRoot()) {
            // Byte offset of the start pixel in the plane. For example, x 5, y 3, 8 bits and
            // 100-byte rows give 305.
            long bytePos = ((long) start.getX() * getHeader().getBitsPerChannel() / 8)
                    + (long) getRowBytes() * start.getY();

            int length;
            if (end.getX() == getHeader().getWidth()) { // range ends at the end of a row
                length = (int) ((long) getRowBytes() * end.getY() - bytePos);
            } else {
                // Otherwise the read ends at the byte holding pixel end.x - 1 of row end.y - 1.
                // For example, 1 bit and end.x 10 gives byte 1 of that row.
                final long offset = ((long) (end.getX() - 1) * getHeader().getBitsPerChannel()
                        + (getHeader().getBitsPerChannel() - 1)) / 8;
                length = (int) (getRowBytes() * (end.getY() - 1L) + offset - bytePos + 1);
            }
            // Never more than the caller's limit.
            length = MathUtils.min(length, maxBytes);

            streamContainer.a().seek(getDataOffset() + bytePos + plane * planeBytes, 0);

            // The caller resumes from the buffer start. The limit is the count actually read,
            // which may be short.
            bufferLimitArr[0] = streamContainer.read(buffer, 0, length);
            bufferPosArr[0] = 0;
        }
    }
}
