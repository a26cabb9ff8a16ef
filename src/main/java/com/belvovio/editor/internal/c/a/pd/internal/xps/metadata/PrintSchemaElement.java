package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

/**
 * Base of the PrintTicket schema elements: a named element (values carry a null name) that
 * writes itself as an XML node and makes a full copy of itself.
 */
public abstract class PrintSchemaElement {
    private final String name;

    PrintSchemaElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    abstract XmlNode toXml(XmlDocument document);

    abstract PrintSchemaElement copy();
}
