/*
 * Presentation document type for the main part of an ordinary presentation; it overrides only the
 * content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PresentationType extends PresentationDocumentBase {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
    }
}
