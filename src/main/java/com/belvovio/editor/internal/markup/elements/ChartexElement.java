/*
 * Adds no behavior to NamespaceDeclarations; the reader constructor hands straight to the parent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartexElement extends NamespaceDeclarations {
    public ChartexElement() {
    }

    public ChartexElement(XmlReader2 reader) {
        super(reader);
    }
}
