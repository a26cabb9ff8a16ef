/*
 * OfficeDocumentPart subtype that overrides only the content type, here the macro-enabled Excel
 * template.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroEnabledTemplateType extends OfficeDocumentPart {
    @Override
    public String getContentType() {
        return "application/vnd.ms-excel.template.macroEnabled.main+xml";
    }
}
