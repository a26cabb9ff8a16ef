/*
 * Models a typed value in a print ticket: a value type plus its text. It is read from an XML value
 * element and written back as a framework-namespace value element, with an XML Schema instance
 * type attribute and the text as content. The value has no name, and copy makes a new value with
 * the same type and text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

/**
 * PrintTicket ParameterValue class
 */
public class ParameterValue extends PrintSchemaElement implements PropertyContent, ScoredPropertyContent {
    private ValueType valueType;
    private String value;

    ParameterValue(ValueType valueType, String value) {
        super(null);
        this.valueType = valueType;
        setValue(value);
    }

    ParameterValue(XmlNode node) {
        super(null);
        // String is the default type when the node carries no xsi:type attribute.
        this.valueType = ValueType.String;

        if (node.getAttributes().getNamedItem("xsi:type") != null) {
            valueType = ValueType.get(node.getAttributes().getNamedItem("xsi:type").getValue());
        }
        setValue(node.getInnerText());
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement parameterValue = document.createElement("psf:Value", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        parameterValue.setAttribute("type", PrintSchemaNamespaces.NAMESPACE_XSI, valueType.getType());
        parameterValue.appendChild((XmlNode) document.createTextNode(getValue()));

        return parameterValue;
    }

    @Override
    PrintSchemaElement copy() {
        return new ParameterValue(valueType, getValue());
    }
}
