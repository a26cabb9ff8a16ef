package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

/**
 * A pseudo-class component of a compound selector, such as :first-child or :nth-of-type(2n).
 */
public interface PseudoClassMatcher extends SelectorComponent {
    /**
     * The pseudo-class name, without the colon.
     */
    String getName();
}
