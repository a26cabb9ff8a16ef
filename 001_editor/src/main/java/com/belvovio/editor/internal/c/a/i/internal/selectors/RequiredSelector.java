/*
 * Matches :required for form controls carrying a required attribute, testing the control first and
 * the attribute only after.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :required: a form control with a required attribute.
 */
class RequiredSelector extends FormStateSelector
{
    public RequiredSelector()
    {
        super(PseudoClass.REQUIRED);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        // Mirrors OptionalSelector's check without the negation, so no form control is both
        // required and optional.
        return el.hasValue(InputAttributes.requiredAttr);
    }
}
