/*
 * Overrides only the content type of OfficeDocumentPart, returning the spreadsheetml sheet.main
 * type string.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SpreadsheetMainContentType extends OfficeDocumentPart {
    public SpreadsheetMainContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
    }
}
