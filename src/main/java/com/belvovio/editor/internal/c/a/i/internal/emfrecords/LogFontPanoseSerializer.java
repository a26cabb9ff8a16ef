/*
 * Reads a font description that carries a panose block; there is no write counterpart. The layout
 * is the base font fields, a 128-byte full name and a 64-byte style, then a run of int32 fields
 * with gaps, the panose data and a 16-bit padding value.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFontPanose;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class LogFontPanoseSerializer {
    private LogFontPanoseSerializer() {
    }

    public static EmfLogFontPanose readLogFontPanose(BinaryReader2 reader) {
        EmfLogFont logFont = LogFontSerializer.readLogFont(reader);
        EmfLogFontPanose logFontPanose = new EmfLogFontPanose(logFont);

        final int ELPFULLNAMESIZE = 128;
        final int ELPSTYLESIZE = 64;

        byte[] bytes = reader.readBytes(ELPFULLNAMESIZE + ELPSTYLESIZE);

        logFontPanose.setFullName(TextEncodings.getUnicode().getString(bytes, 0, ELPFULLNAMESIZE));
        // The 192-byte read above leaves the stream at the first of the int32 fields that follow.
        logFontPanose.setStyle(TextEncodings.getUnicode().getString(bytes, ELPFULLNAMESIZE, ELPSTYLESIZE));
        
        // skip 4 bytes
        reader.getBaseStream().seek(4, 1);
        logFontPanose.setStyleSize(reader.readInt32());
        // skip 4 bytes
        reader.getBaseStream().seek(4, 1);
        // This value is read only to move past 4 more bytes. In all, 24 bytes separate the style
        // text from the panose block: three skips, the style size, this discarded value and the
        // culture.
        reader.readInt32();
        // skip 4 bytes
        reader.getBaseStream().seek(4, 1);
        logFontPanose.setCulture(reader.readInt32());
        logFontPanose.setPanose(PanoseSerializer.readPanose(reader));
        // The padding is kept on the object rather than skipped, so the stream ends just past it.
        logFontPanose.setPadding(reader.readInt16());

        return logFontPanose;
    }
}
