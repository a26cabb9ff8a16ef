/*
 * Element type with no members of its own; reading goes through the base type's reader
 * constructor, and all other behaviour is inherited.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents element attributes and contents.
 */
public class ChartDataElement extends NamespaceDeclarations {

    public ChartDataElement(XmlReader2 reader) {
        super(reader);
    }

    public ChartDataElement() {
    }
}
