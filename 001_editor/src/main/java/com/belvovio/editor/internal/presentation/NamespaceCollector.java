/*
 * Gathers the namespace URIs declared in a relationships part into the caller's list, scanning the
 * attributes of reader nodes of type 1 between beginParse and endParse.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class NamespaceCollector extends BaseSerializer {
    final void collectNamespaces(List<String> namespaces) {
        beginParse();
        while (getReader().hasNext()) {
            if (getReader().getNodeType() != 1)
                continue;
            while (getReader().hasNextAttribute()) {
                // An attribute counts when its local name is "xmlns", or when its local name is
                // empty and its prefix is "xmlns"; URIs already in the list are skipped.
                if ("xmlns".equals(getReader().getAttributeLocalName()) ||
                        ("".equals(getReader().getAttributeLocalName()) && "xmlns".equals(getReader().getAttributePrefix())))
                {
                    String nsUri = getReader().getAttributeValue();
                    if (!namespaces.containsItem(nsUri))
                        namespaces.addItem(nsUri);
                }
            }
        }
        endParse();
    }

    public NamespaceCollector(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }
}
