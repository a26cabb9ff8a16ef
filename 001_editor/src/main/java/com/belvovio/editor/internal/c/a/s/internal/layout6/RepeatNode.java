/*
 * Composite node whose visible children are its stored children repeated getLength()/unit times.
 * CompositeNode2.collectRuns reads getChildren, so the spans repeat as well, and getMaxDepth takes
 * the deepest child.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Composite node whose children repeat once per unit of its length.
 */
public class RepeatNode extends CompositeNode2 {

    private int unit;

    public final void setUnit(int value) {
        unit = value;
    }

    public final int getUnit() {
        return unit;
    }

    @Override
    public int getMaxDepth() {
        int maxDepth = 0;
        Iterator<LayoutNode> children = this.getChildren().iterator();
        try {
            while (children.hasNext()) {
                LayoutNode childNode = children.next();
                if (maxDepth < childNode.getMaxDepth()) {
                    maxDepth = childNode.getMaxDepth();
                }
            }
        } finally {
            if (TypeHelper.isInstance(children, IDisposable.class)) {
                ((IDisposable) children).dispose();
            }
        }
        return maxDepth;
    }

    @Override
    public List<LayoutNode> getChildren() {
        // Integer division drops any remainder: length 25 with unit 10 gives two copies and length
        // 9 gives none, while a unit of 0 throws ArithmeticException.
        int span = this.getLength() / unit;
        List<LayoutNode> result = new List<LayoutNode>();
        for (int i = 0; i < span; i++) {
            result.addRange(this.children);
        }
        return result;
    }

    @Override
    public boolean applyScale(final double scale, final int origin, final int originLen) {
        // Unlike the parent, the children are not scaled: only the length grows, by Scaling.scale
        // of the factor, and no layout change is reported.
        setLength(getLength() + Scaling.scale(scale));
        return false;
    }
}
