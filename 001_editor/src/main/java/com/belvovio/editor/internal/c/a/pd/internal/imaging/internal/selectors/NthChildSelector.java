/*
 * Base for positional pseudo-classes. It counts an element's 1-based position among its siblings
 * of node kind 1 and hands that number to the NthExpression, which decides the match. Flags fixed
 * at construction choose the counting direction and which siblings count. An element whose parent
 * is missing or has another node kind never matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The base class for the :nth-xyz selector implementations.
 * This class is abstract.
 */
abstract class NthChildSelector
        extends PseudoClassSelector {
    private final NthExpression argument;
    private final boolean fromEnd;
    private final boolean ofType;

    protected NthChildSelector(NthExpression argument, String name, boolean fromEnd, boolean ofType) {
        super(name);
        this.argument = argument;
        this.fromEnd = fromEnd;
        this.ofType = ofType;
    }

    protected NthExpression getArgument() {
        return this.argument;
    }

    /**
     * The name supplies the opening parenthesis, e.g. NTH_CHILD_PREFIX "nth-child(", so only the
     * closing one is appended after the formatted argument.
     */
    public String describe() {
        return StringUtils.concat(':',
                getName(),
                this.argument.format(),
                ")");
    }

    protected int countMatchingSiblings(AttributeHolder element) {
        if (this.fromEnd) {
            return countFromStart(element);
        } else {
            return countFromEnd(element);
        }
    }

    /**
     * Walks back through the previous siblings. The position starts at 1 for the element itself
     * and rises by one for each sibling of node kind 1 that passes the ofType test, while other
     * node kinds such as text are skipped. For example, three preceding siblings that all count
     * give 4.
     */
    int countFromStart(AttributeHolder element) {
        String tagName = element.getTitle();
        int index = 1;
        Node2 prev = element.getPreviousSibling();
        while (prev != null) {
            if (prev.getNodeKind() == 1) {
                if (this.ofType)
                    ++index;
                else if (StringUtils.isEqual(((AttributeHolder) prev).getTitle(),
                        tagName))
                    ++index;
            }
            prev = prev.getPreviousSibling();
        }
        return index;
    }

    /**
     * Mirror of countFromStart over the following siblings, so an element with no counted siblings
     * after it gets 1.
     */
    int countFromEnd(AttributeHolder element) {
        int index = 1;
        String tagName = element.getTitle();
        Node2 next = element.getNextSibling();
        while (next != null) {
            if (next.getNodeKind() == 1) {
                if (this.ofType)
                    ++index;
                else if (StringUtils.isEqual(((AttributeHolder) next).getTitle(),
                        tagName))
                    ++index;
            }
            next = next.getNextSibling();
        }
        return index;
    }

    public boolean matches(AttributeHolder element, String namespace) {
        // Without a parent of node kind 1 there is no sibling position to test, so the element
        // fails before any counting.
        if (!(element.getParentNode() != null && (element.getParentNode().getNodeKind() == 1)))
            return false;
        return this.argument.matches(countMatchingSiblings(element));
    }
}
