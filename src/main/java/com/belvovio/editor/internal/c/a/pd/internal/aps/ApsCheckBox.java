package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A check box form field: its box size and its checked value.
 */
public interface ApsCheckBox extends ApsFormField {
    float getSize();

    void setSize(float value);

    boolean getValue();

    void setValue(boolean value);
}
