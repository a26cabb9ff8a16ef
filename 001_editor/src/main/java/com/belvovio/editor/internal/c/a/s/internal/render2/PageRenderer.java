/*
 * Turns metafile drawing calls into elements appended to the device context's surface, which must
 * be a ContainerElement. Paint fills become FrameElement instances. Bitmaps are encoded as PNG and
 * wrapped in a ParagraphElement2 holding an EmbeddedImage. Both kinds of element take the device
 * context's current transform through GraphicsConverter. Plain record rendering and applying,
 * state save and restore, and geometry creation do nothing or return null. A record that has a
 * parent renderer is handed to that renderer.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.EmbeddedImage;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

public class PageRenderer extends Renderer {
    @Override
    public void renderObject(EmfRecord2 all, DeviceContext deviceContext) {
    }

    @Override
    public void applyObject(EmfRecord2 objectRecord, DeviceContext deviceContext) {
    }

    @Override
    public void renderObjectWithParent(EmfRecord2 objectRecord, TileRenderer parentRenderer, DeviceContext deviceContext) {
        // The whole record is handed to the parent renderer's applyEffect with the same device
        // context.
        parentRenderer.applyEffect(objectRecord, deviceContext);
    }

    @Override
    public Rectangle2 computeBounds(ClipRegion region, DeviceContext deviceContext) {
        // The scans are taken with an identity matrix, and only the first scan rectangle becomes
        // the bounds. No scans, or an empty first scan, gives Rectangle2.EMPTY.
        RectangleF2[] rgns = region.getScans(new Matrix2());
        RectangleF2 maskBounds = (rgns.length == 0 ? RectangleF2.empty : rgns[0]).copyRect();
        if (RectangleF2.areEqual(maskBounds, RectangleF2.empty))
            return Rectangle2.EMPTY;
        else
            return new Rectangle2(
                    TypeHelper.convertTo(Float.valueOf(maskBounds.getX()), 13),
                    TypeHelper.convertTo(Float.valueOf(maskBounds.getY()), 13),
                    TypeHelper.convertTo(Float.valueOf(maskBounds.getWidth()), 13),
                    TypeHelper.convertTo(Float.valueOf(maskBounds.getHeight()), 13));
    }

    @Override
    public GraphicsState createState(DeviceContext deviceContext) {
        // No state object is produced, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void renderImage(TransformablePaint paint, Rectangle2 bounds, DeviceContext deviceContext) {
        // The frame covers the bounds and carries the current transform and a fill converted from
        // the paint. The cast throws ClassCastException if the surface is not a ContainerElement.
        FrameElement frame = FrameElement.create(RectangleF2.fromBounds(bounds).copyRect());
        frame.setTransform(GraphicsConverter.convertTransform(deviceContext.getTransform()));
        frame.setFill(GraphicsConverter.convertFill(paint));
        ((ContainerElement) deviceContext.getSurface()).addChild(frame);
    }

    @Override
    public void renderBitmap(RasterBitmap objectRecord, Rectangle2 bounds, Rectangle2 bounds1, ImageAttributes2 attributes, DeviceContext deviceContext) {

        byte[] content;
        // The bitmap is encoded as PNG into memory, and the finally block disposes the stream even
        // if saving throws.
        MemoryStream2 stream = new MemoryStream2();

        try {
            objectRecord.save(stream, ImageFormat2.getPng());
            content = stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        ParagraphElement2 paragraph = new ParagraphElement2();
        // The embedded image is placed at the location and size of the first bounds rectangle.
        paragraph.setImage(new EmbeddedImage(Vector2.fromPoint(bounds.getLocation()).toPointF(), Size2.fromSize(bounds.getSize()).toSizeF(), content));
        paragraph.setTransform(GraphicsConverter.convertTransform(deviceContext.getTransform()));
        ((ContainerElement) deviceContext.getSurface()).addChild(paragraph);
    }

    @Override
    public void restoreState(GraphicsState graphicsState, DeviceContext deviceContext) {

    }

    @Override
    public ClipRegion createGeometry(DeviceContext deviceContext) {
        return null;
    }

    @Override
    public RectangleF2 createClip(Rectangle2 bounds, DeviceContext deviceContext) {
        // The clip is just the given bounds as a float rectangle.
        return RectangleF2.fromBounds(bounds);
    }
}
