/*
 * Fills one module's type list from the children of a Module element; only a Namespaces child is
 * accepted. parseNamespaces passes an ordered set to NamespaceElementHandler, which adds the types
 * from every Namespace to it. handle then links each type to this module and stores all of them
 * together in module.types. Which namespace a type came from is kept only in that type's namespace
 * string.
 */
package com.belvovio.editor.internal.c.a.i.internal.assemblyxml;

import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataMember;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataNamespaceMember;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;

final class ModuleElementHandler implements AssemblyXmlParser.ElementHandler {
    /**
     * Module being filled. AssemblyXmlParser.parseModule creates and returns it, after reading its
     * name attributes.
     */
    final MetadataMember module;

    ModuleElementHandler(MetadataMember module) {
        this.module = module;
    }

    @Override
    public void handle(Element node) {
        Set<MetadataNamespaceMember> nsdefs;
        switch (AssemblyXmlParser.indexOfName(node.getNodeName(), "Namespaces")) {
            case 0: // Namespaces
                nsdefs = parseNamespaces(node);
                Iterator<MetadataNamespaceMember> nsI = nsdefs.iterator();
                while (nsI.hasNext()) {
                    MetadataNamespaceMember ns = nsI.next();
                    ns.module = module;
                }
                // A second Namespaces child would replace this array rather than add to it.
                module.types = nsdefs.toArray(new MetadataNamespaceMember[nsdefs.size()]);
                break;
            default:
                AssemblyXmlParser.throwUnexpectedNode(node);
        }
    }

    private Set<MetadataNamespaceMember> parseNamespaces(Element el) {
        AssemblyXmlParser.requireNodeName(el, "Namespaces");

        final LinkedHashSet<MetadataNamespaceMember> types = new LinkedHashSet<MetadataNamespaceMember>();
        AssemblyXmlParser.forEachChildElement(el.getChildNodes(), new NamespaceElementHandler(this, types));
        return types;
    }
}
