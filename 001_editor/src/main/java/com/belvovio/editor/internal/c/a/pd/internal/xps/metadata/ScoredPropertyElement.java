/*
 * Models a scored property of a print ticket option: a named element holding a parameter
 * reference, or a value plus further scored content. It is read from XML by child kind and written
 * as a scored property element in the framework namespace. Copy uses the superclass copy
 * constructor, as the property element does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * PrintTicket ScoredProperty class
 */
public class ScoredPropertyElement extends MarkupRule implements OptionContent, ScoredPropertyContent {
    /**
     * Index 0 is ParameterRef, 1 is ScoredProperty, 2 is Property and 3 is Value; any other local
     * name matches no case and is ignored.
     */
    private static final KeywordTable kinds = new KeywordTable("ParameterRef", "ScoredProperty", "Property", "Value");

    /**
     * Builds a scored property that only points to a named parameter instead of holding a value.
     */
    public ScoredPropertyElement(String name, ParameterRef value) {
        super(name, value);
    }

    /**
     * The extra content is added after the superclass constructor has taken the value.
     */
    public ScoredPropertyElement(String name, ParameterValue value, ScoredPropertyContent... values) {
        super(name, value);
        addChildren(values);
    }

    private ScoredPropertyElement(ScoredPropertyElement minuend) {
        super(minuend);
    }

    ScoredPropertyElement(XmlNode node) {
        super(node.getAttributes().getNamedItem("name").getValue());
        for (XmlNode a : (Iterable<XmlNode>) node) {
            switch (kinds.indexOf(a.getLocalName())) {
                case 0:
                    addChildren(new SchemaNode[]{new ParameterRef(a)});
                    break;
                case 1:
                    addChildren(new SchemaNode[]{new ScoredPropertyElement(a)});
                    break;
                case 2:
                    addChildren(new SchemaNode[]{new PropertyElement(a)});
                    break;
                case 3:
                    addChildren(new SchemaNode[]{new ParameterValue(a)});
                    break;
            }
        }
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement property = document.createElement("psf:ScoredProperty", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        property.setAttribute("name", getName());

        writeChildren(document, property);
        return property;
    }

    @Override
    PrintSchemaElement copy() {
        return new ScoredPropertyElement(this);
    }
}
