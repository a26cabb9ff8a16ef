package com.belvovio.editor.internal.c.a.e;

import java.io.InputStream;

/**
 * Mail format detection for the metadata reader: the detection of the mail engine's
 * FileFormatUtil, told in the codes of FileFormatInfo here.
 */
public final class FileFormatUtil {
    // Indexed by the mail engine's code (0 unknown, 1 MSG, 2 EML, 3 MHTML, 4 EMLX, 5 iCalendar,
    // 6 vCard, 7 PST, 8 OST, 9 TNEF, 10 mbox).
    private static final int[] CODES = {0, 5, 2, 4, 3, 10, 11, 8, 6, 1, 9};

    private FileFormatUtil() {
    }

    public static FileFormatInfo d(InputStream stream) {
        int type = com.belvovio.editor.internal.mail.FileFormatUtil.detectFileFormat(stream).getFileFormatType();
        return new FileFormatInfo(type >= 0 && type < CODES.length ? CODES[type] : 0);
    }
}
