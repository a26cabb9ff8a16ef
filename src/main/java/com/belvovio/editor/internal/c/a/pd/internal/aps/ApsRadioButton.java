package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A radio button form field (a check box of a group).
 */
public interface ApsRadioButton extends ApsCheckBox {
}
