/*
 * Behaves exactly as NamespaceDeclarations, forwarding both its reader and empty constructors to
 * the superclass and adding no state of its own.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class HeaderFooterElement extends NamespaceDeclarations {
    public HeaderFooterElement(XmlReader2 reader) {
        super(reader);
    }

    public HeaderFooterElement() {
        super();
    }
}
