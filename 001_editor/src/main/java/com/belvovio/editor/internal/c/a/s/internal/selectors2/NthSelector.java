package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an nth based selector.
 */
public abstract class NthSelector extends PseudoSelector {
    /**
     * Counting is 1-based and considers only kind-1 siblings.
     */
    private NthExpression test;
    private boolean fromStart;
    private boolean ignoreType;

    /**
     * Initializes a new instance of the NthSelector class.
     *
     * @param test       The test expression to apply.
     * @param name       The name of the class.
     * @param fromStart  If true, counts preceding siblings, otherwise following siblings.
     * @param ignoreType If the type can be ignored.
     */
    protected NthSelector(NthExpression test, String name, boolean fromStart, boolean ignoreType) {
        super(name);
        this.test = test;
        this.fromStart = fromStart;
        this.ignoreType = ignoreType;
    }

    /**
     * Gets the nth expression.
     */
    protected final NthExpression getTest() {
        return this.test;
    }

    /**
     * Gets the position of the given element (number of sibling elements with the same
     * tag name, or of any type when the type is ignored).
     */
    protected final int getPosition(Element2 element) {
        // fromStart counts from the first sibling. Otherwise counting is from the last.
        if (this.fromStart) {
            return this.countPrecedingSiblings(element);
        }

        return this.countFollowingSiblings(element);
    }

    /**
     * Counts the elements with the same type in the preceding siblings.
     *
     * @param element The element to analyze.
     * @return The position of the element counted from the first sibling.
     */
    private int countPrecedingSiblings(Element2 element) {
        String tagName = element.getTagName();
        int count = 1;
        // For siblings p, li, li (current), the count is 3 when the type is ignored and 2 for li
        // only.
        for (ValueNode2 prev = element.getOwner(); prev != null; prev = prev.getOwner()) {
            if (prev.getKind() == 1) {
                if (this.ignoreType) {
                    count++;
                } else if (StringHelper.areEqual(((Element2) prev).getTagName(), tagName)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Counts the elements with the same type in the following siblings.
     *
     * @param element The element to analyze.
     * @return The position of the element counted from the last sibling.
     */
    private int countFollowingSiblings(Element2 element) {
        int count = 1;
        String tagName = element.getTagName();
        for (ValueNode2 next = element.getChild(); next != null; next = next.getChild()) {
            if (next.getKind() == 1) {
                if (this.ignoreType) {
                    count++;
                } else {
                    if (StringHelper.areEqual(((Element2) next).getTagName(), tagName)) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally a pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element.
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        // Elements without an element parent never match.
        if ((element.getTarget() == null) || (element.getTarget().getKind() != 1)) {
            //Root node
            return false;
        }

        return this.getTest().matches(this.getPosition(element));
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // The name already ends with "(", so only the closing parenthesis is appended.
        return StringHelper.concat(':', this.getName(), this.test.toExpressionString(), ")");
    }
}
