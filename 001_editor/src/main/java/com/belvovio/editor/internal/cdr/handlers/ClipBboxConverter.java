/*
 * Turns a CDR bounding box into the renderer's origin, scale and clip for the objects inside it,
 * and ends that clip on exit. enterObject and exitObject share savedClip, so each enter must be
 * matched by its exit on the same instance before the next enter overwrites it.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.conversion.GeometryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ClipBboxConverter extends BaseObjectHandler {
    private Matrix2 savedClip;

    @Override
    public void enterObject(CdrPageRenderer renderer, CdrObject item) {
        // Filling is switched off before the type check, so items that are not bboxes also leave
        // it off.
        renderer.setFilled(false);

        CdrBbox bbox = TypeHelper.tryCast(item, CdrBbox.class);
        if (bbox == null) {
            return;
        }

        renderer.setOriginX(DrawingConverter.toPixels(bbox.getX0()));
        // Y values are negated, flipping the vertical axis; a bbox height of h becomes a scale of
        // -h in pixels.
        renderer.setOriginY(-DrawingConverter.toPixels(bbox.getY0()));

        renderer.setScaleX(DrawingConverter.toPixels(bbox.getWidth()));
        renderer.setScaleY(-DrawingConverter.toPixels(bbox.getHeight()));

        renderer.getRenderer().beginClip((Matrix2) null);
        // Above version 600, the current matrix is kept and the clip is set from the bbox;
        // exitObject restores that matrix.
        if (renderer.getDocument().getVersion() > 600) {
            savedClip = renderer.getRenderer().reparentContent();
            renderer.getRenderer().setClip(GeometryFactory.createClip(bbox));
        }
    }

    @Override
    public void exitObject(CdrPageRenderer renderer, CdrObject item) {
        renderer.getRenderer().endClip();
        if (renderer.getDocument().getVersion() > 600) {
            renderer.getRenderer().setClip(savedClip);
        }
    }
}
