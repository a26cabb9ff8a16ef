/*
 * Office document part variant that differs only by reporting the macro-enabled spreadsheet
 * content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroEnabledSheetContentType extends OfficeDocumentPart  {

    @Override
    public String getContentType() {
        return "application/vnd.ms-excel.sheet.macroEnabled.main+xml";
    }
}
