/*
 * Adds the shape of an OpenDocument rectangle through the renderShape hook of the styled-object
 * render flow. The corner radius decides between a plain rectangle and a rounded outline.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdRectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of rectangles
 */
public class RectangleRenderer extends com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.StyledObjectRenderer {
    /**
     * Draws a rectangle or rounded rectangle
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void renderShape(RenderContext2 context, OdObject docObject) {
        OdRectangle drawingRect = TypeHelper.cast(docObject, OdRectangle.class);
        if (drawingRect == null) {
            return;
        }
        // Only a radius of exactly 0 takes the plain branch. Any other value, even a tiny or
        // negative one, goes to the rounded call.
        if (drawingRect.getCornerRadius() == 0.0F) {
            context.getRenderer().fillRectangle3(drawingRect.getRectangle());
        } else {
            // The radius is doubled into both width and height of the corner size, so a radius of
            // 5 gives a 10 by 10 corner size.
            context.getRenderer().addRoundedRectangle(drawingRect.getRectangle(), new SizeF(2.0F * drawingRect.getCornerRadius(), 2.0F * drawingRect.getCornerRadius()));
        }
    }
}
