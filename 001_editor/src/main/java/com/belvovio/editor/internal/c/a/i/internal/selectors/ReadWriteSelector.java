/*
 * Matches :read-write for form controls without a readonly attribute; non-controls fail first, so
 * they are never read-write here.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :read-write: a form control without a readonly attribute.
 */
class ReadWriteSelector extends FormStateSelector
{
    public ReadWriteSelector()
    {
        super(PseudoClass.READ_WRITE);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        // Negating the same check ReadOnlySelector uses keeps the two selectors complementary over
        // form controls.
        return !el.hasValue(InputAttributes.readonlyAttr);
    }
}
