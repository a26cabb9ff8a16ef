package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.Attr;

/**
 * An attribute of an element (name and value through XmlNode).
 */
public class XmlAttribute extends XmlNode {

    XmlAttribute(Attr attribute) {
        super(attribute);
    }

    public void setValue(String value) {
        ((Attr) this.node).setValue(value);
    }
}
