/*
 * Converts an EMF+ image object into an editor image, choosing by the shape's runtime type. A
 * Placement becomes a RasterBitmap, either created at a given size and filled with raw pixel
 * bytes, or built from a stream over a held buffer. An Annotation2 becomes an ImageFile read from
 * its layer bytes. Any other shape or fragment type throws IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Annotation2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBufferHolder;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteSegment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Placement;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SizedShape;

public class ImageConverter
{
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase convertImage(SizedShape obj)
    {
        if (obj.getShape() instanceof Placement)
            return convertBitmap((Placement)obj.getShape());
        else if (obj.getShape() instanceof Annotation2)
            return convertMetafile((Annotation2)obj.getShape());
        else
            throw new IllegalArgumentException("Unknown type of EMF+ Image");
    }

    private static com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap convertBitmap(Placement gsImage)

    {
        if (gsImage.getFragment() instanceof ByteSegment)
        {
            ByteSegment pixelData = (ByteSegment)gsImage.getFragment();
            byte[] data = pixelData.getData();

            // The constructor receives the placement's Z-order, X and Y, in that order.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap img
                = new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(gsImage.getZOrder(), gsImage.getX(), gsImage.getY());

            // copy the raw pixel data into the locked bitmap region
            RawBitmap rb = img.lockRegion(new Rectangle2(0, 0, img.getWidth32(), img.getHeight20()), 3, img.getPixelFormat());

            // The bytes are copied from offset 0 for data.length, so data longer than the locked
            // buffer makes arraycopy throw IndexOutOfBoundsException. unlockRegion follows and
            // pairs with the lockRegion call above.
            System.arraycopy(data, 0, (byte[])rb.getPixelData().getUuid().getData(), 0, data.length);

            img.unlockRegion(rb);

            return img;
        }
        else if (gsImage.getFragment() instanceof ByteBufferHolder)
        {
            ByteBufferHolder holder = (ByteBufferHolder)gsImage.getFragment();

            // Here the buffer bytes are handed to the RasterBitmap constructor as a MemoryStream2,
            // instead of being copied into a locked region.
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(new MemoryStream2(holder.getBuffer().getData()));
        }
        else
        {
            throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
        }
    }

    private static ImageFile convertMetafile(Annotation2 layout)
    {
        // The layer's bytes are wrapped in a MemoryStream2, and ImageFile is built from that
        // stream.
        return new ImageFile(new MemoryStream2(layout.getLayer().getData()));
    }

}
