package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Keeps the namespace declarations read by the base class.
 */
public class DrawingElement extends NamespaceDeclarations {

    /**
     * Initializes a new instance of the DrawingElement class.
     *
     * @param reader reader positioned on the element
     */
    public DrawingElement(final XmlReader2 reader) {
        super(reader);
    }

    /**
     * Initializes a new instance of the DrawingElement class.
     *
     */
    public DrawingElement() {
    }

}
