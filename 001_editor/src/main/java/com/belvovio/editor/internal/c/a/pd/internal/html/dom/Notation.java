/*
 * Represents a notation declared in a document type as a DOM node whose type is Node's notation
 * constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A notation declared by a document type: its name and identifiers.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Notation")
public class Notation extends DeclaredNode {
    /**
     * Hands every argument to DeclaredNode, which keeps the name and identifiers; unlike Entity,
     * there is no notation name to store.
     */
    public Notation(String name, String publicId, String systemId, HtmlDocument document) {
        super(name, publicId, systemId, document);
    }

    @Override
    public int getNodeType() {
        return Node.NOTATION_NODE;
    }
}
