package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Combines two selectors that both have to match the same element.
 */
public class CompoundSelector extends SelectorBase2 {
    /**
     * Both parts must match the same element with the same pseudo-element.
     */
    private SelectorBase2 first;
    private SelectorBase2 second;

    /**
     * Initializes a new instance of the CompoundSelector class.
     *
     * @param first  The first selector combination.
     * @param second The second selector combination.
     */
    public CompoundSelector(SelectorBase2 first, SelectorBase2 second) {
        this.first = first;
        this.second = second;

    }

    /**
     * Gets the kind of the selector.
     */
    @Override
    public int getKind() {
        // Kind code 0.
        return 0;
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // The parts are joined with no separator, for example "[a]" + "#x" gives "[a]#x".
        return StringHelper.concat(new String[]{this.first.toCss(), this.second.toCss()});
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
        return this.first.matches(element, pseudoElement) && this.second.matches(element, pseudoElement);
    }

    /**
     * Gets the selector specificity weight.
     */
    @Override
    public int getSpecificity() {
        // The parts' weights add up, for example an id plus an attribute gives 100 + 10 = 110.
        return this.first.getSpecificity() + this.second.getSpecificity();
    }

    /**
     * Gets a value if the selector is a pseudo-element.
     */
    @Override
    public boolean isPseudoElement() {
        // Only the second part decides, so a pseudo-element part must come last.
        return this.second.isPseudoElement();
    }

    /**
     * Sets the owner of the selector.
     */
    @Override
    public void setOwner(AbstractFormatNode value) {
        // The owner reaches both parts, so prefix resolution works in either one.
        this.first.setOwner(value);
        this.second.setOwner(value);
    }
}
