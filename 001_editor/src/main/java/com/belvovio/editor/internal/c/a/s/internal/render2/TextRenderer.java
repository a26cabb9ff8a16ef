/*
 * Handles BitBlt2 records by converting the source bitmap with the device palette and flipping it
 * where the source and destination extents point opposite ways. The bitmap is then encoded as PNG
 * and added to the surface as a ParagraphElement2, placed at the normalized destination rectangle
 * and given the current transform. When the record has no source bitmap, nothing is flipped or
 * added. Unlike the BitBlt3 handler, it never calls a base drawImage.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.EmbeddedImage;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.BitBlt2RenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TextRenderer extends BitBlt2RenderHandler {
    public TextRenderer(Renderer parentRenderer) {
        super(parentRenderer);
    }

    @Override
    protected void renderBitBlt2(BitBltRecord2 record, DeviceContext deviceContext) {
        // A record with no source bitmap leaves the image null.
        RasterBitmap image = record.getSourceBitmap() != null ? record.getSourceBitmap().toBitmap(deviceContext.getPalette()) : null;

        Matrix2 transform = new Matrix2();
        int sourceWidth = record.getCxSrc();
        int sourceHeight = record.getCySrc();
        int destWidth = record.getCxDest();
        int destHeight = record.getCyDest();
        boolean reflectX = false;
        boolean reflectY = false;

        if (image != null) {
            // Mirror the bitmap on each axis where source and destination extents differ in sign.
            reflectX = MathHelper.sign(sourceWidth) != MathHelper.sign(destWidth);
            reflectY = MathHelper.sign(sourceHeight) != MathHelper.sign(destHeight);

            // Each case gets its own rotateFlip code: both axes, the x axis only or the y axis
            // only. For example, cxSrc 100 with cxDest -100 and both heights positive flips on x
            // only.
            if (reflectX) {
                if (reflectY) {
                    image.rotateFlip(2);
                } else {
                    image.rotateFlip(4);
                }
            } else if (reflectY) {
                image.rotateFlip(6);
            }
        }

        createBounds(record.getXSrc(), record.getYSrc(), sourceWidth, sourceHeight).normalize();
        // The embedded image's position and size come from the normalized destination rectangle
        // built from the destination origin and extents.
        Rectangle2 imageBounds = createBounds(record.getXDest(), record.getYDest(), destWidth, destHeight).normalize();

        record.getRasterOperation();

        // The element is added only when a bitmap was converted.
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

            EmbeddedImage state = new EmbeddedImage(Vector2.fromPoint(imageBounds.getLocation()).toPointF(), Size2.fromSize(imageBounds.getSize()).toSizeF(), content);
            ParagraphElement2 paragraph = new ParagraphElement2();
            paragraph.setImage(state);
            paragraph.setTransform(GraphicsConverter.convertTransform(deviceContext.getTransform()));
            ((ContainerElement) deviceContext.getSurface()).addChild(paragraph);
        }
    }
}
