/*
 * Holds an element's attributes in a child collection and answers lookups by name, by id and by
 * namespace pair, narrowing each result to AttributeNode. Before an attribute node is stored,
 * registerNamespace copies an xmlns declaration into the owning document's namespace manager, so
 * the prefix is known as soon as the attribute is set. Removal works on node identity rather than
 * on names.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DomAttributeMap extends ChildCollection<AttributeNode> implements com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeMap {

    /**
     * Package-private; DomElement builds one for itself in its constructor and passes itself as
     * owner.
     */
    DomAttributeMap(DomElement owner) {
        super(owner, (short)5);
    }

    @Override
    public final boolean containsAttribute(String name) {
        return this.findByName(name) != null;
    }

    @Override
    public final TextNode getAttributeNode(String name) {
        return TypeHelper.asType(this.findByName(name), AttributeNode.class);
    }

    public final AttributeNode setAttributeNode(AttributeNode attribute) {
        // The namespace mapping is recorded before the node joins the collection; the value
        // returned is whatever addNode hands back, narrowed to AttributeNode.
        this.registerNamespace(attribute);
        return TypeHelper.asType(this.addNode((ValueNode2)attribute), AttributeNode.class);
    }

    @Override
    public final TextNode setAttributeNode(TextNode attribute) {
        return this.setAttributeNode(TypeHelper.asType(attribute, AttributeNode.class));
    }

    public final TextNode findAttributeById(String name) {
        return TypeHelper.asType(this.findById(name), AttributeNode.class);
    }

    public final TextNode removeAttributeNode(TextNode attribute) {
        // Matches by reference, not by name, so a distinct node with the same name is left alone.
        // Only the first hit is removed and the argument is returned; null means the node was not
        // in the map.
        for (int i = 0; i < this.getCount(); i++) {
            if (this.getAt(i) != attribute) continue;
            this.removeAt(i);
            return attribute;
        }
        return null;
    }

    public final TextNode getAttributeNodeNs(String namespaceUri, String qualifiedName) {
        return TypeHelper.asType(this.addPair(namespaceUri, qualifiedName), AttributeNode.class);
    }

    public final TextNode lookupAttributeNodeNs(String namespaceUri, String qualifiedName) {
        return TypeHelper.asType(this.findPair(namespaceUri, qualifiedName), AttributeNode.class);
    }

    public final TextNode setAttributeNodeNs(TextNode attribute) {
        // Registration happens here too, before the node is passed on to the collection.
        this.registerNamespace(TypeHelper.asType(attribute, AttributeNode.class));
        return (TextNode) this.removeNode(TypeHelper.asType(attribute, AttributeNode.class));
    }

    private void registerNamespace(AttributeNode attribute) {
        // Example: an attribute in namespace "xmlns" with display text "svg" and value U adds the
        // mapping svg to U in the document's namespace manager; attributes in any other namespace
        // are ignored.
        if (StringHelper.equals(attribute.getNamespace(), "xmlns")) {
            attribute.getOwnerDocument().getDomWriter().addNamespace(attribute.getDisplayText(), attribute.getNodeValue());
        }
    }

}
