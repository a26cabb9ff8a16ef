/*
 * Converts a CMYK float array into three RGB bytes, using setup that the constructor performs by
 * passing two stream containers to the inherited a(...). That setup must finish before any call to
 * a(float[]).
 */
package com.belvovio.editor.internal.c.a.i.internal.bO;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aL;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.J;

public class c extends J {
    public c() {
        // After the setup call, the inner object of each container is disposed; the nested finally
        // blocks then dispose both containers even if setup throws, the second before the first.
        StreamContainer firstStreamContainer = aL.a().getStreamContainer();
        try {
            StreamContainer secondStreamContainer = aL.b().getStreamContainer();
            try {
                a(firstStreamContainer, secondStreamContainer, false, false);
                secondStreamContainer.a().dispose();
                firstStreamContainer.a().dispose();
            } finally {
                secondStreamContainer.dispose();
            }
        } finally {
            firstStreamContainer.dispose();
        }
    }

    public byte[] a(float[] cmyk) {
        return b(cmyk);
    }

    private byte[] b(float[] cmyk) {
        float[] rgb = new float[3];
        k().a(cmyk, rgb);
        // Each channel that k() writes is multiplied by 255 before eg.d.b turns it into a byte,
        // and the bytes are returned in red, green, blue order.
        byte r = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(rgb[0] * 255.0f);
        byte g = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(rgb[1] * 255.0f);
        byte b = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(rgb[2] * 255.0f);
        return new byte[]{r, g, b};
    }
}
