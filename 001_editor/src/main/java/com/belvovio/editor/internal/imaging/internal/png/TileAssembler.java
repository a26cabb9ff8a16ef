package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.imaging.internal.errors.NotEnoughMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.imaging.internal.resample.AbortChecker;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Size2;

/**
 * Writes region of interest to underlying color data.
 */
public class TileAssembler implements ColorData {
    /**
     * The source.
     */
    private final PngHeaderSource source;

    private final ColorData sink;

    private final IntRectangle tile;

    /**
     * The assembled rectangle.
     */
    private byte[] assembled;

    private int filled;

    public TileAssembler(PngHeaderSource sourceBitmap, ColorData target) {
        source = sourceBitmap;
        sink = target;
        tile = new IntRectangle(new Point2(), new Size2((int) (source.getWidth() & 0xFFFFFFFFL),
                (int) (source.getHeight() & 0xFFFFFFFFL)));
    }

    /**
     * Assembles single rectangle.
     *
     * @param bounds   Tile bounds.
     * @param data     Tile data.
     * @param position The rectangle.
     * @param size     The rectangle.
     */
    @Override
    public void write(IntRectangle bounds, byte[] data, Point2 position, Point2 size) {
        /*
         * Optimization - if we are exporting single tile.
         */
        if (bounds.getWidth() == tile.getWidth() && bounds.getHeight() == tile.getHeight()) {
            sink.write(bounds.copy(), data, position.copy(), size.copy());
            return;
        }

        if (assembled == null) {
            try {
                assembled = new byte[tile.getHeight() * source.getBytesPerPixel() * tile.getWidth()];
            } catch (OutOfMemoryError oome) {
                throw new NotEnoughMemoryException("Not enough memory to process image.", oome);
            }
        }

        for (int i = 0; i < bounds.getHeight(); i++) {
            System.arraycopy(data,
                    i * source.getRowSize(tile.getWidth()),
                    assembled,
                    source.getRowSize(bounds.getLeft()) + (bounds.getTop() + i) * source.getRowSize(tile.getWidth()),
                    source.getRowSize(tile.getWidth()));
        }

        filled += data.length;

        if (filled == assembled.length) {
            // assembled entire image.
            sink.write(tile.copy(),
                    assembled,
                    new Point2(),
                    new Point2((int) (source.getWidth() & 0xFFFFFFFFL), (int) (source.getHeight() & 0xFFFFFFFFL)));
        }
    }

    /**
     * Assembles single rectangle using abort checker.
     *
     * @param bounds   The rectangle.
     * @param data     The actual image data.
     * @param position The rectangle.
     * @param size     The rectangle.
     * @param checker  The abort checker.
     */
    @Override
    public void writeChecked(IntRectangle bounds, byte[] data, Point2 position, Point2 size, AbortChecker checker) {
        throw new NotImplementedException();
    }
}
