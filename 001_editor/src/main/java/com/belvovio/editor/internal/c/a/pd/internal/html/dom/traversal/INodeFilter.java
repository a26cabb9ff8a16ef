package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Decides which nodes a traversal shows: FILTER_ACCEPT (1), FILTER_REJECT (2, the node and, for a
 * tree walker, its subtree) or FILTER_SKIP (3, the node only).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "NodeFilter")
public interface INodeFilter {
    @DOMNameAttribute(name = "acceptNode")
    short acceptNode(Node n);
}
