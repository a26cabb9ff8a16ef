/*
 * Imports a text box outside u's styled path. Its attribute step gives the box the rectangle of
 * its parent when that parent is an OdStyledObject, and the empty rectangle otherwise. o.a then
 * adds it to the container through o.d, and the finish step does nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdStyledObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextBox;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Text box importer.
 *
 */
public class v extends o {
    /**
     * Imports text box into ODF object.
     */
    @Override
    protected void b(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdTextBox shape = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdTextBox.class);
        if (shape == null) {
            return;
        }

        if (element == null) {
            return;
        }

        OdStyledObject styledObject = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(shape.getParent(),
                OdStyledObject.class);
        // Because the box takes its parent's rectangle, the parent must already have its rectangle
        // set by its own import.
        shape.setRectangle(styledObject != null ? styledObject.getRectangle() : RectangleF.getEmpty());
    }
}
