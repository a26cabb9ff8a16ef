package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :enabled: a form control whose disabled attribute is absent or not "disabled".
 */
class EnabledSelector extends FormStateSelector
{
    public EnabledSelector()
    {
        super(PseudoClass.ENABLED);
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        if (!isFormControl(el))
        {
            return false;
        }

        return !hasAttributeValue(el, InputAttributes.disabledAttr, InputAttributes.InputTypeValues.disabledValue);
    }
}
