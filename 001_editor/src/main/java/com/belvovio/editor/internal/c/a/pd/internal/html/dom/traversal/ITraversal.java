package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.html.dom.Node;

/**
 * What a node iterator and a tree walker share: the root they walk under, the node kinds they
 * show (a NodeFilter SHOW_* mask) and the filter they apply.
 */
public interface ITraversal {
    Node getRoot();

    long getWhatToShow();

    INodeFilter getFilter();
}
