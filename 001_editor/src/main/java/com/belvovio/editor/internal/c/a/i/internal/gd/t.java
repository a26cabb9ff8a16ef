/*
 * Sets an OdRectangle's corner radius in u's content step from the draw:corner-radius value,
 * looked up with "cm".
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdRectangle;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Rectangle importer.
 *
 */
public class t extends u {
    /**
     * Import rectangle.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdRectangle rect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdRectangle.class);
        if (rect == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // The looked-up value is multiplied by 39.400001, so 2.5 gives about 98.5 and 0 gives a
        // radius of 0.
        rect.setCornerRadius(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:corner-radius",
                "cm") * 39.400001F);
    }
}
