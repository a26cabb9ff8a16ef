/*
 * Draws a marker shape, such as an arrowhead, by replaying its path commands into one renderer
 * path. GraphicShapeMapper maps each command to a visitor, which is visited with the shared
 * context. The context's dirty flag is cleared before the loop and read after it. It then decides
 * whether the path is filled and stroked or only stroked.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdGraphicObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of markers (arrows, etc.)
 */
public class MarkerRenderer extends ObjectVisitor {
    /**
     * Draws a marker object
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void visitObject(RenderContext2 context, OdObject docObject) {
        OdMarker odMarker = TypeHelper.cast(docObject, OdMarker.class);
        if (odMarker == null) {
            return;
        }
        // A null or empty command list returns before beginPath, so no path is left open on the
        // renderer.
        OdGraphicObject[] pathCommands = odMarker.getPathCommands();
        if ((pathCommands == null) || (pathCommands.length == 0)) {
            return;
        }

        // Pass the marker on
        context.getRenderer().beginPath();
        // Clearing the flag keeps a value left by an earlier object from changing how this marker
        // is finished.
        context.setDirty(false);

        // Process shapes
        for (OdGraphicObject nextObject : pathCommands) {
            // Commands with no mapped visitor give null and are skipped.
            ObjectVisitor shape = GraphicShapeMapper.createShape(nextObject);
            if (shape != null) {
                shape.visit(context, nextObject);
            }
        }

        // The path is closed before choosing between fill and stroke.
        context.getRenderer().endPath();

        // Fill and border
        if (context.isDirty()) {
            // When both a style and a pen exist, the pen's brush becomes the fill brush, so the
            // marker is filled in the line colour. Otherwise the renderer's current brush is used.
            if ((context.getGraphicStyle() != null) && (context.getGraphicStyle().getPen() != null)) {
                context.getRenderer().setBrush(context.getGraphicStyle().getPen().getBrush());
            }
            context.getRenderer().endFillAndStroke();
        } else {
            // When the flag stayed clear, the marker outline is only stroked.
            context.getRenderer().endStroke();
        }
    }
}
