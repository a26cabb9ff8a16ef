/*
 * Builds an OdTextSpan's text in u's content step from a space count in the text:c value. When
 * element.E().a() is 0, that text is combined with element.o() through aV.a.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Text span importer.
 *
 */
public class z extends u {
    /**
     * Converts spaces
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdTextSpan textSpan = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdTextSpan.class);
        if (textSpan == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // The text:c lookup passes aV.a as its default, and eg.d.e turns the result into the
        // count.
        int spaces = com.belvovio.editor.internal.c.a.i.internal.eg.d.e(
                com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "text:c", aV.a));
        // The builder starts from aV.a; a count of 3 appends three spaces, while zero or a
        // negative count appends none.
        StringBuilder builder = new StringBuilder(aV.a);
        for (int i = 0; i < spaces; i++) {
            builder.append(' ');
        }
        String str = builder.toString();

        // Only when element.E().a() is 0 is the padding passed with element.o() to aV.a; otherwise
        // the span text is the padding alone.
        if (element.E().a() == 0) {
            str = aV.a(str, element.o());
        }

        textSpan.setText(str);
    }
}
