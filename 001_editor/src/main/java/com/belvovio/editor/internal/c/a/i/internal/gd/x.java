/*
 * Sets an OdTextParagraph's text in u's content step from element.F().o(), but only when
 * element.F() is non-null and its g() equals 3.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextParagraph;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Text paragraph importer.
 *
 */
public class x extends u {
    /**
     * Imports the text paragraph.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdTextParagraph object = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdTextParagraph.class);
        if (object == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // F() is tested for null before g() is called on it; otherwise the text is left unchanged.
        if (element.F() != null && element.F().g() == 3) {
            object.setText(element.F().o());
        }
    }
}
