package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Defines node filters by nodes' IDs.
 */
public class IdNodeFilter extends NodeFilter {
    private String id;

    /**
     * Creates a new {@code IdNodeFilter} object to filter nodes.
     *
     * @param id
     *            The ID to be tested.
     */
    public IdNodeFilter(String id) {
        this.id = id;
    }

    @Override
    public short acceptNode(Node node) {
        if ((node.getNodeType() & 0xFFFF) != Node.ELEMENT_NODE) {
            return NodeFilter.FILTER_SKIP;
        }

        // find ID attribute value and compare it
        Iterator<Attr> iterator = ((Element) node).getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                Attr a = iterator.next();
                if (a.isId() && StringUtil.equalsIgnoreCase(id, a.getValue())) {
                    return NodeFilter.FILTER_ACCEPT;
                }
            }

        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return NodeFilter.FILTER_SKIP;
    }
}
