/*
 * Matches :optional among form controls only; an element that is not one fails before its
 * attributes are read.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :optional: a form control without a required attribute.
 */
class OptionalSelector extends FormStateSelector
{
    public OptionalSelector()
    {
        super(PseudoClass.OPTIONAL);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        // This is the exact opposite of RequiredSelector's test, so each form control matches one
        // of the two.
        return !el.hasValue(InputAttributes.requiredAttr);
    }
}
