/*
 * Composite layout node whose addChild appends a child, attaches this node to it, narrows the
 * limit and widens a vertical range kept as ascent and extent. getKind and getWidth derive from
 * that range. applyScale and collectRuns pass through every child in list order, summing scaled
 * lengths and gathering spans.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.spans.Span;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Composite node: collection of child nodes.
 */
public class CompositeNode2 extends LayoutNode {

    public List<LayoutNode> children = new List<LayoutNode>();
    protected boolean atStart;
    protected int ascent;
    private int extent;

    @Override
    public void addChild(LayoutItem itemNode) {
        if (children.size() == 0) {
            // Decided once, on the first child: later children advance this node's width only when
            // its length was still zero at that point.
            atStart = getLength() == 0;
        }
        LayoutNode node = (LayoutNode) itemNode;
        children.addItem(node);

        node.attachChild(this);
        if (atStart) {
            advanceWidth(node.getAdvance());
        }

        extendSpan(node.getLimit());
        int kind = node.getKind();
        // Both bounds start at 0. For example, children with kind -5 and width 10, then kind 3 and
        // width 4, give ascent -5 and extent 7, so getWidth is 12.
        ascent = MathHelper.min(ascent, kind);
        extent = MathHelper.max(extent, kind + node.getWidth());
    }

    @Override
    public int getKind() {
        return getType() + ascent;
    }

    @Override
    public int getWidth() {
        return extent - ascent;
    }

    public List<LayoutNode> getChildren() {
        return children;
    }

    @Override
    public boolean applyScale(final double scale, final int origin, final int originLen) {
        boolean changeLayout = false;
        int totalWidth = 0;
        for (int i = 0, ln = this.children.size(); i < ln; i++) {
            LayoutNode node = this.children.get_Item(i);
            // The |= operator does not short-circuit, so every child is scaled even after one
            // reports a layout change.
            changeLayout |= node.applyScale(scale, origin, originLen);
            totalWidth += node.getLength();
        }
        setLength(totalWidth);
        return changeLayout;
    }

    @Override
    public List<Span> collectRuns(List<Span> indiv) {
        Iterator<LayoutNode> nodes = getChildren().iterator();
        try {
            while (nodes.hasNext()) {
                indiv = nodes.next().collectRuns(indiv);
            }
        } finally {
            if (TypeHelper.isInstance(nodes, IDisposable.class)) {
                ((IDisposable) nodes).dispose();
            }
        }
        return indiv;
    }

    // Narrows this node's limit to the smallest non-negative limit seen.
    private void extendSpan(int limit) {
        // Example, starting from a negative limit: limits -1, 7, then 4 leave it negative, then
        // set 7, then narrow it to 4.
        if (limit >= 0) {
            int thisLimit = this.getLimit();
            if (thisLimit >= 0) {
                if (limit < thisLimit) {
                    this.setLimit(limit);
                }
            } else {
                this.setLimit(limit);
            }
        }
    }
}
