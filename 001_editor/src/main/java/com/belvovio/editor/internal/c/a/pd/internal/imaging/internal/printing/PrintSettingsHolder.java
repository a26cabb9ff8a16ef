/*
 * Holds one PageSettings2 reference on top of what PrintSettingsBase supplies; the constructor
 * sets it, the setter replaces it, and neither checks for null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

public class PrintSettingsHolder extends PrintSettingsBase {
    private PageSettings2 printDocument;

    public PrintSettingsHolder(PageSettings2 printDocument) {
        this.printDocument = printDocument;
    }

    public PageSettings2 getPrintDocument() {
        return printDocument;
    }

    public void setPrintDocument(PageSettings2 printDocument) {
        this.printDocument = printDocument;
    }
}
