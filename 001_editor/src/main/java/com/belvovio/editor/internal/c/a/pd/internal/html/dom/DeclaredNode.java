package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * What an entity and a notation declared by a document type share (Entity, Notation): the name,
 * which is the node name, and the public and system identifiers.
 */
abstract class DeclaredNode extends Node {
    private final String name;
    private final String publicId;
    private final String systemId;

    DeclaredNode(String name, String publicId, String systemId, HtmlDocument document) {
        super(document);
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @DOMNameAttribute(name = "publicId")
    @DOMNullableAttribute
    public String getPublicId() {
        return publicId;
    }

    @DOMNameAttribute(name = "systemId")
    @DOMNullableAttribute
    public String getSystemId() {
        return systemId;
    }
}
