/*
 * Base for writers that stream a rectangle of an image as rows of packed pixels, leaving the byte
 * layout to subclasses through getBytesPerPixel and writePixel. writeRegion splits the requested
 * rectangle into the part inside the image bounds, whose pixels are loaded and converted, and the
 * parts outside, which are filled with the background colour. The pieces reach the stream in
 * top-to-bottom, left-to-right order, each written as its own buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferSizes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class ScanlineWriter extends FrameWriter {
    protected ScanlineWriter(Stream2 stream, RasterImage4 image, RenderContext2 context) {
        super(stream, image, context);
    }

    protected abstract int getBytesPerPixel();

    protected abstract void writePixel(int index, byte red, byte green, byte blue, byte[] bytes);

    /**
     * Writes specific rectangle to the stream
     *
     * @param rect region to write
     */
    @Override
    public void writeRegion(Rectangle2 rect) {
        // Image bounds
        Rectangle2 bounds = getImage().getBounds();

        // Check intersection with image rectangle
        if (rect.intersectsWith(bounds)) {
            // Write the entire region
            if (bounds.contains(rect)) {
                // A rectangle fully inside the bounds goes out in one buffer.
                int[] pixels = loadPixels(rect);
                writeRows(pixels, 0, pixels.length);
            } else {
                // Find intersection
                Rectangle2 intersection = Rectangle2.intersect(bounds, rect);

                int[] pixels = loadPixels(intersection);
                writeClippedRegion(rect, intersection, pixels);
            }
        } else {
            // A rectangle entirely outside the bounds becomes background.
            fillBackground(rect.getWidth() * rect.getHeight());
        }
    }

    /**
     * For rect (0,0,10,10) and bounds (0,0,8,6), the intersection is (0,0,8,6). The top fill is 0
     * and is skipped, each of the 6 rows writes 8 pixels and then 2 background pixels, and the
     * bottom fill writes 10 × 4 = 40.
     */
    private void writeClippedRegion(Rectangle2 rect, Rectangle2 intersection, int[] pixels) {
        // Fill empty area before top of intersection
        fillBackground(rect.getWidth() * (intersection.getTop() - rect.getTop()));

        // Equal widths mean there are no side margins, so the loaded pixels go out as one block.
        if (rect.getWidth() == intersection.getWidth()) {
            // Fill intersection area
            writeRows(pixels, 0, pixels.length);
        } else {
            int offset = 0;
            for (int i = 0; i < intersection.getHeight(); i++) {
                fillBackground(intersection.getLeft() - rect.getLeft());
                // Fill a row of intersection area
                writeRows(pixels, offset, intersection.getWidth());
                offset += intersection.getWidth();
                fillBackground(rect.getRight() - intersection.getRight());
            }
        }

        // Fill empty area after bottom of intersection
        fillBackground(rect.getWidth() * (rect.getBottom() - intersection.getBottom()));
    }

    private void writeRows(int[] pixels, int offset, int count) {
        byte[] bytes = allocateRow(count);

        for (int i = 0; i < count; i++) {
            // Bits 24 to 31 (the alpha) are dropped, and writePixel receives the index within this
            // buffer, not within pixels.
            int argbPixel = pixels[offset + i];

            byte red = (byte) ((argbPixel >> 16) & 255);
            byte green = (byte) ((argbPixel >> 8) & 255);
            byte blue = (byte) (argbPixel & 255);

            writePixel(i, red, green, blue, bytes);
        }

        getStream().write(bytes, 0, bytes.length);
    }

    private byte[] allocateRow(int count) {
        // Each buffer is sized by BufferSizes.alignedSize from the byte count, so every call
        // writes that aligned length rather than count × bytes per pixel whenever the two differ.
        int size = BufferSizes.alignedSize(count * getBytesPerPixel());
        return new byte[size];
    }

    private void fillBackground(int pixels) {
        // A zero-pixel fill is skipped, so no empty buffer reaches the stream.
        if (pixels == 0) {
            return;
        }

        byte[] bytes = allocateRow(pixels);
        // Without a background colour, the zeroed buffer is written as is.
        if (getImage().hasBackgroundColor()) {
            Color2 backColor = getImage().getBackgroundColor();
            // Only a non-black background needs writing; the buffer is already zeroed
            if ((backColor.getR() & 255) > 0 || (backColor.getG() & 255) > 0
                    || (backColor.getB() & 255) > 0) {
                for (int i = 0; i < pixels; i++) {
                    writePixel(i, backColor.getR(), backColor.getG(), backColor.getB(), bytes);
                }
            }
        }

        getStream().write(bytes, 0, bytes.length);
    }
}
