/*
 * Callback with one visit method that receives an XmlDocumentWrapper.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ElementVisitor {
    void visit(XmlDocumentWrapper value);
}
