/*
 * Matches :read-only with the same two-step test as the other form-state selectors: form control
 * first, then the readonly attribute.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :read-only: a form control with a readonly attribute.
 */
class ReadOnlySelector extends FormStateSelector
{
    public ReadOnlySelector()
    {
        super(PseudoClass.READ_ONLY);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        // Paired with ReadWriteSelector, each form control matches exactly one of the two; other
        // elements match neither.
        return el.hasValue(InputAttributes.readonlyAttr);
    }
}
