/*
 * Handles BitBlt3 records by building source and destination rectangles and converting the
 * record's source bitmap with the device palette. When a bitmap exists, it is encoded as PNG and
 * added to the surface as a ParagraphElement2 with the current transform. drawImage from the base
 * handler then runs in every case, with the raster operation, the image, both rectangles
 * normalized, the default colour and the colour usage.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.EmbeddedImage;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;
import com.belvovio.editor.internal.c.a.s.internal.rendering.BitBlt3RenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;

public class ParagraphRenderer extends BitBlt3RenderHandler {
    public ParagraphRenderer(Renderer parentRenderer) {
        super(parentRenderer);
    }

    @Override
    protected void renderBitBlt3(BitBltRecord3 record, DeviceContext deviceContext) {
        // The source rectangle takes the source origin with the destination extents. For example,
        // xSrc 10, ySrc 5, cxDest 40 and cyDest 20 give (10, 5, 40, 20).
        Rectangle2 bounds = new Rectangle2(
                record.getXSrc(),
                record.getYSrc(),
                record.getCxDest(),
                record.getCyDest()
        );

        Rectangle2 imageBounds = new Rectangle2(
                record.getXDest(),
                record.getYDest(),
                record.getCxDest(),
                record.getCyDest());

        RasterBitmap image = null;

        // Without a source bitmap the image stays null. No element is added, but drawImage is
        // still called with null.
        if (record.getSourceBitmap() != null) {
            image = record.getSourceBitmap().toBitmap(deviceContext.getPalette());
        }


        if (image != null) {
            byte[] content;
            MemoryStream2 stream = new MemoryStream2();

            try {
                image.save(stream, ImageFormat2.getPng());
                content = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            // The embedded element uses the destination rectangle as built. Only the drawImage
            // call below receives normalized rectangles.
            EmbeddedImage state = new EmbeddedImage(Vector2.fromPoint(imageBounds.getLocation()).toPointF(), Size2.fromSize(imageBounds.getSize()).toSizeF(), content);
            ParagraphElement2 paragraph = new ParagraphElement2();
            paragraph.setImage(state);
            paragraph.setTransform(GraphicsConverter.convertTransform(deviceContext.getTransform()));
            ((ContainerElement) deviceContext.getSurface()).addChild(paragraph);
        }

        drawImage(record.getRasterOperation(), image, bounds.normalize(), imageBounds.normalize(),
                Color2.DEFAULT.getValue(), record.getColorUsage().getValue(), deviceContext);
    }
}
