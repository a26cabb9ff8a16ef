package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.html.dom.Node;

/**
 * Load-and-save serializer filter: decides, node by node, what a serializer writes. Only nodes whose
 * type bit (NodeFilter.SHOW_*) is in getWhatToShow are offered to acceptNode, which returns
 * NodeFilter.FILTER_ACCEPT (1), FILTER_REJECT (2) or FILTER_SKIP (3).
 */
public interface SerializerFilter {
    long getWhatToShow();

    short acceptNode(Node n);
}
