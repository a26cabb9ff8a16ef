/*
 * Stateful serializer filter that caps how many matching elements are output. It uses the same
 * namespace and tag test as the graphic element filter. Matching elements are counted and accepted
 * up to maxCount, then rejected, and all other nodes are always accepted. The counter is kept in
 * the instance and never reset, so one instance limits a single pass; reusing it carries the count
 * over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1f;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.ls.lu;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly;

/**
 * <p>Limit the amount of nodes that could be serialized.</p>
 */
@l7u(lf = "T:Aspose.Html.SaveLoad.NodeCountSerializerFilter")
@l1p
public class NodeCountSerializerFilter implements lu {
    /**
     * Number of matching elements accepted so far; starts at 0, grows by one per acceptance and
     * stops at maxCount.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.SaveLoad.NodeCountSerializerFilter.curCount")
    private int curCount;
    /**
     * Upper bound for curCount; with zero or a negative value the first check fails at once, so
     * every matching element is rejected.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.SaveLoad.NodeCountSerializerFilter.maxCount")
    private final int maxCount;

    @Override
    @l1if
    @l1k
    @l7u(lf = "P:Aspose.Html.SaveLoad.NodeCountSerializerFilter.WhatToShow")
    public final long lI() {
        // All 32 bits set, the DOM SHOW_ALL mask, so every node type is offered to acceptNode.
        return 4294967295L;
    }

    /**
     * <p>Filter instance.</p>
     *
     * @param maxCount Allowed number of shown Nodes
     */
    @l1k
    @l7u(lf = "M:Aspose.Html.SaveLoad.NodeCountSerializerFilter.#ctor(int)")
    public NodeCountSerializerFilter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.SaveLoad.NodeCountSerializerFilter.AcceptNode(Node)")
    public final short acceptNode(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) node;
            if (l10l.lb(element.getNamespaceURI(), com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lu.lt) &&
                    ((ly.lf(ly.lI((Object) com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lh.lI_2.lu), l2t.lI(element._Tag)) != -1) ||
                            (ly.lf(ly.lI((Object) com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lh.lI_2.le), l2t.lI(element._Tag)) != -1))) {
                // Matching elements are accepted until the limit is reached, then rejected.
                if (curCount < maxCount) {
                    // The counter grows only on acceptance, so with maxCount 2 the first two
                    // matches return 1 and leave curCount at 2; the third and later matches return
                    // 2.
                    curCount++;
                    return 1;
                } else {
                    return 2;
                }
            }
        }
        // Non-element nodes and elements that fail the test are accepted without touching the
        // counter.
        return 1;
    }
}
