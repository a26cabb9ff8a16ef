/*
 * Turns a CmxColor into kx.d: the packed value is unpacked to bytes, and the handler chosen by the
 * color model writes red, green and blue.
 */
package com.belvovio.editor.internal.c.a.i.internal.bO;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.internal.core.t;

public class d implements e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> {
    // Unpacks the color value and converts it from its color model to RGB
    @Override
    public final com.belvovio.editor.internal.c.a.i.internal.kx.d a(CmxColor cmxColor) {
        byte[] colorBytes = t.a(cmxColor.getValue());
        // These single-element arrays act as out parameters for the handler, and each starts at 0.
        int[] r = {0};
        int[] g = {0};
        int[] b = {0};
        com.belvovio.editor.internal.c.a.i.internal.ch.c.b(cmxColor.getColorModel()).a(colorBytes, 0, r, g, b);
        return com.belvovio.editor.internal.c.a.i.internal.kx.d.a(r[0], g[0], b[0]);
    }
}
