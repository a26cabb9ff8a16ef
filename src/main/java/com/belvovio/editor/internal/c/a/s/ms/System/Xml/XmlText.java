package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.Text;

/**
 * A text node of an XmlDocument.
 */
public class XmlText extends XmlNode {

    XmlText(Text node) {
        super(node);
    }

    public String getData() {
        return this.node.getNodeValue();
    }
}
