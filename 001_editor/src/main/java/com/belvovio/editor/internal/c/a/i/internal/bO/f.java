/*
 * Builds a pen object m from a CMX outline, setting in turn its color (through the injected
 * mapper), its line width, an optional dash pattern, its caps and its joins.
 */
package com.belvovio.editor.internal.c.a.i.internal.bO;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.m;

public class f implements e<CmxOutline, m> {
    public static final float a = 2.0f;
    private final e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> b;

    public f(e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> colorConverter) {
        this.b = colorConverter;
    }

    @Override
    public final m a(CmxOutline cmxOutline) {
        m pen = new m(this.b.a(cmxOutline.getColor()), cmxOutline.getLineWidth());
        // Bit value 4 of the line type marks a dashed outline; the integer stroke array is copied
        // element by element into floats, so an empty stroke gives an empty pattern.
        if ((cmxOutline.getLineType() & 4) == 4) {
            pen.f(5);
            int[] stroke = cmxOutline.getStroke();
            float[] pattern = new float[stroke.length];
            for (int index = 0; index < pattern.length; index++) {
                pattern[index] = stroke[index];
            }
            pen.a(pattern);
        }
        switch (cmxOutline.getCapsType()) {
            // CMX caps 0, 1 and 2 map to pen values 0, 2 and 1, and the same value goes to both c
            // and b; any other value throws.
            case 0:
                pen.c(0);
                pen.b(0);
                break;
            case 1:
                pen.c(2);
                pen.b(2);
                break;
            case 2:
                pen.c(1);
                pen.b(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong caps type: " + cmxOutline.getCapsType());
        }
        switch (cmxOutline.getJoinType()) {
            // Only join 0 also sets c(100.0f); joins 1 and 2 map to 2 and 1, as the caps do, and
            // any other value throws.
            case 0:
                pen.d(0);
                pen.c(100.0f);
                break;
            case 1:
                pen.d(2);
                break;
            case 2:
                pen.d(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong join type: " + cmxOutline.getJoinType());
        }
        return pen;
    }
}
