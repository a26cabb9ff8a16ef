/*
 * Document root contract. It gives access to the doctype, the implementation and the root element,
 * and creates elements (plain or namespaced), attributes, text nodes, entity references and
 * doctypes. It also finds elements by tag name, sets the encoding and exposes settings as keyed
 * values.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.bundled.engine.core.internal.surface.SurfaceFactory;

public interface Document2 extends ValueNode2, SurfaceFactory
{
    DocumentType2 getDocumentType();
    
    DomImplementation getImplementation();
    
    Element2 getDocumentElement();
    
    Element2 createElement(String qualifiedName);
    
    EntityReference2 createEntityReference(String qualifiedName);
    
    AttributeNode createAttribute(String qualifiedName);
    
    TextNode createTextNode(String content);
    
    DocumentType2 createDocumentType(String qualifiedName, String publicId, String systemId, String internalSubset);
    
    NodeSet getElementsByTagName(String qualifiedName);
    
    Element2 createElementNs(String namespaceURI, String qualifiedName);
    
    void setEncoding(String encoding);
    
    KeyedValueProvider getSettings();
}
