package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * An entity declared by a document type: its name, identifiers and, for an unparsed entity, the
 * name of its notation.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Entity")
public class Entity extends DeclaredNode {
    private final String notationName;

    public Entity(String name, String publicId, String systemId, String notationName, HtmlDocument document) {
        super(name, publicId, systemId, document);
        this.notationName = notationName;
    }

    @Override
    public int getNodeType() {
        return Node.ENTITY_NODE;
    }

    @DOMNameAttribute(name = "notationName")
    @DOMNullableAttribute
    public String getNotationName() {
        return notationName;
    }
}
