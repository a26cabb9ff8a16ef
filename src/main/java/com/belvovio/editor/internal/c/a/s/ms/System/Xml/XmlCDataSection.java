package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.CDATASection;

/**
 * A CDATA section node of an XmlDocument.
 */
public class XmlCDataSection extends XmlNode {

    XmlCDataSection(CDATASection node) {
        super(node);
    }

    public String getData() {
        return this.node.getNodeValue();
    }
}
