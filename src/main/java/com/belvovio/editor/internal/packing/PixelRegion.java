package com.belvovio.editor.internal.packing;

/**
 * Walks a width by height region, handing the shared cursor and stream to the callback once per
 * pixel.
 */
public class PixelRegion {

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
     * Image raster cursor.
     */
    private RasterCursor cursor;

    /**
     * Image packed data stream.
     */
    private PackedStream stream;

    /**
     * Creates new pixel region.
     *
     * @param originX Image origin along x axis.
     * @param originY Image origin along y axis.
     * @param width   Region width.
     * @param height  Region height.
     * @param cursor  Image raster cursor.
     * @param stream  Image packed data stream.
     */
    public PixelRegion(int originX, int originY, int width, int height, RasterCursor cursor, PackedStream stream) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;

        this.cursor = cursor;
        this.stream = stream;
    }

    /**
     * Process each sample of pixel.
     *
     * @param callback Callback.
     */
    public void forEachSample(PixelCallback callback) {
        // The callback must advance both the cursor and the stream by exactly one pixel, because
        // the row jumps below depend on it. A zero width or height makes no calls.
        for (int row = 0; row < height; ++row) {
            for (int column = 0; column < width; ++column) {
                callback.accept(cursor, stream);
            }

            // The cursor skips to the region start on the next image row, and the stream skips to
            // the next buffer row.
            cursor.nextRow();
            stream.endRow();
        }
    }

    /**
     * Pixel processing listener.
     */
    public interface PixelCallback {
        void accept(RasterCursor cursor, PackedStream stream);
    }
}
