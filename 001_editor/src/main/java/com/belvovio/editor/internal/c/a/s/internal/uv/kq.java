/*
 * Overrides two of mp's tag steps so a page gets a PhotometricInterpretation that defaults to 3
 * and also a ColorMap. Each step takes the value from the source options when they carry the tag.
 * It then stores the value in the shared new-document object from w9(), finds the matching tag in
 * that object's hs() and appends the first match to x6(). Bits per sample still come from mp.
 */
package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.pixels3.gk;
import com.belvovio.editor.internal.c.a.s.internal.e0.it;
import com.belvovio.editor.internal.pixels3.me;
import com.belvovio.editor.internal.pixels3.pn;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.v6;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

public class kq extends mp
{
    /**
     * Passes info.it() up rather than info itself; mp and w9 do the same, so the h2 reaching wm
     * has been through three it() calls.
     */
    public kq(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info)
    {
        super(image, options, info.it());
    }

    @Override
    public void po()
    {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Defining tiff tag 262 (PhotometricInterpretation) value.
        int interpretationValue = 3;
        if (options.w9(262))
        {
            interpretationValue = options.h2();
        }
        // Adding tiff tag 262 (PhotometricInterpretation) with proper value to new TIFF document.
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.v6(interpretationValue);

        v6[] filteredPhotometricTags = newTiffDocument.hs();
        v6[] photometricTags = pn.w9(v6.class, dz.w9(filteredPhotometricTags), new me<v6>()
        {
            public boolean w9(v6 t)
            {
                return (t.ut() == 262);
            }
        });
        x6().addItem(photometricTags[0]);
    }

    @Override
    public void mp()
    {
        // Getting the options passed to the page.
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();

        // Handling color type.
        int[] bitsPerSample = options.n9();
        // it.ky() is chosen only when the options give bits per sample and the low 16 bits of the
        // first entry equal 8; for example 0x00010008 masks to 8. A null array or any other first
        // value gives it.w9().
        newTiffDocument.w9(((bitsPerSample != null) && ((bitsPerSample[0] & 0x0000FFFF) == 8)) ? it.ky() : it.w9());

        // Color map specific for indexed color type.
        int[] colorMap = newTiffDocument.wm();
        // The default map is read from the new document after its color type was set above; the
        // options' map replaces it only when tag 320 is present.
        if (options.w9(320))
        {
            colorMap = options.wm();
        }
        // Adding tiff tag 320 (ColorMap) with proper value to new TIFF document.
        newTiffDocument.ut(colorMap);

        v6[] filteredTag320 = newTiffDocument.hs();
        v6[] tag320 = pn.w9(v6.class, dz.w9(filteredTag320), new me<v6>()
        {
            public boolean w9(v6 t)
            {
                return (t.ut() == 320);
            }
        });
        x6().addItem(tag320[0]);
    }
}
