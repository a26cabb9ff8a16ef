/*
 * Declares the document-creation operations of the DOM implementation object, each exposed to
 * scripts under the name its DOMNameAttribute gives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Creates documents and document types independently of any document.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "DOMImplementation")
public interface IDOMImplementation {
    @DOMNameAttribute(name = "createDocumentType")
    DocumentType createDocumentType(String qualifiedName, String publicId, String systemId);

    @DOMNameAttribute(name = "createDocument")
    HtmlDocument createDocument(String namespaceURI, String qualifiedName, DocumentType doctype);

    /**
     * Takes only a title, unlike createDocument, which needs a namespace, a qualified name and a
     * document type.
     */
    @DOMNameAttribute(name = "createHTMLDocument")
    HtmlDocument createHTMLDocument(String title);

    /**
     * Takes no arguments, so a caller cannot ask about a particular feature or version.
     */
    @DOMNameAttribute(name = "hasFeature")
    boolean hasFeature();
}
