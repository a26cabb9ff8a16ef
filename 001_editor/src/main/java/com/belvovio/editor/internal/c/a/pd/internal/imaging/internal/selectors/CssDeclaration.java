package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * A selector of a style rule: a compound selector or a combination of selectors, as the style
 * sheet parser hands it to the rule builder.
 */
public interface CssDeclaration {
    /**
     * The kind of the selector, one of the TYPE_ID_ values of Selector2.
     */
    int getType();

    /**
     * The selector as CSS text.
     */
    String describe();

    /**
     * Tells whether the element, or its pseudo-element when one is named, is selected.
     */
    boolean matches(AttributeHolder element, String pseudoElement);

    /**
     * The specificity of the selector, which combinators add up.
     */
    int getWeight();
}
