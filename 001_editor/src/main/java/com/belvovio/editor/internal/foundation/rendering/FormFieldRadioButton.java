package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A radio button form field: a square check box that the visitors treat as one button of a group.
 */
public class FormFieldRadioButton extends CheckBoxField {

    public FormFieldRadioButton(PointF2 position, String name, float size) {
        super(position, name, size);
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitFormFieldRadioButton(this);
    }
}
