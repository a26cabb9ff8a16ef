/*
 * Adds no fields or behavior; its constructors call NamespaceDeclarations' reader constructor or
 * its no-argument one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GenericElement3 extends NamespaceDeclarations {
    public GenericElement3(XmlReader2 reader) {
        super(reader);
    }

    public GenericElement3() {

    }
}
