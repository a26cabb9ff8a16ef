/*
 * Matches pseudo-classes of the nth family by computing a 1-based position of an element among its
 * siblings and passing it to an NthPredicate. The fromEnd and ofType flags, set by the subclass
 * constructor, choose which sibling direction is walked and which siblings are counted. Only
 * elements whose parent is itself an element can match.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.nth.NthPredicate;

/**
 * Abstract class representing CSS selectors that can compare a node position (nth-x).
 */
public abstract class AbstractNthSelector extends PseudoClassSelector2
{
    private NthPredicate argument;
    private boolean fromEnd;
    private boolean ofType;

    protected AbstractNthSelector(NthPredicate argument, String name, boolean fromEnd, boolean ofType)
    {
        super(name);
        this.argument = argument;
        this.fromEnd = fromEnd;
        this.ofType = ofType;
    }

    protected NthPredicate getArgument()
    {
        return this.argument;
    }

    protected int getPosition(Element e)
    {
        // When fromEnd is set the preceding siblings are counted; otherwise the following siblings
        // are counted.
        return this.fromEnd ? countPrecedingSiblings(e) : countFollowingSiblings(e);
    }

    private int countPrecedingSiblings(Element element)
    {
        // Counting starts at 1 for the element itself, so an element with two counted siblings
        // gets position 3.
        int i = 1;
        String tagName = element.getTagName();
        for (Node s = element.getPreviousSibling(); s != null; s = s.getPreviousSibling())
        {
            // Text, comment and other non-element nodes never add to the count.
            if (s.getNodeType() == Node.ELEMENT_NODE)
            {
                if (this.ofType || StringExtensions.equals(((Element)s).getTagName(), tagName))
                {
                    i++;
                }
            }
        }
        return i;
    }

    private int countFollowingSiblings(Element element)
    {
        int i = 1;
        String tagName = element.getTagName();
        for (Node s = element.getNextSibling(); s != null; s = s.getNextSibling())
        {
            if (s.getNodeType() == Node.ELEMENT_NODE)
            {
                if (this.ofType || StringExtensions.equals(((Element)s).getTagName(), tagName))
                {
                    i++;
                }
            }
        }
        return i;
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        boolean result;
        
        // An element without a parent, or whose parent is the document rather than an element,
        // never matches. The node type is masked to 16 bits before it is compared with the short
        // constant.
        if ((element.getParentNode() != null) && ((element.getParentNode().getNodeType() & 0xFFFF) == (short)Node.ELEMENT_NODE))
        {
            result = this.getArgument().matches(getPosition(element));
        }
        else
        {
            result = false;
        }
        
        return result;
    }

    @Override
    public String toText()
    {
        // Renders the name followed by the predicate's own text in parentheses, so the nth-child
        // name yields :nth-child( then the argument text then ).
        return StringExtensions.concat(':', this.getName(), "(", this.argument.toText(), ")");
    }
}
