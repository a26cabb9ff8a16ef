/*
 * Forms a doubly linked chain of nodes, each holding a ParamKind value, with links set in pairs by
 * linkNext. Chains are compared node by node from the node where the comparison starts. sameChain
 * and equals need equal values and equal length, while matchesChain also accepts a shorter given
 * chain. copyChain and toString walk forward from the current node only.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class SelectorNode {
    private ParamKind value;
    private SelectorNode next;
    private SelectorNode previous;
    
    public SelectorNode(ParamKind value) {
        this.value = new ParamKind();
        this.value = value;
    }
    
    public SelectorNode getNext() {
        return next;
    }
    
    SelectorNode findHead() {
        SelectorNode selector = this;
        while (selector.previous != null) selector = selector.previous;
        return selector;
    }
    
    SelectorNode findTail() {
        SelectorNode selector = this;
        while (selector.next != null) selector = selector.next;
        return selector;
    }
    
    public boolean hasNext() {
        return next != null;
    }
    
    public ParamKind getValue() {
        return value;
    }
    
    SelectorNode linkNext(SelectorNode selector) {
        next = selector;
        // Sets the back link too, so findHead and findTail can walk from any node of the joined
        // chain.
        next.previous = this;
        return next;
    }
    
    // Matches when the given chain is a prefix of this chain.
    boolean matchesChain(SelectorNode selector) {
        if (!value.equals(selector.value)) return false;
        if (hasNext() != selector.hasNext()) {
            // Here the lengths differ: the result is true only when the given chain has ended and
            // this one continues, and false when the given chain is longer.
            return !selector.hasNext();
        } else if (hasNext()) {
            return next.matchesChain(selector.next);
        }
        return true;
    }
    
    public static boolean sameChain(SelectorNode lhs, SelectorNode rhs) {
        // Two nulls count as the same chain, but exactly one null does not.
        if (TypeResolver.referenceEquals(lhs, rhs))
            return true;
        else if (TypeResolver.referenceEquals(null, lhs)
                || TypeResolver.referenceEquals(null, rhs))
            return false;
        else
            return chainEquals(lhs, rhs);
    }
    
    public static boolean differentChain(SelectorNode lhs, SelectorNode rhs) {
        return !(sameChain(lhs, rhs));
    }
    
    SelectorNode copyChain() {
        SelectorNode node = new SelectorNode(value);
        // Recursion copies the remaining nodes. Earlier nodes are not copied, and the copies share
        // the same value objects.
        if (hasNext()) node.linkNext(next.copyChain());
        return node;
    }
    
    private static boolean chainEquals(SelectorNode lhs, SelectorNode rhs) {
        if (!lhs.value.equals(rhs.value)) return false;
        if (lhs.hasNext() != rhs.hasNext()) {
            return false;
        } else if (lhs.hasNext()) {
            return chainEquals(lhs.next, rhs.next);
        }
        return true;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) return false;
        SelectorNode selector = TypeHelper.<SelectorNode>tryCast(obj, SelectorNode.class);
        if (selector == null) return false;
        return chainEquals(selector, this);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public String toString() {
        String text = StringUtils.concat(new String[]{":",
                HandlerRegistry.getRecordHandler(ParamKind.class).format(value)});
        // Each node adds a colon and its formatted value, so a two-node chain reads as colon,
        // first value, colon, second value.
        if (hasNext()) text = StringUtils.concat(text, next.toString());
        return text;
    }
}
