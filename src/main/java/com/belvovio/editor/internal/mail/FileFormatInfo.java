package com.belvovio.editor.internal.mail;

/**
 * What FileFormatUtil found: the code of the mail format (see FileFormatUtil), 0 when unknown.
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
