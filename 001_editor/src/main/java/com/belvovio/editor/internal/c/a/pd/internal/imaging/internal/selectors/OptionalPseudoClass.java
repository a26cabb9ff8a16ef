/*
 * Matches :optional form elements by the absence of a required attribute, the complement of
 * RequiredPseudoClass among form elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * A form element without a required attribute.
 */
class OptionalPseudoClass extends FormStatePseudoClass {
    public OptionalPseudoClass() {
        super(OPTIONAL);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // Elements that are not form elements never match, whatever attributes they carry.
        if (!isFormElement(element)) {
            return false;
        }
        return !element.hasAttributeKey(FormAttributeNames.requiredAttr);
    }
}
