package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.Comment;

/**
 * A comment node of an XmlDocument.
 */
public class XmlComment extends XmlNode {

    XmlComment(Comment node) {
        super(node);
    }
}
