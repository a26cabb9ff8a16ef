/*
 * A count starting at zero; the three arrays stay null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Table2 {
    int count = 0;
    int[] codes;
    int[] lengths;
    int[] symbols;

    public Table2() {
    }
}
