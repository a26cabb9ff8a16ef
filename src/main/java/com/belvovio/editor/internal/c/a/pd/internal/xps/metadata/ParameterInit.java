/*
 * Models a parameter initializer in a print ticket: a named element carrying one parameter value.
 * It is read from XML and written as a parameter-init element in the framework namespace, whose
 * single child is the value's XML.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

public class ParameterInit extends PrintSchemaElement implements TicketElement {
    private ParameterValue value;

    public ParameterInit(String name, ParameterValue value) {
        super(name);
        setValue(value);
    }

    ParameterInit(XmlNode node) {
        super(node.getAttributes().getNamedItem("name").getValue());
        // Only the first child node is read as the value, and any later children are ignored.
        setValue(new ParameterValue(node.getFirstChild()));
    }

    ParameterValue getValue() {
        return value;
    }

    private void setValue(ParameterValue value) {
        this.value = value;
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement parameterInit = document
            .createElement("psf:ParameterInit", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        parameterInit.setAttribute("name", getName());
        parameterInit.appendChild(getValue().toXml(document));

        return parameterInit;
    }

    @Override
    PrintSchemaElement copy() {
        // The copy shares the same value object rather than copying it.
        return new ParameterInit(getName(), getValue());
    }
}
