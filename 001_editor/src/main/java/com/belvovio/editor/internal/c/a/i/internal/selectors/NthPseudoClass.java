/*
 * Base for the counting pseudo-classes. matches computes an index from sibling counts and hands it
 * to an NthExpression, which decides whether it is accepted. The flags fromEnd and ofType, fixed
 * at construction, choose the walk direction and which siblings count. The CSS text is the
 * argument string plus the expression's own format.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

/**
 * Base for the nth-* pseudo-classes: it counts element siblings into a 1-based index and lets the
 * NthExpression decide whether that index is accepted.
 */
abstract class NthPseudoClass extends PseudoClass
{

    /**
     * Decides which computed indices match. It is supplied through the protected constructor and
     * exposed to subclasses by getIndexMatcher.
     */
    private final NthExpression indexMatcher;
    private final boolean fromEnd;
    private final boolean ofType;

    protected NthPseudoClass(NthExpression indexMatcher, String argument, boolean fromEnd, boolean ofType)
    {
        super(argument);
        this.indexMatcher = indexMatcher;
        this.fromEnd = fromEnd;
        this.ofType = ofType;
    }

    protected NthExpression getIndexMatcher()
    {
        return indexMatcher;
    }

    @Override
    public String toCss()
    {
        // With an argument such as PseudoClass.NTH_CHILD, the result reads ":nth-child(", then the
        // expression's format, then ")".
        return StringHelper.concat(Character.valueOf(':'), getArgument(), indexMatcher.format(), ")");
    }

    /**
     * fromEnd selects which of the two counting helpers supplies the index.
     */
    protected int computeIndex(Attr2 node)
    {
        if (fromEnd)
        {
            return countPrecedingSiblings(node);
        }
        else
        {
            return countFollowingSiblings(node);
        }
    }

    int countPrecedingSiblings(Attr2 node)
    {
        String name = node.getName();
        // Counting starts at 1 for the node itself, so a node with no qualifying siblings gets
        // index 1. Each qualifying type-1 sibling adds one, and nodes of other types never count.
        // Example: two qualifying siblings before the node give 3.
        int count = 1;
        for (Node2 sibling = node.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling())
        {
            if (sibling.getNodeType() == 1)
            {
                if (this.ofType)
                {
                    count++;
                }
                else
                {
                    // The name comparison uses StringHelper.equals with no mode argument, against
                    // the node's own getName value captured before the loop.
                    if (StringHelper.equals(((Attr2)sibling).getName(), name))
                    {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    int countFollowingSiblings(Attr2 node)
    {
        // Same start of 1 and same qualifying rule as the preceding count, but this one walks
        // next-sibling links.
        int count = 1;
        String name = node.getName();
        for (Node2 sibling = node.getNextSibling(); sibling != null; sibling = sibling.getNextSibling())
        {
            if (sibling.getNodeType() == 1)
            {
                if (this.ofType)
                {
                    count++;
                }
                else
                {
                    if (StringHelper.equals(((Attr2)sibling).getName(), name))
                    {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // A node without a parent, or whose parent's node type is not 1, never matches, whatever
        // the expression would accept.
        if (node.getParentNode() == null || node.getParentNode().getNodeType() != 1)
        {
            return false;
        }
        return this.indexMatcher.matches(this.computeIndex(node));
    }

}
