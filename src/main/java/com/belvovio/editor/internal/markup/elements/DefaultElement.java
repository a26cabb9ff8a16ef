/*
 * Adds no members of its own; both constructors only forward to NamespaceDeclarations, which does
 * all reading and state handling.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DefaultElement extends NamespaceDeclarations {

    public DefaultElement(XmlReader2 reader) {
        super(reader);
    }

    public DefaultElement() {
        super();
    }

}
