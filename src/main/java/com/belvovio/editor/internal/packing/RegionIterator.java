package com.belvovio.editor.internal.packing;

/**
 * Visits a region pixel by pixel, passing both region-relative and image coordinates.
 */
public class RegionIterator {

    /**
     * Image origin along x axis.
     */
    private int originX;

    /**
     * Image origin along y axis.
     */
    private int originY;

    /**
     * Region width.
     */
    private int width;

    /**
     * Region height.
     */
    private int height;

    /**
     * Image packed data stream.
     */
    private PackedStream stream;

    /**
     * Creates new region iterator.
     *
     * @param originX Image origin along x axis.
     * @param originY Image origin along y axis.
     * @param width   Region width.
     * @param height  Region height.
     * @param stream  Image packed data stream.
     */
    public RegionIterator(int originX, int originY, int width, int height, PackedStream stream) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;

        this.stream = stream;
    }

    /**
     * Process each pixel of region.
     *
     * @param visitor Callback.
     */
    public void forEachPixel(PixelVisitor visitor) {
        for (int row = 0; row < height; ++row) {
            for (int column = 0; column < width; ++column) {
                // Image coordinates are offset by the origin, so originX 5 turns column 0 into x
                // 5.
                visitor.visit(column, row, column + originX, row + originY, stream);
            }

            // The visitor only writes within a row. The stream is moved to the next buffer row
            // here.
            stream.endRow();
        }
    }

    /**
     * Pixel processing listener.
     */
    public interface PixelVisitor {

        void visit(int column, int row, int x, int y, PackedStream stream);
    }
}
