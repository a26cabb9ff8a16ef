package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.DocumentFragment;

/**
 * A fragment of an XmlDocument: a holder of nodes that gives its children when appended.
 */
public class XmlDocumentFragment extends XmlNode {

    XmlDocumentFragment(DocumentFragment fragment) {
        super(fragment);
    }

    /**
     * Replaces the children with the nodes of the markup (null reads as no markup). White space
     * between the nodes is dropped, as the document keeps no insignificant white space.
     */
    public void setInnerXml(String value) {
        removeAll();
        XmlDocument.parseInto(this.node, value == null ? "" : value);
    }
}
