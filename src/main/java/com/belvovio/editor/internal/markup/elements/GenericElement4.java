/*
 * Adds no state or behaviour to NamespaceDeclarations; both constructors just delegate to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GenericElement4 extends NamespaceDeclarations {
    public GenericElement4(XmlReader2 reader) {
        super(reader);
    }

    public GenericElement4() {
    }
}
