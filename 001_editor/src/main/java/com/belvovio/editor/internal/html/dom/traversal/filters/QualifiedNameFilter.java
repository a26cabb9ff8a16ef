/*
 * Accepts nodes by name in one of two modes fixed by the constructor: a list of node names checked
 * against getNodeName, or a list of namespace URI and local name pairs checked against an
 * element's values. Each mode also has a flag computed at construction; when set, it makes
 * acceptNode accept every node without looking at it. Nodes that don't match are skipped, never
 * rejected.
 */
package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Node filter of elements which match any of the specified options.
 */
public class QualifiedNameFilter extends NodeFilter {
    /**
     * Non-null only in name mode; acceptNode uses this null check to pick the mode, and the
     * pair-list constructor leaves it null.
     */
    private final IGenericList<String> nodeNames;
    private final IGenericList<KeyValuePair2<String, String>> qualifiedNames;
    private boolean nameMatched;
    private boolean qualifiedMatched;

    /**
     * Creates new filter with given list of node names and content of a
     * single-element.
     */
    public QualifiedNameFilter(IReadOnlyList<String> nodeNames, String nodeName) {
        this.nodeNames = new GenericList<String>(nodeNames);
        this.qualifiedNames = null;
        // For example, names [div, p] with nodeName p set the flag, so every node passed
        // afterwards is accepted.
        this.nameMatched = this.nodeNames.containsItem(nodeName);
    }

    public QualifiedNameFilter(String namespaceUri, String localName) {
        this(new GenericList<String>(), localName);
        nodeNames.addItem(namespaceUri);

        // Replaces the flag the delegate computed over its then-empty list; for example, svg and
        // SVG set it.
        this.nameMatched = StringUtil.equalsIgnoreCase(namespaceUri, localName);
    }

    public QualifiedNameFilter(String namespaceUri, String localName, String value) {
        this.nodeNames = null;
        this.qualifiedNames = new GenericList<KeyValuePair2<String, String>>();
        this.qualifiedMatched = qualifiedNames.containsItem(new KeyValuePair2<String, String>(value, value));
        qualifiedNames.addItem(new KeyValuePair2<String, String>(namespaceUri, localName));
        this.qualifiedMatched = StringUtil.equalsIgnoreCase(localName, value) && StringUtil.equalsIgnoreCase(namespaceUri, value);
    }

    @Override
    public short acceptNode(Node node) {
        if (nodeNames != null) {
            if (nameMatched || nodeNames.containsItem(node.getNodeName())) {
                return NodeFilter.FILTER_ACCEPT;
            }
        } else {
            // In pair mode the node is cast without a type check, so only elements may be passed
            // to this filter.
            Element e = (Element) node;
            KeyValuePair2<String, String> p = new KeyValuePair2<String, String>(e.getNamespaceURI(), e.getLocalName());
            if (qualifiedMatched || qualifiedNames.containsItem(p.copy())) {
                return NodeFilter.FILTER_ACCEPT;
            }
        }
        return NodeFilter.FILTER_SKIP;
    }
}
