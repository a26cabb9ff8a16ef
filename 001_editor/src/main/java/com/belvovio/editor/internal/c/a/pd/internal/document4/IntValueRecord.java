/*
 * Node holding one integer value, with a plain getter and setter and no range checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class IntValueRecord extends Node2 {
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
