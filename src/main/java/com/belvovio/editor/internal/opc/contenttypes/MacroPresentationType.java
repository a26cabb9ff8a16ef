/*
 * Presentation document type for macro-enabled presentations; it overrides only the content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MacroPresentationType extends PresentationDocumentBase {
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
    }
}
