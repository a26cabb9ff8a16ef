/*
 * Reads metadata XML. The top handler accepts only Namespace elements, and for each one walks its
 * child elements, parsing Class, Structure, Interface, Enumeration and Delegate entries through
 * ReflectionXmlParser. Each parsed Element2 gets its label set to the namespace's Name attribute
 * and is added to the collected set. That set is shared with whoever created the handler, so
 * results build up across every namespace handled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmlmeta;

import com.belvovio.editor.internal.c.a.pd.internal.structure.Element2;

import java.util.LinkedHashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class NamespaceHandler implements ReflectionXmlParser.ElementHandler {
    /**
     * Insertion-ordered; an element equal to one already present is not added again.
     */
    final LinkedHashSet collected;
    final Object owner;

    NamespaceHandler(final Object owner, final LinkedHashSet collected) {
        this.owner = owner;
        this.collected = collected;
    }

    @Override
    public void handle(final Element element) {
        // Index 0 is the only expected name; anything else goes to unexpectedNode.
        switch (ReflectionXmlParser.indexOfName(element.getNodeName(), new String[] {"Namespace"})) {
            case 0:
                handleNamespace(element);
                break;
            default:
                ReflectionXmlParser.unexpectedNode(element);
                break;
        }
    }

    private void handleNamespace(final Element element) {
        ReflectionXmlParser.requireNodeName(element, "Namespace");
        final String name = ReflectionXmlParser.getRequiredAttribute(element, "Name");
        final NodeList childNodes = element.getChildNodes();
        // The anonymous handler captures the namespace name once in its initializer, so every
        // child parsed from this element gets the same label.
        final ReflectionXmlParser.ElementHandler next = new ReflectionXmlParser.ElementHandler() {
            final String namespaceName;
            // Shadows the outer owner field; it holds the enclosing NamespaceHandler, whose
            // collected set receives results.
            final NamespaceHandler owner;

            {
                owner = NamespaceHandler.this;
                namespaceName = name;
            }

            @Override
            public void handle(final Element element) {
                Element2 type = null;
                switch (ReflectionXmlParser.indexOfName(element.getNodeName(), new String[] {"Class", "Structure", "Interface", "Enumeration", "Delegate"})) {
                    case 0:
                        type = ReflectionXmlParser.parseClass(element);
                        break;
                    case 1:
                        type = ReflectionXmlParser.parseStructure(element);
                        break;
                    case 2:
                        type = ReflectionXmlParser.parseInterface(element);
                        break;
                    case 3:
                        type = ReflectionXmlParser.parseEnumeration(element);
                        break;
                    case 4:
                        type = ReflectionXmlParser.parseDelegate(element);
                        break;
                    default:
                        ReflectionXmlParser.unexpectedNode(element);
                        break;
                }
                // An unrecognized child leaves type null, so it is reported but never added.
                if (type != null) {
                    type.label = namespaceName;
                    owner.collected.add(type);
                }
            }
        };
        ReflectionXmlParser.forEachChildElement(childNodes, next);
    }
}
