package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ElementWrapper3 extends NamespaceDeclarations {
    /**
     * Initializes a new instance of this class and sets its properties.
     *
     * @param reader The XML reader positioned on the element
     */
    public ElementWrapper3(XmlReader2 reader) {
        super(reader);
    }

    /**
     * Initializes a new instance of this class.
     */
    public ElementWrapper3() {
        super();
    }
}
