/*
 * Fills an OdTextMeasure in u's content step by turning the text:kind value into a kind code and
 * storing the element's text from element.j().
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Text measure importer.
 *
 */
public class w extends u {
    /**
     * A single static instance, built from the strings gap, value and unit, is shared by all
     * instances of the class.
     */
    private static final com.belvovio.editor.internal.c.a.i.internal.qt.h a =
            new com.belvovio.editor.internal.c.a.i.internal.qt.h("gap", "value", "unit");

    /**
     * Imports the text measure.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdTextMeasure measure = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdTextMeasure.class);
        if (measure == null) {
            return;
        }

        if (element == null) {
            return;
        }

        String kind = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "text:kind");
        measure.setKind(a(kind));

        measure.setText(element.j());
    }

    /**
     * Parses the text measure kind.
     */
    private int a(String kind) {
        // Results 0, 1 and 2 of a.a map to kinds 1, 2 and 3, and any other result gives 0; for
        // example, a result of 1 gives kind 2.
        switch (a.a(kind)) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            default:
                return 0;
        }
    }
}
