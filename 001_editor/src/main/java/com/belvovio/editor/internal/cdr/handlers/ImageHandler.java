/*
 * Draws a CdrPpdt object as a path. computeBounds, which traverse calls before enterObject, builds
 * the path, stores it and sets the object's bounds from it. enterObject then draws the stored
 * path.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrRenderContext;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ShapeFactory;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The image handler.
 */
public class ImageHandler extends BaseObjectHandler {

    /**
     * The path set by computeBounds and read by enterObject. It is null until a CdrPpdt has been
     * handled, and enterObject draws nothing while it is null.
     */
    private Path2 shape;

    @Override
    public void enterObject(CdrPageRenderer pageRenderer, CdrObject obj) {
        if (this.shape == null) {
            return;
        }

        CdrRenderContext renderer = pageRenderer.getRenderer();
        // The flag passed to renderElement is the inverse of getClosed(), so it is true for an
        // open shape.
        renderer.renderElement(this.shape, ((CdrPpdt) obj).getClosed() == false);
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }

    @Override
    public void computeBounds(CdrGraphicObject obj, CdrPageRenderer pageRenderer) {
        CdrPpdt ppdt = TypeHelper.tryCast(obj, CdrPpdt.class);
        if (ppdt == null) {
            return;
        }

        this.shape = ShapeFactory.createPpdtPath(ppdt);
        ppdt.setBoundsInPixels(ShapeFactory.getBounds(this.shape));
    }
}
