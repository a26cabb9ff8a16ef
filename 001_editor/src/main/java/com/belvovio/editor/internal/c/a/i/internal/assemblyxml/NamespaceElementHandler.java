/*
 * Turns each Namespace child of a Namespaces element into type definitions and adds them to a set
 * supplied by ModuleElementHandler. For each namespace, the required Name is read first. Each
 * Class, Structure, Interface, Enumeration or Delegate child is then parsed by the matching
 * AssemblyXmlParser method, given that namespace name and added to the set in document order. The
 * set is filled as a side effect and nothing is returned; the caller reads the set after the walk.
 */
package com.belvovio.editor.internal.c.a.i.internal.assemblyxml;

import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataNamespaceMember;

import java.util.LinkedHashSet;

import org.w3c.dom.Element;

class NamespaceElementHandler implements AssemblyXmlParser.ElementHandler {
    final ModuleElementHandler owner;
    /**
     * Raw set created by ModuleElementHandler.parseNamespaces. This handler only adds
     * MetadataNamespaceMember instances to it.
     */
    final LinkedHashSet types;

    NamespaceElementHandler(ModuleElementHandler module, LinkedHashSet types) {
        owner = module;
        this.types = types;
    }

    @Override
    public void handle(Element node) {
        switch (AssemblyXmlParser.indexOfName(node.getNodeName(), "Namespace")) {
            case 0: // Namespace
                parseNamespace(node);
                break;
            default:
                AssemblyXmlParser.throwUnexpectedNode(node);
        }
    }

    private void parseNamespace(Element el) {
        AssemblyXmlParser.requireNodeName(el, "Namespace");

        // Declared final so the anonymous handler can capture it. Every type parsed below receives
        // this name as its namespace.
        final String name = AssemblyXmlParser.getRequiredAttribute(el, "Name");
        AssemblyXmlParser.forEachChildElement(el.getChildNodes(), new AssemblyXmlParser.ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataNamespaceMember type = null;
                switch (AssemblyXmlParser.indexOfName(node.getNodeName(), "Class", "Structure", "Interface", "Enumeration", "Delegate")) {
                    case 0: // Class
                        type = AssemblyXmlParser.parseClass(node);
                        break;
                    case 1: // Structure
                        type = AssemblyXmlParser.parseStructure(node);
                        break;
                    case 2: // Interface
                        type = AssemblyXmlParser.parseInterface(node);
                        break;
                    case 3: // Enumeration
                        type = AssemblyXmlParser.parseEnumeration(node);
                        break;
                    case 4: // Delegate
                        type = AssemblyXmlParser.parseDelegate(node);
                        break;
                    default:
                        AssemblyXmlParser.throwUnexpectedNode(node);
                }

                // Reaching this point means one of the five cases assigned type, since the default
                // case throws.
                if (type != null) {
                    type.namespace = name;
                    types.add(type);
                }
            }
        });
    }
}
