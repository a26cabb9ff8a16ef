/*
 * Holds a ContentStream as the font program, passed through by reference with no checks.
 */
package com.belvovio.editor.internal.pdf.model;

public final class FontResource extends PdfValueBase {
    private ContentStream fontProgram;

    public ContentStream getFontProgram() {
        return fontProgram;
    }

    public void setFontProgram(ContentStream value) {
        fontProgram = value;
    }
}
