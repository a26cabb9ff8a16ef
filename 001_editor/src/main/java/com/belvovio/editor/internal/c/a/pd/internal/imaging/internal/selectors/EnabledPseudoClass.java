/*
 * Matches :enabled for elements whose title is one of the form tags listed in
 * FormStatePseudoClass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class EnabledPseudoClass extends FormStatePseudoClass {
    public EnabledPseudoClass() {
        super("enabled");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!FormElements.FormElementNames.isFormTag(element.getTitle())) {
            return false;
        } else {
            // An element without a disabled attribute is enabled; one with it stays enabled only
            // when that value does not equal "disabled" under comparison mode 5.
            return !element.hasAttributeKey("disabled") ? true : !StringUtils.equalsWithMode("disabled", element.getAttributeOr("disabled"), (short) 5);
        }
    }
}
