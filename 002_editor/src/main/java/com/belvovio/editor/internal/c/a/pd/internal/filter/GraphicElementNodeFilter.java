/*
 * Traversal filter that keeps only matching elements: an element whose namespace passes the
 * l10l.lb check against a fixed constant, and whose tag passes either of two ly.lf lookups, is
 * accepted, while every other node, including all non-element nodes, is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly;

/**
 * <p>Allows custom implementations of the document traversal object. So you can control iteration process, for example.</p>
 */
@l7u(lf = "T:Aspose.Html.SaveLoad.GraphicElementNodeFilter")
@l1p
public class GraphicElementNodeFilter extends NodeFilter {
    @Override
    @l1k
    @l1j
    @l7u(lf = "M:Aspose.Html.SaveLoad.GraphicElementNodeFilter.AcceptNode(Node)")
    public short acceptNode(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) node;
            // Both lookups use l2t.lI(element._Tag), and a result of -1 from ly.lf counts as no
            // match, so such an element falls through to the skip result.
            if (l10l.lb(element.getNamespaceURI(), com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lu.lt) &&
                    ((ly.lf(ly.lI((Object) com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lh.lI_2.lu), l2t.lI(element._Tag)) != -1) ||
                            (ly.lf(ly.lI((Object) com.belvovio.editor.internal.c.a.pd.internal.html.dom.lI.lh.lI_2.le), l2t.lI(element._Tag)) != -1))) {
                // In DOM Traversal, 1 is the accept code.
                return 1;
            }
        }
        // 3 is the DOM skip code, not reject (2), so a tree walker still visits this node's
        // children.
        return 3;
    }
}
