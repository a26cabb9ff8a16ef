/*
 * Reads Namespace elements of an assembly XML document and fills a caller-supplied ordered set
 * with the types declared inside them. handle accepts only a Namespace element and passes it to
 * visitNamespace. visitNamespace walks the child elements and sends each one to the
 * AssemblyXmlParser parse method for its kind. It then gives each parsed type the namespace's Name
 * attribute and adds it to the shared set. Any other element name goes to throwUnexpectedNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblyxml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.CellStyleMap;

import java.util.LinkedHashSet;

import org.w3c.dom.Element;

class NamespaceVisitor implements AssemblyXmlParser.ElementHandler {

    /**
     * Shared with the caller, which reads the results; the set keeps insertion order and does not
     * add an entry equal to one already present.
     */
    final LinkedHashSet<CellStyleMap> types;
    final AssemblyTypeCollector outer;

    NamespaceVisitor(AssemblyTypeCollector outer, LinkedHashSet<CellStyleMap> types) {
        this.outer = outer;
        this.types = types;
    }

    @Override
    public void handle(Element element) {
        // indexOfName gives the position in the supplied array, so 0 means Namespace; any other
        // result falls to the default branch.
        switch (AssemblyXmlParser.indexOfName(element.getNodeName(), new String[]{"Namespace"})) {
            case 0: {
                visitNamespace(element);
                break;
            }
            default: {
                AssemblyXmlParser.throwUnexpectedNode(element);
                break;
            }
        }
    }

    private void visitNamespace(Element element) {
        AssemblyXmlParser.expectElement(element, "Namespace");

        // Read once per namespace and applied to every type found inside it.
        final String name = AssemblyXmlParser.getRequiredAttribute(element, "Name");

        AssemblyXmlParser.forEachElement(element.getChildNodes(), new AssemblyXmlParser.ElementHandler() {
            @Override
            public void handle(Element node) {
                CellStyleMap type = null;
                switch (AssemblyXmlParser.indexOfName(node.getNodeName(), new String[]{"Class", "Structure", "Interface", "Enumeration", "Delegate"})) {
                    case 0: {
                        type = AssemblyXmlParser.parseClass(node);
                        break;
                    }
                    case 1: {
                        type = AssemblyXmlParser.parseStructure(node);
                        break;
                    }
                    case 2: {
                        type = AssemblyXmlParser.parseInterface(node);
                        break;
                    }
                    case 3: {
                        type = AssemblyXmlParser.parseEnumeration(node);
                        break;
                    }
                    case 4: {
                        type = AssemblyXmlParser.parseDelegate(node);
                        break;
                    }
                    default: {
                        AssemblyXmlParser.throwUnexpectedNode(node);
                        break;
                    }
                }

                // type stays null when the default branch returns without assigning it; such nodes
                // are skipped, so no null enters the set.
                if (type != null) {
                    // The name is set before add, so it is already in place when the set compares
                    // the new entry with existing ones.
                    type.name = name;
                    types.add(type);
                }
            }
        });
    }
}
