/*
 * Encodes a raster image as BMP into a new StreamPayload. renderImage accepts only RasterImage4
 * instances and rounds the float bounds to an integer rectangle. It renders that area into a
 * temporary MemoryStream2, then copies the buffer into the payload's stream, disposing the buffer
 * even if copying fails. renderBitmap does the same over the image's full bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class BitmapRenderer {
    public static StreamPayload renderBitmap(RasterImage4 image) {
        return renderImage(image, RectangleF2.to_RectangleF(image.getBounds()));
    }

    public static StreamPayload renderImage(RasterImage2 image, RectangleF2 bounds) {
        RasterImage4 rasterImage = TypeHelper.tryCast(image, RasterImage4.class);
        if (rasterImage == null) {
            // Any other RasterImage2 subtype is rejected rather than converted.
            throw new NotSupportedException("Support only raster images.");
        }

        // Each value is rounded on its own; for example, x 10.2 and width 99.7 give 10 and 100.
        Rectangle2 rectangle = new Rectangle2(
                TypeHelper.round(bounds.getX()),
                TypeHelper.round(bounds.getY()),
                TypeHelper.round(bounds.getWidth()),
                TypeHelper.round(bounds.getHeight()));

        StreamPayload result = new StreamPayload();
        result.setDescriptor(new MemoryStream2());

        MemoryStream2 stream = ImageRenderer.renderImageToBuffer(rasterImage, rectangle, ImageFormat2.getBmp());
        try {
            // Rewinds the rendered buffer so the copy starts at its first byte.
            stream.setPosition(0L);
            ImageRenderer.copyImage(stream, result.getStream(), 137224);
        } finally {
            stream.dispose();
        }

        return result;
    }

    private BitmapRenderer() {
    }
}
