package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;

/**
 * Represents an abstract selector.
 */
public abstract class SelectorBase2 implements Selector2 {
    /**
     * The owner stays null until setOwner is called. Prefix resolution in subclasses depends on
     * it.
     */
    private AbstractFormatNode owner;

    protected SelectorBase2() {
    }

    /**
     * Gets the kind of the selector.
     */
    public abstract int getKind();

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    public abstract String toCss();

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    public abstract boolean matches(Element2 element, String pseudoElement);

    /**
     * Gets the selector specificity weight.
     */
    public abstract int getSpecificity();

    /**
     * Gets the owner of the selector.
     */
    protected final AbstractFormatNode getOwner() {
        return this.owner;
    }

    /**
     * Sets the owner of the selector.
     */
    public void setOwner(AbstractFormatNode value) {
        // CompoundSelector overrides this to pass the owner to both parts.
        this.owner = value;
    }

    /**
     * Gets a value if the selector is a pseudo-element.
     */
    public boolean isPseudoElement() {
        // Defaults to false. ElementSelector returns true.
        return false;
    }
}
