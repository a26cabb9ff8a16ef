/*
 * Matches the checked pseudo-class through the inherited attribute-value test alone; unlike the
 * disabled test, no form-control check comes first.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :checked: any element with checked="checked" (any case).
 */
class CheckedSelector extends FormStateSelector
{
    public CheckedSelector()
    {
        super(PseudoClass.CHECKED);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        // The id argument plays no part in the match.
        return hasAttributeValue(el, InputAttributes.checkedAttr, InputAttributes.InputTypeValues.checkedValue);
    }
}
