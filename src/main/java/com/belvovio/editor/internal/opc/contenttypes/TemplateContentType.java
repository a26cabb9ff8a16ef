/*
 * Overrides only the content type of OfficeDocumentPart, returning the spreadsheetml template.main
 * type string.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class TemplateContentType extends OfficeDocumentPart {
    public TemplateContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
    }
}
