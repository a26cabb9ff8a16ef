/*
 * Reads and writes an extended font description. It first handles the base font fields through
 * LogFontSerializer, then three text fields for full name, style and script, using the encoding
 * from TextEncodings.getUnicode.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class LogFontExSerializer {
    private LogFontExSerializer() {
    }

    public static EmfLogFontEx readLogFontEx(BinaryReader2 reader) {
        EmfLogFont logFont = LogFontSerializer.readLogFont(reader);
        EmfLogFontEx logFontEx = new EmfLogFontEx(logFont);

        final int ELFULLNAMESIZE = 128;
        final int ELFSTYLESIZE = 64;
        final int ELFSCRIPTSIZE = 64;

        // The three fields have fixed widths of 128, 64 and 64 bytes, so one 256-byte read is
        // sliced at offsets 0, 128 and 192.
        byte[] bytes = reader.readBytes(ELFULLNAMESIZE + ELFSTYLESIZE + ELFSCRIPTSIZE);

        logFontEx.setFullName(TextEncodings.getUnicode().getString(bytes, 0, ELFULLNAMESIZE));
        logFontEx.setStyle(TextEncodings.getUnicode().getString(bytes, ELFULLNAMESIZE, ELFSTYLESIZE));
        logFontEx.setScript(TextEncodings.getUnicode().getString(bytes, ELFULLNAMESIZE + ELFSTYLESIZE, ELFSCRIPTSIZE));

        return logFontEx;
    }

    public static void writeLogFontEx(BinaryWriter writer, EmfLogFontEx logFontEx) {
        TextEncodings textEncodings = TextEncodings.getUnicode();
        LogFontSerializer.writeLogFont(writer, logFontEx);

        // Each string is written at its encoded length with no padding. The output matches the
        // 128, 64 and 64 byte widths read above only when the encoded strings have exactly those
        // lengths.
        writer.writeBytes(textEncodings.getBytes(logFontEx.getFullName()));
        writer.writeBytes(textEncodings.getBytes(logFontEx.getStyle()));
        writer.writeBytes(textEncodings.getBytes(logFontEx.getScript()));
    }
}
