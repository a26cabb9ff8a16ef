package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEnhancedGeometry;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdGraphicObject;
import com.belvovio.editor.internal.c.a.i.internal.odgconstants.OdgConstants;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 Render EnhancedGeometry
 */
public class EnhancedGeometryRenderer extends ObjectVisitor {
    /**
     Draw the path using specified drawing
     @param object Object to render
     @param odObject Object to render
     */
    @Override
    protected void visitObject(RenderContext2 object, OdObject odObject) {
        OdEnhancedGeometry geometry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdEnhancedGeometry.class);
        if (geometry == null)
            return;
        // An empty path draws nothing and leaves the dirty and clip flags as they were.
        if (geometry.getEnhancedPath() == null || geometry.getEnhancedPath().length == 0)
            return;

        // Types listed in fontworkShapes are skipped entirely, matched without regard to case.
        if (isUnsupportedGeometry(geometry.getType()))
            return;
        // Dirty is cleared so path commands can mark the need for a fill. The context is also
        // flagged as clipped before any command runs.
        object.setDirty(false);
        object.setClipped(true);
        object.getRenderer().beginPath();

        // draw shape path
        for (OdGraphicObject pathCommand : geometry.getEnhancedPath()) {
            // Commands with no mapped shape are skipped, and the rest of the path continues.
            ObjectVisitor shape = GraphicShapeMapper.createShape(pathCommand);
            if (shape != null)
                shape.visit(object, pathCommand);
        }

        // The path is closed here but neither filled nor stroked.
        object.getRenderer().endPath();
    }

    /**
     Check whether is this type an unsupported geometry
     @param type Type to check
     @return  true if this type is unsupported
     */
    private static boolean isUnsupportedGeometry(String type) {
        for (String shape : OdgConstants.fontworkShapes) {
            if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.equalsIgnoreCase(shape, type))
                return true;
        }
        return false;
    }
}
