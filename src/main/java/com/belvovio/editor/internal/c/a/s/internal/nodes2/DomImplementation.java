/*
 * Entry point that reports supported features, returns feature objects and creates documents with
 * a given doctype.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface DomImplementation
{
    boolean hasFeature(String feature, String version);
    
    Document2 createDocument(String namespaceURI, String qualifiedName, DocumentType2 doctype);
    
    Object getFeature(String feature, String version);
}
