package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.html.dom.Node;

/**
 * Defines composite node filter.
 * When any of two filters decides to reject node then the node is rejected;
 * otherwise when any of two filters decides to skip node then the node is skipped;
 * the node is accepted only if both of filters decide to accept it.
 */
public class CompositeNodeFilter extends NodeFilter {
    private NodeFilter first;
    private NodeFilter second;

    /**
     * Creates a new composite node filter with given filters to be applied
     * sequentially.
     *
     * @param first
     *            First filter to be checked.
     * @param second
     *            Second filter to be checked.
     */
    public CompositeNodeFilter(NodeFilter first, NodeFilter second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Combine two filters into one. If one of the filters is null then result is
     * the second one. If both are not null then result is composite filter
     * includes both filters.
     *
     * @param first
     *            The first filter.
     * @param second
     *            The second filter.
     * @return Appropriate filter.
     */
    public static NodeFilter combine(NodeFilter first, NodeFilter second) {
        if (first == null || second == null) {
            return first != null ? first : second;
        }

        return new CompositeNodeFilter(first, second);
    }

    @Override
    public short acceptNode(Node node) {
        short firstFilter = first.acceptNode(node);
        short secondFilter = second.acceptNode(node);

        if (firstFilter == NodeFilter.FILTER_REJECT || secondFilter == NodeFilter.FILTER_REJECT) {
            return NodeFilter.FILTER_REJECT;
        } else if (firstFilter == NodeFilter.FILTER_SKIP || secondFilter == NodeFilter.FILTER_SKIP) {
            return NodeFilter.FILTER_SKIP;
        } else {
            return NodeFilter.FILTER_ACCEPT;
        }
    }
}
