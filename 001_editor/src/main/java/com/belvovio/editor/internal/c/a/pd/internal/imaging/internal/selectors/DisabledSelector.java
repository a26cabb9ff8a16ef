/*
 * Matches form elements whose disabled attribute is present and whose value compares equal to
 * "disabled" under StringUtils.equalsWithMode with mode 5. Failing any one of the three checks
 * gives false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class DisabledSelector
        extends FormStatePseudoClass {

    public DisabledSelector() {
        super(DISABLED);
    }

    public boolean matches(AttributeHolder element, String namespace) {
        if (!FormStatePseudoClass.FormElements.FormElementNames.isFormTag(element.getTitle()))
            return false;
        else if (!element.hasAttributeKey("disabled"))
            return false;
        else
            return StringUtils.equalsWithMode(DISABLED, element.getAttributeOr("disabled"), (short) 5);
    }
}
