/*
 * Size and offset start at zero; values and keys stay null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Lookup {
    int size = 0;
    int offset = 0;
    int[] values;
    int[] keys;

    public Lookup() {
    }
}
