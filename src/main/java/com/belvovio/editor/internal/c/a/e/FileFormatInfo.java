package com.belvovio.editor.internal.c.a.e;

/**
 * The mail format found by FileFormatUtil.d, in the codes MetadataExtractor reads: 1 TNEF, 2 EML,
 * 3 EMLX, 4 MHTML, 5 MSG, 6 OST, 8 PST, 9 mbox, 10 iCalendar, 11 vCard; 0 when unknown.
 */
public final class FileFormatInfo {
    private final int fileFormatType;

    FileFormatInfo(int fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    public int getFileFormatType() {
        return this.fileFormatType;
    }
}
