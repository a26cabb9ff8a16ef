/*
 * Matches :required form elements when a required attribute is present, whatever its value;
 * OptionalPseudoClass is its complement among form elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * A form element with a required attribute; only its presence counts.
 */
class RequiredPseudoClass extends FormStatePseudoClass {
    public RequiredPseudoClass() {
        super(REQUIRED);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // Elements that are not form elements fail before the attribute is looked at.
        if (!isFormElement(element)) {
            return false;
        }
        return element.hasAttributeKey(FormAttributeNames.requiredAttr);
    }
}
