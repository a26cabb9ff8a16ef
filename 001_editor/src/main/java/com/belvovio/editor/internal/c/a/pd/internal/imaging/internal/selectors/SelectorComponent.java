package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * A simple selector of a compound selector: an attribute, id, class or pseudo-class test that
 * SequenceSelector applies to an element after its type selector.
 */
public interface SelectorComponent {
    /**
     * The specificity this component adds to the selector it belongs to.
     */
    int getSpecificity();

    /**
     * The kind of the component, one of the TYPE_CODE_ values of SelectorBase.
     */
    short getType();

    /**
     * The component as CSS text.
     */
    String describe();

    /**
     * Tells whether the element, or its pseudo-element when one is named, satisfies the component.
     */
    boolean matches(AttributeHolder element, String pseudoElement);
}
