/*
 * Narrows w9's bits-per-sample step in two ways. The default becomes a single 8 instead of 1, and
 * only tag 258 is appended to x6(), not tag 277, which the base step also collects. Every other
 * step is inherited from w9.
 */
package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.pixels3.gk;
import com.belvovio.editor.internal.pixels3.me;
import com.belvovio.editor.internal.pixels3.pn;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.v6;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

public class mp extends w9
{
    public mp(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info)
    {
        super(image, options, info.it());
    }

    @Override
    public void dz()
    {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // The options' array, when tag 258 is present, replaces this default as a whole, so its
        // length follows the source.
        int[] bitsSample = { 8 };
        // Adding tiff tag 258 (BitsPerSample) with proper value to new TIFF document.
        if (options.w9(258))
        {
            bitsSample = options.n9();
        }
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ky(bitsSample);

        v6[] filteredTag258 = newTiffDocument.hs();
        v6[] tag258 = pn.w9(v6.class, dz.w9(filteredTag258), new me<v6>()
        {
            public boolean w9(v6 t)
            {
                return (t.ut() == 258);
            }
        });
        x6().addItem(tag258[0]);
    }
}
