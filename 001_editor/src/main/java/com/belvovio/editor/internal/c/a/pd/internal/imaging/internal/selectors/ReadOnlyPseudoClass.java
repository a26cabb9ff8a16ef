/*
 * Matches :read-only form elements when a readonly attribute is present, whatever its value, even
 * an empty one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * A form element with a readonly attribute; only its presence counts.
 */
class ReadOnlyPseudoClass extends FormStatePseudoClass {
    public ReadOnlyPseudoClass() {
        super(READ_ONLY);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element that is not a form element never matches, even when it carries readonly.
        if (!isFormElement(element)) {
            return false;
        }
        return element.hasAttributeKey(FormAttributeNames.readonlyAttr);
    }
}
