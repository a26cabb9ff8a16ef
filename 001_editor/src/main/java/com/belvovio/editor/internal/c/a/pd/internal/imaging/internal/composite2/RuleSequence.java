package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * The rules of a style sheet or of a grouping rule (@media), in order.
 */
public interface RuleSequence
{
    long getCount();

    /**
     * The rule at the index, or null when the index is out of range.
     */
    CssNode getRule(int index);

    Iterator2<CssNode> iterator();
}
