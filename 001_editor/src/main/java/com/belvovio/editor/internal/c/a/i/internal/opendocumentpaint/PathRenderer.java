package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdGraphicObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPath;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of paths
 */
public class PathRenderer extends com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.StyledObjectRenderer {
    /**
     * Draws all path shapes
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void renderShape(RenderContext2 context, OdObject docObject) {
        OdPath odPath = TypeHelper.cast(docObject, OdPath.class);
        if (odPath == null) {
            return;
        }

        // If there's enhanced path, make sure that it's filled by data
        if ((odPath.getEnhancedPath() == null) || (odPath.getEnhancedPath().length == 0)) {
            // A null or empty enhanced path returns before beginPath, so no empty path is opened
            // or stroked.
            return;
        }

        // Pass on each of individual path shapes
        context.getRenderer().beginPath();
        context.setDirty(false); // Flag of whether at least one object has style

        // Process shapes
        for (OdGraphicObject nextObject : odPath.getEnhancedPath()) {
            // Commands that the factory returns no visitor for are skipped.
            ObjectVisitor shape = GraphicShapeMapper.createShape(nextObject);
            if (shape != null) {
                shape.visit(context, nextObject);
            }
        }
        // The path is closed before the fill or stroke decision.
        context.getRenderer().endPath();

        // Fill and border
        if (context.isDirty()) {
            // Unlike markers, no brush is set here, so the fill uses whatever brush is current.
            context.getRenderer().endFillAndStroke();
        } else {
            context.getRenderer().endStroke();
        }
    }
}
