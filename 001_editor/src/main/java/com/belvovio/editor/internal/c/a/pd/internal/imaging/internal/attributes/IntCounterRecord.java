/*
 * Record holding one unchecked int counter beneath a parent record, with nothing else added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class IntCounterRecord extends BaseRecord2 {
    private int counter;

    public final int getCounter() {
        return counter;
    }

    public final void setCounter(int counter) {
        this.counter = counter;
    }

    public IntCounterRecord(BaseRecord parent) {
        super(parent);
    }
}
