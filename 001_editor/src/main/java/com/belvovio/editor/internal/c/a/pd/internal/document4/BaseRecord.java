/*
 * Node that carries one integer index, read and written as given with no range checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class BaseRecord extends Node2 {
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
