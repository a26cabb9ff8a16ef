/*
 * Adds no behaviour to XmlDocumentWrapper; both constructors pass straight to the base class, and
 * one of them passes the XmlReader2.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartElementNode extends XmlDocumentWrapper {
    public ChartElementNode(final XmlReader2 reader) {
        super(reader);
    }
    
    public ChartElementNode() {
        super();
    }
}
