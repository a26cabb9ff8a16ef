package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;

/**
 * A NodeList holding a snapshot of the nodes found by a tree walker.
 */
public class FilteredNodeList extends NodeList {
    /**
     * A copy of the walker's results, filled once at construction. Later tree changes are not
     * visible.
     */
    private GenericList<Node> nodes;

    public FilteredNodeList(Node node, NodeFilter filter) {
        // 4294967295L shows every node type
        this(node, 4294967295L, filter);
    }

    /**
     * Creates a new instance of the FilteredNodeList class.
     *
     * @param node           The base node.
     * @param whatToShow The filter type.
     * @param filter     The filter to use.
     */
    public FilteredNodeList(Node node, long whatToShow, NodeFilter filter) {
        // The live TreeWalkerNodeList is enumerated once here to fill the list. Its walker serves
        // only this copy.
        nodes = new GenericList<Node>(new TreeWalkerNodeList(node, whatToShow, filter));
    }

    @Override
    public Node get_Item(int index) {
        return nodes.get_Item(index);
    }

    @Override
    public int getLength() {
        return nodes.size();
    }

    @Override
    public Enumerator<Node> iterator() {
        return nodes.iterator();
    }
}
