/*
 * Declares a callback with a single visit method that takes a NamespaceDeclarations element.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ElementVisitor2 {
    
    void visit(NamespaceDeclarations element);
}
