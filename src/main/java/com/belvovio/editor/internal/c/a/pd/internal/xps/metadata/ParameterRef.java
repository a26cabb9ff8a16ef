/*
 * Models a reference to a named parameter in a print ticket, holding only a name. It reads that
 * name from the name attribute of an XML node and writes an empty parameter-ref element in the
 * framework namespace carrying the name. A copy is a new reference with the same name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

/**
 * PrintTicket ParameterRef class
 */
public class ParameterRef extends PrintSchemaElement implements TicketElement {
    public ParameterRef(String name) {
        super(name);
    }

    ParameterRef(XmlNode node) {
        super(node.getAttributes().getNamedItem("name").getValue());
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement parameterRef = document.createElement("psf:ParameterRef", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        parameterRef.setAttribute("name", getName());
        return parameterRef;
    }

    @Override
    PrintSchemaElement copy() {
        return new ParameterRef(getName());
    }
}
