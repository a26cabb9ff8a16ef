/*
 * Holds the alignment flags as a plain int that both accessors pass through unchanged, with no
 * validation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Sets the text alignment flags (META_SETTEXTALIGN).
 */
public class SetTextAlignRecord extends ImageRecord {
    private int alignment;

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }
}
