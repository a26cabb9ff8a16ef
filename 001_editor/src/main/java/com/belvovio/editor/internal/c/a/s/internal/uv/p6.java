package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.pixels3.gk;
import com.belvovio.editor.internal.pixels3.me;
import com.belvovio.editor.internal.pixels3.pn;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.v6;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

public class p6 extends mp
{
    /**
     * Three 8-bit samples, used when the options carry no tag 258. One static array is shared by
     * all instances.
     */
    private static int[] w9 = { 8, 8, 8 };

    public p6(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info)
    {
        super(image, options, info.it());
        // This must follow super, because the base field initializer runs inside super. It swaps
        // the document built with 13 for one built with 14.
        this.w9(new com.belvovio.editor.internal.c.a.s.internal.ea.w9(14));
    }

    @Override
    public void dz()
    {
        // Getting the options passed to the page.
        // Adding tiff tag 258 (BitsPerSample) with proper value to new TIFF document.
        final v6[] filteredTag258 = ky(kq()).hs();
        v6[] tag258 = pn.w9(v6.class, dz.w9(filteredTag258), new me<v6>()
        {
            public boolean w9(v6 t)
            {
                return (t.ut() == 258);
            }
        });
        // Throws if ky left no tag 258 in hs().
        x6().addItem(tag258[0]);
    }

    @Override
    public void po()
    {
        // Getting the options passed to the page.
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Defining tiff tag 262 (PhotometricInterpretation) value.
        int interpretationValue = 2;
        // Default of 2 here, against 0 in w9 and 3 in kq.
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
    public void ix()
    {
        // Getting the options passed to the page.
        // Adding tiff tag 277 (SamplesPerPixel) of the new TIFF document after setting the bits per sample.
        final v6[] filteredTag258 = ky(kq()).hs();
        // ky runs again, rewriting tag 258 on the same document before tag 277 is looked up, so ix
        // does not depend on dz having run first.
        v6[] tag258 = pn.w9(v6.class, dz.w9(filteredTag258), new me<v6>()
        {
            public boolean w9(v6 t)
            {
                return (t.ut() == 277);
            }
        });
        x6().addItem(tag258[0]);
    }

    private com.belvovio.editor.internal.c.a.s.internal.ea.w9 ky(com.belvovio.editor.internal.c.a.s.internal.ea.w9 options)
    {
        int[] bitsSample = w9;
        // Adding tiff tag 258 (BitsPerSample) with proper value to new TIFF document.
        if (options.w9(258))
        {
            bitsSample = options.n9();
        }
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ky(bitsSample);
        return newTiffDocument;
    }
}
