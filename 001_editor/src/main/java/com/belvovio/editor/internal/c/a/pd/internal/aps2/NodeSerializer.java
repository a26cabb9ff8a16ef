/*
 * Base class for serializers that each handle one node type. writeNode opens an element named by
 * getTypeName, writes a non-empty Id, lets the subclass write its content, then writes the node's
 * attributes. It never closes the element; the caller ends it, which lets children be nested
 * inside. readNode lets the subclass build the node, then applies Id and Attributes. accepts and
 * matchesTypeName let callers choose a serializer by node or by element name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NodeSerializer {
    public abstract boolean accepts(ApsNode node);

    public void writeNode(ApsNode node, DocumentWriter writer) {
        writer.getCache().beginElement(getTypeName());
        if (!StringUtil.isNullOrEmpty(node.getId())) {
            writer.getCache().writeProperty("Id", node.getId());
        }
        writeContent(node, writer);
        // Attributes always come after everything the subclass writes. The element stays open so
        // callers can add children before calling endElement.
        writer.getCache().writeAttributes(node.getAttributes());
    }

    protected abstract void writeContent(ApsNode node, DocumentWriter writer);

    public boolean matchesTypeName(String name) {
        return StringUtil.areEqual(name, getTypeName());
    }


    protected abstract ApsNode createNode(AttributeReader reader);

    public ApsNode readNode(AttributeReader reader) {
        // When createNode returns null, that null is passed straight back to the caller without
        // reading Id or Attributes.
        ApsNode node = createNode(reader);
        if (node != null) {
            String[] idHolder = {null};
            // An empty Id counts as missing, so the node keeps whatever id it already had.
            boolean found = reader.tryGetString("Id", idHolder) && !StringUtil.isNullOrEmpty(idHolder[0]);
            String str = idHolder[0];
            if (found) {
                node.setId(str);
            }
            // LinkedHashMap keeps the order the reader fills the map in, so attributes are added
            // to the node in that order.
            Map<String, String> attributes = new LinkedHashMap<>();
            found = reader.tryGetMap("Attributes", attributes);
            if (found) {
                for (Map.Entry<String, String> keyValuePair : attributes.entrySet()) {
                    node.getAttributes().add(keyValuePair.getKey(), keyValuePair.getValue());
                }
            }
        }
        return node;
    }


    protected abstract String getTypeName();
}
