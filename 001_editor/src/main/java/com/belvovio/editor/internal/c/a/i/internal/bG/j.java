/*
 * Reads a font record into a CdrFont: a font id, an encoding id, a 14-byte skip, then a name ended
 * by a zero unit. From version 1200 the name is read in two-byte units decoded by me.l.A(), and
 * before that byte by byte through me.l.x(). An encoding of 0 is replaced by a guess from the
 * name. The font then goes into the font table of reader2.c(), through a when b(fontId) is true
 * and through b otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.bG;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class j extends m {
    @Override
    protected void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrObject obj, int startPosition) {
        CdrFont font = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, CdrFont.class);
        if (font == null)
            return;

        short fontId = reader.e();
        short encodingId = reader.e();
        reader.a().seek(14, 1);

        String fontName = aV.a;

        if (reader2.a() >= 1200) {
            // Reading stops only at a zero unit, so the name has no length limit of its own.
            for (short t = reader.e(); t != 0; t = reader.e()) {
                // Each unit is split low byte first: 0x0041 gives the bytes 0x41 and 0x00.
                byte[] bytes = {(byte) (t & 0xFF), (byte) (t >> 8)};
                fontName = aV.a(fontName, com.belvovio.editor.internal.c.a.i.internal.me.l.A().c(bytes));
            }
        } else {
            byte b = reader.c();
            while ((b & 0xFF) != 0) {
                byte[] bytes = {b};
                fontName = aV.a(fontName, com.belvovio.editor.internal.c.a.i.internal.me.l.x().c(bytes));
                b = reader.c();
            }
        }

        // Only a stored 0 is replaced. A nonzero encoding from the record is kept even if the name
        // would suggest another.
        if (encodingId == 0) {
            encodingId = a(fontName);
        }

        font.setFontName(fontName);
        font.setEncoding(encodingId);

        com.belvovio.editor.internal.c.a.i.internal.lk.i fonts = reader2.c().getFonts();
        if (fonts.b(fontId))
            fonts.a(fontId, font);
        else
            fonts.b(fontId, font);
    }

    // Guesses the font encoding from the font name.
    private static short a(String fontName) {
        com.belvovio.editor.internal.c.a.i.internal.lk.r names = new com.belvovio.editor.internal.c.a.i.internal.lk.r<>();
        names.b("EC ", (short) 0xEE);
        names.b("cilliryC ", (short) 0xCC);
        names.b("ryC ", (short) 0xCC);
        names.b("RYC ", (short) 0xCC);
        names.b("citlaB ", (short) 0xBA); // BALTIC_CHARSET
        names.b("keerG ", (short) 0xA1); // GREEK_CHARSET
        names.b("ruT ", (short) 0xA2); // TURKISH_CHARSET
        names.b("RUT ", (short) 0xA2);
        names.b("werbeH ", (short) 0xB1); // HEBREW_CHARSET
        names.b("cibarA ", (short) 0xB2); // ARABIC_CHARSET
        names.b("iahT ", (short) 0xDE); // THAI_CHARSET

        // The first table entry whose text aV.f finds in the name decides the code. If none
        // matches, GOST in the name gives 0xCC and anything else gives 0.
        for (com.belvovio.editor.internal.c.a.i.internal.lk.r.d p : (Iterable<com.belvovio.editor.internal.c.a.i.internal.lk.r.d>) names) {
            if (aV.f(fontName, (String) p.a(), (short) 4) >= 0) {
                return p.b();
            }
        }

        if (aV.f(fontName, "GOST", (short) 4) >= 0) {
            return (short) 0xCC;
        }

        return 0;
    }
}
