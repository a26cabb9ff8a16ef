/*
 * A used count paired with its own freshly created Counters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Bits {
    int used = 0;
    Counters table = new Counters();

    public Bits() {
    }
}
