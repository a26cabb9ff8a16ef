/*
 * Models a print ticket feature element that holds options, properties and nested features, and
 * converts them to and from XML. The public constructors take a required leading option or
 * sub-feature and put it at index 0, before the other children. The XML constructor reads the name
 * attribute and rebuilds the children by element kind. Output is a feature element in the
 * framework namespace with a name attribute, followed by the children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * PrintTicket psf:Feature class
 */
public class Feature extends MarkupRule implements FeatureContent, TicketElement {
    /**
     * Lookup of child element local names: index 0 is Property, 1 is Option and 2 is Feature,
     * matching the switch cases below.
     */
    private static final KeywordTable kinds = new KeywordTable("Property", "Option", "Feature");

    public Feature(String name, CustomizableOption option, FeatureContent... children) {
        this(name, children);

        if (option == null) {
            throw new IllegalArgumentException("Option is not specified.");
        }

        insertChild(0, option);
    }

    public Feature(String name, Feature feature, FeatureContent... children) {
        this(name, children);
        if (feature == null) {
            throw new IllegalArgumentException("Feature is not specified.");
        }

        insertChild(0, feature);
    }

    Feature(String name, FeatureContent... children) {
        super(name, children);
    }

    Feature(XmlNode node) {
        super(node.getAttributes().getNamedItem("name").getValue());

        for (XmlNode a : (Iterable<XmlNode>) node) {
            // A child whose local name is not in the table matches no case and is skipped.
            switch (kinds.indexOf(a.getLocalName())) {
                case 0:
                    addChildren(new FeatureContent[]{new PropertyElement(a)});
                    break;
                case 1:
                    addChildren(new FeatureContent[]{new CustomizableOption(a)});
                    break;
                case 2:
                    addChildren(new FeatureContent[]{new Feature(a)});
                    break;
            }
        }
    }

    public void addChildren(FeatureContent... children) {
        super.addChildren(children);
    }

    @Override
    XmlNode toXml(XmlDocument document) {
        XmlElement feature = document.createElement("psf:Feature", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
        feature.setAttribute("name", getName());

        writeChildren(document, feature);
        return feature;
    }

    /**
     * Copying a feature is not supported, and this always throws.
     */
    @Override
    PrintSchemaElement copy() {
        throw new NotSupportedException2();
    }
}
