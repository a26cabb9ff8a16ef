/*
 * Matches :indeterminate by first checking that the element is a form control carrying the
 * indeterminate attribute, and only then reading and lower-casing that attribute's value for
 * comparison.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :indeterminate: a form control whose indeterminate attribute is "true" or "1" (any case).
 */
class IndeterminateSelector extends FormStateSelector
{
    public IndeterminateSelector()
    {
        super(PseudoClass.INDETERMINATE);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el) || !el.hasValue(InputAttributes.indeterminateAttr))
        {
            return false;
        }

        // Lower-casing first lets "TRUE" match, while "false", "yes" or an empty value fail.
        String value = StringHelper.toLowerInvariant(el.getValue(InputAttributes.indeterminateAttr));
        return "true".equals(value) || "1".equals(value);
    }
}
