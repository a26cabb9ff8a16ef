/*
 * Tidies SVG defs blocks. When enter reaches a defs element, collectUsefulNodes first gathers,
 * depth-first, every descendant that carries the looked-up attribute or is a style element. enter
 * then removes each direct element child that is not in that list and moves every gathered node up
 * so that it is a direct child of defs. A node that qualifies is kept whole, because the search
 * does not descend into it. Outside defs, enter returns 3 for a listed non-rendering element that
 * lacks the attribute, the same code returned for a defs with nothing to keep, and returns 0 for
 * every other node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDefsElement;

import java.util.Iterator;

/**
 * The type removes useless defs.
 */
@ApiMember
@DocReference(id = "T:Aspose.Html.Modifying.RemovUselessDefs")
public class RemovUselessDefs extends TreeModifier {
    /**
     * Non-rendering elements.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Modifying.RemovUselessDefs.NonRendering")
    private static final String[] nonRenderingElements = {
            "linearGradient",
            "radialGradient",
            "pattern",
            "clipPath",
            "mask",
            "marker",
            "symbol",
            "filter",
            "solidColor"};

    /**
     * Collect useful nodes
     *
     * @param element The definitions element.
     * @param list    The list.
     */
    @ApiField
    @DocReference(id = "M:Aspose.Html.Modifying.RemovUselessDefs.CollectUsefulNodes(Element,List<Node>)")
    private void collectUsefulNodes(Element element, List2<Node> list) {
        // Only element children are visited, so text and other non-element nodes are never
        // collected.
        Iterator<Element> iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Element e = (Element) iterator.next();
                Attr attr = e.getAttributes().getItem("");
                // The continue means a qualifying node's descendants are not searched, so no node
                // nested inside a kept node is collected a second time.
                if (attr != null || "style".equals(e.getLocalName())) {
                    list.addItem(e);
                    continue;
                }

                // Recursion depth follows the nesting depth below defs.
                collectUsefulNodes(e, list);
            }
        } finally {
            // Disposes the iterator only when it implements IDisposable, and this runs even if the
            // loop throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Modifying.RemovUselessDefs.Enter(Node)")
    public int enter(Node node) {
        SVGDefsElement defs = TypeHelper.as(node, SVGDefsElement.class);
        if (defs != null) {
            List2<Node> list = new List2<Node>();
            // Collecting before any removal keeps descendants of children that are about to be
            // removed reachable.
            collectUsefulNodes(defs, list);

            // An empty list returns 3 without changing any child of defs.
            if (list.size() == 0) {
                return 3;
            }

            for (Element c : Enumerable.ofType(Element.class, defs.getChildren())) {

                // The match is by identity, so a direct child survives only if it is itself in the
                // list, not just an ancestor of a listed node.
                boolean isUsefulNode = Enumerable.any(list, new AsyncFunc1<Node, Boolean>() {
                    @Override
                    public Boolean invoke(Node n) {
                        return n == c;
                    }
                });

                if (!isUsefulNode) {
                    defs.removeChild(c);
                }
            }

            int result = 0;
            Iterator<Node> iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    Node usefulNode = (Node) iterator.next();

                    // Direct children that were kept are also removed and re-appended, so the
                    // final child order is the collection order. For example, defs children A
                    // (kept) and B (dropped, containing kept C) end up as A, C.
                    usefulNode.getParentElement().removeChild(usefulNode);
                    defs.appendChild(usefulNode);

                    // Becomes 1 whenever the list is non-empty, because the loop then runs at
                    // least once.
                    result = 1;
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            return result;
        }

        // If unuseful non rendering element, then block
        if (node.getAttributes() != null && node.getAttributes().getItem("") == null &&

                Enumerable.any(Arrays2.asEnumerable(nonRenderingElements), new AsyncFunc1<String, Boolean>() {
                    @Override
                    public Boolean invoke(String s) {
                        // Matches only when the local name equals one of the listed element names.
                        return Strings.equals(s, node.getLocalName());
                    }
                })) {
            return 3;

        }

        // Nodes that are neither defs nor unmatched non-rendering elements are left alone.
        return 0;
    }
}
