package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement4 extends NamespaceDeclarations {
    /**
     * Initializes a new instance of the {@link EmptyElement4} class.
     */
    public EmptyElement4() {
    }

    /**
     * All reading is delegated to NamespaceDeclarations, and this class adds no state of its own.
     */
    public EmptyElement4(XmlReader2 reader) {
        super(reader);
    }
}
