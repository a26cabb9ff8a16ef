/*
 * Layout item carrying an XML document and a name, both fixed by the constructor, plus a context
 * builder held in a public field.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.markup.XmlElementBuilder;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Layout item carrying an XML document, a name and a context.
 */
public class XmlSource extends LayoutItem {

    private XmlDocument document;
    private String name;
    /**
     * Public and non-final, so callers can replace it after construction and it may differ from
     * the constructor argument.
     */
    public XmlElementBuilder context = null;

    public XmlSource(XmlDocument document, String name, XmlElementBuilder context) {
        this.document = document;
        this.name = name;
        this.context = context;
    }

    public final XmlDocument getDocument() {
        return document;
    }

    public final String getName() {
        return name;
    }
}
