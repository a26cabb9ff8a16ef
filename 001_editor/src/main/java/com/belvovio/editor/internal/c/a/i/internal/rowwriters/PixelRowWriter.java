/*
 * Base for writers that stream a rectangular region of an image as encoded rows, with subclasses
 * supplying the per-pixel encoding and its byte size. writePixels splits the region into the part
 * inside the image bounds and the parts outside it. Inside pixels are loaded as ARGB and encoded
 * through writePixel, and outside areas are written as background. Every block written goes
 * through newRowBuffer, so each write is padded to Alignment.align of its byte length.
 */
package com.belvovio.editor.internal.c.a.i.internal.rowwriters;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.i.internal.writers.AbstractDicomWriter;
import com.belvovio.editor.internal.c.a.i.internal.dicomutil.Alignment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class PixelRowWriter extends AbstractDicomWriter {

    protected PixelRowWriter(Stream stream, RasterImage image, DicomOptions options) {
		super(stream, image, options);
    }

    
    protected abstract int bytesPerPixel();

    @Override
    public void writePixels(Rectangle region) {
        Rectangle bounds = getImage().getBounds();

        // The whole region is written as one background block of width*height pixels.
        if (!region.intersectsWith(bounds)) {
            //region does not intersect with the bounds - so just fill the
            //entire area with background colour.
            writeBackground(region.getWidth() * region.getHeight());
        }
        else if (bounds.contains(region)) {
            int[] pixels = loadPixels(region);
            // The region is loaded and written as a single block with one buffer and one alignment
            // pad.
            writeRowBlock(pixels, 0, pixels.length);
        }
        else {
            //Region only partly overlaps the image, so some rows/columns of background
            //colour will need to be emitted.
            Rectangle imageBounds = Rectangle.intersect(bounds, region);
            int[] pixels = loadPixels(imageBounds);
            writeRegionRows(region, imageBounds, pixels);
        }
    }

    /**
     * pixelOffset is a pixel index within the buffer, and implementations scale it by their own
     * byte size.
     */
    protected abstract void writePixel(int pixelOffset, byte r, byte g, byte b, byte[] buffer);

    private void writeRegionRows(Rectangle region, Rectangle imageBounds, int[] pixels) {
        // Writes the rows above the overlap. For example, a region top of 0 and an image top of 2
        // with width 10 gives 20 background pixels.
        writeBackground(region.getWidth() * (imageBounds.getTop() - region.getTop()));

        if (region.getWidth() == imageBounds.getWidth()) {
            //Image and region have the same width so rows from the image can
            //simply be made into a block.
            writeRowBlock(pixels, 0, pixels.length);
        }
        else {
            //Pad the row at the start and end of the image.
            int pixelOffset = 0;
            for (int row = 0; row < imageBounds.getHeight(); row++) {
                // Left padding for this row. For example, a region left of -3 against an image
                // left of 0 gives 3 pixels.
                writeBackground(imageBounds.getLeft() - region.getLeft());
                writeRowBlock(pixels, pixelOffset, imageBounds.getWidth());
                pixelOffset += imageBounds.getWidth();
                // Right padding for this row, from the overlap's right edge to the region's right
                // edge.
                writeBackground(region.getRight() - imageBounds.getRight());
            }
        }

        // Writes the rows below the overlap, and the count is zero when the bottoms match.
        writeBackground(region.getWidth() * (region.getBottom() - imageBounds.getBottom()));
    }

    private void writeRowBlock(int[] pixels, int offset, int length) {

        // The aligned buffer can be longer than length*bytesPerPixel, and its extra zero bytes are
        // written too.
        byte[] buffer = newRowBuffer(length);
        for (int column = 0; column < length; column++) {
            int pixel = pixels[offset + column];
            // Alpha is ignored, and only the colour channels reach writePixel.
            byte r = (byte)(((pixel) >> 16) & 0xFF);
            byte g = (byte)(((pixel) >> 8) & 0xFF);
            byte b = (byte)(pixel & 0xFF);
            writePixel(column, r, g, b, buffer);
        }

        getStream().write(buffer, 0, buffer.length);
    }

    private byte[] newRowBuffer(int columns) {
        int stride = Alignment.align(columns * bytesPerPixel());
        return new byte[stride];

    }

    private void writeBackground(int columns) {
        // Empty strips, such as zero padding on an aligned edge, write nothing at all.
        if (columns == 0)
            return;

        byte[] buffer = newRowBuffer(columns);
        if (getImage().hasBackgroundColor()) {
            Color backgroundColor = getImage().getBackgroundColor();
            // With no background colour, or one whose channels are all zero, the buffer stays
            // zero-filled instead of being encoded.
            if ((backgroundColor.getR() & 0xFF) > 0 || (backgroundColor.getG() & 0xFF) > 0
                    || (backgroundColor.getB() & 0xFF) > 0) {
                for (int column = 0; column < columns; column++) {
                    writePixel(column, backgroundColor.getR(), backgroundColor.getG(), backgroundColor.getB(), buffer);
                }
            }

        }

        // The buffer is written whether or not it was encoded.
        getStream().write(buffer, 0, buffer.length);
    }

}
