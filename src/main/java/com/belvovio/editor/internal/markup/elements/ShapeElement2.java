/*
 * Adds no behavior of its own: both constructors defer to XmlDocumentWrapper, and the reader one
 * passes the reader on.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeElement2 extends XmlDocumentWrapper {

    public ShapeElement2(XmlReader2 reader) {
        super(reader);
    }

    public ShapeElement2() {
    }

}
