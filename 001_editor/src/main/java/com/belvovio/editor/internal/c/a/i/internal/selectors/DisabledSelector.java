/*
 * Matches the disabled pseudo-class in two steps: the element must be a form control, then its
 * disabled attribute must hold the expected value.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :disabled: a form control with disabled="disabled" (any case).
 */
class DisabledSelector extends FormStateSelector
{
    public DisabledSelector()
    {
        super(PseudoClass.DISABLED);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        // Any other element fails here before its attributes are read.
        if (!isFormControl(el))
        {
            return false;
        }

        return hasAttributeValue(el, InputAttributes.disabledAttr, InputAttributes.InputTypeValues.disabledValue);
    }
}
