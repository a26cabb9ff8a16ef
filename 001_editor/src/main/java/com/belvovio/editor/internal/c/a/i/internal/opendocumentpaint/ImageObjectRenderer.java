/*
 * Draws the bitmap of an OpenDocument image object so that it fills the render context's current
 * bounds. visitObject casts the object and skips it when it is not an image or has no bitmap.
 * Otherwise it wraps the bitmap data in an in-memory stream and hands it to the renderer.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdImageObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of bitmapped objects
 */
public class ImageObjectRenderer extends ObjectVisitor {
    /**
     * Draws the image
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void visitObject(RenderContext2 context, OdObject docObject) {
        // Objects of any other type give null here and are skipped without drawing.
        OdImageObject imageObject = TypeHelper.cast(docObject, OdImageObject.class);
        if (imageObject == null) {
            return;
        }
        if (imageObject.getBitmap() != null) {
            RectangleF rect = context.getBounds();
            PointF location = rect.getLocation();
            // The layout takes the location and size of the context bounds, so bounds of (10, 20,
            // 100, 50) place the image at (10, 20), sized 100 by 50.
            RectangleF imageLayout = new RectangleF(location, rect.getSize());
            context.getRenderer().drawImage(imageLayout, new MemoryStream(imageObject.getBitmap()));
        }
    }
}
