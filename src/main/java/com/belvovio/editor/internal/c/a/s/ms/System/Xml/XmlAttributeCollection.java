package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * The attributes of an element, in the order of the markup they were loaded from.
 */
public class XmlAttributeCollection implements Iterable<XmlAttribute> {

    private final Element element;

    XmlAttributeCollection(Element element) {
        this.element = element;
    }

    public int size() {
        return this.element.getAttributes().getLength();
    }

    /**
     * The attribute at the index, or null outside the collection.
     */
    public XmlAttribute get_ItemOf(int index) {
        List<Attr> attributes = XmlNode.attributesOf(this.element);
        return index < 0 || index >= attributes.size() ? null : (XmlAttribute) XmlNode.wrap(attributes.get(index));
    }

    /**
     * The attribute with the qualified name, or null.
     */
    public XmlAttribute getNamedItem(String name) {
        return (XmlAttribute) XmlNode.wrap(this.element.getAttributeNode(name));
    }

    public XmlAttribute getItem(String name) {
        return getNamedItem(name);
    }

    /**
     * Adds the attribute (of this element's document), replacing the one of the same name; returns it.
     */
    public XmlAttribute append(XmlAttribute attribute) {
        Attr node = (Attr) attribute.node;
        try {
            if (node.getLocalName() != null) {
                this.element.setAttributeNodeNS(node);
            } else {
                this.element.setAttributeNode(node);
            }
        } catch (DOMException e) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("The attribute cannot be added: " + e.getMessage());
        }
        XmlNode.noteAttribute(this.element, node.getName());
        return attribute;
    }

    /**
     * Adds the attribute, replacing the one of the same name; returns the replaced one, or null.
     */
    public XmlAttribute setNamedItem(XmlAttribute attribute) {
        XmlAttribute replaced = getNamedItem(attribute.getName());
        if (replaced == attribute) {
            return null;
        }
        append(attribute);
        return replaced;
    }

    @Override
    public Iterator<XmlAttribute> iterator() {
        List<XmlAttribute> attributes = new ArrayList<XmlAttribute>();
        for (Attr attribute : XmlNode.attributesOf(this.element)) {
            attributes.add((XmlAttribute) XmlNode.wrap(attribute));
        }
        return attributes.iterator();
    }
}
