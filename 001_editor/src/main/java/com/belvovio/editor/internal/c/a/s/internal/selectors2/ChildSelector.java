package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a child selector.
 */
public class ChildSelector extends BinarySelector {
    /**
     * Initializes a new instance of the ChildSelector class.
     *
     * @param left  The left selector.
     * @param right The right selector.
     */
    public ChildSelector(Selector2 left, Selector2 right) {
        // Right must match the element, and left must match its direct element parent.
        super(left, right);
    }

    /**
     * Gets the kind of the selector.
     */
    @Override
    public int getKind() {
        // Kind code 11.
        return 11;
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        return StringHelper.concat(new String[]{this.getLeft().toCss(), " > ", this.getRight().toCss()});
    }

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        // The parent must be an Element2 of kind 1. The root, or a child of a non-element node,
        // never matches.
        ValueNode2 parent = element.getTarget();
        Element2 p = TypeHelper.<Element2>asType(parent, Element2.class);

        if ((p == null) || (p.getKind() != 1)) {
            return false;
        }

        // The parent is tested without a pseudo-element. Only the right side receives it.
        return this.getLeft().matches(p, null) && this.getRight().matches(element, pseudoElement);
    }
}
