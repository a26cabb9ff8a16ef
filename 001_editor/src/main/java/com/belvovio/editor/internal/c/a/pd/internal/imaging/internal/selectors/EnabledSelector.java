package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * A form element that is not disabled: no disabled attribute, or one whose value is not "disabled" (mode 5), as DisabledSelector tests.
 */
class EnabledSelector extends FormStatePseudoClass {
    public EnabledSelector() {
        super(ENABLED);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!isFormElement(element)) {
            return false;
        }
        return !element.hasAttributeKey(FormAttributeNames.disabledAttr) || !StringUtils.equalsWithMode(DISABLED, element.getAttributeOr(FormAttributeNames.disabledAttr), (short) 5);
    }
}
