/*
 * Wraps an image as a layout element whose size is the image size grown by the margin. Its
 * drawable is a single bitmap shape built from the image's encoded bytes. render encodes the image
 * once and caches the result, so getDrawables returns the same shape on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class RasterElement extends Element2 {
    /*
     * The image data for this instance
     */

    private final Image2 source;
    /*
     * The rendered bitmap
     */

    private BitmapShape bitmap;

    /*
     * Initializes a new instance with the input image and margin.
     * :@param source The input image.
     * :@param location The margin.
     */
    public RasterElement(Image2 source, Padding location) {
        this.source = source;
        copyMarginFrom(location);
    }

    @Override
    public SizeF2 getSize() {
        // Width adds the top and right margins and height adds the left and bottom ones, the same
        // pairing that getBounds subtracts. For example, a 100x50 image with left 2, top 3, right
        // 4 and bottom 5 gives 107 by 57.
        return new SizeF2(source.getSize().getWidth() + getMargin().getTop() + getMargin().getRight(), source.getSize().getHeight() + getMargin().getLeft()
                + getMargin().getBottom());
    }

    @Override
    public Shape2[] getDrawables() {
        return new Shape2[]{
                render()
        };
    }

    /*
     * Renders this instance once and caches the result.
     * :@returns The rendered image data.
     */
    public BitmapShape render() {
        // Once built, the bitmap keeps the location and margin from its first call; later moves do
        // not change it.
        if (bitmap == null) {
            // updating bitmap;
            MemoryStream2 destinationStream = new MemoryStream2();
            try {
                if (this.source.getImageType() == ImageFormat2.getBmp()) {
                    // Pre-sizes the stream to four bytes per pixel plus a fixed 250 for BMP, and
                    // to one byte per pixel for other formats.
                    destinationStream.setCapacity(source.getWidth() * source.getHeight() * 4 + 250);
                } else {
                    destinationStream.setCapacity(source.getWidth() * source.getHeight());
                }

                source.saveToSource(destinationStream, source.getImageType());
                destinationStream.flush();
                Padding location = this.getMargin();
                PointF2 my = getLocation();
                PointF2 thisLocation = new PointF2(my.getX() + location.getTop(), my.getY() + location.getLeft());

                bitmap = new BitmapShape(thisLocation, Size2.toSizeF(source.getSize()),
                        destinationStream.getBuffer());
            } finally {
                destinationStream.dispose();
            }
        }

        return bitmap;
    }
}
