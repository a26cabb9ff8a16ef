/*
 * Models a print ticket property: a named element whose children are values and nested properties.
 * It is read from XML by element kind and written back as a property element in the framework
 * namespace. The public constructors place the given leading value or property at index 0, ahead
 * of the extra content, and copy goes through the superclass copy constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * PrintTicket Property class
 */
public class PropertyElement extends MarkupRule implements FeatureContent, OptionContent, TicketElement, PropertyContent, ScoredPropertyContent {
    /**
     * Index 0 is Value and 1 is Property; other child kinds match no case below and are skipped.
     */
    private static final KeywordTable kinds = new KeywordTable("Value", "Property");

    public PropertyElement(String name, PropertyElement value, PropertyContent... values) {
        super(name, values);
        insertChild(0, value);
    }

    public PropertyElement(String name, ParameterValue value, PropertyContent... values) {
        super(name, values);
        insertChild(0, value);
    }

    private PropertyElement(PropertyElement minuend) {
        super(minuend);
    }

    /**
     * Reads the name attribute, then keeps value and property children in document order.
     */
    PropertyElement(XmlNode node) {
        super(node.getAttributes().getNamedItem("name").getValue());

        for (XmlNode a : (Iterable<XmlNode>) node) {
            var kind = a.getLocalName();
            switch (kinds.indexOf(kind)) {
                case 0:
                    addChildren(new SchemaNode[]{new ParameterValue(a)});
                    break;
                case 1:
                    addChildren(new SchemaNode[]{new PropertyElement(a)});
                    break;
            }
        }
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement property = document.createElement("psf:Property", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        property.setAttribute("name", getName());

        writeChildren(document, property);
        return property;
    }

    @Override
    PrintSchemaElement copy() {
        return new PropertyElement(this);
    }
}
