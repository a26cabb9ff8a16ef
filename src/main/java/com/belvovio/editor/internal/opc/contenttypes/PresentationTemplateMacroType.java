/*
 * Presentation document type for macro-enabled templates; it overrides only the content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PresentationTemplateMacroType extends PresentationDocumentBase {
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.template.macroEnabled.main+xml";
    }
}
