/*
 * Builds the tags of a new TIFF page one step at a time, and every overridden step follows one
 * pattern. A step takes its value from the source options (kq()) when they report the tag,
 * otherwise from a fixed default; width and height instead come from kx(). It writes the value
 * into the new-document object held in the w9 field through a typed setter. It then reads back
 * that document's hs() tags, filters them by id through pn.w9 and appends the match to the x6()
 * list that wm merges later. The steps share only that document object and that list, so each step
 * needs its setter to have produced a tag with the expected id.
 */
package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.pixels3.gk;
import com.belvovio.editor.internal.pixels3.me;
import com.belvovio.editor.internal.pixels3.pn;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.v6;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.xb;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

public class w9 extends wm {
    /**
     * The new document that every step writes into; p6 swaps in its own instance from its
     * constructor through the setter below, which rejects null so the steps can dereference it
     * unchecked.
     */
    private com.belvovio.editor.internal.c.a.s.internal.ea.w9 w9 = new com.belvovio.editor.internal.c.a.s.internal.ea.w9(13);

    public w9(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info) {
        super(image, options, info.it());
    }

    public final com.belvovio.editor.internal.c.a.s.internal.ea.w9 w9() {
        return w9;
    }

    public final void w9(com.belvovio.editor.internal.c.a.s.internal.ea.w9 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        w9 = value;
    }

    @Override
    public void ky() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        // Keeps the width's low 32 bits as a non-negative long, so an int width of -1 would be
        // written as 4294967295.
        newTiffDocument.ut(kx().q0() & 0xFFFFFFFFL);

        v6[] filteredTagsWidth = newTiffDocument.hs();
        v6[] filteredTagWidth = pn.w9(v6.class, dz.w9(filteredTagsWidth), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 256);
            }
        });

        // Only the first tag with id 256 is appended; if the filter finds none, taking element 0
        // fails, and the same holds for each single-tag step below.
        x6().addItem(filteredTagWidth[0]);
    }

    @Override
    public void ut() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        // The same 32-bit masking as the width step, applied to the height from kx().
        newTiffDocument.ky(kx().ky() & 0xFFFFFFFFL);

        v6[] filteredTagsHeight = newTiffDocument.hs();
        v6[] filteredTagHeight = pn.w9(v6.class, dz.w9(filteredTagsHeight), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 257);
            }
        });

        x6().addItem(filteredTagHeight[0]);
    }

    @Override
    public void dz() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();
        // Defaults to one bit per sample; an options array replaces the whole default.
        int[] bitsSample = { 1 };
        if (options.w9(258))
            bitsSample = options.n9();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ky(bitsSample);

        v6[] filteredTagsBits = newTiffDocument.hs();
        v6[] filteredTagsBitsPerSample = pn.w9(v6.class, dz.w9(filteredTagsBits), new me<v6>() {
            public boolean w9(v6 t) {
                // Unlike the other steps, this filter keeps both tag 258 and tag 277 and the loop
                // appends every match, so zero, one or several tags may be added here.
                return (t.ut() == 258) || (t.ut() == 277);
            }
        });

        for (v6 tag : filteredTagsBitsPerSample)
            x6().addItem(tag);
    }

    @Override
    public void v6() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // The compression value is 1 unless the options carry tag 259.
        int compressionValue = 1;
        if (options.w9(259))
            compressionValue = options.zy();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ut(compressionValue);

        v6[] filteredTaCompression = newTiffDocument.hs();
        v6[] foundTaCompression = pn.w9(v6.class, dz.w9(filteredTaCompression), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 259);
            }
        });

        x6().addItem(foundTaCompression[0]);
    }

    @Override
    public void po() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();
        // Defaults to 0 here; kq overrides this step with a default of 3.
        int interpretationValue = 0;
        if (options.w9(262))
            interpretationValue = options.h2();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.v6(interpretationValue);

        v6[] filteredPhotometricTags = newTiffDocument.hs();
        v6[] photometricTags = pn.w9(v6.class, dz.w9(filteredPhotometricTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 262);
            }
        });

        x6().addItem(photometricTags[0]);
    }

    @Override
    public void eb() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Defaults to a single offset of 0 when the options lack tag 273; otherwise the options'
        // long array replaces it as a whole.
        long[] stripOffsetsValues = { 0 };
        if (options.w9(273))
            stripOffsetsValues = options.zd();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ky(stripOffsetsValues);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 273);
            }
        });

        x6().addItem(foundTags[0]);
    }

    @Override
    public void xb() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // The value written is for tag 278 and defaults to 0xFFFFFFFFL, which is 4294967295 as a
        // long.
        long samplesPerPixelValue = 0xFFFFFFFFL;
        if (options.w9(278))
            samplesPerPixelValue = options.vt();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.w9(samplesPerPixelValue);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 278);
            }
        });

        x6().addItem(foundTags[0]);
    }

    @Override
    public void q0() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Byte counts default to one entry of 0, mirroring the strip offsets step.
        long[] stripByteCountsValues = { 0 };
        if (options.w9(279))
            stripByteCountsValues = options.gi();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.w9(stripByteCountsValues);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 279);
            }
        });

        x6().addItem(foundTags[0]);
    }

    @Override
    public void b4() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Both resolution steps default to an xb built from 96. They differ only in setter (w9
        // here, ky below) and in tag id (282 against 283).
        xb defaultValue = new xb(96L);
        if (options.w9(282))
            defaultValue = options.yn();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.w9(defaultValue);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 282);
            }
        });

        x6().addItem(foundTags[0]);
    }

    @Override
    public void ng() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        xb defaultValue = new xb(96L);
        if (options.w9(283))
            defaultValue = options.ou();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.ky(defaultValue);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 283);
            }
        });

        x6().addItem(foundTags[0]);
    }

    @Override
    public void it() {
        com.belvovio.editor.internal.c.a.s.internal.ea.w9 options = kq();

        // Tag 296 defaults to 2, or to the options' pn() value when they carry the tag.
        int extraSamplesValue = 2;
        if (options.w9(296))
            extraSamplesValue = options.pn();

        com.belvovio.editor.internal.c.a.s.internal.ea.w9 newTiffDocument = w9();
        newTiffDocument.eb(extraSamplesValue);

        v6[] filteredTags = newTiffDocument.hs();
        v6[] foundTags = pn.w9(v6.class, dz.w9(filteredTags), new me<v6>() {
            public boolean w9(v6 t) {
                return (t.ut() == 296);
            }
        });

        x6().addItem(foundTags[0]);
    }
}
