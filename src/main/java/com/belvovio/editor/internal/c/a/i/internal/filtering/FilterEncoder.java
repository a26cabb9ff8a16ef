package com.belvovio.editor.internal.c.a.i.internal.filtering;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The PNG row filter encoder as a raw data loader: each row of the given rows is filtered (the
 * filter type byte first, then rowBytes filtered bytes) and passed on to the next loader as a
 * 1-row rectangle. The filtering itself is the one of the prediction FilterEncoder.
 */
public class FilterEncoder implements IPartialRawDataLoader {

    private final com.belvovio.editor.internal.c.a.s.internal.prediction.FilterEncoder encoder;

    /**
     * @param nextLoader    The loader that receives the filtered rows.
     * @param rowBytes      The row bytes count.
     * @param rowCount      The rows count.
     * @param bytesPerPixel Bytes per pixel.
     * @param filterType    Type of the filter (0-4, 5 for adaptive).
     */
    public FilterEncoder(final IPartialRawDataLoader nextLoader, int rowBytes, int rowCount, int bytesPerPixel, int filterType) {
        this.encoder = new com.belvovio.editor.internal.c.a.s.internal.prediction.FilterEncoder(new DataHandler() {
            @Override
            public void fillBytes(Rectangle2 bounds, byte[] data, Point2 position, Point2 origin) {
                nextLoader.process(
                        new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()),
                        data,
                        new Point(position.getX(), position.getY()),
                        new Point(origin.getX(), origin.getY()));
            }
        }, rowBytes, rowCount, bytesPerPixel, filterType);
    }

    @Override
    public void process(Rectangle sourceRectangle, byte[] data, Point rawDataLeftTopOffset, Point destPixelDataLeftTopOffset) {
        this.encoder.fillBytes(
                new Rectangle2(sourceRectangle.getX(), sourceRectangle.getY(), sourceRectangle.getWidth(), sourceRectangle.getHeight()),
                data,
                new Point2(rawDataLeftTopOffset.getX(), rawDataLeftTopOffset.getY()),
                new Point2(destPixelDataLeftTopOffset.getX(), destPixelDataLeftTopOffset.getY()));
    }

    /**
     * Filters row {@code row} of the given rows on its own: the filter type byte first, then
     * rowBytes filtered bytes. Row 0 is filtered as having no row above.
     */
    public byte[] filterRow(byte[] rows, int row) {
        return this.encoder.filterRow(rows, row);
    }

    /**
     * Load options concern decoding; the rows are filtered the same way.
     */
    @Override
    public void process(Rectangle sourceRect, byte[] data, Point rawDataOffset, Point pixelDataOffset, LoadOptions loadOptions) {
        this.process(sourceRect, data, rawDataOffset, pixelDataOffset);
    }
}
