/*
 * Represents a reference to an entity as a DOM node, whose node name is the referenced entity's
 * name and whose type is Node's entity-reference constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A reference to an entity, by the entity's name.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "EntityReference")
public class EntityReference extends Node {
    private final String name;

    /**
     * The name is stored as given and never checked, so a null name makes getNodeName return null.
     */
    public EntityReference(String name, HtmlDocument document) {
        super(document);
        this.name = name;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @Override
    public int getNodeType() {
        return Node.ENTITY_REFERENCE_NODE;
    }
}
