/*
 * Turns a parsed image object into a SourceImage. A Frame becomes a RasterBitmap, built either by
 * copying raw pixel bytes into a locked region or by decoding a byte buffer. A ContainerRecord
 * becomes a TextEncoding read from a memory stream. Unknown kinds throw IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.state.BrushObject;
import com.belvovio.editor.internal.c.a.e.internal.state.BufferHolder;
import com.belvovio.editor.internal.c.a.e.internal.state.ContainerRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.Frame;
import com.belvovio.editor.internal.c.a.e.internal.state.StreamBlock;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class ImageConverter {

    public static SourceImage convertImage(BrushObject path) {
        // A null brush matches neither check, so it also ends in the exception.
        if (path.getBrush() instanceof Frame) {
            return convertBitmap((Frame) path.getBrush());
        } else if (path.getBrush() instanceof ContainerRecord) {
            return convertEncodedImage((ContainerRecord) path.getBrush());
        } else {
            throw new IllegalArgumentException("Unknown type of EMF+ Image");
        }
    }

    private static RasterBitmap convertBitmap(Frame brush) {
        if (brush.getContent() instanceof StreamBlock) {
            byte[] data = ((StreamBlock) brush.getContent()).getData();

            // The bitmap is created blank from three frame fields before any pixel data is written
            // into it.
            RasterBitmap bitmap =
                    new RasterBitmap(brush.getRotation(), brush.getX(), brush.getY());

            // copy the raw pixel data into the locked bitmap area
            PixelBuffer bitmapData = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.width(), bitmap.height()),
                    3, bitmap.pixelFormat());
            byte[] pixels = (byte[]) bitmapData.getPixelData().getValue().getTarget();
            // The copy is one flat run capped at the shorter length. With 1000 data bytes and an
            // 800-byte buffer, only 800 bytes are copied; with fewer data bytes than buffer bytes,
            // the rest of the buffer is left as it was.
            System.arraycopy(data, 0, pixels, 0, Math.min(data.length, pixels.length));

            // Releases the region locked above, and must come after the copy.
            bitmap.unlockRegion(bitmapData);
            return bitmap;
        } else if (brush.getContent() instanceof BufferHolder) {
            BufferHolder content = (BufferHolder) brush.getContent();
            // Here the bytes go to the bitmap's stream constructor to be decoded, instead of being
            // copied in as pixels.
            return new RasterBitmap(new MemoryStream(content.getBuffer().getData()));
        } else {
            throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
        }
    }

    private static TextEncoding convertEncodedImage(ContainerRecord brush) {
        return new TextEncoding(new MemoryStream(brush.getData().getData()));
    }
}
